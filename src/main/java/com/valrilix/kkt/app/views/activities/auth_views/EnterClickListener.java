package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class EnterClickListener implements View.OnClickListener
{
    private final AuthFinishFragment fragment;

    private EnterClickListener(AuthFinishFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AuthFinishFragment fragment)
    {
        return new EnterClickListener(fragment);
    }

    @Override
    public void onClick(View v)
    {
        // enterCashRegister is tracked before the enter request starts. The returned disposable is
        // tied to the fragment's lifetime via addDisposable.
        fragment.analytics.enterCashRegister();
        fragment.addDisposable(fragment.getPresenter().enter(fragment));
    }
}
