package com.valrilix.kkt.app.views.fragments;

final class SupervisorSelectionConsumer implements c.b.f.g_2 {
    private final SupervisorFragment fragment;

    private SupervisorSelectionConsumer(SupervisorFragment fragment) {
        this.fragment = fragment;
    }

    public static c.b.f.g_2 create(SupervisorFragment fragment) {
        return new SupervisorSelectionConsumer(fragment);
    }

    @Override
    public void accept(Object strings) throws Exception {
        SupervisorFragment.access$3100(fragment, (String[]) strings);
    }
}
