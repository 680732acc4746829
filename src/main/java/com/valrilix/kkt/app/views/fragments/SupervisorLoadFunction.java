/*
 * Maps each emitted value, cast to Long, through the static SupervisorFragment.access$3000 and
 * returns that call's result unchanged.
 */
package com.valrilix.kkt.app.views.fragments;

final class SupervisorLoadFunction implements io.reactivex.functions.Function {
    /**
     * The function holds no state, so this one shared instance serves every caller of getInstance.
     */
    private static final SupervisorLoadFunction INSTANCE = new SupervisorLoadFunction();

    private SupervisorLoadFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object aLong) throws Exception {
        return SupervisorFragment.access$3000((Long) aLong);
    }
}
