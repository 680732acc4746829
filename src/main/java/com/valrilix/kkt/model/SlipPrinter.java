/*
 * Prints an acquiring slip line by line on the register as non-fiscal text. print() walks the
 * lines supplied by the slip processor, sends each non-empty one to the register printer, pauses
 * after it, and emits true for every line, printed or skipped, on the computation scheduler.
 */
package com.valrilix.kkt.model;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.valrilix.kkt.model.pluggabledevices.ISlipProcessor;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.utils.StrUtils;

/**
 * Печать бумажного слипа от эквайринуа
 */
public class SlipPrinter {

    private final ISlipProcessor mSlipProcessor;
    private final ECRPrinter mECRPrinter;

    public SlipPrinter(ISlipProcessor slipProcessor, ECRPrinter ECRPrinter) {
        mSlipProcessor = slipProcessor;
        mECRPrinter = ECRPrinter;
    }

    /**
     * With no slip processor, a single true is emitted and nothing is printed. Each subscription
     * reuses the same processor object as its iterator, so a second subscription continues from
     * wherever the first one stopped.
     */
    public Observable<Boolean> print() {
        if (mSlipProcessor == null) {
            // TODO throw new RuntimeException or deleting usages?
            return Observable.fromCallable(() -> true);
        }

        // ISlipProcessor сам является итератором по строкам слипа
        return Observable.fromIterable(() -> mSlipProcessor)
                .map(text -> {
                    // Null or empty lines are not printed and get no pause. An
                    // InterruptedException from the sleep reaches subscribers as onError, and the
                    // sleep blocks a computation thread for that time.
                    if (!StrUtils.isNullOrEmpty(text)) {
                        mECRPrinter.printUnfiscal(text);
                        // делаем паузу 4 секунды
                        Thread.sleep(4000);
                    }
                    return true;
                })
                .subscribeOn(Schedulers.computation());
    }
}
