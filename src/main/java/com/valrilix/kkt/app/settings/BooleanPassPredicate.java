/*
 * Shared filter that passes a value only when it is Boolean true, so updateConnection continues
 * only on a true save result.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.functions.Predicate;

final class BooleanPassPredicate implements Predicate {
    private static final BooleanPassPredicate INSTANCE = new BooleanPassPredicate();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    private BooleanPassPredicate() {
    }

    @Override
    public boolean test(Object value) throws Exception {
        // A null value fails on unboxing and a non-Boolean value fails on the cast, and either
        // error goes into the stream.
        return (Boolean) value;
    }
}
