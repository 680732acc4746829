/*
 * Dialog that asks the user to scan an item's excise mark and hands the outcome back through a
 * single-value callback. The constructor keeps the item and quantity and beeps. onCreate obtains
 * the InputExciseMarkPresenter and attaches this view to it, then routes both keypad and button
 * input to that presenter. The presenter drives the screen through setMode and finishes it through
 * done.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.IExcise;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.presenters.InputExciseMarkPresenter;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IInputExciseMarkView;

import io.reactivex.SingleEmitter;

public class ExciseMarkDialog extends BaseDialog implements IInputExciseMarkView {

    private IExcise excise;
    private Quantity quantity;
    /**
     * Starts as MODE_ADD_GOOD and changes only through setMode.
     */
    private Mode mode = Mode.MODE_ADD_GOOD;

    public ExciseMarkDialog(IBaseView baseView, IExcise excise, Quantity quantity, SingleEmitter<String> callback) {
        super(baseView, R.layout.screen_alcohol1, callback, null);
        this.excise = excise;
        this.quantity = quantity;

        viewService.beep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        limitWidthToShortSide();
        presenter = presenterService.getInputExciseMark();
        // The presenter is attached before it is cast and handed to keyHandler and the click
        // listeners, which call it.
        presenter.onCreate(this);

        final InputExciseMarkPresenter extPresenter = ((InputExciseMarkPresenter) presenter);
        keyHandler = new ExciseMarkListener(this, this, extPresenter);

        setNestedText(R.id.q_panel_good, R.id.q_text1, this.excise.getName());
        setNestedText(R.id.q_panel_good, R.id.q_text2, this.excise.getPrice().toString());
        setNestedText(R.id.q_panel_good, R.id.q_text3, "ШК: "+this.excise.getBarcode() + " / Артикул: "+this.excise.getArticle());

        // Tapping the message area in panel3 counts as OK. The cancel button in panel5 and the
        // remove button in panel6 both end in presenter.onClickCancel.
        setNestedClickListener(R.id.q_panel3, R.id.q_text1, ExciseOkClickListener.create(extPresenter));
        setNestedClickListener(R.id.q_panel5, R.id.q_button1, ExciseCancelClickListener.create(extPresenter));
        setNestedClickListener(R.id.q_panel6, R.id.q_button1, ExciseRemoveClickListener.create(extPresenter));
    }

    @Override
    public IExcise getExcise() {
        return this.excise;
    }

    @Override
    public Quantity getQuantity() {
        return this.quantity;
    }

    @Override
    public Mode getMode() {
        return this.mode;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        // Each mode overrides only some of these defaults, and a label left empty later disables
        // that button's panel.
        String header = "Считайте акцизную марку товара:";
        String msg = "";
        String btn1 = "";
        String btn2 = "";
        int resImageTop = R.drawable.icon_dummy;

        // For example, MODE_NOT_FOUND and MODE_BAD_CODE set only btn1, so panel5 is enabled and
        // panel6 disabled. MODE_ADD_GOOD, MODE_REMOVE_GOOD and MODE_REPEAT set only btn2, which
        // gives the reverse; the first two of these also show the excise image.
        switch (mode) {
            case MODE_ADD_GOOD: {
                btn2 = "ОТМЕНИТЬ";
                resImageTop = R.drawable.image_excise;
                break;
            }
            case MODE_NOT_FOUND: {
                msg = "Такой акцизной марки нет в базе\nмагазина, продажа запрещена";
                btn1 = "УБРАТЬ ТОВАР ИЗ ЧЕКА";
                break;
            }
            case MODE_REMOVE_GOOD: {
                header = "Считайте акцизную марку\nудаляемого товара:";
                btn2 = "ОТМЕНИТЬ";
                resImageTop = R.drawable.image_excise;
                break;
            }
            case MODE_REPEAT: {
                msg = "Акцизная марка считана ранее\nи присутствует в чеке, считайте\nмарку другой бутылки";
                btn2 = "ОТМЕНИТЬ";
                break;
            }
            case MODE_BAD_CODE: {
                msg = "Считанный код не является\nакцизной маркой";
                btn1 = "ПОПРОБОВАТЬ ЕЩЕ РАЗ";
                break;
            }
        }

        setNestedText(R.id.q_panel_header, R.id.q_text1, header);
        // Image and message go to the same nested view q_text1 of panel3. Modes that set no image
        // keep icon_dummy.
        setNestedValue(R.id.q_panel3, R.id.q_text1, resImageTop);

        setNestedText(R.id.q_panel3, R.id.q_text1, msg);
        // The flag is true exactly when there is no message, that is for MODE_ADD_GOOD and
        // MODE_REMOVE_GOOD.
        setNestedFlag(R.id.q_panel3, R.id.q_text1, msg.isEmpty());
        setNestedText(R.id.q_panel5, R.id.q_button1, btn1);
        setNestedText(R.id.q_panel6, R.id.q_button1, btn2);

        setViewEnabled(R.id.q_panel5, !btn1.isEmpty());
        setViewEnabled(R.id.q_panel6, !btn2.isEmpty());
    }

    /**
     * Success passes the code itself, and failure wraps the code as the message of a
     * RuntimeException. Nothing is delivered while callback.isDisposed() returns true.
     */
    @Override
    public void done(boolean result, String code) {
        if ((callback != null) && !callback.isDisposed()) {
            if (result) {
                callback.onSuccess(code);
            } else {
                callback.onError(new RuntimeException(code));
            }
        }
    }
}
