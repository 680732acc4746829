/*
 * Stores users, roles and their rights through Room, and turns them to and from the domain types
 * Cashier, UserRole, RoleOfUser and User. Incoming cashier lists are merged by remote id: matching
 * rows keep their local id and are overwritten, new ones are added, and users whose remote id is
 * absent are deleted. An incoming role list replaces the role set, and users of a removed role are
 * moved to role 2 first. Reads join users with roles to get the role name, then load the whole
 * rights table once and attach each role's rights. The Flowable readers redo this mapping on every
 * emission.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import io.reactivex.Flowable;

import com.valrilix.kkt.model.db.tables.RightRow;
import com.valrilix.kkt.model.db.tables.RoleRow;
import com.valrilix.kkt.model.db.tables.UserRow;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.platform.model.UserRole;
import com.valrilix.kkt.user.Cashier;
import com.valrilix.kkt.user.Right;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class UserRowDao {

    private static final int ROLE_ADMIN = 1;
    private static final int ROLE_CASHIER = 2;
    /**
     * set(List<UserRole>) moves users of a deleted role to this role id (2) before the role row is
     * removed.
     */
    private static final int DEFAULT_ROLE_INSTEAD_DELETED = ROLE_CASHIER;

    /**
     * Used by from(int, String, List) when a stored right id has no matching Right.
     */
    private final ILog log = LogFactory.create(this.getClass());


    /**
     * A UserRow plus the role_name column filled by the LEFT JOIN queries. It is null when role_id
     * matches no roles row.
     */
    static class RoledUserRow extends UserRow {
        @ColumnInfo(name = "role_name")
        String roleName;

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }

    public UserRowDao() {}

    /**
     * from() reuses the stored row for this remote id. The array call goes to the varargs
     * overload, which uses REPLACE.
     */
    public void set(Cashier cashier) {
        UserRow row = from(cashier);
        insertUser(new UserRow[]{row});
    }

    public void storeCashier(long id, Cashier cashier) {
        UserRow row = new UserRow();
        row.setId(id);
        row.setRoleId(cashier.getRoleId());
        row.setSync(false);
        row.setRemoteId(cashier.getId());
        row.setPinHash(cashier.getPinHash());
        row.setName(cashier.getName());

        updateUser(row);
    }

    /**
     * Looking the row up by remote id keeps its local id, so the REPLACE insert overwrites that
     * row instead of adding a second one for the same cashier. sync is set to false for rows that
     * come from a Cashier.
     */
    private UserRow from(Cashier cashier) {
        UserRow row = getByRemoteId(cashier.getId());
        if (row == null) {
            row = new UserRow();
        }
        row.setName(cashier.getName());
        row.setRoleId(cashier.getRoleId());
        row.setPinHash(cashier.getPinHash());
        row.setRemoteId(cashier.getId());
        row.setSync(false);

        return row;
    }

    /**
     * First upserts every cashier, then deletes every user whose remote_id is not in the incoming
     * list, and returns the deleted rows. For example, with stored remote ids 5, 7 and 0 and
     * incoming 5 and 9: 5 is overwritten, 9 is inserted, and 7 and 0 are deleted and returned.
     * Locally created users, whose remote_id is 0, go too unless 0 is in the list.
     */
    public List<UserRow> setCashiers(List<Cashier> cashiers) {

        List<UserRow> rows = new ArrayList<>();
        List<Long> remoteIds = new ArrayList<>();

        for (Cashier cashier : cashiers) {
            rows.add(from(cashier));
            remoteIds.add(cashier.getId());
        }

        insertUser(rows);

        List<UserRow> usersForDelete = getUsersForDelete(remoteIds);
        if (!usersForDelete.isEmpty()) {
            deleteUser(usersForDelete);
        }

        return usersForDelete;
    }

    /**
     * Runs in one transaction, so a failure leaves roles, rights and users unchanged. Users are
     * moved off a removed role before it is deleted, so no user row is left pointing at it. For
     * example, with stored roles 1, 2 and 3 and incoming 1 and 2, users of role 3 get role 2, then
     * role 3 is deleted.
     */
    @Transaction
    public void set(List<UserRole> roles) {
        List<RoleRow> roleRows = new ArrayList<>();
        List<RightRow> rightRows = new ArrayList<>();
        List<Integer> existsRoles = new ArrayList<>();

        for (UserRole role : roles) {
            RoleRow roleRow = new RoleRow();
            existsRoles.add(role.roleId);
            roleRow.setId(role.roleId);
            roleRow.setName(role.roleName);
            roleRows.add(roleRow);

            for (Integer right : role.operations) {
                RightRow rightRow = new RightRow();
                rightRow.setId(right);
                rightRow.setRoleId(role.roleId);
                rightRows.add(rightRow);
            }
        }

        insertRole(roleRows);
        insertRights(rightRows);

        List<RoleRow> rolesForDelete = getRolesForDelete(existsRoles);

        if (rolesForDelete.isEmpty()) {
            return;
        }

        for (RoleRow rr : rolesForDelete) {
            List<RoledUserRow> usersByRole = getByRole(rr.getId());
            for (UserRow ur : usersByRole) {
                ur.setRoleId(DEFAULT_ROLE_INSTEAD_DELETED);
            }
            updateUsers(usersByRole);
        }
        deleteRoles(rolesForDelete);
    }

    /**
     * Role and right codes must be numeric strings. A NumberFormatException escapes, and the
     * transaction rolls back, so a half-written role is not kept. Returns the parsed role id.
     */
    @Transaction
    public int set(RoleOfUser role) {
        RoleRow roleRow = new RoleRow();
        int roleCode = Integer.parseInt(role.getCode());
        roleRow.setId(roleCode);
        roleRow.setName(role.getName());

        insertRole(roleRow);

        List<RightRow> rights = new ArrayList<>();
        for (Right right : role.getRights()) {
            RightRow rightRow = new RightRow();
            rightRow.setId(Integer.parseInt(right.getId()));
            rightRow.setRoleId(roleCode);
            rights.add(rightRow);
        }

        insertRights(rights);

        return roleCode;
    }

    /**
     * The role is written first so the new user row refers to a stored role. The single-row
     * insertUser has no REPLACE strategy, so a key conflict throws and rolls back the role write
     * too.
     */
    @Transaction
    public void set(User user) {
        set(user.getRole());

        UserRow row = new UserRow();
        row.setName(user.getName());
        row.setRoleId(Integer.parseInt(user.getRole().getCode()));
        row.setPinHash(user.getHashedPassword());
        row.setRemoteId(user.getRemoteId());
        row.setSync(user.isForSync());

        insertUser(row);
    }

    /**
     * The local row id becomes the user's code as a string; getUser and updateUser(User) parse it
     * back with Long.parseLong.
     */
    private User from(RoledUserRow row, RoleOfUser role) {
        User user = new User();

        user.setRole(role);
        user.setForSync(row.isSync());
        user.setRemoteId(row.getRemoteId());
        user.setCode(String.valueOf(row.getId()));
        user.setName(row.getName());
        user.setHashedPassword(row.getPinHash());

        return user;
    }

    /**
     * Scans the whole rights list and keeps the entries whose role id matches. Right ids that
     * Right.byCode cannot resolve are logged and skipped, so one unknown right does not stop the
     * role from loading. The role id string is used for both the first and the third constructor
     * argument.
     */
    private RoleOfUser from(int roleId, String roleName, List<RightRow> rights) {
        RoleOfUser role = new RoleOfUser(String.valueOf(roleId), roleName, String.valueOf(roleId));
        for (RightRow right : rights) {
            if (right.getRoleId() == roleId) {
                try {
                    Right r = Right.byCode(right.getId());
                    role.addRight(r);
                } catch (Exception e) {
                    log.w(String.format(Locale.getDefault(), "Right %d not found", right.getId()));
                }
            }
        }
        return role;
    }

    /**
     * Loads the rights table once per call, not once per user. It is not private because the
     * Flowable in users() maps through it.
     */
    final List<User> mapUsers(List<RoledUserRow> rows) {
        List<User> users = new ArrayList<>();
        List<RightRow> rights = getRights();
        for (RoledUserRow row : rows) {
            RoleOfUser role = from(row.getRoleId(), row.getRoleName(), rights);
            users.add(from(row, role));
        }
        return users;
    }

    /**
     * Selects rows whose sync column is 1. createUser and updateUser(User) always set it, and
     * set(User) copies it from the User.
     */
    @Query("SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id WHERE sync = 1")
    abstract List<RoledUserRow> getNonSynchronized();

    public List<User> getUsers() {
        return mapUsers(getAllUsers());
    }

    /**
     * A user counts as an admin when their role allows Right.SETTINGS, whatever the role id.
     */
    public List<User> getAdmins() {
        List<User> users = getUsers();
        List<User> admins = new ArrayList<>(16);
        for (User user : users) {
            if (user.getRole().isAllow(Right.SETTINGS)) {
                admins.add(user);
            }
        }
        return admins;
    }

    public List<User> getUsersForSync() {
        return mapUsers(getNonSynchronized());
    }

    /**
     * Same query as getAllUsers, returned as Flowable.
     */
    @Query("SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id")
    abstract Flowable<List<RoledUserRow>> allUsers();

    @Query("SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id")
    abstract List<RoledUserRow> getAllUsers();

    @Query("SELECT * FROM roles")
    abstract Flowable<List<RoleRow>> allRoles();

    @Query("SELECT * FROM roles")
    abstract List<RoleRow> getAllRoles();

    /**
     * Builds a local-only user: remote id 0 and sync set to true. It uses the single-row insert
     * without REPLACE and returns the id of the new row.
     */
    public long createUser(String name, String pinHash, int roleId) {
        UserRow user = new UserRow();
        user.setId(0);
        user.setSync(true);
        user.setRemoteId(0);
        user.setPinHash(pinHash);
        user.setRoleId(roleId);
        user.setName(name);

        return insertUser(user);
    }

    /**
     * mapUsers runs getRights synchronously for each emitted list, on whatever thread the Flowable
     * emits on.
     */
    public Flowable<List<User>> users() {
        return allUsers().map(this::mapUsers);
    }

    @Query("SELECT * FROM rights")
    abstract List<RightRow> getRights();

    @Query("SELECT id FROM rights WHERE role_id = :role")
    abstract List<Integer> getRightsFor(int role);

    public Flowable<List<RoleOfUser>> roles() {
        return allRoles().map(this::mapRoles);
    }

    public List<RoleOfUser> getRoles() {
        return mapRoles(getAllRoles());
    }

    final List<RoleOfUser> mapRoles(List<RoleRow> rows) {
        List<RoleOfUser> roles = new ArrayList<>();
        List<RightRow> rights = getRights();
        for (RoleRow row : rows) {
            roles.add(from(row.getId(), row.getName(), rights));
        }
        return roles;
    }

    /**
     * The user's code must be the numeric local id. Returns true only when exactly one row was
     * updated, and marks the row with sync = 1.
     */
    public boolean updateUser(User user) {
        UserRow row = new UserRow();
        row.setId(Long.parseLong(user.getCode()));
        row.setName(user.getName());
        row.setPinHash(user.getHashedPassword());
        row.setRemoteId(user.getRemoteId());
        row.setRoleId(Integer.parseInt(user.getRole().getCode()));
        row.setSync(true);

        return updateUser(row) == 1;
    }

    /**
     * Returns null when no row has this remote id; from(Cashier) relies on that to create a new
     * row.
     */
    @Query("SELECT * FROM users WHERE remote_id = :remote")
    abstract UserRow getByRemoteId(long remote);

    @Query("SELECT * FROM users WHERE remote_id NOT IN (:existsUsers)")
    abstract List<UserRow> getUsersForDelete(List<Long> existsUsers);

    @Query("SELECT * FROM roles WHERE id NOT IN (:existsRoles)")
    abstract List<RoleRow> getRolesForDelete(List<Integer> existsRoles);

    @Query("SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id WHERE u.id = :id")
    abstract RoledUserRow getUserByCode(long id);

    @Query("SELECT u.*, r.name AS role_name FROM users AS u LEFT JOIN roles AS r ON role_id = r.id WHERE role_id = :role")
    abstract List<RoledUserRow> getByRole(int role);

    /**
     * Any failure gives null: a non-numeric code, or a missing row, because getUserByCode then
     * returns null and reading it throws.
     */
    public User getUser(String code) {
        try {
            long id = Long.parseLong(code);
            RoledUserRow row = getUserByCode(id);
            List<RightRow> rights = getRights();

            RoleOfUser role = from(row.getRoleId(), row.getRoleName(), rights);
            return from(row, role);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Users are deleted before roles. The copy into a new ArrayList turns the List<RoledUserRow>
     * into the List<UserRow> that deleteUser takes.
     */
    public void clear() {
        List<RoledUserRow> users = getAllUsers();
        deleteUser(new ArrayList<>(users));
        List<RoleRow> roles = getAllRoles();
        deleteRoles(roles);
    }

    @Delete
    abstract int deleteRoles(List<RoleRow> rows);

    @Delete
    abstract int deleteUser(List<UserRow> rows);

    /**
     * Varargs overload with REPLACE; set(Cashier) reaches it by passing an array.
     */
    @Insert(onConflict = REPLACE)
    abstract long[] insertUser(UserRow... rows);

    /**
     * Uses Room's default conflict strategy, which aborts, unlike the REPLACE overloads around it.
     */
    @Insert
    abstract long insertUser(UserRow row);

    @Insert(onConflict = REPLACE)
    public abstract long[] insertUser(List<UserRow> rows);

    @Insert(onConflict = REPLACE)
    public abstract long[] insertRole(List<RoleRow> rows);

    @Insert(onConflict = REPLACE)
    public abstract long insertRole(RoleRow row);

    @Insert(onConflict = REPLACE)
    public abstract long[] insertRights(List<RightRow> rows);

    @Update
    abstract int updateUser(UserRow user);

    /**
     * The wildcard lets set(List<UserRole>) pass the List<RoledUserRow> from getByRole.
     */
    @Update
    abstract int updateUsers(List<? extends UserRow> users);
}
