// Stand-in for the vendor JavaPOS fiscal-printer driver (driver not available): the called members, done as frame-protocol commands over TCP to the "host:port" in the entry's portName.
package com.shtrih.fiscalprinter;

import com.shtrih.barcode.PrinterBarcode;
import com.shtrih.fiscalprinter.command.CommandInputStream;
import com.shtrih.fiscalprinter.command.CommandOutputStream;
import com.shtrih.fiscalprinter.command.FSReadExpDate;
import com.shtrih.fiscalprinter.command.FSStatusInfo;
import com.shtrih.fiscalprinter.command.LongPrinterStatus;
import com.shtrih.fiscalprinter.command.PrinterCommand;
import com.shtrih.fiscalprinter.command.PrinterDate;
import com.shtrih.fiscalprinter.command.PrinterTime;
import com.shtrih.fiscalprinter.command.CashRegister;
import com.shtrih.fiscalprinter.command.OperationRegister;
import com.shtrih.fiscalprinter.command.ShortPrinterStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;

import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceLoader;

public class ShtrihFiscalPrinter {
    private static final Charset CP1251 = Charset.forName("windows-1251");
    private static final int STX = 0x02, ENQ = 0x05, ACK = 0x06, NAK = 0x15;

    private final FiscalPrinter printer;
    private int state = JposConst.JPOS_S_CLOSED;
    private String host;
    private int port;
    private int password = 30;
    private int answerTimeout = 5000;
    private Socket socket;
    private boolean deviceEnabled;
    private boolean checkTotal;
    private int dateType = 1;
    private int fiscalReceiptType = 100;
    private int department = 1;
    private final long[] payments = new long[4];

    /**
     * The wrapped FiscalPrinter is kept but never called in this stub, which talks to the device
     * itself in exchange; the ShtrihFiscalPrinter of the driver forwards its calls to that
     * FiscalPrinter.
     */
    public ShtrihFiscalPrinter(FiscalPrinter printer) {
        this.printer = printer;
    }

    // --- session ---

    public void open(String logicalName) throws JposException {
        JposEntry entry = JposServiceLoader.getManager().getEntryRegistry().getJposEntry(logicalName);
        if (entry == null) {
            throw new JposException(JposConst.JPOS_E_NOEXIST, "Нет настроек устройства " + logicalName);
        }
        String portName = property(entry, "portName", "");
        if (portName.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            throw new JposException(JposConst.JPOS_E_NOHARDWARE, "Связь по Bluetooth недоступна: " + portName);
        }
        int colon = portName.lastIndexOf(':');
        try {
            host = portName.substring(0, colon);
            port = Integer.parseInt(portName.substring(colon + 1));
        } catch (RuntimeException e) {
            throw new JposException(JposConst.JPOS_E_NOHARDWARE, "Связь только по TCP (адрес:порт), указано: " + portName);
        }
        try {
            password = Integer.parseInt(property(entry, "sysAdminPassword", "30"));
            answerTimeout = Integer.parseInt(property(entry, "deviceByteTimeout", "5000"));
        } catch (NumberFormatException e) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Неверные настройки устройства", e);
        }
        state = JposConst.JPOS_S_IDLE;
    }

    private static String property(JposEntry entry, String name, String defaultValue) {
        Object value = entry.getPropertyValue(name);
        return value == null ? defaultValue : value.toString();
    }

    public void claim(int timeout) throws JposException {
        if (state == JposConst.JPOS_S_CLOSED) throw new JposException(JposConst.JPOS_E_CLOSED, "Устройство не открыто");
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), timeout);
            socket.setSoTimeout(answerTimeout);
        } catch (IOException e) {
            socket = null;
            throw new JposException(JposConst.JPOS_E_NOHARDWARE, "Нет связи с устройством " + host + ":" + port, e);
        }
    }

    public void setDeviceEnabled(boolean enabled) throws JposException {
        if (socket == null) throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Устройство не захвачено");
        // The flag is only stored: exchange checks just for a claimed socket, so commands run here
        // while the device is disabled, whereas a JavaPOS device rejects them with
        // JPOS_E_DISABLED.
        deviceEnabled = enabled;
    }

    /**
     * CheckTotal is stored but never read in this stub, so printRecTotal never compares its total
     * argument with the receipt total as a JavaPOS fiscal printer does when CheckTotal is true.
     */
    public void setCheckTotal(boolean checkTotal) {
        this.checkTotal = checkTotal;
    }

    public int getState() {
        return state;
    }

    public void close() throws JposException {
        deviceEnabled = false;
        state = JposConst.JPOS_S_CLOSED;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, "Ошибка отключения", e);
            } finally {
                socket = null;
            }
        }
    }

    // --- identity ---

    public String readSerial() throws JposException {
        Answer a = send(new Command(0x0F).num(password, 4));
        return Long.toString(a.num(7));
    }

    public String getPhysicalDeviceName() throws JposException {
        Answer a = send(new Command(0xFC));
        a.num(6);
        return a.rest();
    }

    // --- documents ---

    public void beginNonFiscal() throws JposException {
        send(new Command(0xE2).num(password, 4));
    }

    public void endNonFiscal() throws JposException {
        send(new Command(0xE3).num(password, 4));
    }

    /** Cancels an open document, if any. */
    public void resetPrinter() throws JposException {
        if (readShortPrinterStatus().getMode() == 8) {
            send(new Command(0x88).num(password, 4));
        }
    }

    public void openFiscalDay() throws JposException {
        send(new Command(0xE0).num(password, 4));
    }

    public void cutPaper(int percentage) throws JposException {
        send(new Command(0x25).num(password, 4).num(percentage < 100 ? 1 : 0, 1));
    }

    public void continuePrint() throws JposException {
        send(new Command(0xB0).num(password, 4));
    }

    public void printText(String text, FontNumber font) throws JposException {
        send(new Command(0x2F).num(password, 4).num(2, 1).num(font.getValue(), 1).text(text, 40));
    }

    /** Characters per line in the given font. */
    public int getTextLength(int font) throws JposException {
        Answer a = send(new Command(0x26).num(password, 4).num(font, 1));
        long width = a.num(2);
        long charWidth = a.num(1);
        return charWidth == 0 ? 0 : (int) (width / charWidth);
    }

    public void printBarcode(PrinterBarcode barcode) throws JposException {
        byte[] data = barcode.getText().getBytes(CP1251);
        for (int block = 0; block * 64 < data.length; block++) {
            send(new Command(0xDD).num(password, 4).num(0, 1).num(block, 1)
                    .bytes(Arrays.copyOfRange(data, block * 64, block * 64 + 64)));
        }
        send(new Command(0xDE).num(password, 4).num(barcode.getType() == 21 ? 3 : 0, 1).num(data.length, 2).num(0, 1)
                .num(0, 1).num(barcode.getBarWidth(), 1).num(0, 1).num(0, 1).num(0, 1).num(1, 1));
    }

    // --- tables ---

    public String readTable(int table, int row, int field) throws JposException {
        boolean text = fieldIsText(table, field);
        Answer a = send(new Command(0x1F).num(password, 4).num(table, 1).num(row, 2).num(field, 1));
        byte[] value = a.bytes(a.remaining());
        if (text) {
            int end = 0;
            while (end < value.length && value[end] != 0) end++;
            return new String(value, 0, end, CP1251).trim();
        }
        long v = 0;
        for (int i = value.length - 1; i >= 0; i--) v = v * 256 + (value[i] & 0xFF);
        return Long.toString(v);
    }

    public void writeTable(int table, int row, int field, String value) throws JposException {
        byte[] data;
        if (fieldIsText(table, field)) {
            data = value.getBytes(CP1251);
        } else {
            long v;
            try {
                v = Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "Поле числовое: " + value, e);
            }
            data = new byte[8];
            for (int i = 0; i < 8; i++) data[i] = (byte) (v >>> (8 * i));
        }
        send(new Command(0x1E).num(password, 4).num(table, 1).num(row, 2).num(field, 1).bytes(Arrays.copyOf(data, 40)));
    }

    private boolean fieldIsText(int table, int field) throws JposException {
        Answer a = send(new Command(0x2E).num(password, 4).num(table, 1).num(field, 1));
        a.bytes(40);
        return a.num(1) == 1;
    }

    // --- status and registers ---

    public ShortPrinterStatus readShortPrinterStatus() throws JposException {
        Answer a = send(new Command(0x10).num(password, 4));
        a.num(3);
        int mode = (int) a.num(1);
        int submode = (int) a.num(1);
        return new ShortPrinterStatus(mode & 0x0F, submode);
    }

    public LongPrinterStatus readLongPrinterStatus() throws JposException {
        Status s = readStatus();
        // the day in progress, or the last closed one
        int day = s.mode == 4 ? s.shift : s.shift - 1;
        return new LongPrinterStatus(day, s.inn);
    }

    public CashRegister readCashRegister(int number) throws JposException {
        Answer a = send(new Command(0x1A).num(password, 4).num(number, 1));
        a.num(1);
        return new CashRegister(number, a.num(6));
    }

    public OperationRegister readOperRegister(int number) throws JposException {
        Answer a = send(new Command(0x1B).num(password, 4).num(number, 1));
        a.num(1);
        return new OperationRegister(number, (int) a.num(2));
    }

    public FSStatusInfo fsReadStatus() throws JposException {
        int mode = readShortPrinterStatus().getMode();
        return new FSStatusInfo(mode == 2 || mode == 3 || mode == 8);
    }

    public void fsReadExpDate(FSReadExpDate command) throws JposException {
        Answer a = send(new Command(0xFF03).num(command.getSysPassword(), 4));
        byte[] d = a.bytes(3);
        command.setDate(new PrinterDate(d[0], d[1], d[2]));
    }

    // --- fiscal receipt ---

    public void setFiscalReceiptType(int type) throws JposException {
        if (type < 100 || type > 103) throw new JposException(JposConst.JPOS_E_ILLEGAL, "Неверный тип чека " + type);
        fiscalReceiptType = type;
    }

    /**
     * The printHeader argument is ignored in this stub, whereas in JavaPOS it chooses whether the
     * receipt's header lines are printed.
     */
    public void beginFiscalReceipt(boolean printHeader) throws JposException {
        Arrays.fill(payments, 0);
        send(new Command(0x8D).num(password, 4).num(fiscalReceiptType - 100, 1));
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    /** Quantity in thousandths, unit price in coins; the operation follows the receipt type. */
    public void printRecItem(String description, long price, int quantity, int vatInfo, long unitPrice, String unitName)
            throws JposException {
        int[] codes = {0x80, 0x81, 0x82, 0x83};
        send(new Command(codes[fiscalReceiptType - 100]).num(password, 4).num(quantity, 5).num(unitPrice, 5)
                .num(department, 1).num(vatInfo, 1).num(0, 3).text(description, 40));
    }

    /** Adds a payment; the description is the payment type 0..3. */
    public void printRecTotal(long total, long payment, String description) throws JposException {
        int type;
        try {
            type = Integer.parseInt(description.trim());
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type > 3) throw new JposException(JposConst.JPOS_E_ILLEGAL, "Неверный тип оплаты " + description);
        payments[type] += payment;
    }

    public void endFiscalReceipt(boolean printHeader) throws JposException {
        send(new Command(0x85).num(password, 4).num(payments[0], 5).num(payments[1], 5).num(payments[2], 5)
                .num(payments[3], 5).num(0, 2).num(0, 4).text("", 40));
        Arrays.fill(payments, 0);
    }

    public void fsWriteTag(int tag, String value) throws JposException {
        writeTlv(tag, value.getBytes(Charset.forName("CP866")));
    }

    public void fsWriteTag(int tag, long value, int size) throws JposException {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (value >>> (8 * i));
        writeTlv(tag, data);
    }

    private void writeTlv(int tag, byte[] value) throws JposException {
        send(new Command(0xFF0C).num(password, 4).num(tag, 2).num(value.length, 2).bytes(value));
    }

    public void fsStartCorrectionReceipt() throws JposException {
        send(new Command(0xFF35).num(password, 4));
    }

    public void fsPrintCorrectionReceipt3(int correctionType, int calculationSign, long total, long cash, long card,
                                          long advance, long credit, long other, long tax1, long tax2, long tax3,
                                          long tax4, long tax5, long tax6, int taxSystem) throws JposException {
        send(new Command(0xFF4A).num(password, 4).num(correctionType, 1).num(calculationSign, 1).num(total, 5)
                .num(cash, 5).num(card, 5).num(advance, 5).num(credit, 5).num(other, 5).num(tax1, 5).num(tax2, 5)
                .num(tax3, 5).num(tax4, 5).num(tax5, 5).num(tax6, 5).num(taxSystem, 1));
    }

    // --- reports and cash ---

    public void printXReport() throws JposException {
        send(new Command(0x40).num(password, 4));
    }

    public void printZReport() throws JposException {
        send(new Command(0x41).num(password, 4));
    }

    public void cashIncome(int amount) throws JposException {
        send(new Command(0x50).num(password, 4).num(amount, 5));
    }

    public void cashOutcome(int amount) throws JposException {
        send(new Command(0x51).num(password, 4).num(amount, 5));
    }

    // --- clock ---

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /** The device's date and time; at date type 4 as "ddMMyyyyHHmm", otherwise "ddMMyyyy". */
    public void getDate(String[] date) throws JposException {
        Status s = readStatus();
        String text = String.format("%02d%02d%04d", s.date[0], s.date[1], 2000 + s.date[2]);
        if (dateType == 4) text += String.format("%02d%02d", s.time[0], s.time[1]);
        date[0] = text;
    }

    public void writeDate(PrinterDate date) throws JposException {
        send(new Command(0x22).num(password, 4).num(date.getDay(), 1).num(date.getMonth(), 1).num(date.getYear() % 100, 1));
    }

    public void confirmDate(PrinterDate date) throws JposException {
        send(new Command(0x23).num(password, 4).num(date.getDay(), 1).num(date.getMonth(), 1).num(date.getYear() % 100, 1));
    }

    public void writeTime(PrinterTime time) throws JposException {
        send(new Command(0x21).num(password, 4).num(time.getHour(), 1).num(time.getMin(), 1).num(time.getSec(), 1));
    }

    public void executeCommand(PrinterCommand command) throws JposException {
        CommandOutputStream out = new CommandOutputStream();
        try {
            command.encode(out);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Ошибка кодирования команды", e);
        }
        Answer a = exchange(new Command(command.getCode()).bytes(out.toByteArray()));
        command.setResultCode(a.result);
        if (a.result == 0) {
            try {
                command.decode(new CommandInputStream(a.bytes(a.remaining())));
            } catch (Exception e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, "Ошибка разбора ответа", e);
            }
        }
    }

    // --- frames ---

    private static final class Status {
        int mode;
        int shift;
        long inn;
        byte[] date;
        byte[] time;
    }

    private Status readStatus() throws JposException {
        Answer a = send(new Command(0x11).num(password, 4));
        Status s = new Status();
        a.num(1 + 2 + 2 + 3 + 1 + 2 + 2);
        s.mode = (int) a.num(1) & 0x0F;
        a.num(1 + 1 + 2 + 2 + 3);
        s.date = a.bytes(3);
        s.time = a.bytes(3);
        a.num(1 + 4);
        s.shift = (int) a.num(2);
        a.num(2 + 1 + 1);
        s.inn = a.num(6);
        return s;
    }

    private static final class Command {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final int code;

        Command(int code) {
            this.code = code;
            if (code > 0xFF) data.write(code >> 8);
            data.write(code & 0xFF);
        }

        Command num(long value, int size) {
            for (int i = 0; i < size; i++) data.write((int) (value >>> (8 * i)) & 0xFF);
            return this;
        }

        Command bytes(byte[] b) {
            data.write(b, 0, b.length);
            return this;
        }

        Command text(String s, int size) {
            return bytes(Arrays.copyOf(s.getBytes(CP1251), size));
        }
    }

    private static final class Answer {
        final byte[] data;
        int pos;
        int result;

        Answer(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        long num(int size) {
            long v = 0;
            for (int i = 0; i < size; i++, pos++) {
                if (pos < data.length && i < 8) v |= (long) (data[pos] & 0xFF) << (8 * i);
            }
            return v;
        }

        byte[] bytes(int size) {
            int from = Math.min(pos, data.length);
            pos += size;
            return Arrays.copyOfRange(data, from, Math.min(data.length, from + size));
        }

        int remaining() {
            return Math.max(0, data.length - pos);
        }

        String rest() {
            byte[] b = bytes(remaining());
            int end = 0;
            while (end < b.length && b[end] != 0) end++;
            return new String(b, 0, end, CP1251).trim();
        }
    }

    /** Sends the command; a result code other than 0 becomes an extended error 300 + code. */
    private Answer send(Command command) throws JposException {
        Answer a = exchange(command);
        if (a.result != 0) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, 300 + a.result, "Ошибка устройства " + a.result);
        }
        return a;
    }

    private synchronized Answer exchange(Command command) throws JposException {
        if (socket == null) throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Устройство не захвачено");
        byte[] body = command.data.toByteArray();
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            out.write(ENQ);
            out.flush();
            if (in.read() != NAK) throw new IOException("Устройство не готово");
            byte[] frame = new byte[body.length + 3];
            frame[0] = STX;
            frame[1] = (byte) body.length;
            System.arraycopy(body, 0, frame, 2, body.length);
            int lrc = body.length;
            for (byte b : body) lrc ^= b & 0xFF;
            frame[frame.length - 1] = (byte) lrc;
            out.write(frame);
            out.flush();
            if (in.read() != ACK) throw new IOException("Команда не принята");
            if (in.read() != STX) throw new IOException("Неверный ответ");
            int length = in.read();
            if (length < 0) throw new IOException("Связь прервана");
            byte[] answer = new byte[length + 1];
            for (int read = 0; read < answer.length; ) {
                int n = in.read(answer, read, answer.length - read);
                if (n < 0) throw new IOException("Связь прервана");
                read += n;
            }
            int sum = length;
            for (int i = 0; i < length; i++) sum ^= answer[i] & 0xFF;
            if ((sum & 0xFF) != (answer[length] & 0xFF)) throw new IOException("Неверная контрольная сумма ответа");
            out.write(ACK);
            out.flush();
            int prefix = command.code > 0xFF ? 2 : 1;
            Answer a = new Answer(Arrays.copyOf(answer, length), prefix);
            a.result = (int) a.num(1);
            return a;
        } catch (IOException e) {
            throw new JposException(JposConst.JPOS_E_OFFLINE, "Нет связи с устройством: " + e.getMessage(), e);
        }
    }
}
