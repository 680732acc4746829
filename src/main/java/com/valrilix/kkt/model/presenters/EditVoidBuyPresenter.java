/*
 * Adds a free-price line in two stages, price then quantity. Mode decides which string onInput
 * edits and getInput returns. setMode switches the field, sets clearInput and shows the scale
 * buttons only while the quantity is entered. The scale actions write the weight into the quantity
 * string. onOk checks both values and hands a Buyable with only a price to addBuy, leaving the
 * screen on success.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.pluggabledevices.ScalesUsbDevice;
import com.valrilix.kkt.model.services.IDeviceManager.DeviceProcessor;
import com.valrilix.kkt.model.views.IEditVoidBuyView;
import com.valrilix.kkt.model.views.IEditVoidBuyView.Mode;

/**
 * Free-price line of the default department: price first, then quantity. OK on the quantity adds
 * the line through the service's department sale (a Buyable made with no good).
 */
public class EditVoidBuyPresenter extends BasePresenter {

    private Mode mode = Mode.PRICE;
    /**
     * While true the field of the current mode shows empty, though its stored string is kept.
     */
    private boolean clearInput = true;
    private String priceInput = "";
    /**
     * The quantity defaults to "1", so OK on the quantity without typing sells one unit.
     */
    private String quantityInput = "1";

    public void onCreate(IEditVoidBuyView theView) {
        super.onCreate(theView);
        mode = Mode.PRICE;
        clearInput = true;
        priceInput = "";
        quantityInput = "1";
        theView.setMode(mode);
        theView.showScaleButtons(false);
        setData();
    }

    private void setData() {
        if (view == null)
            return;
        // The strings are parsed on each draw; the name shown is that of a blank Buyable.
        Money price = new Money(priceInput);
        Quantity quantity = new Quantity(quantityInput);
        ((IEditVoidBuyView) view).setResults(new Buyable().getName(), "", quantity.toString(), price.toString(),
                Money.multiply(price, quantity).toString(), quantityInput, priceInput);
    }

    private void setMode(Mode newMode) {
        mode = newMode;
        // Only the shown field is cleared, so OK without typing keeps the earlier value of that
        // mode.
        clearInput = true;
        ((IEditVoidBuyView) view).setMode(mode);
        ((IEditVoidBuyView) view).showScaleButtons(mode == Mode.QUANTITY);
        setData();
    }

    @Override
    public void onUpdateView() {
        setData();
    }

    public String getInput() {
        if (clearInput)
            return "";
        return mode == Mode.PRICE ? priceInput : quantityInput;
    }

    /**
     * Input that is too long is rejected and the old value is kept, as on the buy editor.
     */
    public void onInput(String input) {
        // The length limit of the field being edited applies.
        if (mode == Mode.PRICE ? Money.isTooLong(input) : Quantity.isTooLong(input)) {
            getViewService().showError("Введено слишком большое значение.");
            return;
        }
        if (mode == Mode.PRICE)
            priceInput = input;
        else
            quantityInput = input;
        clearInput = false;
        setData();
    }

    public void onClickPrice() {
        if (mode != Mode.PRICE)
            setMode(Mode.PRICE);
    }

    public void onClickQuantity() {
        if (mode != Mode.QUANTITY)
            setMode(Mode.QUANTITY);
    }

    /**
     * OK on the price goes on to the quantity; OK on the quantity adds the line and leaves.
     */
    @Override
    public void onOk() {
        Money price = new Money(priceInput);
        // The price is checked in both modes, so a zero price found while on the quantity sends
        // the user back to the price.
        if (price.isZero()) {
            getViewService().showError("Введите цену товара");
            setMode(Mode.PRICE);
            return;
        }
        if (mode == Mode.PRICE) {
            setMode(Mode.QUANTITY);
            return;
        }
        Quantity quantity = new Quantity(quantityInput);
        // Zero and negative quantities are refused and the mode stays.
        if (quantity.isLessOrEqual(Quantity.ZERO)) {
            getViewService().showError("Нельзя продать нулевое количество товара");
            return;
        }
        Buyable buyable = new Buyable();
        buyable.setPrice(price);
        // On failure the message is shown and the screen stays; on success the line is reported
        // and the screen closes.
        mRegistrationService.addBuy(buyable, quantity).subscribe(() -> {
            onAddBuySuccess();
            super.back();
        }, throwable -> getViewService().showError(throwable.getMessage()));
    }

    public void onCancel() {
        super.back();
    }

    @Override
    public void back() {
        // Back leaves as cancel does, without adding the line.
        onCancel();
    }

    public void zeroScale() {
        forFirstScale(scales -> {
            if (!scales.setZero())
                mViewService.showError("Ошибка установки нуля");
        });
    }

    public void tareScale() {
        forFirstScale(scales -> {
            if (!scales.setTare())
                mViewService.showError("Ошибка установки тары");
        });
    }

    public void measure() {
        forFirstScale(scales -> {
            Quantity value = scales.measure();
            // A negative weight marks a failed reading, and the quantity is kept.
            if (value.isLess(Quantity.ZERO)) {
                mViewService.showError("Ошибка получения веса");
                return;
            }
            // The weight replaces the quantity string and shows in the field at once.
            quantityInput = value.toString();
            clearInput = false;
            setData();
        });
    }

    private interface ScalesAction {
        void run(ScalesUsbDevice scales);
    }

    /**
     * Only the first scale found is used.
     */
    private void forFirstScale(final ScalesAction action) {
        mDeviceManager.forEachDevice(new DeviceProcessor() {
            @Override
            protected void process(IPluggableDevice device) {
                if (device instanceof ScalesUsbDevice) {
                    // breakLoop comes first, so devices after the first scale are not visited even
                    // if the action fails.
                    breakLoop();
                    action.run((ScalesUsbDevice) device);
                }
            }
        });
    }
}
