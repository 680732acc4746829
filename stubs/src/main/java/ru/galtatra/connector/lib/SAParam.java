// Stand-in for the terminal connector's parameter set (vendor library not available): fields kept as id / 2-byte length / value records.
package ru.galtatra.connector.lib;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

public class SAParam {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    public enum ID {
        SAF_OPER_ID(1),
        SAF_02_NOT_USED(2),
        SAF_TERMINAL_ID(3),
        SAF_TRX_AMOUNT(4),
        SAF_TRX_CURRENCY_CODE(5),
        SAF_AUTH_CODE(6),
        SAF_RRN(7),
        SAF_RECEIPT_DATA(8),
        SAF_RESPONSE_CODE(9),
        SAF_TRX_STATUS(10),
        SAF_ADD_RESPONSE_DATA(11),
        SAF_CMD_MODE2(12),
        SAF_PAN(13),
        SAF_TRACK1_DATA(14),
        SAF_TRACK2_DATA(15),
        SAF_TRACK3_DATA(16),
        SAF_EXP_DATE(17),
        SAF_CVV2_DATA(18),
        SAF_EMV_DATA(19),
        SAF_MAC(20),
        SAF_PIN_DATA(21);

        private final int value;

        ID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        static ID byValue(int value) {
            for (ID id : values()) {
                if (id.value == value) return id;
            }
            return null;
        }
    }

    private final Map<ID, byte[]> fields = new TreeMap<>();

    public static boolean isImteger(ID id) {
        return id == ID.SAF_OPER_ID || id == ID.SAF_02_NOT_USED || id == ID.SAF_TRX_STATUS || id == ID.SAF_CMD_MODE2;
    }

    public static boolean isBinary(ID id) {
        return id == ID.SAF_EMV_DATA || id == ID.SAF_MAC || id == ID.SAF_PIN_DATA;
    }

    public void putString(ID id, String value) {
        if (value == null) fields.remove(id);
        else fields.put(id, value.getBytes(CHARSET));
    }

    public void putInteger(ID id, int value) {
        putString(id, String.valueOf(value));
    }

    public String getString(ID id) {
        byte[] v = fields.get(id);
        return v == null ? null : new String(v, CHARSET);
    }

    public Integer getInteger(ID id) {
        String v = getString(id);
        if (v == null) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public byte[] getBytes(ID id) {
        byte[] v = fields.get(id);
        return v == null ? null : v.clone();
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    public boolean isEmpty(ID id) {
        return !fields.containsKey(id);
    }

    /** Encoded size: one id byte, two length bytes (little-endian) and the value per field. */
    public int getSize() {
        int size = 0;
        for (byte[] v : fields.values()) size += 3 + v.length;
        return size;
    }

    public void getBytes(byte[] dst, int off) {
        for (Map.Entry<ID, byte[]> e : fields.entrySet()) {
            byte[] v = e.getValue();
            dst[off++] = (byte) e.getKey().getValue();
            dst[off++] = (byte) (v.length & 0xff);
            dst[off++] = (byte) ((v.length >> 8) & 0xff);
            System.arraycopy(v, 0, dst, off, v.length);
            off += v.length;
        }
    }

    public void init(byte[] src, int off, int len) {
        fields.clear();
        int end = off + len;
        if (off < 0 || end > src.length) throw new IllegalArgumentException("parameter block out of range");
        while (off < end) {
            if (off + 3 > end) throw new IllegalArgumentException("truncated parameter header");
            int idValue = src[off] & 0xff;
            int size = (src[off + 1] & 0xff) | ((src[off + 2] & 0xff) << 8);
            off += 3;
            if (off + size > end) throw new IllegalArgumentException("truncated parameter " + idValue);
            ID id = ID.byValue(idValue);
            if (id != null) {
                byte[] v = new byte[size];
                System.arraycopy(src, off, v, 0, size);
                fields.put(id, v);
            }
            off += size;
        }
    }
}
