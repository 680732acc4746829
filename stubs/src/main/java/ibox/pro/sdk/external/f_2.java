// Stand-in for the card payment SDK's transaction result (vendor SDK not available).
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.model.j;

import java.util.Map;

public class f_2 {
    private final j transaction;
    private final boolean signatureRequired;
    private final String terminalName;
    private final Map<String, String> emvData;

    f_2(j transaction, boolean signatureRequired, String terminalName, Map<String, String> emvData) {
        this.transaction = transaction;
        this.signatureRequired = signatureRequired;
        this.terminalName = terminalName;
        this.emvData = emvData;
    }

    /** The transaction. */
    public j a() {
        return transaction;
    }

    /** Whether the customer must sign the slip. */
    public boolean c() {
        return signatureRequired;
    }

    /** Name of the terminal that made the transaction. */
    public String d() {
        return terminalName;
    }

    /** EMV tags of a chip transaction; empty for other ones. */
    public Map<String, String> e() {
        return emvData;
    }

    @Override
    public String toString() {
        return "result " + transaction.a() + " " + transaction.l();
    }
}
