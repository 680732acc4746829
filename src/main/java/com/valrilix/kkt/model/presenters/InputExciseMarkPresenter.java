/*
 * Collects one excise mark per scan for a good. The view supplies the quantity and the IExcise
 * object, and the sign of the quantity chooses between add and remove. Outcomes are reported
 * through done(flag, message) followed by back(), which first disconnects the input devices that
 * every onResume reconnects.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IExcise;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IInputExciseMarkView;

public class InputExciseMarkPresenter extends
        BasePresenter {

    @Override
    public void onCreate(IBaseView view) {
        super.onCreate(view);
        IInputExciseMarkView v = (IInputExciseMarkView) view;
        // A negative quantity opens remove mode; zero and positive both open add mode. With
        // quantity 0 a later scan is still rejected in onScannerBarcode.
        if (v.getQuantity().toInt() < 0) {
            v.setMode(IInputExciseMarkView.Mode.MODE_REMOVE_GOOD);
        } else {
            v.setMode(IInputExciseMarkView.Mode.MODE_ADD_GOOD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        connectInputDevices();
    }

    @Override
    public void back() {
        disconnectInputDevices();
        super.back();
    }

    /**
     * Shows the same toast in the three listed modes, and does nothing in MODE_BAD_CODE.
     */
    public void onClickOk() {
        IInputExciseMarkView v = (IInputExciseMarkView) view;
        switch (v.getMode()) {
            case MODE_ADD_GOOD:
                mViewService.showToast("@@@@@ SCANNER");
                break;
            case MODE_REPEAT:
                mViewService.showToast("@@@@@ SCANNER");
                break;
            case MODE_REMOVE_GOOD:
                mViewService.showToast("@@@@@ SCANNER");
                break;
        }
    }

    /**
     * Add and remove modes finish with a failed result and leave the screen, while the repeat and
     * bad-code prompts return to the mode that produced them.
     */
    public void onClickCancel() {
        IInputExciseMarkView v = (IInputExciseMarkView) view;
        switch (v.getMode()) {
            case MODE_ADD_GOOD:
                v.done(false, "");
                back();
                break;
            case MODE_REPEAT:
                v.setMode(IInputExciseMarkView.Mode.MODE_ADD_GOOD);
                break;
            case MODE_REMOVE_GOOD:
                v.done(false, "");
                back();
                break;
            case MODE_BAD_CODE:
                v.setMode(IInputExciseMarkView.Mode.MODE_REMOVE_GOOD);
                break;
        }
    }

    @Override
    public boolean onScannerBarcode(String barcode) {
        IInputExciseMarkView v = (IInputExciseMarkView) view;
        int quantity = v.getQuantity().toInt();
        // A positive quantity adds the mark only if no buy in the current cheque already holds it.
        // Otherwise the mark is not added and the screen switches to the repeat prompt.
        if (quantity > 0) {
            Buy buy = mRegistrationService.getCheque().getExciseMarkBuy(barcode);
            if (buy == null) {
                v.getExcise().addExciseMark(barcode);
                v.done(true, "Добавлена акцизная марка "+barcode);
                back();
                return true;
            } else {
                v.setMode(IInputExciseMarkView.Mode.MODE_REPEAT);
                return true;
            }
        } else if (quantity < 0) {
            if (removeExciseMark(barcode)) {
                v.done(true, "Удалена акцизная марка "+barcode);
                back();
                return true;
            } else {
                v.setMode(IInputExciseMarkView.Mode.MODE_BAD_CODE);
                return true;
            }
        } else {
            v.done(false, "Неверное количество акцизного товара");
            back();
            return true;
        }
    }

    /**
     * First removes the mark from this good's own excise list. Failing that, it swaps with another
     * buy of the same code: for example, if this excise holds A and B belongs to that buy, B is
     * replaced there by the mark removeExciseMark(null) returns (A in this case), so this excise
     * ends up one mark short.
     */
    private boolean removeExciseMark(String barcode) {
        IExcise excise = ((IInputExciseMarkView) view).getExcise();
        // УДАЛЕНИЕ МАРКИ
        if (excise.isExciseMarkContains(barcode)) {
            excise.removeExciseMark(barcode);
            return true;
        }
        Buy buy = mRegistrationService.getCheque().getExciseMarkBuy(barcode);
        if (buy == null) {
            return false;
        }
        if (!buy.getCode().equals(excise.getCode())) {
            return false;
        }
        String mark = excise.removeExciseMark(null);
        if (mark != null) {
            buy.removeExciseMark(barcode);
            buy.addExciseMark(mark);
            return true;
        }
        return false;
    }
}
