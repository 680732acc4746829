/*
 * Builds a screen with five buttons that drive UsersRepository by hand and show results as Toasts
 * or printed stack traces. onCreateView injects the repository before wiring the buttons, so every
 * handler finds it set. Roles and users each keep at most one live subscription, and a new load
 * disposes the previous one. disposeSubscriptions cancels both. Synchronization is started without
 * keeping its subscription. disableButtons turns off the first three buttons and leaves btn4 and
 * btn5 enabled.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class TestScreenController extends Controller {

    /**
     * Filled by the app component in onCreateView; it stays null until then.
     */
    @Inject
    UsersRepository usersRepository;

    private final ILog log = LogFactory.create(getClass());
    /**
     * Holds the latest roles load, or null when none has been started or it was disposed.
     */
    private Disposable rolesSubscription;
    private Disposable usersSubscription;

    @NonNull @Override protected View onCreateView(
        @NonNull LayoutInflater inflater, @NonNull ViewGroup container
    ) {
        View view = inflater.inflate(R.layout.test_screen_layout, container, false);
        ((ShtrihCashApplication) getApplicationContext()).getAppComponent().inject(this);
        view.findViewById(R.id.btn1).setOnClickListener(SynchronizeClickListener.create(this));
        view.findViewById(R.id.btn2).setOnClickListener(DisposeSubscriptionsClickListener.create(this));
        view.findViewById(R.id.btn3).setOnClickListener(LoadRolesClickListener.create(this));
        view.findViewById(R.id.btn4).setOnClickListener(LoadUsersClickListener.create(this));
        view.findViewById(R.id.btn5).setOnClickListener(DisableClickListener.create(this));
        return view;
    }

    void synchronize() {
        // The returned subscription is not stored, so disposeSubscriptions cannot cancel a
        // synchronization. Errors are only printed.
        usersRepository.synchronize()
            .subscribe(Functions.EMPTY_ACTION, ErrorPrinter.getInstance());
    }

    void disposeSubscriptions() {
        // With nothing loaded, or when called twice, this does nothing more than leave both fields
        // null.
        if (rolesSubscription != null)
            rolesSubscription.dispose();
        rolesSubscription = null;
        if (usersSubscription != null)
            usersSubscription.dispose();
        usersSubscription = null;
    }

    void loadRoles() {
        // Disposing first means that repeated taps leave only the newest roles request delivering
        // results.
        if (rolesSubscription != null)
            rolesSubscription.dispose();
        rolesSubscription = usersRepository.getRoles()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RolesCountToastConsumer.create(this), ErrorPrinter.getInstance());
    }

    void loadUsers() {
        if (usersSubscription != null)
            usersSubscription.dispose();
        // Same pattern as loadRoles: the previous users load is disposed and results arrive on the
        // main thread for the Toast.
        usersSubscription = usersRepository.getUsers()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UsersLoadedConsumer.create(this), UsersErrorPrinter.getInstance());
    }

    /**
     * getView() is only non-null while the view exists, so this needs the screen to be created.
     */
    void disableButtons() {
        getView().findViewById(R.id.btn1).setEnabled(false);
        getView().findViewById(R.id.btn2).setEnabled(false);
        getView().findViewById(R.id.btn3).setEnabled(false);
    }
}
