/*
 * Hands each emitted value, cast to String[], to SupervisorFragment.access$3100 together with the
 * fragment captured at creation. A value of any other type makes accept throw ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

final class SupervisorSelectionConsumer implements io.reactivex.functions.Consumer {
    private final SupervisorFragment fragment;

    private SupervisorSelectionConsumer(SupervisorFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(SupervisorFragment fragment) {
        return new SupervisorSelectionConsumer(fragment);
    }

    @Override
    public void accept(Object strings) throws Exception {
        SupervisorFragment.access$3100(fragment, (String[]) strings);
    }
}
