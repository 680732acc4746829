/*
 * Converts a domain User and its role into a ChequeUserTransport, which ZReportMapper embeds in
 * Z-report transports.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.ChequeUserRoleTransport;
import com.valrilix.kkt.data.network.models.ChequeUserTransport;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.user.Right;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserMapper extends AbstractMapper<User, ChequeUserTransport> {

    @Inject
    TransportMapper converter;

    @Inject
    UserMapper() {
    }

    @Override
    public ChequeUserTransport toRemote(User obj) {

        // getRole() must be non-null, since its rights, code, name and card are all read. Rights
        // with equal ids end up as a single id in the set, so three rights with two distinct ids
        // give a set of two.
        Set<Right> rights = obj.getRole().getRights();
        Set<String> rightIds = new HashSet<>(rights.size());
        for (Right right : rights) rightIds.add(right.getId());

        return new ChequeUserTransport(obj.getName(),
                obj.getCode(),
                new ChequeUserRoleTransport(rightIds,
                        obj.getRole().getCode(),
                        obj.getRole().getName(),
                        obj.getRole().getCard()),
                obj.getHashedPassword(),
                obj.getRemoteId());
    }

    @Override
    public User fromRemote(ChequeUserTransport obj) {
        return null;
    }

}
