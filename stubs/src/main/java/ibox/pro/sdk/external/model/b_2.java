// Stand-in for the card payment SDK's history lookup result (vendor SDK not available).
package ibox.pro.sdk.external.model;

import java.util.List;

public class b_2 {
    private final List<j> transactions;
    private final boolean success;

    public b_2(List<j> transactions, boolean success) {
        this.transactions = transactions;
        this.success = success;
    }

    /** Transactions found. */
    public List<j> a() {
        return transactions;
    }

    /** Whether the lookup itself succeeded. */
    public boolean f() {
        return success;
    }
}
