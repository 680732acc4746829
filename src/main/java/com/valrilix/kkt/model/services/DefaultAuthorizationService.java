/*
 * Keeps the signed-in user and a pending user who still has to enter a PIN. A caller first sets
 * the pending user with setTemporaryUser, then loginTemporaryUser checks the PIN against it. On a
 * match it loads the full record by code from the users repository, makes it the active user and
 * clears the pending one. logout only clears the active user, and getUserCode returns null while
 * nobody is signed in.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.repositories.UsersRepository;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultAuthorizationService implements IAuthorizationService {
	// Текущий авторизированный пользователь
	private User activeUser = null;
	// Временный пользователь, которому нужно залогинеться
	private User mTemporaryUser = null;
	// Поставщик данных по пользователям
	private final UsersRepository mUserRepository;

	private final Schedulers schedulers;

	@Inject
	DefaultAuthorizationService(UsersRepository mUserRepository, Schedulers schedulers) {
		this.mUserRepository = mUserRepository;
		this.schedulers = schedulers;
	}

	@Override
	public Single<List<User>> getAllowedUsers() {
		// The repository is read synchronously when a subscriber arrives, on the second
		// single-thread scheduler, so the caller's thread is not blocked.
		return Single.<List<User>>create(emitter ->
						  emitter.onSuccess(mUserRepository.getAllUsers()))
			.subscribeOn(schedulers.getSecondSingleThreadScheduler());
	}

	@Override
	public Single<List<User>> getAdmins() {
		// Passed straight through from the repository with no scheduler applied, so it runs
		// wherever the repository's Single runs.
		return mUserRepository.getAdmins();
	}

	@Override
	public Completable loginTemporaryUser(final String pin) {
		// If no pending user is set, the callable throws and the Completable ends in error. A
		// wrong PIN also errors, and in both cases the pending user stays in place for another
		// try.
		return Single.fromCallable(() -> mTemporaryUser.checkPassword(pin))
			.flatMap(isPasswordCorrect -> {
				if (isPasswordCorrect) {
					return mUserRepository.getUser(mTemporaryUser.getCode());
				} else {
					throw new RuntimeException("invalid pin");
				}
			})
			.doOnSuccess(user -> {
				activeUser = user;
				mTemporaryUser = null;
			})
			.toCompletable()
			.subscribeOn(schedulers.getIoScheduler())
			.observeOn(schedulers.getMainScheduler());
	}

	@Override
	public void logout() {
		activeUser = null;
	}

	@Override
	public User getUser() {
		return activeUser;
	}

	@Override
	public String getUserCode() {
		final User u = getUser();
		return (u == null) ? null : u.getCode();
	}

	@Override
	public User getTemporaryUser() {
		return mTemporaryUser;
	}

	@Override
	public void setTemporaryUser(User aUser) {
		mTemporaryUser = aUser;
	}

}
