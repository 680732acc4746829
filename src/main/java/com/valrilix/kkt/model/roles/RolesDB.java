/*
 * Makes local role storage match a role list from the server. Each role's record is created or
 * renamed, and its rights are wiped and rewritten from its operations. Roles the list no longer
 * names are then deleted.
 */
package com.valrilix.kkt.model.roles;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.RightOfRole_dao;
import com.valrilix.kkt.model.dao.RoleOfUser_dao;
import com.valrilix.kkt.platform.model.UserRole;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RolesDB {
    @Inject IDAOFactory mDAOFactory;

    @Inject RolesDB() {}

    public boolean storeRoles(final List<UserRole> operations) {
        final Set<Integer> serverStored = new HashSet<>();

        for (final UserRole role : operations) {
            final int roleId = role.roleId;
            serverStored.add(roleId);

            final RoleOfUser_dao roleDAO = mDAOFactory.getDAO(RoleOfUser_dao.class, String.valueOf(roleId));
            // A DAO without data is a new role, so its code becomes the id; existing records keep
            // their code.
            if (roleDAO.empty()) {
                roleDAO.setCode(String.valueOf(roleId));
            }
            roleDAO.setName(role.roleName);


            final Set<Integer> ops = role.operations;
            // Old rights owned by this role are marked deleted and purged before the current
            // operations are stored, so revoked operations disappear.
            mDAOFactory.setDeletedByCondition(RightOfRole_dao.class, "owner = " + roleDAO.getCode());
            mDAOFactory.removeAllDeleted(RightOfRole_dao.class);

            for (Integer operation : ops) {
                RightOfRole_dao rolesOfOperation = mDAOFactory.getDAO(RightOfRole_dao.class, String.valueOf(operation), roleDAO.getCode());
                rolesOfOperation.store();
            }

            roleDAO.store();
        }

        final StringBuilder codes = new StringBuilder();
        for (Integer serverStoredCode : serverStored) {
            codes.append(serverStoredCode).append(", ");
        }
        // Ids {1, 3} build "1, 3, ", and replacing the comma at length-2 gives "1, 3  " for the
        // NOT IN list. The input must hold at least one role, since with an empty builder this
        // index is -2 and throws.
        codes.setCharAt(codes.length() - 2, ' ');
        mDAOFactory.setDeletedByCondition(RoleOfUser_dao.class, String.format("code NOT IN( %s )", codes.toString()));
        mDAOFactory.removeAllDeleted(RoleOfUser_dao.class);

        return true;
    }
}
