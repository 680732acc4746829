/*
 * Assigns each request field the tag number that TlvBuffer writes in front of its value.
 */
package emv.receipt;

enum RequestTag implements TlvTag {
    MessageId(0x01),
    Ecr(0x02),
    Ern(0x03),
    TransactionAmount(0x04),
    TransactionMode(0x08);

    private int code;

    RequestTag(int code) {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }
}
