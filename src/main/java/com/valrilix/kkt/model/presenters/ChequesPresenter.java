/*
 * Shows a list of documents as cheque rows. The constructor takes the documents, and onUpdateView
 * converts every IDocumentCheque among them into a ChequeInfo and hands the result to the
 * IChequesView. A click on a row runs the base handling and then goes back().
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.views.IChequesView;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChequesPresenter extends BasePresenter {

    private List<IDocument> cheques = new ArrayList<>();

    /**
     * A null argument leaves the empty list from the field initializer. Otherwise the caller's
     * list is kept, not copied, so later changes to it appear on the next onUpdateView.
     */
    public ChequesPresenter(List<IDocument> cheques) {
        if (cheques == null)
            this.cheques.clear();
        else
            this.cheques = cheques;
    }

    public void onInputChanged(String input) {
    }

    public void onCreate(IChequesView view) {
        super.onCreate(view);
        view.scrollToPosition(getListPosition());
        view.setSort(IChequesView.ChequesSort.NONE);
    }

    @Override
    public void onUpdateView() {
        ((IChequesView) view).fillList(convertList(cheques));
    }

    private List<ChequeInfo> convertList(List<IDocument> cheques) {
        List<ChequeInfo> list = new ArrayList<>();
        for (IDocument item : cheques) {
            // Documents of other types are skipped, so the view may show fewer rows than the list
            // holds.
            if (item instanceof IDocumentCheque) {
                IDocumentCheque cheque = (IDocumentCheque) item;
                int payment = 0;
                // Card is tested before cash, so a cheque for which both return true gets code 2.
                // If neither returns true, the code stays 0.
                if (cheque.isPayedCard()) {
                    payment = 2;
                } else if (cheque.isPayedCash()) {
                    payment = 1;
                }
                list.add(new ChequeInfo(
                        cheque.getNumber(),
                        payment,
                        cheque.getTotal().toString(),
                        (new SimpleDateFormat("dd.MM.yyyy")).format(cheque.getDate()),
                        0L));
            }
        }
        return list;
    }

    @Override
    public void onListItemClick(int position) {
        super.onListItemClick(position);
        back();
    }

    public void onClickSort(IChequesView.ChequesSort fields) {
        ((IChequesView) view).setSort(fields);
    }
}
