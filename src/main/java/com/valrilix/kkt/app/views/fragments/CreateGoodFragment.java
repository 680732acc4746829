/*
 * Shows a form for one good and connects it to a CreateGoodPresenter. onCreateView finds every
 * input and reads the fragment arguments. An empty GoodCode gives a create presenter, and any
 * other code gives an inspect presenter. It then attaches spinner adapters whose selection
 * listeners write straight into that presenter. The presenter drives the screen through setMode,
 * setData, enableBarcodeIcon, getData and isUserInputValid, and setData reads spinner state back
 * from the presenter rather than from the data object. Barcodes are a variable list of input rows
 * in barcodesLayout. addBarcodeField, barcodeWatcher and setInputsEnabled share inputEnabled to
 * decide when another row may be added.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.AlcoholTypeAdapter;
import com.valrilix.kkt.app.views.adapters.CountryAdapter;
import com.valrilix.kkt.app.views.adapters.GoodsGroupAdapter;
import com.valrilix.kkt.app.views.adapters.LimitAdapter;
import com.valrilix.kkt.app.views.adapters.TaxesAdapter;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.presenters.CreateGoodPresenter;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ICreateGoodView;
import com.valrilix.kkt.model.views.info.CreateGoodInfo;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class CreateGoodFragment extends BaseFragment implements ICreateGoodView {
    /**
     * Starts as INSPECT and is replaced only by setMode. enableBarcodeIcon and setData branch on
     * it, so setMode must run before either of them.
     */
    private ICreateGoodView.Mode mode = ICreateGoodView.Mode.INSPECT;
    /**
     * Copy of the last value passed to setInputsEnabled. New barcode rows in setData take it, and
     * barcodeWatcher uses it to decide whether it may enable the add button.
     */
    private boolean inputEnabled = false;

    private LimitAdapter priceIncreaseRuleAdapter;
    private LimitAdapter discountRuleAdapter;
    /**
     * Kept as fields because setData needs findPositionByCode to turn the presenter's stored
     * country and alcohol codes back into spinner positions.
     */
    private CountryAdapter countryAdapter;
    private AlcoholTypeAdapter alcoholTypeAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            // The layout is inflated with no parent, so all later lookups go through findViewByIds
            // on this view.
            view = inflater.inflate(R.layout.screen_create_good, null);

            // Each text field lives in a TextInputLayout inside a numbered panel. ErrorClearer
            // removes that panel's error as soon as the field holds text, which pairs with the
            // errors set in isUserInputValid.
            nameEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel3, R.id.q_input1),
                    "Наименование",
                    InputType.TYPE_CLASS_TEXT,
                    new ErrorClearer(R.id.q_panel3));

            codeEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel5, R.id.q_input1),
                    "Код товара",
                    InputType.TYPE_CLASS_NUMBER,
                    (Consumer) null);
            // setInputsEnabled never lists codeEdit, so the code field stays read-only in every
            // mode and is only filled by setData.
            codeEdit.setEnabled(false);

            priceEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel7, R.id.q_input1),
                    "Розничная цена",
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    new ErrorClearer(R.id.q_panel7));

            articleEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel10, R.id.q_input1),
                    "Артикул",
                    InputType.TYPE_CLASS_TEXT,
                    (Consumer) null);

            maxPriceIncreaseEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel12, R.id.q_input1),
                    "Максимальная надбавка",
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    (Consumer) null);

            maxDiscountEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel13, R.id.q_input1),
                    "Максимальная скидка",
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    (Consumer) null);

            tareEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel21, R.id.q_input1),
                    "Ёмкость тары",
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    (Consumer) null);

            exciseCodeEdit = ViewHelper.setupEditText((TextInputLayout) findViewByIds(R.id.q_panel22, R.id.q_input1),
                    "Код ЕГАИС",
                    InputType.TYPE_CLASS_NUMBER,
                    (Consumer) null);

            barcodesLayout = (LinearLayout) view.findViewById(R.id.barcodes_layout);
            addBarcodeButton = (Button) view.findViewById(R.id.add_barcode_edit_text);
            // Each tap appends one more empty barcode row. addBarcodeField then disables this
            // button until barcodeWatcher sees every row filled.
            addBarcodeButton.setOnClickListener(v -> addBarcodeField(barcodesLayout));

            setTextByIds(R.id.q_panel6, R.id.q_text1, "Группа товара");
            setTextByIds(R.id.q_panel_countryId, R.id.q_text1, "Страна производства");
            setTextByIds(R.id.q_panel_alcoholId, R.id.q_text1, "Вид алкогольной продукции");
            setTextByIds(R.id.q_panel8, R.id.q_text1, "Налог");
            setTextByIds(R.id.q_panel14, R.id.q_text1, "Разрешена продажа дробного количества");
            setTextByIds(R.id.q_panel18, R.id.q_text1, "Алкогольная продукция");
            setTextByIds(R.id.q_panel19, R.id.q_text1, "Алкоголь с акцизной маркой");
            setTextByIds(R.id.q_panel_priceIncrease, R.id.q_text1, "Надбавка");
            setTextByIds(R.id.q_panel_discount, R.id.q_text1, "Максимальная скидка");

            // The q_text2 line of each labelled panel is switched off here. For the alcohol-type
            // panel that same line later carries the validation message from isUserInputValid.
            setFlagByIds(R.id.q_panel6, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel_countryId, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel_alcoholId, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel8, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel14, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel18, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel19, R.id.q_text2, false);

            taxesSpinner = (Spinner) findViewByIds(R.id.q_panel8, R.id.q_spinner1);
            parentGroupSpinner = (Spinner) findViewByIds(R.id.q_panel6, R.id.q_spinner1);
            countrySpinner = (Spinner) findViewByIds(R.id.q_panel_countryId, R.id.q_spinner1);
            alcoholTypeSpinner = (Spinner) findViewByIds(R.id.q_panel_alcoholId, R.id.q_spinner1);

            discountSpinner = (Spinner) findViewByIds(R.id.q_panel_discount, R.id.q_spinner1);
            priceIncreaseSpinner = (Spinner) findViewByIds(R.id.q_panel_priceIncrease, R.id.q_spinner1);

            partialAllowedBox = (CheckBox) findViewByIds(R.id.q_panel14, R.id.q_checkbox1);
            alcoholBox = (CheckBox) findViewByIds(R.id.q_panel18, R.id.q_checkbox1);
            // Ticking or unticking the alcohol box shows or hides the alcohol-only panels straight
            // away. setData also calls setAlcoholFieldsVisible, so the two stay in step.
            alcoholBox.setOnCheckedChangeListener((button, isChecked) -> setAlcoholFieldsVisible(isChecked));
            alcoholExciseBox = (CheckBox) findViewByIds(R.id.q_panel19, R.id.q_checkbox1);

            // Bundle.getString returns null for a missing key, so calling isEmpty on a missing
            // GoodCode throws; the catch at the end then returns a null view.
            String goodCode = getArguments().getString("GoodCode");
            final CreateGoodPresenter createGoodPresenter;
            if (goodCode.isEmpty()) {
                String parentGroupCode = getArguments().getString("ParentGroup");
                // The presenter field is cast to CreateGoodPresenter on both branches, so both
                // service calls must hand back that type. Otherwise the cast fails and the whole
                // view comes back null.
                presenter = presenterService.getCreateGood(parentGroupCode);
                createGoodPresenter = (CreateGoodPresenter) presenter;
                createGoodPresenter.onCreate(this);

                // setMode runs before the adapters are attached. That works because it only
                // touches views already found above; setInputsEnabled in it enables and disables
                // spinners that do not have adapters yet.
                setMode(Mode.CREATE, "");

                String barcode = getArguments().getString("GoodBarcode");
                if (!StrUtils.isNullOrEmpty(barcode)) {
                    // A barcode passed in the arguments is handed to the presenter as if it had
                    // just been scanned, but only in create mode.
                    presenter.onScannerBarcode(barcode);
                }
            } else {
                presenter = presenterService.getInspectGood(goodCode);
                createGoodPresenter = (CreateGoodPresenter) presenter;
                createGoodPresenter.onCreate(this);

                setMode(Mode.INSPECT, goodCode);
            }

            // LimitAdapter item ids are the presenter's rule values. setData picks position -rule,
            // so position p carries id -p; for example, position 2 has id -2, which is the only id
            // that shows the q_panel12 free-entry field.
            priceIncreaseSpinner.setAdapter(priceIncreaseRuleAdapter = new LimitAdapter(getContext()));
            priceIncreaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The listener stores the rule and shows the custom-value panel in one step,
                    // so selecting away from id -2 hides the typed maximum again.
                    createGoodPresenter.setPriceIncreaseRule((int) id);
                    setFlagById(R.id.q_panel12, id == -2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            discountSpinner.setAdapter(discountRuleAdapter = new LimitAdapter(getContext()));
            discountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Mirrors the price-increase spinner: id -2 shows q_panel13 for a typed
                    // maximum discount, and any other id hides it.
                    createGoodPresenter.setDiscountRule((int) id);
                    setFlagById(R.id.q_panel13, id == -2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The presenter stores only the position; getData later looks up the group code both
            // by this stored index and by the spinner's selected item.
            parentGroupSpinner.setAdapter(new GoodsGroupAdapter(getContext(), createGoodPresenter.getGoodGroups()));
            parentGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int groupIndex, long id) {
                    createGoodPresenter.setParentGroupIndex(groupIndex);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Unlike the group and tax spinners, the country listener stores the item id (a
            // country code), not the position. That is why setData needs findPositionByCode to map
            // it back.
            countrySpinner.setAdapter(countryAdapter = new CountryAdapter(getContext(), createGoodPresenter.getCountries(getResources())));
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int countryIndex, long id) {
                    createGoodPresenter.setCountry((int) id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            alcoholTypeSpinner.setAdapter(alcoholTypeAdapter = new AlcoholTypeAdapter(getContext(), createGoodPresenter.getAlcoholTypeList(getResources())));
            alcoholTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int alcoholIndex, long id) {
                    // The item id becomes a three-digit zero-padded code, for example, id 5 gives
                    // "005". Choosing any type also hides the "choose a type" message that
                    // isUserInputValid may have shown.
                    createGoodPresenter.setAlcoholType(String.format(Locale.getDefault(), "%03d", id));
                    setIntByIds(R.id.q_panel_alcoholId, R.id.q_text2, View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            taxesSpinner.setAdapter(new TaxesAdapter(getContext(), createGoodPresenter.getTaxes()));
            taxesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int groupIndex, long id) {
                    // The tax is stored by position; getData then reads the tax code at this index
                    // from the presenter's list.
                    createGoodPresenter.setTaxesIndex(groupIndex);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            attachClickByIds(
                    R.id.q_panel1,
                    R.id.q_icon1,
                    v -> {
                        // Every header and button action calls showKeyboardFor(null) before
                        // reaching the presenter.
                        showKeyboardFor(null);
                        createGoodPresenter.back();
                    });

            attachClickByIds(
                    R.id.q_panel6,
                    R.id.q_icon1,
                    v -> openSpinner(parentGroupSpinner));

            attachClickByIds(
                    R.id.q_panel8,
                    R.id.q_icon1,
                    v -> openSpinner(taxesSpinner));

            attachClickByIds(
                    R.id.q_panel_countryId,
                    R.id.q_icon1,
                    v -> openSpinner(countrySpinner));

            attachClickByIds(
                    R.id.q_panel_alcoholId,
                    R.id.q_icon1,
                    v -> openSpinner(alcoholTypeSpinner));

            attachClickById(
                    R.id.q_panel1,
                    v -> showKeyboardFor(null));

            attachClickById(
                    R.id.q_panel2,
                    v -> showKeyboardFor(null));

            attachClickByIds(
                    R.id.q_panel_discount,
                    R.id.q_icon1,
                    v -> openSpinner(discountSpinner));

            attachClickByIds(
                    R.id.q_panel_priceIncrease,
                    R.id.q_icon1,
                    v -> openSpinner(priceIncreaseSpinner));

            // The wait indicator is started only after every view and listener is in place.
            getViewService().showWait(null);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setMode(Mode mode, String goodName) {
        this.mode = mode;
        String title, btnSave, help = "";
        int icon3Id, icon4Id;
        final CreateGoodPresenter createGoodPresenter = (CreateGoodPresenter) presenter;

        boolean isInputsEnabled = false;
        switch (mode) {
            case CREATE:
                title = "Добавление нового товара";
                btnSave = "ДОБАВИТЬ ТОВАР";
                help = "Считайте штрих-код сканером, чтобы добавить товар быстрее";
                icon3Id = 0;
                icon4Id = R.drawable.icon_barcode;

                // In CREATE and EDIT the fourth header icon is the barcode action.
                // enableBarcodeIcon can later toggle it only in these two modes.
                attachClickByIds(R.id.q_panel1, R.id.q_icon4, v -> {
                    showKeyboardFor(null);
                    createGoodPresenter.onClickBarcode();
                });
                attachClickByIds(R.id.q_panel30, R.id.q_button1, v -> {
                    showKeyboardFor(null);
                    createGoodPresenter.onClickAddGood();
                });
                isInputsEnabled = true;
                break;

            case EDIT:
                title = "Редактирование товара";
                btnSave = "СОХРАНИТЬ ИЗМЕНЕНИЯ";
                icon3Id = 0;
                icon4Id = R.drawable.icon_barcode;

                attachClickByIds(R.id.q_panel1, R.id.q_icon4, v -> {
                    showKeyboardFor(null);
                    createGoodPresenter.onClickBarcode();
                });
                attachClickByIds(R.id.q_panel30, R.id.q_button1, v -> {
                    showKeyboardFor(null);
                    createGoodPresenter.onClickSaveGood();
                });
                isInputsEnabled = true;
                break;

            default:
                title = "Товар " + goodName;
                btnSave = "КОПИРОВАТЬ ТОВАР";
                icon3Id = R.drawable.q_icon_edit;
                icon4Id = R.drawable.icon_trash;

                // In inspect mode icon3 switches to editing, and icon4 is reused for deletion
                // instead of barcodes.
                attachClickByIds(R.id.q_panel1, R.id.q_icon3, v -> {
                    showKeyboardFor(null);
                    createGoodPresenter.onClickEdit();
                });
                attachClickByIds(R.id.q_panel1, R.id.q_icon4, v -> {
                    showKeyboardFor(null);
                    createGoodPresenter.onClickTrash();
                });
                attachClickByIds(R.id.q_panel30, R.id.q_button1, v -> {
                    // Copy runs only when showKeyboardFor(null) returns false. A true result ends
                    // the tap there, and navigator.copyProduct is always called before the
                    // presenter's copy handler.
                    if (!showKeyboardFor(null)) {
                        navigator.copyProduct();
                        createGoodPresenter.onClickCopyGood();
                    }
                });
                break;
        }


        setTextByIds(R.id.q_panel1, R.id.q_text1, title);
        setTextByIds(R.id.q_panel2, R.id.q_text1, help);
        setDrawableByIds(R.id.q_panel2, R.id.q_icon1, R.drawable.q_icon_info);

        setTextByIds(R.id.q_panel30, R.id.q_button1, btnSave);

        setDrawableWithTint(R.id.q_panel1, R.id.q_icon3, icon3Id);
        setDrawableWithTint(R.id.q_panel1, R.id.q_icon4, icon4Id);
        setFlagByIds(R.id.q_panel1, R.id.q_icon2, false);
        setFlagByIds(R.id.q_panel1, R.id.q_icon3, (icon3Id != 0));
        setFlagByIds(R.id.q_panel1, R.id.q_icon4, (icon4Id != 0));

        // The help panel is hidden whenever help stayed empty, which in this switch is every mode
        // except CREATE.
        setFlagById(R.id.q_panel2, !help.isEmpty());

        // Called last so that inputEnabled already matches the new mode before any later setData
        // builds barcode rows.
        setInputsEnabled(isInputsEnabled);
    }

    @Override
    public ICreateGoodView.Mode getMode() {
        return mode;
    }

    @Override
    public void enableBarcodeIcon(boolean isEnabled) {
        // Only CREATE and EDIT react, because in INSPECT icon4 shows the trash action and must not
        // be hidden by barcode state.
        switch (mode) {
            case CREATE:
            case EDIT:
                setFlagByIds(R.id.q_panel1, R.id.q_icon4, isEnabled);
                break;
        }
    }

    @Override
    public void setData(CreateGoodInfo data) {
        try {
            setTextView(codeEdit, data.code);

            // Rebuilds the barcode rows from scratch. Each addBarcodeField disables the add
            // button, and the following setText fires barcodeWatcher, which enables it again when
            // all rows so far are filled and inputs are enabled. For example, two barcodes in EDIT
            // leave the button enabled.
            barcodesLayout.removeAllViews();
            for (String barcode : data.barcode) {
                EditText barcodeEditTextField = addBarcodeField(barcodesLayout);
                barcodeEditTextField.setText(barcode);
                barcodeEditTextField.setEnabled(inputEnabled);
            }
            int barcodesLayoutChildCount = data.barcode.size();

            // With no barcodes, one empty row is still shown and the add button stays off until
            // something is typed into it.
            if (barcodesLayoutChildCount == 0) {
                addBarcodeField(barcodesLayout).setEnabled(inputEnabled);
                addBarcodeButton.setEnabled(false);
            }

            // In CREATE the text fields are left as they are; only the code and barcodes come from
            // data.
            if (mode != Mode.CREATE) {
                setTextView(nameEdit, data.name);
                setTextView(priceEdit, data.price);
                setTextView(articleEdit, data.article);
                setTextView(maxPriceIncreaseEdit, data.maxPriceIncrease);
                setTextView(maxDiscountEdit, data.maxDiscount);
                setTextView(tareEdit, data.tare);
                setTextView(exciseCodeEdit, data.exciseCode);
            }

            // Spinner positions are taken from the presenter, not from data. Country and alcohol
            // codes go through findPositionByCode, while group and tax use stored indexes
            // directly.
            countrySpinner.setSelection(countryAdapter.findPositionByCode(((CreateGoodPresenter) presenter).getCountryId()));
            alcoholTypeSpinner.setSelection(alcoholTypeAdapter.findPositionByCode(((CreateGoodPresenter) presenter).getAlcoholType()));
            parentGroupSpinner.setSelection(((CreateGoodPresenter) presenter).getParentGroupIndex());
            taxesSpinner.setSelection(((CreateGoodPresenter) presenter).getTaxesIndex());
            // Rules are zero or negative, so negating gives the position. For example, rule -2
            // selects position 2 and shows q_panel12 for the custom value.
            priceIncreaseSpinner.setSelection(-((CreateGoodPresenter) presenter).getPriceIncreaseRule());
            setFlagById(R.id.q_panel12, ((CreateGoodPresenter) presenter).getPriceIncreaseRule() == -2);
            discountSpinner.setSelection(-((CreateGoodPresenter) presenter).getDiscountRule());
            setFlagById(R.id.q_panel13, ((CreateGoodPresenter) presenter).getDiscountRule() == -2);
            partialAllowedBox.setChecked(data.isPartialAllowed);
            // The goods count as alcohol when the type has exactly three characters (the "%03d"
            // form) or a tare is present. An empty type and empty tare leave the box unticked and
            // hide the alcohol panels. A null alcoholType throws here, and the catch leaves the
            // remaining fields untouched.
            alcoholBox.setChecked(data.alcoholType.length() == 3 || !StrUtils.isNullOrEmpty(data.tare));
            setAlcoholFieldsVisible(data.alcoholType.length() == 3 || !StrUtils.isNullOrEmpty(data.tare));
            alcoholExciseBox.setChecked(data.isAlcoholExcise);

            taxesSpinner.setSelection(((CreateGoodPresenter) presenter).getTaxesIndex());

            if (mode != Mode.CREATE) {
                setTextView(articleEdit, data.article);
                setTextView(maxDiscountEdit, data.maxDiscount);
                setTextView(maxPriceIncreaseEdit, data.maxPriceIncrease);
                setTextView(tareEdit, data.tare);
                setTextView(exciseCodeEdit, data.exciseCode);
            }

            partialAllowedBox.setChecked(data.isPartialAllowed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public CreateGoodInfo getData() {
        try {
            // The constructor receives the group code at the presenter's stored index.
            // parentGroupCode is then overwritten below from the spinner's selected item.
            int parentGroupIndex = ((CreateGoodPresenter) presenter).getParentGroupIndex();

            CreateGoodInfo res = new CreateGoodInfo(
                    null,
                    ((CreateGoodPresenter) presenter).getGoodGroups().get(parentGroupIndex).getCode()
            );
            res.name = nameEdit.getText().toString();
            res.code = codeEdit.getText().toString();

            // Every row is read, but blank rows are dropped. For example, a filled row and an
            // empty row give a list with one barcode.
            for (int i = 0; i < barcodesLayout.getChildCount(); i++) {
                View barcodeView = barcodesLayout.getChildAt(i);
                EditText editText = (EditText) barcodeView.findViewById(R.id.q_edit1);
                String barcodeStr = editText.getText().toString();

                if (!StrUtils.isNullOrEmpty(barcodeStr)) {
                    res.barcode.add(barcodeStr);
                }
            }

            res.parentGroupCode = ((GoodsGroup) parentGroupSpinner.getSelectedItem()).getCode();
            res.price = priceEdit.getText().toString();

            int taxIndex = ((CreateGoodPresenter) presenter).getTaxesIndex();
            // The tax code is looked up by the presenter's stored position in its tax list and
            // sent as a string.
            res.tax = String.valueOf(((CreateGoodPresenter) presenter).getTaxes().get(taxIndex).getCode());

            res.countryId = (int) countrySpinner.getSelectedItemId();
            // Formatted the same way as in the spinner listener, so an unticked-type id of 0
            // becomes "000" until the alcohol check below clears it.
            res.alcoholType = String.format(Locale.getDefault(), "%03d", alcoholTypeSpinner.getSelectedItemId());

            long maxDiscount = ((CreateGoodPresenter) presenter).getDiscountRule();                           //limit is an ID of the item adapter
            long maxPriceIncease = ((CreateGoodPresenter) presenter).getPriceIncreaseRule();

            // -2 means a typed limit, so the edit's text is sent. Any other rule is sent as its
            // number, for example, rule -1 becomes "-1".
            if (maxDiscount == -2) {
                res.maxDiscount = maxDiscountEdit.getText().toString();
            } else {
                res.maxDiscount = String.valueOf(maxDiscount);
            }
            if (maxPriceIncease == -2) {
                res.maxPriceIncrease = maxPriceIncreaseEdit.getText().toString();
            } else {
                res.maxPriceIncrease = String.valueOf(maxPriceIncease);
            }

            res.article = articleEdit.getText().toString();
            res.tare = tareEdit.getText().toString();
            res.exciseCode = exciseCodeEdit.getText().toString();
            res.isPartialAllowed = partialAllowedBox.isChecked();
            res.isAlcoholExcise = alcoholExciseBox.isChecked();
            // Without the alcohol box, tare, type and excise code are blanked even if the hidden
            // fields still hold text; isAlcoholExcise is still copied as ticked.
            if (!alcoholBox.isChecked()) {
                res.tare = "";
                res.alcoholType = "";
                res.exciseCode = "";
            }

            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return new CreateGoodInfo(null);
        }
    }

    /**
     * Shows or hides the four alcohol-only panels together: the excise box, the type spinner, the
     * tare and the excise code. Each panel is addressed with child id 0.
     */
    final void setAlcoholFieldsVisible(boolean isVisible) {
        setIntByIds(R.id.q_panel19, 0, isVisible ? View.VISIBLE : View.GONE);
        setIntByIds(R.id.q_panel_alcoholId, 0, isVisible ? View.VISIBLE : View.GONE);
        setIntByIds(R.id.q_panel21, 0, isVisible ? View.VISIBLE : View.GONE);
        setIntByIds(R.id.q_panel22, 0, isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isUserInputValid() {
        boolean res = true;

        if (TextUtils.isEmpty(nameEdit.getText())) {
            ((TextInputLayout) findViewByIds(R.id.q_panel3, R.id.q_input1)).setError("Введите название товара");
            res = false;
        }
        if (TextUtils.isEmpty(priceEdit.getText())) {
            ((TextInputLayout) findViewByIds(R.id.q_panel7, R.id.q_input1)).setError("Введите цену товара");
            res = false;
        }

        if (alcoholBox.isChecked()) {
            // An item id of 0 is treated as no type chosen; the red message stays until the type
            // spinner listener hides it.
            if (alcoholTypeSpinner.getSelectedItemId() == 0) {
                setIntByIds(R.id.q_panel_alcoholId, R.id.q_text2, View.VISIBLE);
                setTextByIds(R.id.q_panel_alcoholId, R.id.q_text2, "Выберите тип алкогольной продукции");
                setValueByIds(R.id.q_panel_alcoholId, R.id.q_text2, R.color.q_red);
                res = false;
            }

            if (TextUtils.isEmpty(tareEdit.getText())) {
                ((TextInputLayout) findViewByIds(R.id.q_panel21, R.id.q_input1)).setError("Введите ёмкость тары");
                res = false;
            }
        }

        return res;
    }

    /**
     * Raw Consumer given to ViewHelper.setupEditText for the name and price fields. It removes the
     * error of the TextInputLayout in its own panel once the field holds non-empty text.
     */
    private class ErrorClearer implements Consumer {
        private int panelId;

        ErrorClearer(@IdRes int panelId) {
            super();
            this.panelId = panelId;
        }

        @Override
        public void accept(Object o) throws Exception {
            // The value is cast to String, so anything else passed in throws ClassCastException.
            clearError((String) o);
        }

        public void clearError(String s) throws Exception {
            if (!StrUtils.isNullOrEmpty(s)) {
                ((TextInputLayout) findViewByIds(this.panelId, R.id.q_input1)).setError(null);
            }
        }
    }

    void openSpinner(Spinner s) {
        // Disabled spinners are not opened, so in inspect mode the panel icons cannot change
        // selections.
        if (s.isEnabled() == true){
            s.performClick();
        }
    }

    protected void setInputsEnabled(boolean isEnabled) {
        try {
            // Stored first so barcodeWatcher and later setData calls see the new state.
            inputEnabled = isEnabled;


            nameEdit.setEnabled(isEnabled);
            priceEdit.setEnabled(isEnabled);
            articleEdit.setEnabled(isEnabled);
            maxPriceIncreaseEdit.setEnabled(isEnabled);
            maxDiscountEdit.setEnabled(isEnabled);
            alcoholTypeSpinner.setEnabled(isEnabled);
            tareEdit.setEnabled(isEnabled);
            exciseCodeEdit.setEnabled(isEnabled);

            taxesSpinner.setEnabled(isEnabled);

            countrySpinner.setEnabled(isEnabled);

            parentGroupSpinner.setEnabled(isEnabled);
            discountSpinner.setEnabled(isEnabled);
            priceIncreaseSpinner.setEnabled(isEnabled);

            partialAllowedBox.setEnabled(isEnabled);
            alcoholBox.setEnabled(isEnabled);
            alcoholExciseBox.setEnabled(isEnabled);

            // In read-only mode the add button disappears rather than only greying out.
            addBarcodeButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
            // A single empty row keeps the button disabled even when editing is allowed. With
            // several rows the button just follows isEnabled here until barcodeWatcher next runs.
            if (barcodesLayout.getChildCount() == 1 && StrUtils.isNullOrEmpty(((EditText) barcodesLayout.getChildAt(0).findViewById(R.id.q_edit1)).getText().toString())) {
                addBarcodeButton.setEnabled(false);
            } else {
                addBarcodeButton.setEnabled(isEnabled);
            }
            for (int i = 0; i < barcodesLayout.getChildCount(); i++) {
                barcodesLayout.getChildAt(i).findViewById(R.id.q_edit1).setEnabled(isEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    EditText addBarcodeField(@NonNull ViewGroup parent) {
        // The row is inflated without attaching, set up and given the shared watcher, then
        // appended last. It is empty, so the add button is disabled first.
        View editView = LayoutInflater.from(getContext()).inflate(R.layout.panel_settings_edit, parent, false);
        TextInputLayout textInputLayout = (TextInputLayout) ViewHelper.findView(editView, R.id.q_input1, 0);
        // This per-row callback clears the row's own error once it holds text.
        EditText res = ViewHelper.setupEditText(textInputLayout, "Штрихкод", InputType.TYPE_CLASS_NUMBER, value -> {
            // clear the error as soon as a barcode is entered
            if (!StrUtils.isNullOrEmpty(value)) {
                textInputLayout.setError(null);
            }
        });
        res.addTextChangedListener(barcodeWatcher);
        addBarcodeButton.setEnabled(false);
        parent.addView(editView);

        return res;
    }

    /**
     * Package-private so that listeners and helpers in this package can reach the spinners and the
     * barcode container.
     */
    Spinner countrySpinner;
    Spinner discountSpinner;
    Spinner priceIncreaseSpinner;
    LinearLayout barcodesLayout;
    Spinner taxesSpinner;
    Spinner parentGroupSpinner;
    Spinner alcoholTypeSpinner;

    private EditText nameEdit;
    private EditText codeEdit;
    private EditText priceEdit;
    private EditText articleEdit;
    private EditText maxPriceIncreaseEdit;
    private EditText maxDiscountEdit;
    private EditText tareEdit;
    private EditText exciseCodeEdit;

    private Button addBarcodeButton;

    private CheckBox partialAllowedBox;
    private CheckBox alcoholBox;
    private CheckBox alcoholExciseBox;

    /**
     * One watcher is shared by all barcode rows, so any edit rescans the whole list rather than
     * just the edited row.
     */
    private TextWatcher barcodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stops at the first empty row and disables the add button; otherwise each filled row
            // enables it. For example, rows "1" then "" end disabled. Nothing changes while
            // inputEnabled is false.
            for (int i = 0; i < barcodesLayout.getChildCount(); i++) {
                View barcodeView = barcodesLayout.getChildAt(i);
                EditText editText = (EditText) barcodeView.findViewById(R.id.q_edit1);
                if(inputEnabled){
                    if(editText.getText().length() == 0){
                        addBarcodeButton.setEnabled(false);
                        return;
                    }else {
                        addBarcodeButton.setEnabled(true);
                    }
                }
            }
        }
    };
}
