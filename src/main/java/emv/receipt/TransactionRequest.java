/*
 * Carries the fields of one transaction request; mode and timeout start at fixed defaults.
 */
package emv.receipt;

public class TransactionRequest {
    public String ecr;
    public int amount;
    public long ern;
    public int mode = 0x80;
    public int timeout = 32;
}
