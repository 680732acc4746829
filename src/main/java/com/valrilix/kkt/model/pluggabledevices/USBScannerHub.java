/*
 * Turns single bytes read through deviceIPHub into key events. ReadBytes returns a one-element
 * array that keyEventFromByte accepts. keyEventFromByte treats the byte as a character and looks
 * it up in two static tables: one gives a key code, the other says whether Shift is held. Both
 * tables are filled once in static initializers and are only read after that. A character yields
 * an event only if it is present in both tables, so space, line feed and any non-ASCII byte give
 * null.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.services.DeviceEvent;

import java.util.HashMap;
import java.util.Map;

public class USBScannerHub extends ScannerHub {
    /**
     * Character-to-key-code table. Both characters that share a key, such as "1" and "!" or "Q"
     * and "q", map to the same code, so the code alone cannot tell them apart; KeyMapShift
     * supplies that difference.
     */
    private final static Map<String, Integer> KeyMap = new HashMap<>();

    /**
     * Shift flag per character, with the same keys as KeyMap. A character added to one table but
     * not the other is ignored by keyEventFromByte, so edit both together.
     */
    private final static Map<String, Boolean> KeyMapShift = new HashMap<>();

    static {
            //здесь 1 - циферка со специальным символом.
            KeyMap.put("1", 49);
            KeyMap.put("!", 49);

            KeyMap.put("2", 50);
            KeyMap.put("@", 50);

            KeyMap.put("3", 51);
            KeyMap.put("#", 51);

            KeyMap.put("4", 52);
            KeyMap.put("$", 52);

            KeyMap.put("5", 53);
            KeyMap.put("%", 53);

            KeyMap.put("6", 54);
            KeyMap.put("^", 54);

            KeyMap.put("7", 55);
            KeyMap.put("&", 55);

            KeyMap.put("8", 56);
            KeyMap.put("*", 56);

            KeyMap.put("9", 57);
            KeyMap.put("(", 57);

            KeyMap.put("0", 48);
            KeyMap.put(")", 48);

            KeyMap.put("-", 189);
            KeyMap.put("_", 189);

            KeyMap.put("=", 187);
            KeyMap.put("+", 187);

            KeyMap.put("Q", 81);
            KeyMap.put("q", 81);

            KeyMap.put("W", 87);
            KeyMap.put("w", 87);

            KeyMap.put("E", 69);
            KeyMap.put("e", 69);

            KeyMap.put("R", 82);
            KeyMap.put("r", 82);

            KeyMap.put("T", 84);
            KeyMap.put("t", 84);

            KeyMap.put("Y", 89);
            KeyMap.put("y", 89);

            KeyMap.put("U", 85);
            KeyMap.put("u", 85);

            KeyMap.put("I", 73);
            KeyMap.put("i", 73);

            KeyMap.put("O", 79);
            KeyMap.put("o", 79);

            KeyMap.put("P", 80);
            KeyMap.put("p", 80);

            KeyMap.put("[", 219);
            KeyMap.put("{", 219);

            KeyMap.put("]", 221);
            KeyMap.put("}", 221);

            // Carriage return is the only control character in either table and carries no shift.
            // A line feed has no entry, so a scanner that ends codes with it produces null for
            // that byte.
            KeyMap.put("\r", 13);

            KeyMap.put("A", 65);
            KeyMap.put("a", 65);

            KeyMap.put("S", 83);
            KeyMap.put("s", 83);

            KeyMap.put("D", 68);
            KeyMap.put("d", 68);

            KeyMap.put("F", 70);
            KeyMap.put("f", 70);

            KeyMap.put("G", 71);
            KeyMap.put("g", 71);

            KeyMap.put("H", 72);
            KeyMap.put("h", 72);

            KeyMap.put("J", 74);
            KeyMap.put("j", 74);

            KeyMap.put("K", 75);
            KeyMap.put("k", 75);

            KeyMap.put("L", 76);
            KeyMap.put("l", 76);

            KeyMap.put(";", 186);
            KeyMap.put(":", 186);

            KeyMap.put("'", 222);
            KeyMap.put("\"", 222);

            KeyMap.put("\\", 220);
            KeyMap.put("|", 220);

            KeyMap.put("Z", 90);
            KeyMap.put("z", 90);

            KeyMap.put("X", 88);
            KeyMap.put("x", 88);

            KeyMap.put("C", 67);
            KeyMap.put("c", 67);

            KeyMap.put("V", 86);
            KeyMap.put("v", 86);

            KeyMap.put("B", 66);
            KeyMap.put("b", 66);

            KeyMap.put("N", 78);
            KeyMap.put("n", 78);

            KeyMap.put("M", 77);
            KeyMap.put("m", 77);

            KeyMap.put(",", 188);
            KeyMap.put("<", 188);

            KeyMap.put(".", 190);
            KeyMap.put(">", 190);

            KeyMap.put("/", 191);
            KeyMap.put("?", 191);
    }

    static {
        //<editor-fold desc="KeyMapShift">
        KeyMapShift.put("1", false);
        // Rule for this table: uppercase letters and the upper symbol of each pair are true;
        // digits, lowercase letters and the lower symbol of each pair are false.
        KeyMapShift.put("!", true);

        KeyMapShift.put("2", false);
        KeyMapShift.put("@", true);

        KeyMapShift.put("3", false);
        KeyMapShift.put("#", true);

        KeyMapShift.put("4", false);
        KeyMapShift.put("$", true);

        KeyMapShift.put("5", false);
        KeyMapShift.put("%", true);

        KeyMapShift.put("6", false);
        KeyMapShift.put("^", true);

        KeyMapShift.put("7", false);
        KeyMapShift.put("&", true);

        KeyMapShift.put("8", false);
        KeyMapShift.put("*", true);

        KeyMapShift.put("9", false);
        KeyMapShift.put("(", true);

        KeyMapShift.put("0", false);
        KeyMapShift.put(")", true);

        KeyMapShift.put("-", false);
        KeyMapShift.put("_", true);

        KeyMapShift.put("=", false);
        KeyMapShift.put("+", true);

        KeyMapShift.put("Q", true);
        KeyMapShift.put("q", false);

        KeyMapShift.put("W", true);
        KeyMapShift.put("w", false);

        KeyMapShift.put("E", true);
        KeyMapShift.put("e", false);

        KeyMapShift.put("R", true);
        KeyMapShift.put("r", false);

        KeyMapShift.put("T", true);
        KeyMapShift.put("t", false);

        KeyMapShift.put("Y", true);
        KeyMapShift.put("y", false);

        KeyMapShift.put("U", true);
        KeyMapShift.put("u", false);

        KeyMapShift.put("I", true);
        KeyMapShift.put("i", false);

        KeyMapShift.put("O", true);
        KeyMapShift.put("o", false);

        KeyMapShift.put("P", true);
        KeyMapShift.put("p", false);

        KeyMapShift.put("[", false);
        KeyMapShift.put("{", true);

        KeyMapShift.put("]", false);
        KeyMapShift.put("}", true);

        KeyMapShift.put("\r", false);

        KeyMapShift.put("A", true);
        KeyMapShift.put("a", false);

        KeyMapShift.put("S", true);
        KeyMapShift.put("s", false);

        KeyMapShift.put("D", true);
        KeyMapShift.put("d", false);

        KeyMapShift.put("F", true);
        KeyMapShift.put("f", false);

        KeyMapShift.put("G", true);
        KeyMapShift.put("g", false);

        KeyMapShift.put("H", true);
        KeyMapShift.put("h", false);

        KeyMapShift.put("J", true);
        KeyMapShift.put("j", false);

        KeyMapShift.put("K", true);
        KeyMapShift.put("k", false);

        KeyMapShift.put("L", true);
        KeyMapShift.put("l", false);

        KeyMapShift.put(";", false);
        KeyMapShift.put(":", true);

        KeyMapShift.put("'", false);
        KeyMapShift.put("\"", true);

        KeyMapShift.put("\\", false);
        KeyMapShift.put("|", true);

        KeyMapShift.put("Z", true);
        KeyMapShift.put("z", false);

        KeyMapShift.put("X", true);
        KeyMapShift.put("x", false);

        KeyMapShift.put("C", true);
        KeyMapShift.put("c", false);

        KeyMapShift.put("V", true);
        KeyMapShift.put("v", false);

        KeyMapShift.put("B", true);
        KeyMapShift.put("b", false);

        KeyMapShift.put("N", true);
        KeyMapShift.put("n", false);

        KeyMapShift.put("M", true);
        KeyMapShift.put("m", false);

        KeyMapShift.put(",", false);
        KeyMapShift.put("<", true);

        KeyMapShift.put(".", false);
        KeyMapShift.put(">", true);

        KeyMapShift.put("/", false);
        KeyMapShift.put("?", true);
        //</editor-fold>
    }

    public USBScannerHub() {
        super("TTYUSB");
    }

    @Override
    protected byte[] ReadBytes() {
        // A fresh one-byte array is made on every call, so returned arrays are never shared. When
        // deviceIPHub.Read returns false, the result is null rather than an empty array, and
        // callers must check for that.
        byte[] buffer = new byte[1];
        if (deviceIPHub.Read(buffer, 0, 1, 0))
            return buffer;
        return null;
    }

    @Override
    protected DeviceEvent.KeyEvent keyEventFromByte(byte[] bytes) {
        // Anything other than a one-byte array yields null rather than a partial event.
        if (bytes.length != 1) return null;
        // Masking with 0xFF turns the signed byte into 0..255 before the char cast. For example,
        // byte -31 becomes 225 rather than sign-extending to 0xFFE1. ASCII bytes map to their
        // usual characters: 0x41 gives "A".
        String key = "" + (char) (bytes[0] & 0xFF);
        // Every received character, including scanned code content, goes to the debug log one at a
        // time.
        log.d(key);
        // Checking both maps ensures neither get returns null below. For example, "A" gives code
        // 65 with shift true, and "a" gives 65 with shift false. The last two constructor
        // arguments are always false.
        if (KeyMap.containsKey(key) && KeyMapShift.containsKey(key))
            return new DeviceEvent.KeyEvent(KeyMap.get(key),KeyMapShift.get(key),false,false);

        return null;
    }

}
