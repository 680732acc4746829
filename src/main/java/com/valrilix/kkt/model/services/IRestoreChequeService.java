/*
 * Rebuilds documents from stored data: one document by cheque id as a Maybe, which can complete
 * without a value, or a list built from transactions fetched by a uid range.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Transaction;

import java.util.List;

public interface IRestoreChequeService {
    Maybe<IDocument> restoreByChequeId(long chequeId);

    /**
     * Выфильтровать чеки по номеру чека. Только в рамках текущей смены.
     */
    Completable filterChequeOnRefundByNumber(IDocumentCheque cheque);

    List<Transaction> getTransactionsIn(long uidMin, long uidMax);

    List<IDocument> restoreFromTransactions(List<Transaction> documents, boolean includePrinted);
}
