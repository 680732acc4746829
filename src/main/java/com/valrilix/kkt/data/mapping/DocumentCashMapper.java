/*
 * Converts a cash income document into a DocumentCashTransport for sending. toTransport copies the
 * date, session number, number and canceled flag as they are. It converts the amount through the
 * shared TransportMapper and the user through UserMapper.toRemote. Both injected fields must be
 * set before toRemote, which forwards to toTransport, is called.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.data.network.models.DocumentCashTransport;
import com.valrilix.kkt.model.domainobjects.DocumentCashIncome;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DocumentCashMapper extends AbstractMapper<DocumentCashIncome, DocumentCashTransport> {
    @Inject
    TransportMapper mapper;
    @Inject
    UserMapper userMapper;

    @Override
    public DocumentCashIncome fromRemote(DocumentCashTransport objectTransport) {
        return toDomain(objectTransport);
    }

    @Override
    public DocumentCashTransport toRemote(DocumentCashIncome objectDomain) {
        return toTransport(objectDomain);
    }

    @Inject
    DocumentCashMapper() {

    }

    public DocumentCashTransport toTransport(DocumentCashIncome document) {
        return new DocumentCashTransport(document.getDate(),
                mapper.<Money>convert(document.getAmount()),
                userMapper.toRemote(document.getUser()),
                document.getSessionNumber(),
                document.getNumber(),
                document.isCanceled());
    }

    public DocumentCashIncome toDomain(DocumentCashTransport transport) {
        return null;
    }
}
