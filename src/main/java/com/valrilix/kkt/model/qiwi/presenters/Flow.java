/*
 * Defines fixed, ordered sequences of authorization screens and lets each sequence be walked like
 * an iterator. Every constant owns a list of AuthBaseController classes, a waiting text and a
 * mutable cursor, currentIndex. next creates the controller at the cursor by reflection and
 * advances it, while skip, onBack and reset move the cursor without creating anything. Enum
 * constants are single shared instances, so a flow's cursor is shared by every caller that uses
 * that constant. A caller starting a flow again should call reset first, or the flow continues
 * where the last walk stopped.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import com.valrilix.kkt.app.views.activities.auth_views.AdminFinalFragment;
import com.valrilix.kkt.app.views.activities.auth_views.AuthBaseController;
import com.valrilix.kkt.app.views.activities.auth_views.AuthCardIdView;
import com.valrilix.kkt.app.views.activities.auth_views.AuthCodeView;
import com.valrilix.kkt.app.views.activities.auth_views.AuthFinishFragment;
import com.valrilix.kkt.app.views.activities.auth_views.AuthNameScreen;
import com.valrilix.kkt.app.views.activities.auth_views.AuthPhoneView;
import com.valrilix.kkt.app.views.activities.auth_views.LoginScreenController;
import com.valrilix.kkt.app.views.activities.auth_views.PasswordConfirmFragment;
import com.valrilix.kkt.app.views.activities.auth_views.PasswordCreateFragment;
import com.valrilix.kkt.app.views.activities.auth_views.PinScreen;
import com.valrilix.kkt.app.views.activities.auth_views.RoleSelectView;
import com.valrilix.kkt.app.views.activities.auth_views.SalesModeView;
import com.valrilix.kkt.app.views.activities.auth_views.SelectStoreController;
import com.valrilix.kkt.app.views.activities.auth_views.SelectUserController;
import com.valrilix.kkt.app.views.activities.auth_views.TemporaryLoginController;
import com.valrilix.kkt.app.views.activities.auth_views.UserAddedController;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Iterator so a caller can loop with hasNext and next; remove is not overridden and
 * keeps the interface's default behaviour of throwing UnsupportedOperationException.
 */
public enum Flow implements Iterator<AuthBaseController> {

    REGISTRATION(
            Arrays.asList(
                    AuthPhoneView.class,
                    AuthCodeView.class,
                    PasswordCreateFragment.class,
                    PasswordConfirmFragment.class,
                    SalesModeView.class,
                    AuthFinishFragment.class,
                    SelectUserController.class

            ),  "Создание аккаунта"),

    LOGIN(
            Arrays.asList(
                    LoginScreenController.class,
                    AuthCodeView.class,
                    SelectStoreController.class,
                    SalesModeView.class,
                    AuthFinishFragment.class,
                    SelectUserController.class
            ),  "Привязка кассы"),

    RESTORE(
            Arrays.asList(
                    LoginScreenController.class,
                    AuthCodeView.class,
                    AuthCardIdView.class,
                    SalesModeView.class,
                    AuthFinishFragment.class,
                    SelectUserController.class
            ),  "Восстановление кассы"),

    CREATE_ADMIN(
            Arrays.asList(
                    AuthNameScreen.class,
                    PinScreen.class,
                    AdminFinalFragment.class

            ),  "Регистрация администротора"),

    CREATE_USER(
            Arrays.asList(
                    TemporaryLoginController.class,
                    AuthNameScreen.class,
                    RoleSelectView.class,
                    PinScreen.class,
                    UserAddedController.class

            ), "Добавление пользователя"),

    CHANGE_PIN_USER(
            Arrays.asList(
                    TemporaryLoginController.class,
                    PinScreen.class,
                    SelectUserController.class
            ),  "Восстановление пина"),

    CHANGE_PIN_ADMIN(
            Arrays.asList(
                    AuthCodeView.class,
                    PinScreen.class,
                    SelectUserController.class
            ),  "Восстановление пина");

    private final String waitingText;
    /**
     * Index of the next controller to create, ranging from 0 to controllers.size(); it is the only
     * mutable state and has no synchronization.
     */
    private int currentIndex;
    private final List<Class<? extends AuthBaseController>> controllers;

    Flow(List<Class<? extends AuthBaseController>> controllers, String waitingText) {
        // Rejects null or empty lists when a constant is built; because this runs during enum
        // initialization, such a failure would surface as an ExceptionInInitializerError on first
        // use of Flow.
        if (controllers == null || controllers.size() == 0) {
            throw new IllegalArgumentException("no controllers");
        }
        this.waitingText = waitingText;
        currentIndex = 0;
        this.controllers = controllers;
    }

    @Override
    public boolean hasNext() {
        // True while the cursor is below the list size; for LOGIN, with six screens, it turns
        // false after six next or skip calls.
        return currentIndex < controllers.size();
    }

    @Override
    public AuthBaseController next() {
        // The cursor is incremented while the get argument is evaluated, before get or newInstance
        // runs, so a call that fails still moves the cursor forward. At the end of the list get
        // throws IndexOutOfBoundsException, which is wrapped like the reflection errors.
        try {
            // Class.newInstance needs an accessible no-argument constructor on each listed class;
            // its checked exceptions are caught below and rethrown unchecked.
            AuthBaseController controller = controllers
                    .get(currentIndex++)
                    .newInstance();
            // When the controller reports completion, the flow steps its cursor back by one. After
            // next returned the controller at index 2 the cursor is 3, and onBack returns it to 2,
            // so the following next builds that same screen again.
            controller.setOnCompleteAction(() -> {
                onBack();
            });
            return controller;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void skip() {
        // Advances past one screen without creating it, stopping at the list size so the cursor
        // never overshoots and hasNext stays false.
        if (currentIndex < controllers.size()) {
            currentIndex++;
        }
    }

    public void onBack() {
        // Never goes below zero, so extra back steps at the start of a flow are ignored.
        if (currentIndex > 0) {
            currentIndex--;
        }
    }

    public void reset() {
        currentIndex = 0;
    }

    /**
     * CHANGE_PIN_USER and CHANGE_PIN_ADMIN return the same text, so this value alone cannot tell
     * those two flows apart.
     */
    public String getWaitingText() {
        return waitingText;
    }

}
