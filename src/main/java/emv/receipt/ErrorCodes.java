package emv.receipt;

/**
 * Response error codes and their messages.
 */
public final class ErrorCodes {

    public static final String CODE_BB = "BB";
    public static final String CODE_B4 = "B4";
    public static final String CODE_FE = "FE";
    public static final String CODE_JF = "JF";
    public static final String CODE_UN = "UN";

    private ErrorCodes() {
        // Disable instantiation
    }

    /**
     * Get error message for error code.
     *
     * @param code code received in the "Response code" tag
     * @return error message constant or the same "code" if constant not found
     */
    public static String toErrorMessage(String code) {
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // code.
        switch (code) {
            case CODE_B4: return "InvalidErn";
            case CODE_BB: return "SyncJournalRequired";
            case CODE_FE: return "InvalidMessageFormat";
            case CODE_JF: return "DailyCheckRequired";
            case CODE_UN: return "InvalidTransaction";
            // Unknown codes are returned unchanged, so the caller always gets printable text.
            default: return code;
        }
    }
}
