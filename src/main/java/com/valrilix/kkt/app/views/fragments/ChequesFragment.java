/*
 * Lists cheques for a purpose set in the caller's arguments. The list is either a given set of
 * documents or a selection the presenter makes from the sales, refund-sales, purchases,
 * refund-purchases and allow-cancel flags. The screen forwards each change of the cheque-number
 * input, the three sort buttons and the cancel button to the presenter. The presenter answers
 * through fillList, updateList and setSort. The list panel is hidden whenever the presenter
 * supplies no rows.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.ChequeAdapter;
import com.valrilix.kkt.model.presenters.ChequesPresenter;
import com.valrilix.kkt.model.views.IChequesView;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.util.List;

/**
 * List of cheques: either the documents passed in "Cheques", or those the presenter selects by the
 * five flags. Sort buttons and a cheque-number input go to the presenter; a row opens the cheque.
 */
public class ChequesFragment extends BaseFragment implements IChequesView {

    /**
     * Parallel to SORTS: the button at index i stands for the sort at index i. Both setSort and
     * handlePresenterClick rely on this pairing, so the two arrays must keep the same length and
     * order.
     */
    private static final int[] SORT_BUTTONS = {R.id.q_button1, R.id.q_button2, R.id.q_button3};
    private static final ChequesSort[] SORTS = {ChequesSort.DATE, ChequesSort.NUMBER, ChequesSort.AMOUNT};

    private ChequeAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_cheques, null);

            Bundle args = getArguments();
            ChequeList cheques = (ChequeList) args.getSerializable(BUNDLE_CHEQUES);
            boolean useSales = args.getBoolean(BUNDLE_USE_SALES);
            boolean useRefundSales = args.getBoolean(BUNDLE_USE_REFUND_SALES);
            boolean allowCancel = args.getBoolean(BUNDLE_ALLOW_CANCEL);

            // An explicit document list takes precedence; the five flags are used only when no
            // list was passed.
            if (cheques != null && cheques.getCheques() != null) {
                presenter = presenterService.getCheques(cheques.getCheques());
            } else {
                presenter = presenterService.getCheques(useSales, useRefundSales,
                        args.getBoolean(BUNDLE_USE_PURCHASES), args.getBoolean(BUNDLE_USE_REFUND_PURCHASES), allowCancel);
            }
            // Kept final so the anonymous InputWatcher below can call the presenter.
            final ChequesPresenter p = (ChequesPresenter) presenter;

            setTextByIds(R.id.q_panel_header, R.id.q_text1, args.getString(BUNDLE_TITLE));

            // Digits build the cheque number; every change goes to the presenter.
            TextView input = (TextView) findViewByIds(R.id.q_panel_input, R.id.q_text2);
            // Each override calls super first, so the watcher updates the display, then reads the
            // display text back and reports it. For example, typing 1 then 2 reports "1" then
            // "12", and a delete after that reports "1".
            inputWatcher = new InputWatcher(view, KeypadController.FLAG_DIGITS | KeypadController.FLAG_DELETE
                    | KeypadController.FLAG_CLEAR | KeypadController.FLAG_ENTER_OR_CANCEL | KeypadController.FLAG_INTEGER_ONLY) {
                @Override
                public void onConfirm() {
                    p.onInputChanged(input.getText().toString());
                }

                @Override
                public void onCancel() {
                    p.back();
                }

                @Override
                public void inputDigit(int digit) {
                    super.inputDigit(digit);
                    p.onInputChanged(input.getText().toString());
                }

                @Override
                public void pressDelete() {
                    super.pressDelete();
                    p.onInputChanged(input.getText().toString());
                }

                @Override
                public void pressClear() {
                    super.pressClear();
                    // Clear reports the empty string directly instead of reading the display.
                    p.onInputChanged("");
                }
            };
            // The display is attached after construction; the digit and delete overrides above
            // read this same TextView.
            inputWatcher.setDisplay(input);

            adapter = new ChequeAdapter(getContext());
            // Refund lists name their rows as refunds.
            if (useRefundSales && !useSales) {
                adapter.setDocTitle("Возврат");
            }
            adapter.setPresenter(p);
            listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
            listView.setAdapter(adapter);

            // Child ids such as q_button1 repeat across the header, sort, button and keypad
            // panels, so every lookup names the panel first and then the child.
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, ChequesClickListener.create(this));
            for (int id : SORT_BUTTONS) {
                attachClickByIds(R.id.q_panel_sort, id, ChequesPresenterClickListener.create(this, p));
            }
            attachClickByIds(R.id.q_panel_button, R.id.q_button1, ChequesPresenterCancelClickListener.create(this, p));
            // The cancel panel is shown only when the arguments allow cancelling.
            setFlagById(R.id.q_panel_button, allowCancel);

            int[] keyIds = {R.id.q_button0, R.id.q_button1, R.id.q_button2, R.id.q_button3, R.id.q_button4,
                    R.id.q_button5, R.id.q_button6, R.id.q_button7, R.id.q_button8, R.id.q_button9,
                    R.id.q_button_ok, R.id.q_button_del, R.id.q_button_dot};
            // Every keypad key gets the same listener; handleKeyboardClick passes the pressed view
            // to the input watcher, which decides what the key means.
            for (int id : keyIds) {
                attachClickByIdsAlt(R.id.q_panel_keypad, id, ChequesKeyboardClickListener.create(this));
            }

            p.onCreate(this);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void fillList(List<ChequeInfo> elements) {
        adapter.setCheques(elements);
        adapter.notifyDataSetChanged();
        // The list panel is hidden for a null or empty list and shown otherwise.
        setFlagById(R.id.q_panel_list, elements != null && !elements.isEmpty());
    }

    @Override
    public void updateList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the button of the chosen sort; NONE marks none.
     */
    @Override
    public void setSort(ChequesSort sort) {
        // Selects only the button whose paired sort equals the argument and deselects the rest; a
        // button missing from the layout is skipped.
        for (int i = 0; i < SORT_BUTTONS.length; i++) {
            View button = findViewByIds(R.id.q_panel_sort, SORT_BUTTONS[i]);
            if (button != null) {
                button.setSelected(SORTS[i] == sort);
            }
        }
    }

    static void handleClick(ChequesFragment fragment, View view) {
        // The header icon goes through the watcher's cancel, which calls presenter.back.
        fragment.inputWatcher.onCancel();
    }

    static void handleKeyboardClick(ChequesFragment fragment, View view) {
        fragment.inputWatcher.onClick(view);
    }

    static void handlePresenterClick(ChequesFragment fragment, ChequesPresenter presenter, View view) {
        // Finds the pressed button's index by its id and passes the paired sort; for example,
        // q_button2 gives NUMBER. An id outside the array does nothing.
        for (int i = 0; i < SORT_BUTTONS.length; i++) {
            if (SORT_BUTTONS[i] == view.getId()) {
                presenter.onClickSort(SORTS[i]);
            }
        }
    }

    static void handlePresenterCancelClick(ChequesFragment fragment, ChequesPresenter presenter, View view) {
        // Same result as the header icon, but without going through the watcher.
        presenter.back();
    }
}
