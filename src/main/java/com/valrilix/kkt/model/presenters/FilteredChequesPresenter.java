/*
 * Lists closed cheques for one fixed set of kind flags, given at construction; hasFlags lets a
 * caller check an instance before reusing it. Each onUpdateView queries the database with the
 * current filter, then sorts the result with the current sort and fills the list. rows is shared
 * by the fill, the sort and the row clicks, so a clicked position always refers to the last list
 * shown. updateSeq makes the newest query win when several overlap.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.views.IChequesView;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.reactivex.Single;

/**
 * Closed cheques read from the database. The five flags are, in every layer, (useSales,
 * useRefundSales, usePurchases, useRefundPurchases, allowCancel): the first four pick the cheque
 * kinds handed to IDAOFactory.getChequesPrototypes, the last only shows the screen's cancel
 * button. A row opens the cheque card (copy, refund by its number).
 */
public class FilteredChequesPresenter extends ChequesPresenter {

    private final boolean useSales;
    private final boolean useRefundSales;
    private final boolean usePurchases;
    private final boolean useRefundPurchases;
    private final boolean allowCancel;

    private String filter = null;
    private IChequesView.ChequesSort sort = IChequesView.ChequesSort.NONE;
    /**
     * The list last shown; clicked positions index into it.
     */
    private List<ChequeInfo> rows = new ArrayList<>();
    /**
     * Each query takes the next number, and only a result whose number is still current is
     * applied. For example, typing "1" then "12": if the "1" query returns last, it is dropped.
     */
    private int updateSeq = 0;

    public FilteredChequesPresenter(boolean useSales, boolean useRefundSales, boolean usePurchases,
                                    boolean useRefundPurchases, boolean allowCancel) {
        super(null);
        this.useSales = useSales;
        this.useRefundSales = useRefundSales;
        this.usePurchases = usePurchases;
        this.useRefundPurchases = useRefundPurchases;
        this.allowCancel = allowCancel;
    }

    /**
     * True when this presenter was made for the same five flags.
     */
    public boolean hasFlags(boolean useSales, boolean useRefundSales, boolean usePurchases,
                            boolean useRefundPurchases, boolean allowCancel) {
        return this.useSales == useSales && this.useRefundSales == useRefundSales
                && this.usePurchases == usePurchases && this.useRefundPurchases == useRefundPurchases
                && this.allowCancel == allowCancel;
    }

    @Override
    public void onCreate(IChequesView view) {
        // Reset before super.onCreate so the screen starts unfiltered and unsorted.
        filter = null;
        sort = IChequesView.ChequesSort.NONE;
        super.onCreate(view);
    }

    /**
     * The query runs off the UI thread; the list is filled on it.
     */
    @Override
    public void onUpdateView() {
        // Captured so that a later filter change cannot alter this query.
        final String currentFilter = filter;
        final int seq = ++updateSeq;
        Single.fromCallable(() -> mDaoFactory.getChequesPrototypes(currentFilter, useSales, useRefundSales,
                usePurchases, useRefundPurchases, false))
                .subscribeOn(sp.getIoScheduler())
                .observeOn(ui)
                .subscribe(list -> {
                    if (seq != updateSeq)
                        return;
                    rows = list;
                    sortRows();
                    if (view != null)
                        ((IChequesView) view).fillList(rows);
                }, log::e);
    }

    /**
     * The typed cheque number (or part of a good name) narrows the list.
     */
    @Override
    public void onInputChanged(String input) {
        filter = input;
        onUpdateView();
    }

    @Override
    public void onClickSort(IChequesView.ChequesSort fields) {
        sort = fields;
        // Re-sorts the rows already loaded; no new query runs.
        super.onClickSort(fields);
        sortRows();
        ((IChequesView) view).updateList();
    }

    private void sortRows() {
        Comparator<ChequeInfo> comparator = null;
        switch (sort) {
            case DATE:
                // Newest first; a null or unparsable date reads as the epoch and goes last.
                comparator = (a, b) -> parseDate(b.date).compareTo(parseDate(a.date));
                break;
            case NUMBER:
                // Highest number first.
                comparator = (a, b) -> Integer.compare(b.number, a.number);
                break;
            case AMOUNT:
                // Largest total first; equal totals compare as 0.
                comparator = (a, b) -> new Money(b.total).isGreater(new Money(a.total)) ? 1
                        : new Money(a.total).isGreater(new Money(b.total)) ? -1 : 0;
                break;
            default:
                break;
        }
        // NONE keeps the order the database returned.
        if (comparator != null)
            Collections.sort(rows, comparator);
    }

    private static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy").parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    @Override
    public void onListItemClick(int position) {
        setListPosition(position);
        // A position outside the rows only moves the list position.
        if (position >= 0 && position < rows.size()) {
            getViewService().showChequeCard(rows.get(position).chequeId);
        }
    }
}
