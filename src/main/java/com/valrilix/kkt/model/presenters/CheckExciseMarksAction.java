/*
 * Stateless Action that calls BasePresenter._lambda$checkExciseMarksInRefundByNumber$31 with no
 * arguments, so create returns one shared instance.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Action;

final class CheckExciseMarksAction implements Action {

    /**
     * This single instance serves every caller of create.
     */
    private static final CheckExciseMarksAction instance = new CheckExciseMarksAction();

    private CheckExciseMarksAction() {

    }

    public static Action create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$checkExciseMarksInRefundByNumber$31();
    }
}
