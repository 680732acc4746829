/*
 * Maps the integer codes of receipt tags to named constants. A lookup table is built once from
 * every constant, so fromCode can resolve a code with a single map lookup, and getValue returns
 * the code again.
 */
package emv.receipt;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum of receipt tags
 */
public enum EmvTag implements Tag2 {
    Ignored(0),

    ApplicationId(40710),
    LocalTime(206),
    ReceiptPds(158),
    ReceiptSecondPds(40718),
    Tc(40742),
    Tvr(149),

    ApplicationLabel(80),
    Approve(161),
    AuthorizationId(140),
    BatchNumber(153),
    Currency(193),
    Cvm(148),
    Date(141),
    DecimalPoint(194),
    Ecr(130),
    Ern(131),
    InvoiceNumber(139),
    IssuerName(143),
    MerchantNumber(144),
    MessageId(129),
    Pan(137),
    PosConditionCode(147),
    PosEntryMode(146),
    ResponseCode(155),
    Rrn(152),
    TerminalId(157),
    Time(142),
    TransactionAmount(132),
    TransactionAmount2(162),
    VisualHostResponse(160),
    ;

    private static final Map<Integer, EmvTag> BY_CODE = new HashMap<Integer, EmvTag>();

    static {
        for (EmvTag it : values()) {
            // The codes listed are all distinct, so no constant overwrites another and every
            // constant can be found by its code.
            BY_CODE.put(it.code, it);
        }
    }

    private int code;

    EmvTag(int code) {
        this.code = code;
    }

    public static EmvTag fromCode(int code) {
        EmvTag tag = BY_CODE.get(code);

        // An unknown code such as 999 resolves to Ignored instead of null, so callers never get
        // null from fromCode.
        return null == tag ? Ignored : tag;
    }

    @Override
    public int getValue() {
        return code;
    }
}
