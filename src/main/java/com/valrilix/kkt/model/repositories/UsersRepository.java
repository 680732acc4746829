/*
 * Stores users and roles through a DAO and syncs them with a remote cashier API, running database
 * work on a dedicated single-thread scheduler. Roles are fetched from the server and saved
 * locally. Local users flagged for sync are pushed as cashiers, then the server's cashier list is
 * written back. Rows returned by that write each raise a lock notification. synchronize runs the
 * role update and then the cashier update, and the owner id used in pushes is read lazily and
 * cached in ownerId.
 */
package com.valrilix.kkt.model.repositories;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Flowable;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.data.network.api.CashierApi;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.db.dao.UserRowDao;
import com.valrilix.kkt.model.db.tables.UserRow;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.exceptions.DataBaseException;
import com.valrilix.kkt.model.exceptions.NoOwnerIdException;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.user.Cashier;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class UsersRepository {

    private final UserRowDao dao;
    private final Schedulers schedulers;
    /**
     * The API is taken from the provider with get() at each use instead of being held directly.
     */
    private final Provider<CashierApi> usersApi;
    private final IEncryptionSafeService encryptionService;
    private final INotificationService notifies;
    private final ILog log = LogFactory.create(getClass());

    /**
     * Zero means not yet read; updateCashiers parses it from the encryption service on first need
     * and reuses it on later runs.
     */
    private long ownerId;

    @Inject
    UsersRepository(AppDB db,
                    Provider<CashierApi> usersApi,
                    Schedulers schedulers,
                    IEncryptionSafeService encryptionService,
                    INotificationService notifies
    ) {
        this.dao = db.getUserDao();
        this.usersApi = usersApi;
        this.schedulers = schedulers;
        this.encryptionService = encryptionService;
        this.notifies = notifies;
    }

    /**
     * replay().refCount() shares one DAO subscription among concurrent subscribers and replays
     * emitted lists to late ones; once the last subscriber leaves, the next subscriber starts a
     * fresh query.
     */
    public Flowable<List<RoleOfUser>> getRoles() {
        return dao.roles()
                .subscribeOn(schedulers.getSecondSingleThreadScheduler())
                .replay()
                .refCount();
    }

    public Flowable<List<User>> getUsers() {
        return dao.users()
                .subscribeOn(schedulers.getSecondSingleThreadScheduler())
                .replay()
                .refCount();
    }

    /**
     * Runs on the caller's thread and sorts the DAO's list in place by User's natural ordering.
     */
    public List<User> getAllUsers() {
        List<User> users = dao.getUsers();
        Collections.sort(users);
        return users;
    }

    public Single<List<User>> getAdmins() {
        return Single.<List<User>>create((s) -> {
            List<User> admins = dao.getAdmins();
            Collections.sort(admins);
            s.onSuccess(admins);
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler());
    }

    public Single<User> getUser(final String code) {
        return Single.<User>create((s) -> s.onSuccess(dao.getUser(code)))
                .subscribeOn(schedulers.getSecondSingleThreadScheduler());
    }

    public User getUserByCode(String code) {
        return dao.getUser(code);
    }

    public Single<RoleOfUser> getRole(final int roleId) {
        return Single.<RoleOfUser>create((s) -> {
            List<RoleOfUser> roles = dao.getRoles();
            // Role codes are strings, so the numeric id is compared as decimal text; roleId 3
            // matches code "3".
            final String roleKey = String.valueOf(roleId);
            for (RoleOfUser role : roles) {
                if (roleKey.equals(role.getCode())) {
                    s.onSuccess(role);
                    return;
                }
            }

            // Reaching this point means no role matched, which is an error here, whereas roleFrom
            // falls back to the admin role.
            s.onError(new IllegalStateException("can't find role with roleId = " + roleKey));
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler());
    }

    public Completable updateRoles() {
        // The request is subscribed on the computation scheduler and its result is delivered on
        // the database thread, so dao.set runs there.
        Single<List<UserRole>> o = usersApi.get()
                .getUserRoles()
                .subscribeOn(schedulers.getComputationScheduler())
                .observeOn(schedulers.getSecondSingleThreadScheduler());
        // The roles are stored only if the request succeeds; the completable never emits them.
        return o.doOnSuccess(userRoles -> dao.set(userRoles)).toCompletable();
    }

    public Completable updateCashiers() {
        Completable complete = Single.<List<User>>create((s) -> s.onSuccess(dao.getUsersForSync()))
                .subscribeOn(schedulers.getSecondSingleThreadScheduler())
                .observeOn(schedulers.getComputationScheduler())
                .flatMapCompletable(users -> {
                    // A non-numeric owner id aborts the whole push with NoOwnerIdException before
                    // any cashier is sent.
                    if (ownerId == 0) {
                        try {
                            ownerId = Long.parseLong(encryptionService.getOwnerId());
                        } catch (NumberFormatException ex) {
                            return Completable.error(new NoOwnerIdException(ex));
                        }
                    }

                    // Chaining with andThen makes the pushes run one after another in list order,
                    // and the first failure stops the remaining ones.
                    Completable pushes = Completable.complete();
                    for (User user : users) {
                        // A role code that is not an integer throws inside flatMapCompletable,
                        // which fails the chain.
                        Cashier cashier = new Cashier(user.getRemoteId(),
                                Integer.parseInt(user.getRole().getCode()),
                                0,
                                user.getName(),
                                user.getHashedPassword(),
                                ownerId,
                                null,
                                null,
                                null,
                                null);
                        Single<Cashier> call;
                        // A remote id of 0 marks a user that has not been pushed yet, so it is
                        // created remotely rather than updated.
                        if (cashier.getId() == 0) {
                            call = usersApi.get().createCashier(cashier);
                            // The cashier returned by the server is stored against the local user
                            // code, parsed as a long.
                            pushes = pushes.andThen(call.doOnSuccess(c -> dao.storeCashier(
                                    Long.parseLong(user.getCode()),
                                    c
                            )).toCompletable());
                        } else {
                            call = usersApi.get()
                                    .updateCashier(cashier.getId(), cashier)
                                    .onErrorResumeNext(throwable -> {
                                        // An HTTP error response to an update counts as success
                                        // with the local cashier, so the sync goes on; other
                                        // errors, such as network failures, still fail it.
                                        if (throwable instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
                                            return Single.just(cashier);
                                        }
                                        return Single.error(throwable);
                                    });
                            pushes = pushes.andThen(call.doOnSuccess(c -> dao.storeCashier(
                                    Long.parseLong(user.getCode()),
                                    c
                            )).toCompletable());
                        }

                    }

                    return pushes;
                });
        // The cashier list is only requested after all pushes complete, because andThen subscribes
        // to it only at that point.
        Single<List<Cashier>> cashierList = usersApi.get()
                .getCashiers()
                .observeOn(schedulers.getSecondSingleThreadScheduler());
        // setCashiers returns rows, and each of them yields a LOCK_IF_USER notification carrying
        // the row's id as text.
        return complete.andThen(cashierList.map(cashiers -> dao.setCashiers(cashiers)
        ).doOnSuccess(oldUsers -> {
            for (UserRow oldUser : oldUsers) {
                 notifies.notify(new Notification(INotification.Code.LOCK_IF_USER, String.valueOf(oldUser.getId())));
            }
        }).toCompletable());
    }

    /**
     * This is a synchronous DAO query on the caller's thread.
     */
    public boolean isNeedSync() {
        return !dao.getUsersForSync().isEmpty();
    }

    public Single<User> createUser(String login, String password, int roleIdOfNewUser) {
        return Single.<User>create(s -> {
            long user = dao.createUser(login, password, roleIdOfNewUser);
            // A non-positive id from the DAO is treated as a failed insert.
            if (user > 0) {
                User newUser = new User();
                newUser.setCode(String.valueOf(user));
                // Because of the sync flag and remote id 0, the next updateCashiers sends this
                // user through createCashier.
                newUser.setForSync(true);
                newUser.setRemoteId(0);
                newUser.setName(login);
                newUser.setHashedPassword(password);
                // An unknown role id falls back to the admin role here.
                newUser.setRole(roleFrom(roleIdOfNewUser));
                s.onSuccess(newUser);
            } else {
                s.onError(new DataBaseException("can't create user"));
            }
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler());
    }

    public Single<User> updateUser(User updatedUser) {
        return Single.<User>create(s -> {
            if (dao.updateUser(updatedUser)) {
                s.onSuccess(updatedUser);
            } else {
                s.onError(new DataBaseException("can't update user"));
            }
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler());
    }

    /**
     * Updates the roles first, then the cashiers.
     */
    public Completable synchronize() {
        // The nested subscriptions start the cashier update only after the roles succeed; a role
        // failure skips it and is reported as the error.
        return Completable.create(e -> {
            Completable roles = updateRoles();
            roles.subscribe(() -> {
                Completable cashier = updateCashiers();
                cashier.subscribe(
                        e::onComplete,
                        e::onError
                );
            }, e::onError);
        });
    }

    /**
     * Matches the id against role codes as text and returns the admin role when none matches.
     */
    private RoleOfUser roleFrom(int id) {
        final String roleKey = String.valueOf(id);
        for (RoleOfUser role : dao.getRoles()) {
            if (roleKey.equals(role.getCode())) {
                return role;
            }
        }
        return RoleOfUser.admin();
    }


}
