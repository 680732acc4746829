/*
 * Product-selection screen where the user types a name, article or barcode and the presenter fills
 * a list of matches. onCreateView injects dependencies, inflates the layout, wires the adapter and
 * presenter, sets button visibility by registration mode, and attaches click and input handlers.
 * The presenter drives the list back through this view: clearList empties it, addListCell appends
 * to the shared cells list, and updateList switches between the empty stub and the list and gives
 * the cells to the adapter. The boolean returned by hideKeyboard decides whether confirm and
 * cancel keys reach the presenter.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.utils.SearchTextWatcher;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.VisualSearchAdapter;
import com.valrilix.kkt.model.presenters.VisualSearchPresenter;
import com.valrilix.kkt.model.views.IVisualSearchView;
import com.valrilix.kkt.model.views.info.VisualSearchInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VisualSearchFragment extends BaseFragment implements IVisualSearchView {
    @Inject
    VisualSearchPresenter visualSearchPresenter;

    private View emptyView;

    /**
     * Stays null until onCreateView looks it up, and may remain null if that lookup finds nothing,
     * which is why the text watcher below is guarded.
     */
    EditText searchEdit = null;

    /**
     * Backing list that addListCell fills and clearList empties; updateList passes it to the
     * adapter.
     */
    private List<VisualSearchInfo> cells = new ArrayList<>();

    private VisualSearchAdapter adapter = null;

    /**
     * Returns false only when the stored setting equals exactly the string true. A null result, or
     * any other text such as TRUE, counts as allowed because equals is case-sensitive.
     */
    private boolean isGoodsModifyAllowed() {
        return !String.valueOf(true).equals(encryptionService.readSetting("disableGoodsModify"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is printed, and the method then returns null instead of a
        // view.
        try {
            super.onCreateView(inflater, container, savedInstanceState);

            ShtrihCashApplication app = (ShtrihCashApplication) inflater.getContext().getApplicationContext();
            // Injection must run before visualSearchPresenter is read below, otherwise that field
            // is still null.
            app.getAppComponent().inject(this);

            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied here.
            view = inflater.inflate(R.layout.screen_search, null);
            emptyView = view.findViewById(R.id.emptyStub);
            listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);

            // Tapping a list item only dismisses the keyboard here
            adapter = new VisualSearchAdapter(getContext(), (parent, itemView, position, id) -> hideKeyboard());

            listView.setAdapter(adapter);

            // The base presenter field is set before onCreate and before setHeader, which casts it
            // back to VisualSearchPresenter.
            presenter = visualSearchPresenter;

            visualSearchPresenter.onCreate(this);

            // The adapter receives the presenter only after onCreate has run on it.
            adapter.setPresenter(presenter);

            searchEdit = (EditText) findViewByIds(R.id.q_panel_search, R.id.q_edit1);

            // For example, in CREATE_GOOD mode with disableGoodsModify set to true, icons 3 and 4
            // get state false and the free-price button is hidden. In any other mode, that button
            // follows mustShowAddVoidButton.
            switch (registrationService.getMode()) {
                case CREATE_GOOD:
                    setStateByIds(R.id.q_panel_header, R.id.q_icon3, isGoodsModifyAllowed());
                    setStateByIds(R.id.q_panel_header, R.id.q_icon4, isGoodsModifyAllowed());
                    setFlagByIds(R.id.q_panel_button, R.id.q_button1, false);
                    break;
                default:
                    setFlagByIds(R.id.q_panel_button, R.id.q_button1, visualSearchPresenter.mustShowAddVoidButton());
            }

            if (searchEdit != null) {
                searchEdit.setHint("Наименование, артикул или штрихкод");
                searchEdit.addTextChangedListener(new SearchTextWatcher(searchEdit) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        visualSearchPresenter.onInputChanged(s.toString());
                    }
                });
            }

            // Applied after the switch, so in create-good mode the whole free-price panel is
            // hidden whatever the switch set. The group/product panel is shown only in that mode.
            setFlagById(R.id.q_panel_button, visualSearchPresenter.isCreateGoodMode() ? false : visualSearchPresenter.mustShowAddVoidButton());
            setFlagById(R.id.q_panel_buttons2, visualSearchPresenter.isCreateGoodMode());

            setTextByIds(R.id.q_panel_button, R.id.q_text1, "ТОВАР ПО СВОБОДНОЙ ЦЕНЕ");
            setTextByIds(R.id.q_panel_buttons2, R.id.q_text1, "ГРУППА");
            setTextByIds(R.id.q_panel_buttons2, R.id.q_text2, "ТОВАР");

            attachClickByIdsAlt(R.id.q_panel_header, R.id.q_icon1, v -> {
                hideKeyboard();
                visualSearchPresenter.back();
            });
            // Taps on the header or search panel bodies do nothing except close the keyboard.
            attachClickById(R.id.q_panel_header, v -> hideKeyboard());
            attachClickById(R.id.q_panel_search, v -> hideKeyboard());
            // The search icon runs the search again with the text currently in the field.
            attachClickByIds(R.id.q_panel_search, R.id.q_icon1, v -> {
                hideKeyboard();
                visualSearchPresenter.onInputChanged(searchEdit.getText().toString());
            });
            attachClickByIds(R.id.q_panel_button, R.id.q_button1, v -> {
                hideKeyboard();
                visualSearchPresenter.onAddVoidBuy();
            });
            // The navigator is called before the presenter begins creating a group; the product
            // button below follows the same order.
            attachClickByIds(R.id.q_panel_buttons2, R.id.q_button1, v -> {
                hideKeyboard();
                navigator.plusGroupTap();
                visualSearchPresenter.onCreateGoodGroup();
            });
            attachClickByIds(R.id.q_panel_buttons2, R.id.q_button2, v -> {
                hideKeyboard();
                navigator.plusProductTap();
                visualSearchPresenter.onCreateGood();
            });

            // Confirm and cancel reach the presenter only when hideKeyboard returns false. When it
            // returns true, the key press ends there.
            inputWatcher = new InputWatcher(searchEdit, 255) {
                @Override
                public void onConfirm() {
                    if (!VisualSearchFragment.this.hideKeyboard()) {
                        visualSearchPresenter.onOk();
                    }
                }

                @Override
                public void onCancel() {
                    if (!VisualSearchFragment.this.hideKeyboard()) {
                        visualSearchPresenter.back();
                    }
                }
            };

            // Runs after the mode switch with edit and barcode both false, so setHeader finishes
            // by setting the flags of icons 2, 3 and 4 to false.
            setHeader("Выбор товара", false, false);

            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when setup threw an exception.
        return null;
    }

    @Override
    public void clearInput() {
        setTextByIds(R.id.q_panel_search, R.id.q_edit1, "");
    }

    @Override
    public void clearList() {
        cells.clear();
        // Refreshes the adapter but leaves the empty stub and list panel as they are; updateList
        // does that switch.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateList() {
        // For example, after clearList with no cells added, the stub is shown and the list panel
        // hidden; adding one cell and calling updateList reverses both.
        if (cells.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            setFlagById(R.id.q_panel_list, false);
        } else {
            emptyView.setVisibility(View.GONE);
            setFlagById(R.id.q_panel_list, true);
        }

        adapter.setItems(cells);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHeader(String header, boolean edit, boolean showBarcode) {
        // Zero means no icon. Each id stays 0 unless a branch picks a drawable, and the flags
        // below show an icon only when its id is non-zero.
        int editId = 0;
        int barcodeId = 0;

        // A null header hides the title text.
        setFlagByIds(R.id.q_panel_header, R.id.q_text1, header != null);
        setTextByIds(R.id.q_panel_header, R.id.q_text1, header);

        // Cast once here so the click lambdas below capture the presenter typed as
        // VisualSearchPresenter.
        VisualSearchPresenter vp = (VisualSearchPresenter) presenter;

        // edit takes priority over showBarcode. With edit, icon 3 shows edit and icon 4 shows
        // trash; with only showBarcode, icon 3 is hidden and icon 4 shows the barcode; with
        // neither, both are hidden.
        if (edit) {
            editId = R.drawable.q_icon_edit;
            barcodeId = R.drawable.icon_trash;
            attachClickByIds(R.id.q_panel_header, R.id.q_icon3, v -> {
                hideKeyboard();
                vp.onClickEdit();
            });
            attachClickByIds(R.id.q_panel_header, R.id.q_icon4, v -> {
                hideKeyboard();
                vp.onClickTrash();
            });
        } else if (showBarcode) {
            barcodeId = R.drawable.icon_barcode;
            attachClickByIds(R.id.q_panel_header, R.id.q_icon4, v -> {
                hideKeyboard();
                vp.onClickBarcode();
            });
        }

        // Icon 2 is hidden in every case.
        setFlagByIds(R.id.q_panel_header, R.id.q_icon2, false);
        setFlagByIds(R.id.q_panel_header, R.id.q_icon3, editId != 0);
        setFlagByIds(R.id.q_panel_header, R.id.q_icon4, barcodeId != 0);

        setDrawableWithTint(R.id.q_panel_header,R.id.q_icon3, editId);
        setDrawableWithTint(R.id.q_panel_header,R.id.q_icon4, barcodeId);
    }

    @Override
    public void setTopListPosition(int position) {
        listView.setTopPosition(position);
    }

    @Override
    public int getTopListPosition() {
        // Returns the first visible row, a value setTopListPosition can later restore.
        return listView.getFirstVisiblePosition();
    }

    @Override
    public void addListCell(ListCellType type, String id, String data) {
        // Wraps the single value in a one-element array and delegates to the array overload.
        addListCell(type, id, new String[]{data});
    }

    @Override
    public void addListCell(ListCellType type, String id, String[] data) {
        try {
            // Cells of type NONE are dropped without notice. Any other cell is appended and the
            // adapter refreshed on each add, while the empty stub is updated only by updateList.
            if (type != ListCellType.NONE) {
                cells.add(new VisualSearchInfo(type, id, data));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Errors while adding are printed and swallowed, so the caller is not told that the
            // cell was lost.
            e.printStackTrace();
        }
    }

    @Override
    public boolean hideKeyboard() {
        // The boolean returned by showKeyboardFor is passed through, and it is what onConfirm and
        // onCancel test.
        return showKeyboardFor(null);
    }
}
