/*
 * Converts a DocumentCheque into the ChequeTransport sent to the server. Each buy is mapped
 * through the injected BuyMapper, and payments and discounts go through their list mappers. The
 * assistant and the cheque-level discount go through the shared TransportMapper, and the cheque's
 * user goes through the private toUserTransport helper. All four dependencies are set by field
 * injection after construction, so they must be in place before toRemote runs.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.data.network.models.AssistantTransport;
import com.valrilix.kkt.data.network.models.BuyTransport;
import com.valrilix.kkt.data.network.models.ChequeTransport;
import com.valrilix.kkt.data.network.models.ChequeUserRoleTransport;
import com.valrilix.kkt.data.network.models.ChequeUserTransport;
import com.valrilix.kkt.model.domainobjects.DocumentCheque;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.user.Right;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ChequeMapper extends AbstractMapper<DocumentCheque, ChequeTransport> {

    @Inject
    BuyMapper buyMapper;

    @Inject
    PaymentMapper paymentMapper;

    @Inject
    DiscountMapper discountMapper;

    @Inject
    TransportMapper converter;

    @Inject
    ChequeMapper() {
    }

    @Override
    public ChequeTransport toRemote(DocumentCheque obj) {
        // Buys are read by index from 0 to getBuyCount() - 1 and mapped in that order, so the
        // transport list keeps cheque order. A cheque with no buys yields an empty list, not null.
        List<BuyTransport> buys = new ArrayList<>();
        for (int i = 0; i < obj.getBuyCount(); i++) {
            buys.add(buyMapper.toRemote(obj.getBuy(i)));
        }
        // getUser() is dereferenced both in the last argument and inside toUserTransport. A cheque
        // without a user therefore throws NullPointerException before any transport is built.
        final ChequeTransport chequeTransport = new ChequeTransport(obj.isCanceled(),
                obj.getNumber(),
                obj.getOriginalNumber(),
                buys,
                paymentMapper.toRemoteList(obj.getPayments()),
                obj.getDate(),
                (AssistantTransport) converter.convert(obj.getAssistant()),
                obj.getSelectedPosition(),
                discountMapper.toRemoteList(obj.getDiscounts()),
                (Money) converter.convert(obj.getDiscountOnCheque()),
                obj.getRestoreTransactionNumber(),
                obj.getSessionECR(0),
                obj.getInn(0),
                obj.getSerialECR(0),
                toUserTransport(obj.getUser()),
                obj.getUser().getRemoteId()
        );
        return chequeTransport;
    }

    private ChequeUserTransport toUserTransport(User obj) {
        // Right ids are collected into a set presized to the rights count. Two rights that share
        // an id collapse into one entry, so the id set can be smaller than the rights set. The
        // role must be non-null, since it is read four times.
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
    public DocumentCheque fromRemote(ChequeTransport obj) {
        return null;
    }

}
