// Stand-in for the fiscal driver (vendor native driver, not available): a plain in-memory cash register behind the driver's calls; open() checks that the configured address accepts a TCP connection.
package ru.obvonex.drivers10.fptr;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class b_2 implements c_2 {
    // parameter ids
    static final int TEXT = 65536, RECEIPT_TYPE = 65545, REPORT_TYPE = 65546, PAYMENT_TYPE = 65564, PAYMENT_SUM = 65565,
            TAX_TYPE = 65569, DATA_TYPE = 65587, DATE_TIME = 65590, SHIFT_STATE = 65592, DOCUMENT_NUMBER = 65598,
            SHIFT_NUMBER = 65599, LINE_WIDTH = 65601, SUM = 65613, FN_DATA_TYPE = 65622, TAG_NUMBER = 65623,
            TAG_VALUE = 65624, DOCUMENTS_COUNT = 65625, FISCAL_SIGN = 65626, COMMODITY_NAME = 65631, PRICE = 65632,
            QUANTITY = 65633, DOCUMENT_CLOSED = 65644, JSON_DATA = 65645, SETTING_ID = 65650, SETTING_VALUE = 65651,
            DOCUMENT_PRINTED = 65709, SERIAL_NUMBER = 65559;

    /** One cash register per address: its state outlives the driver objects that talk to it. */
    static final class Register {
        int shiftState;
        long shiftNumber;
        Date shiftOpened;
        long documentNumber;
        double cash;
        long timeOffset;
        final Map<String, Double> sums = new HashMap<>();
        final Map<Long, Long> deviceSettings = new HashMap<>();
        final Map<Integer, String> tags = new HashMap<>();
        final List<String> tape = new ArrayList<>();
        long receiptType;
        double receiptTotal;
        double receiptPaid;
        final Map<Long, Double> receiptPayments = new LinkedHashMap<>();
        boolean nonFiscal;
        String serial;
        Date firstUnsent;
        long unsent;
    }

    private static final Map<String, Register> REGISTERS = new HashMap<>();

    protected final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, String> applied = new HashMap<>();
    private final Map<Integer, Object> params = new HashMap<>();
    private Register register;
    private int errorCode;
    private String errorText = "Ошибок нет";

    public b_2(Context context) {
        settings.put("Model", "78");
        settings.put("Port", "2");
        settings.put("IPAddress", "");
        settings.put("IPPort", "5555");
        settings.put("MACAddress", "");
        settings.put("ComFile", "");
        settings.put("BaudRate", "115200");
        settings.put("AccessPassword", "");
        settings.put("UserPassword", "");
        settings.put("OfdChannel", "0");
        settings.put("AutoEnableBluetooth", "false");
        settings.put("AutoDisableBluetooth", "false");
        applied.putAll(settings);
    }

    // --- settings ---

    @Override
    public void a(String key, String value) {
        settings.put(key, value == null ? "" : value);
    }

    @Override
    public String b(String key) {
        return settings.get(key);
    }

    @Override
    public int g() {
        applied.clear();
        applied.putAll(settings);
        return ok();
    }

    // --- parameters ---

    @Override
    public void a(int id, long value) {
        params.put(id, value);
    }

    @Override
    public void a(int id, double value) {
        params.put(id, value);
    }

    @Override
    public void a(int id, String value) {
        params.put(id, value);
    }

    @Override
    public void a(int id, Date value) {
        params.put(id, value);
    }

    @Override
    public void a(int id, boolean value) {
        params.put(id, value);
    }

    @Override
    public void a(int id, byte[] value) {
        params.put(id, value);
    }

    @Override
    public boolean a(int id) {
        Object v = params.get(id);
        return v instanceof Boolean ? (Boolean) v : v instanceof Number && ((Number) v).longValue() != 0;
    }

    @Override
    public long b(int id) {
        Object v = params.get(id);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public double c(int id) {
        Object v = params.get(id);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    @Override
    public String d(int id) {
        Object v = params.get(id);
        if (v == null) return "";
        if (v instanceof byte[]) return new String((byte[]) v);
        return String.valueOf(v);
    }

    @Override
    public Date e(int id) {
        Object v = params.get(id);
        return v instanceof Date ? (Date) v : null;
    }

    @Override
    public byte[] f(int id) {
        Object v = params.get(id);
        if (v instanceof byte[]) return (byte[]) v;
        return v == null ? new byte[0] : String.valueOf(v).getBytes();
    }

    // --- errors ---

    @Override
    public int e() {
        return errorCode;
    }

    @Override
    public String f() {
        return errorText;
    }

    private int ok() {
        errorCode = 0;
        errorText = "Ошибок нет";
        return 0;
    }

    private int fail(int code, String text) {
        errorCode = code;
        errorText = text;
        return -1;
    }

    // --- connection ---

    @Override
    public boolean c() {
        return register != null;
    }

    /**
     * Opening uses only IPAddress and IPPort and only checks that a TCP connection is accepted
     * there. The Port setting is ignored, so a USB, COM or Bluetooth choice still tries TCP, while
     * the real driver connects over the channel that Port selects. No protocol is exchanged, so
     * any listening address opens.
     */
    @Override
    public int h() {
        String address = applied.get("IPAddress");
        int port;
        try {
            port = Integer.parseInt(applied.get("IPPort"));
        } catch (NumberFormatException e) {
            return fail(2, "Нет связи");
        }
        if (address == null || address.isEmpty()) {
            return fail(2, "Нет связи");
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), 3000);
        } catch (IOException | IllegalArgumentException e) {
            return fail(2, "Нет связи");
        }
        String key = address + ":" + port;
        synchronized (REGISTERS) {
            Register r = REGISTERS.get(key);
            if (r == null) {
                r = new Register();
                // The serial number and the registration tags are fixed values made up for each
                // address, not read from a device.
                r.serial = String.format(Locale.US, "%014d", Math.abs((long) key.hashCode()));
                r.tags.put(1018, "7700000000");
                r.tags.put(1037, "0000000001000001");
                r.tags.put(1060, "www.nalog.ru");
                r.tags.put(1062, "1");
                r.tags.put(1041, "9999078900000001");
                REGISTERS.put(key, r);
            }
            register = r;
        }
        return ok();
    }

    @Override
    public int i() {
        register = null;
        return ok();
    }

    private boolean connected() {
        if (register == null) {
            fail(2, "Нет связи");
            return false;
        }
        return true;
    }

    private Date now() {
        return new Date(System.currentTimeMillis() + register.timeOffset);
    }

    private void updateShift() {
        if (register.shiftState == 1 && now().getTime() - register.shiftOpened.getTime() > 24L * 3600 * 1000) {
            register.shiftState = 2;
        }
    }

    private void print(String line) {
        register.tape.add(line);
    }

    private void closeDocument() {
        register.documentNumber++;
        register.unsent++;
        if (register.firstUnsent == null) register.firstUnsent = now();
    }

    private boolean openShiftIfClosed() {
        updateShift();
        if (register.shiftState == 2) {
            fail(68, "Смена превысила 24 часа");
            return false;
        }
        if (register.shiftState == 0) {
            register.shiftState = 1;
            register.shiftNumber++;
            register.shiftOpened = now();
            register.sums.clear();
            register.documentNumber++;
            print("ОТЧЕТ ОБ ОТКРЫТИИ СМЕНЫ " + register.shiftNumber);
        }
        return true;
    }

    // --- queries ---

    @Override
    public int t() {
        if (!connected()) return -1;
        updateShift();
        long type = b(DATA_TYPE);
        if (type == 0 || type == 14) {
            params.put(SHIFT_STATE, (long) register.shiftState);
            params.put(SHIFT_NUMBER, register.shiftNumber);
            params.put(RECEIPT_TYPE, register.receiptType);
        } else if (type == 1) {
            params.put(SUM, register.cash);
        } else if (type == 7) {
            Double sum = register.sums.get(b(RECEIPT_TYPE) + "/" + b(PAYMENT_TYPE));
            params.put(SUM, sum == null ? 0.0 : sum);
        } else if (type == 13) {
            params.put(DATE_TIME, now());
        } else if (type == 16) {
            params.put(SERIAL_NUMBER, register.serial);
        } else if (type == LINE_WIDTH) {
            // Line width is always 48 here, whatever the Model setting.
            params.put(LINE_WIDTH, 48L);
        } else {
            return fail(35, "Неверный тип запроса");
        }
        return ok();
    }

    @Override
    public int W() {
        if (!connected()) return -1;
        long type = b(FN_DATA_TYPE);
        if (type == 0) {
            String value = register.tags.get((int) b(TAG_NUMBER));
            if (value == null) return fail(401, "Реквизит не найден");
            params.put(TAG_VALUE, value);
        } else if (type == 1) {
            params.put(DATE_TIME, register.firstUnsent == null ? now() : register.firstUnsent);
            params.put(DOCUMENTS_COUNT, register.unsent);
        } else if (type == 5) {
            params.put(DOCUMENT_NUMBER, register.documentNumber);
            // The fiscal sign is a hash of the serial number and the document number, not a value
            // produced by fiscal storage.
            params.put(FISCAL_SIGN, Long.toString(Math.abs((register.serial + register.documentNumber).hashCode())));
        } else if (type == 6) {
            params.put(SHIFT_NUMBER, register.shiftNumber);
        } else if (type == 8) {
            // The fiscal-storage expiry date is always one year after the register clock at the
            // time of the query, not a date stored in fiscal storage.
            params.put(DATE_TIME, new Date(now().getTime() + 365L * 24 * 3600 * 1000));
        } else if (type == SERIAL_NUMBER) {
            params.put(SERIAL_NUMBER, register.tags.get(1041));
        } else {
            return fail(35, "Неверный тип запроса");
        }
        return ok();
    }

    @Override
    public int ad() {
        if (!connected()) return -1;
        String request = d(JSON_DATA);
        if (request.contains("getDeviceInfo")) {
            // Only request text containing getDeviceInfo or getRegistrationInfo is answered, with
            // a few fixed fields. Every other JSON task fails with 400, whereas the real driver
            // carries out many more task types.
            params.put(JSON_DATA, "{\"deviceInfo\":{\"modelName\":\"ККТ модель " + applied.get("Model")
                    + "\",\"serial\":\"" + register.serial + "\"}}");
        } else if (request.contains("getRegistrationInfo")) {
            params.put(JSON_DATA, "{\"organization\":{\"vatin\":\"" + register.tags.get(1018) + "\"}}");
        } else {
            return fail(400, "Неизвестный тип задания");
        }
        return ok();
    }

    // --- documents ---

    @Override
    public int ac() {
        if (!connected()) return -1;
        register.tags.put(1021, d(1021));
        return ok();
    }

    @Override
    public int af() {
        if (!connected()) return -1;
        register.deviceSettings.put(b(SETTING_ID), b(SETTING_VALUE));
        return ok();
    }

    @Override
    public int H() {
        if (!connected()) return -1;
        if (register.receiptType != 0) return fail(61, "Чек уже открыт");
        register.nonFiscal = true;
        return ok();
    }

    @Override
    public int I() {
        if (!connected()) return -1;
        if (!register.nonFiscal) return fail(62, "Документ не открыт");
        register.nonFiscal = false;
        print("--------");
        return ok();
    }

    @Override
    public int F() {
        if (!connected()) return -1;
        print(d(TEXT));
        return ok();
    }

    @Override
    public int w() {
        if (!connected()) return -1;
        long type = b(RECEIPT_TYPE);
        if (register.receiptType != 0) return fail(61, "Чек уже открыт");
        if (type <= 0) return fail(36, "Неверный тип чека");
        if (!openShiftIfClosed()) return -1;
        register.receiptType = type;
        register.receiptTotal = 0;
        register.receiptPaid = 0;
        register.receiptPayments.clear();
        print("КАССОВЫЙ ЧЕК, тип " + type);
        return ok();
    }

    @Override
    public int C() {
        if (!connected()) return -1;
        if (register.receiptType == 0) return fail(62, "Чек не открыт");
        double price = c(PRICE);
        double quantity = c(QUANTITY);
        if (price < 0 || quantity <= 0) return fail(45, "Неверная цена или количество");
        double sum = Math.round(price * quantity * 100) / 100.0;
        register.receiptTotal += sum;
        print(d(COMMODITY_NAME) + " " + quantity + " x " + price + " = " + sum + " (налог " + b(TAX_TYPE) + ")");
        return ok();
    }

    @Override
    public int D() {
        if (!connected()) return -1;
        if (register.receiptType == 0) return fail(62, "Чек не открыт");
        long type = b(PAYMENT_TYPE);
        double sum = c(PAYMENT_SUM);
        if (type < 0 || type > 9 || sum <= 0) return fail(46, "Неверный тип или сумма оплаты");
        Double before = register.receiptPayments.get(type);
        register.receiptPayments.put(type, (before == null ? 0 : before) + sum);
        register.receiptPaid += sum;
        print("ОПЛАТА " + type + ": " + sum);
        return ok();
    }

    /** Closes the receipt. */
    @Override
    public int y() {
        if (!connected()) return -1;
        if (register.receiptType == 0) return fail(62, "Чек не открыт");
        if (register.receiptPaid + 0.005 < register.receiptTotal) return fail(63, "Недостаточно оплаты");
        long type = register.receiptType;
        // Change is given in cash.
        double change = register.receiptPaid - register.receiptTotal;
        for (Map.Entry<Long, Double> p : register.receiptPayments.entrySet()) {
            double amount = p.getValue() - (p.getKey() == 0 ? change : 0);
            String key = type + "/" + p.getKey();
            Double before = register.sums.get(key);
            register.sums.put(key, (before == null ? 0 : before) + amount);
            if (p.getKey() == 0) {
                // Sale and purchase return bring cash in; sale return and purchase take it out.
                register.cash += (type == 1 || type == 4) ? amount : -amount;
            }
        }
        print("ИТОГ " + Math.round(register.receiptTotal * 100) / 100.0);
        register.receiptType = 0;
        closeDocument();
        print("ЧЕК ЗАКРЫТ");
        return ok();
    }

    /** Checks that the last document is closed and printed. */
    @Override
    public int z() {
        if (!connected()) return -1;
        params.put(DOCUMENT_CLOSED, register.receiptType == 0);
        // Printing is always reported as finished because the tape is only an in-memory list. A
        // real device can report an unprinted document after a paper fault, which ak() then
        // continues.
        params.put(DOCUMENT_PRINTED, true);
        return ok();
    }

    /** Continues printing after a paper fault: nothing is pending here. */
    @Override
    public int ak() {
        if (!connected()) return -1;
        return ok();
    }

    @Override
    public int x() {
        if (!connected()) return -1;
        if (register.receiptType == 0) return fail(62, "Чек не открыт");
        register.receiptType = 0;
        print("ЧЕК АННУЛИРОВАН");
        return ok();
    }

    @Override
    public int E() {
        if (!connected()) return -1;
        if (register.receiptType != 0) return fail(61, "Чек открыт");
        updateShift();
        long type = b(REPORT_TYPE);
        if (type == 0) {
            if (register.shiftState == 0) return fail(69, "Смена закрыта");
            print("ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ " + register.shiftNumber);
            register.shiftState = 0;
            closeDocument();
        } else if (type == 1) {
            print("X-ОТЧЕТ, смена " + register.shiftNumber + ", наличные " + register.cash);
        } else {
            return fail(37, "Неверный тип отчета");
        }
        return ok();
    }

    @Override
    public int u() {
        return cashOperation(1);
    }

    @Override
    public int v() {
        return cashOperation(-1);
    }

    private int cashOperation(int sign) {
        if (!connected()) return -1;
        if (register.receiptType != 0) return fail(61, "Чек открыт");
        double sum = c(SUM);
        if (sum <= 0) return fail(46, "Неверная сумма");
        if (sign < 0 && sum > register.cash + 0.005) return fail(70, "Недостаточно наличности");
        if (!openShiftIfClosed()) return -1;
        register.cash += sign * sum;
        print((sign > 0 ? "ВНЕСЕНИЕ " : "ВЫПЛАТА ") + sum);
        closeDocument();
        return ok();
    }

    @Override
    public int T() {
        if (!connected()) return -1;
        Date date = e(DATE_TIME);
        if (date == null) return fail(40, "Неверная дата");
        register.timeOffset = date.getTime() - System.currentTimeMillis();
        return ok();
    }

    /** Forms the TLV of the correction basis from tags 1177 (text), 1178 (date) and 1179 (text) into TAG_VALUE. */
    @Override
    public int am() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int tag : new int[]{1177, 1178, 1179}) {
            Object v = params.get(tag);
            byte[] value;
            if (v instanceof Date) {
                long seconds = ((Date) v).getTime() / 1000;
                value = new byte[]{(byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)};
            } else {
                value = v == null ? new byte[0] : String.valueOf(v).getBytes(java.nio.charset.Charset.forName("CP866"));
            }
            out.write(tag & 0xFF);
            out.write(tag >> 8);
            out.write(value.length & 0xFF);
            out.write(value.length >> 8);
            out.write(value, 0, value.length);
        }
        params.put(TAG_VALUE, out.toByteArray());
        return ok();
    }
}
