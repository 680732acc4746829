package com.valrilix.kkt.app.views.activities.auth_views;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.qiwi.AppResetter;
import com.valrilix.kkt.model.qiwi.OnDebouncedClickListener;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import javax.a.a_2;

/**
 * Base of the auth screens. It handles injection, back navigation, keyboard display, PIN
 * submission from the keyboard's Done action and cancelling pending subscriptions.
 */
public abstract class AuthBaseController extends Controller implements TextView.OnEditorActionListener, QiwiAuth.NextView {
  protected final ILog log = LogFactory.create(getClass());

  @a_2 QiwiAuthPresenter presenter;
  @a_2 ReportSyncService dialogs;
  @a_2 IAuthorizationService authService;
  @a_2 IViewService viewService;
  @a_2 IDAOFactory daoFactory;
  @a_2 IEncryptionSafeService encryptionService;
  @a_2 IdleLockManager flowController;
  @a_2 IDeviceManager deviceManager;
  @a_2 b.e_2<AppResetter> appResetter;
  @a_2 Schedulers schedulers;
  @a_2 Analytics router;
  @a_2 b.e_2<EcrUinProvider> helper;
  @a_2 UsersRepository usersRepository;

  protected c.b.af observeScheduler() {
    return schedulers.getMainScheduler();
  }

  protected QiwiAuthPresenter getPresenter() {
    return presenter;
  }

  public AuthBaseController() {
    a(lifecycleListener);
  }

  private Runnable onCompleteAction;
  private View nextButton = null;

  /**
   * Removes the listener added in the constructor.
   */
  @Override protected void n() {
    b(lifecycleListener);
  }

  protected void setNextButton(View nextButton) {
    this.nextButton = nextButton;
  }

  /**
   * Binds the button stored by setNextButton to back(). Does nothing if no button was set.
   */
  protected final void bindBackButton(View view) {
    if (null != nextButton) {
      nextButton.setOnClickListener(new OnDebouncedClickListener() {
        @Override public void onClicked(View view) {
          back();
        }
      });
    }
  }

  /**
   * When a().n() is above 1, this steps back and runs o(). Otherwise pending work is cancelled and
   * the activity finishes.
   */
  public void back() {
    if (a().n() > 1) {
      a().k();
      o();
    } else {
      cancelPending();
      g().finish();
    }
  }

  public void setOnCompleteAction(Runnable onCompleteAction) {
    this.onCompleteAction = onCompleteAction;
  }

  /**
   * The completion action runs on every call, before flowController restarts and pending work is
   * cancelled.
   */
  @Override public boolean o() {
    Runnable onCompleteAction = this.onCompleteAction;
    if (null != onCompleteAction) {
      onCompleteAction.run();
    }
    flowController.start();
    cancelPending();
    return super.o();
  }

  protected final void showKeyboardFor(View view) {
    Activity activity = g();
    if (null != activity) {
      ((BaseActivity) activity).showSystemKeyboardFor(view);
    }
  }

  /**
   * Only the Done action submits the PIN. Any other action is left unconsumed.
   */
  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      return submitPin();
    }
    return false;
  }

  /**
   * Pending work is cancelled before moving on. The controller goes through a().a when the flow
   * has further steps and through a().c otherwise. Exceptions are logged and the screen stays as
   * it is.
   */
  @Override public void next() {
    try {
      Controller nextController = getPresenter().next();
      cancelPending();
      flowController.start();
      if (getPresenter().getAuthFlow().hasNext()) {
        a().a(RouterTransaction.with(nextController));
      } else {
        a().c(RouterTransaction.with(nextController));
      }
    } catch (Exception e) {
      log.e(e);
    }
  }

  @Override public void error(String message) {
    viewService.showError(message);
  }

  /**
   * Subclasses override this. Returning false leaves the editor action unconsumed.
   */
  protected boolean submitPin() {
    return false;
  }

  /**
   * Created lazily and dropped after disposal, so addDisposable after cancelPending starts a new
   * container.
   */
  private c.b.c.b_2 disposables = null;

  private void cancelPending() {
    if (null != disposables) {
      disposables.m_();
      disposables = null;
    }
  }

  protected void addDisposable(c.b.c.c_2 disposable) {
    if (null == disposables) {
      disposables = new c.b.c.b_2();
    }
    disposables.a(disposable);
  }

  private final Controller.LifecycleListener lifecycleListener = new Controller.LifecycleListener() {
    @Override
    public void a(@NonNull Controller controller) {
      ((ShtrihCashApplication) i()).getAppComponent().inject(AuthBaseController.this);
    }

    @Override
    public void a(@NonNull Controller controller, @NonNull View view) {
      bindBackButton(view);
    }
  };
}
