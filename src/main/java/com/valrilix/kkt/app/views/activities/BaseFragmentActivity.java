/*
 * Hosts a single fragment container and shows a first fragment chosen by the subclass on create.
 * Back presses and incoming notifications go to the presenter of the fragment currently in that
 * container. The fragment service is pointed at this activity on create and on every resume.
 * onDestroy removes presenter from the presenter service and unsubscribes before the base teardown
 * runs.
 */
package com.valrilix.kkt.app.views.activities;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.views.fragments.BaseFragment;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.INotificationReceiver;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.views.IBaseView;

/**
 * Базовый класс для активити, которые загружают дочерние фрагменты
 * и передают уведомления презентеру текущего фрагмента
 */
public abstract class BaseFragmentActivity
        extends BaseActivity implements INotificationReceiver, IBaseView {

    protected abstract void showInitialFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        mViewService.getFragmentService().setActivity(this);

        showInitialFragment();

        subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared fragment service back at this activity, since another activity may
        // have set itself there in the meantime.
        mViewService.getFragmentService().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        mPresenterService.remove(presenter);

        unsubscribe();
        super.onDestroy();
    }

    final IBasePresenter getCurrentPresenter() {
        try {
            // An empty container, a fragment that is not a BaseFragment, or any other failure
            // yields null instead of throwing.
            return ((BaseFragment) getSupportFragmentManager().findFragmentById(getFragmentContainerId())).getPresenter();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        IBasePresenter presenter = getCurrentPresenter();
        if (presenter == null) {
            onBack();
        }
        else {
            presenter.onBackPressed();
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        if (mViewService.getFragmentService().isBackStackEmpty()) {
            super.onBack();
        }
    }

    @Override
    public void onReceive(final INotification notification) {
        // The presenter is looked up inside the posted lambda, so it is the one that is current
        // when the UI thread runs it.
        runOnUiThread(() -> receiveInUIThread(notification, getCurrentPresenter()));
    }

    public int getFragmentContainerId() {
        return R.id.q_fragment_container;
    }
}
