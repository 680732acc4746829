package com.valrilix.kkt.model.services;

import c.b.c_2;
import c.b.q;

import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Transaction;

import java.util.List;

public interface IRestoreChequeService {
    q<IDocument> restoreByChequeId(long chequeId);

    /**
     * Выфильтровать чеки по номеру чека. Только в рамках текущей смены.
     */
    c_2 filterChequeOnRefundByNumber(IDocumentCheque cheque);

    /**
     * Both bounds are long transaction uids.
     */
    List<Transaction> getTransactionsIn(long uidMin, long uidMax);

    /**
     * includePrinted decides whether already printed documents are kept in the result.
     */
    List<IDocument> restoreFromTransactions(List<Transaction> documents, boolean includePrinted);
}
