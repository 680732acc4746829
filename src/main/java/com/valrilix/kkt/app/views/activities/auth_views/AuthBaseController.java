/*
 * Base for the sign-in screens built on Conductor controllers. Dependencies are injected just
 * before each view is created; subclasses then build their view, submit input and call next(),
 * which asks the presenter for the following controller. RxJava work that a screen starts goes
 * through addDisposable and is disposed when the flow moves on, steps back or finishes the
 * activity. Back handling checks canGoBack, runs an optional completion action and restarts the
 * idle lock before Conductor handles the back. Subclasses override submitPin and error to react to
 * the IME done action and to presenter failures.
 */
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

import javax.inject.Inject;

public abstract class AuthBaseController extends Controller implements TextView.OnEditorActionListener, QiwiAuth.NextView {
  /**
   * The logger is tagged with the runtime subclass, so each screen logs under its own class.
   */
  protected final ILog log = LogFactory.create(getClass());

  /**
   * Every injected field stays null until preCreateView runs the injection, so none may be used
   * from a constructor.
   */
  @Inject QiwiAuthPresenter presenter;
  @Inject ReportSyncService reportSyncService;
  @Inject IAuthorizationService authService;
  @Inject IViewService viewService;
  @Inject IDAOFactory daoFactory;
  @Inject IEncryptionSafeService encryptionService;
  @Inject IdleLockManager idleLockManager;
  @Inject IDeviceManager deviceManager;
  /**
   * Lazy wrappers delay creating the resetter and the UIN provider until get() is first called.
   */
  @Inject dagger.Lazy<AppResetter> appResetter;
  @Inject Schedulers schedulers;
  @Inject Analytics analytics;
  @Inject dagger.Lazy<EcrUinProvider> ecrUinProvider;
  @Inject UsersRepository usersRepository;

  /**
   * Results are delivered to the UI on this scheduler. Subclasses may override it, and
   * bindToLifecycle uses it.
   */
  protected io.reactivex.Scheduler observeScheduler() {
    return schedulers.getMainScheduler();
  }

  protected QiwiAuthPresenter getPresenter() {
    return presenter;
  }

  public AuthBaseController() {
    // The listener field is already set at this point, because field initializers run before the
    // constructor body.
    addLifecycleListener(lifecycleListener);
  }

  private Runnable onCompleteAction;
  private View nextButton = null;

  @Override protected void onDestroy() {
    removeLifecycleListener(lifecycleListener);
  }

  protected void setNextButton(View nextButton) {
    this.nextButton = nextButton;
  }

  /**
   * Binds the view stored by setNextButton, not the view passed in, to back(). If no button was
   * set, nothing is bound, so setNextButton must run during view creation, before postCreateView.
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
   * When getRouter().getBackstackSize() is above 1, this steps back and runs handleBack().
   * Otherwise pending work is cancelled and the activity finishes.
   */
  public void back() {
    if (getRouter().getBackstackSize() > 1) {
      getRouter().popCurrentController();
      handleBack();
    } else {
      cancelPending();
      getActivity().finish();
    }
  }

  public void setOnCompleteAction(Runnable onCompleteAction) {
    this.onCompleteAction = onCompleteAction;
  }

  /**
   * The completion action runs on every call, before idleLockManager restarts and pending work is
   * cancelled.
   */
  @Override public boolean handleBack() {
    if (!canGoBack()) {
      return true;
    }
    Runnable onCompleteAction = this.onCompleteAction;
    if (null != onCompleteAction) {
      onCompleteAction.run();
    }
    idleLockManager.start();
    cancelPending();
    return super.handleBack();
  }

  /**
   * False keeps the screen on back; subclasses may also clear their state here.
   */
  public boolean canGoBack() {
    return true;
  }

  protected final void showKeyboardFor(View view) {
    Activity activity = getActivity();
    if (null != activity) {
      ((BaseActivity) activity).showSystemKeyboardFor(view);
    }
  }

  /**
   * The IME done action is forwarded to submitPin and its result is returned. Every other action
   * returns false, so the system applies its default handling.
   */
  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      return submitPin();
    }
    return false;
  }

  /**
   * Pending work is cancelled before moving on. The controller goes through pushController when
   * the flow has further steps and through setRoot otherwise. Exceptions are logged and the
   * screen stays as it is.
   */
  @Override public void next() {
    try {
      // The presenter is asked first. If it throws, nothing is cancelled and the router is left as
      // it is.
      Controller nextController = getPresenter().next();
      cancelPending();
      idleLockManager.start();
      if (getPresenter().getAuthFlow().hasNext()) {
        getRouter().pushController(RouterTransaction.with(nextController));
      } else {
        getRouter().setRoot(RouterTransaction.with(nextController));
      }
    } catch (Exception e) {
      log.e(e);
    }
  }

  @Override public void error(String message) {
    viewService.showError(message);
  }

  protected boolean submitPin() {
    return false;
  }

  private io.reactivex.disposables.CompositeDisposable disposables = null;

  /**
   * Disposes everything tracked and drops the container, so a later addDisposable starts a fresh
   * CompositeDisposable. Adding to a disposed one would dispose the new item at once.
   */
  private void cancelPending() {
    if (null != disposables) {
      disposables.dispose();
      disposables = null;
    }
  }

  /**
   * Tracks a subscription so that back(), handleBack() and next() can cancel it. The container is
   * created on first use.
   */
  protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
    if (null == disposables) {
      disposables = new io.reactivex.disposables.CompositeDisposable();
    }
    disposables.add(disposable);
  }

  /**
   * Delivers a dialog's answer on the main thread.
   */
  protected io.reactivex.SingleTransformer<String, String> bindToLifecycle() {
    return upstream -> upstream.observeOn(observeScheduler());
  }

  /**
   * preCreateView injects this controller through the app component before every view build.
   * postCreateView wires the back button once the view exists.
   */
  private final Controller.LifecycleListener lifecycleListener = new Controller.LifecycleListener() {
    @Override
    public void preCreateView(@NonNull Controller controller) {
      ((ShtrihCashApplication) getApplicationContext()).getAppComponent().inject(AuthBaseController.this);
    }

    @Override
    public void postCreateView(@NonNull Controller controller, @NonNull View view) {
      bindBackButton(view);
    }
  };
}
