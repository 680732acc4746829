/*
 * Screen that asks for the PIN of an account with settings rights before a protected step: adding
 * a coworker, resetting a PIN or unbinding the register. The presenter supplies the mode, which
 * sets the prompt, and the account spinner is filled asynchronously from authService.getAdmins
 * through AdminsLoadedConsumer. Submitting checks the PIN off the main thread, and
 * PinCheckConsumer then continues with next(), starts the unbinding or shows an error. After an
 * error dialog, the keyboard returns to the PIN field.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.UserSpinnerAdapter;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;

import java.util.ArrayList;
import java.util.List;

public class TemporaryLoginController extends AuthBaseController implements QiwiAuth.BaseView {
  /**
   * Each mode carries the prompt shown at the top of the screen and the label of the submit
   * button.
   */
  public enum PinMode {
    CREATE_USER("Чтобы добавить сотрудника, нужно выбрать аккаунт, который может добавлять сотрудников, и ввести PIN-код от этого аккаунта.",
        "ДАЛЕЕ"),
    RESET_PIN("Сбросить PIN-код может только пользователь с правами администрирования. Пригласите пользователя к кассе.",
        "ДАЛЕЕ"),
    CLEAR_ALL("Отвязать кассу может только владелец. Введите PIN-код владельца.",
        "ДАЛЕЕ");
    public final String message, buttonText;
    PinMode(String message, String buttonText) {
      this.message = message;
      this.buttonText = buttonText;
    }
  }

  PinMode mode;
  /**
   * A single list that the spinner adapter and AdminsLoadedConsumer share. It is changed in place
   * and never replaced, so the adapter always sees its current contents.
   */
  final List<User> users = new ArrayList<>();
  UserSpinnerAdapter usersAdapter;
  private Spinner roleSpinner;
  EditText pinInput;

  @Override @NonNull
  protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    View view = inflater.inflate(R.layout.q_screen_auth_temporary_login, container, false);
    // Cleared on each view build, so a re-created view does not list the earlier load's users
    // twice.
    users.clear();
    mode = presenter.getStrategy();
    roleSpinner = (Spinner) ViewHelper.findView(view, R.id.q_panel2, R.id.q_spinner1);
    roleSpinner.setAdapter(usersAdapter = new UserSpinnerAdapter(users));
    roleSpinner.setSelection(0);
    if (1 == users.size() && null == users.get(0)) {
      error("Невозможно отвязать кассу. Для отвязки кассы необходимо удалить и заново установить приложение, восстановить кассу и отвязать её.");
    }
    pinInput = ViewHelper.setupPasswordEditText((TextInputLayout) ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1),
        "PIN-код", InputType.TYPE_CLASS_NUMBER, null);
    pinInput.setOnEditorActionListener(this);

    ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, mode.message);
    ViewHelper.setText(view, R.id.q_panel2, R.id.q_text1, "");
    ViewHelper.setText(view, R.id.q_panel4, R.id.q_button2, mode.buttonText);
    ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, PinSubmitClickListener.create(this));
    // The list was just cleared, so the button starts disabled until AdminsLoadedConsumer enables
    // it.
    ViewHelper.setEnabled(view, R.id.q_panel4, R.id.q_button2, users.size() > 0);
    setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
    showKeyboardFor(pinInput);
    authService.getAdmins().observeOn(schedulers.getMainScheduler())
        .subscribe(AdminsLoadedConsumer.create(this, view),
            AdminsLoadErrorConsumer.create(log));
    return view;
  }

  @Override protected boolean submitPin() {
    final String password = pinInput.getText().toString();
    final int position = roleSpinner.getSelectedItemPosition();
    // nothing is selected while the list of users is empty
    if (position < 0 || position >= users.size()) {
      return false;
    }
    final User user = users.get(position);
    viewService.showWait("Проверка PIN-кода...");
    // The bcrypt check runs on the IO scheduler, and the result comes back on the main thread,
    // where PinCheckConsumer may touch views and the router.
    io.reactivex.Single.fromCallable(PasswordCheckCallable.create(password, user))
        .subscribeOn(schedulers.getIoScheduler())
        .observeOn(schedulers.getMainScheduler())
        .subscribe(
            PinCheckConsumer.create(this, user),
            PinCheckErrorConsumer.create(this));
    // Always false, so onEditorAction reports the IME action as not handled.
    return false;
  }

  @Override public void error(String message) {
    // Called with null before the error text is shown. When that text emits, the keyboard is
    // requested for the PIN field again, and errors from it are dropped.
    showKeyboardFor(null);
    viewService.showErrorText(message)
        .observeOn(observeScheduler())
        .subscribe(PinFieldFocusConsumer.create(this), IgnoreErrorConsumer.instance());
  }

  /**
   * Pops this screen, resets local data through the lazily created AppResetter, clears the
   * presenter's state, then returns the router to its root controller.
   */
  final void clearLocalData() {
    getRouter().popCurrentController();
    appResetter.get().localClear();
    getPresenter().clear();
    getRouter().popToRoot();
  }
}
