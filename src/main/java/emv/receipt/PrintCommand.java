/*
 * Maps the one-byte command codes in receipt data to named commands.
 */
package emv.receipt;

import java.util.HashMap;
import java.util.Map;

enum PrintCommand {
    Unknown(0x00),
    Tail(0x04),
    Contrast(0x0B),
    FormFeed(0x0C),
    Text(0x0D),
    EditFont(0x0E),
    Bitmap(0x0F),
    AlignLeft(0x11),
    AlignCenter(0x12),
    AlignRight(0x13),
    PosLeft(0x14),
    PosRight(0x15),
    CutPaper(0x18),
    FontId(0x1A),
    Bmp(0x1D),
    LineSpace(0x1E);

    /**
     * Filled in the static block below, which runs after all constants exist, so values() is
     * complete.
     */
    private static final Map<Integer, PrintCommand> BY_CODE = new HashMap<>();

    static {
        for (PrintCommand command : values()) {
            BY_CODE.put(command.code, command);
        }
    }

    private int code;

    PrintCommand(int code) {
        this.code = code;
    }

    public static PrintCommand fromCode(int code) {
        PrintCommand command = BY_CODE.get(code);

        // Unrecognised codes map to Unknown, which the receipt renderer skips using the command's
        // length.
        if (command == null) {
            return Unknown;
        }

        return command;
    }

    public int getCode() {
        return code;
    }
}
