package com.valrilix.kkt.model.presenters;

import c.b.f.a_2;

final class CheckExciseMarksAction implements a_2 {

    /**
     * Stateless shared instance; run() calls a static handler that is given no presenter.
     */
    private static final CheckExciseMarksAction instance = new CheckExciseMarksAction();

    private CheckExciseMarksAction() {

    }

    public static a_2 create() {
        return instance;
    }

    @Override
    public void run() throws Exception {
        BasePresenter._lambda$checkExciseMarksInRefundByNumber$31();
    }
}
