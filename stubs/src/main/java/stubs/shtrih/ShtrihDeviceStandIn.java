// Stand-in for a cash register answering the frame protocol (ENQ/ACK/NAK, STX-length-command-data-XOR) on 127.0.0.1: shift, cheque, registers, tables and the printed tape live in memory.
package stubs.shtrih;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emulates a fiscal cash register over TCP on the loopback address. A daemon thread accepts
 * connections and gives each link its own thread, which answers ENQ with NAK and reads STX frames.
 * For each frame it checks the XOR of length and body, replies ACK, and runs the command under the
 * object's lock, so all links share one shift, cheque, register and table state. Each answer
 * carries the command code, a result byte and any data; a failed check yields an error result
 * instead. Printed lines collect on an in-memory tape that getTape copies out, and close stops
 * listening and drops open links.
 */
public class ShtrihDeviceStandIn implements Closeable {
    private static final int STX = 0x02, ENQ = 0x05, ACK = 0x06, NAK = 0x15;
    private static final Charset CP1251 = Charset.forName("windows-1251");

    // modes
    private static final int SHIFT_OPEN = 2, SHIFT_EXPIRED = 3, SHIFT_CLOSED = 4, DOCUMENT = 8;
    // result codes
    private static final int OK = 0, BAD_PARAMS = 0x33, NOT_IN_MODE = 0x73, SHIFT_IS_OPEN = 0x16, SHIFT_TOO_LONG = 0x4E,
            BAD_PASSWORD = 0x4F, NO_CASH = 0x46, UNDERPAID = 0x45, NO_TABLE = 0x5D, BAD_DATE = 0x1D, NO_COMMAND = 0x37;

    private static final Map<Integer, String> ERRORS = new HashMap<>();

    static {
        ERRORS.put(OK, "Ошибок нет");
        ERRORS.put(BAD_PARAMS, "Некорректные параметры в команде");
        ERRORS.put(NOT_IN_MODE, "Команда не поддерживается в данном режиме");
        ERRORS.put(SHIFT_IS_OPEN, "Смена открыта – операция невозможна");
        ERRORS.put(SHIFT_TOO_LONG, "Смена превысила 24 часа");
        ERRORS.put(BAD_PASSWORD, "Неверный пароль");
        ERRORS.put(NO_CASH, "Не хватает наличности в кассе");
        ERRORS.put(UNDERPAID, "Сумма всех типов оплаты меньше итога чека");
        ERRORS.put(NO_TABLE, "Таблица не определена");
        ERRORS.put(BAD_DATE, "Неверная дата");
        ERRORS.put(NO_COMMAND, "Команда не поддерживается в данной реализации");
    }

    /** A device table: numbered rows of fields, each a number or text of a fixed size. */
    private static final class Table {
        final String name;
        final String[] fieldNames;
        final boolean[] text;
        final int[] size;
        final byte[][][] values;

        Table(String name, int rows, Object... fields) {
            this.name = name;
            int n = fields.length / 3;
            fieldNames = new String[n];
            text = new boolean[n];
            size = new int[n];
            for (int i = 0; i < n; i++) {
                fieldNames[i] = (String) fields[3 * i];
                text[i] = (Boolean) fields[3 * i + 1];
                size[i] = (Integer) fields[3 * i + 2];
            }
            values = new byte[rows][n][];
            for (byte[][] row : values) {
                for (int i = 0; i < n; i++) row[i] = new byte[size[i]];
            }
        }

        void set(int row, int field, Object value) {
            byte[] target = values[row - 1][field - 1];
            Arrays.fill(target, (byte) 0);
            if (value instanceof String) {
                byte[] b = ((String) value).getBytes(CP1251);
                System.arraycopy(b, 0, target, 0, Math.min(b.length, target.length - 1));
            } else {
                long v = ((Number) value).longValue();
                for (int i = 0; i < target.length; i++) target[i] = (byte) (v >>> (8 * i));
            }
        }
    }

    private final ServerSocket server;
    private final Thread acceptor;
    private final java.util.Set<Socket> links = Collections.synchronizedSet(new java.util.HashSet<Socket>());
    private final List<String> tape = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Integer, Table> tables = new HashMap<>();
    private final Map<Integer, Long> cashRegisters = new HashMap<>();
    private final Map<Integer, Integer> operationRegisters = new HashMap<>();

    private int mode = SHIFT_CLOSED;
    private int documentKind;          // while mode is DOCUMENT: cheque type 0..3, or 4 for a non-fiscal document
    private long shiftOpenedAt;
    private int shiftNumber;
    private int documentNumber;
    private long clockOffset;
    private Calendar pendingDate;
    private long chequeTotal;
    private final long[] chequeTaxBase = new long[4];
    private boolean correction;

    private ShtrihDeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Table t;
        t = new Table("Кассиры и администраторы", 30, "Пароль", false, 4, "Имя", true, 21);
        for (int i = 1; i <= 30; i++) {
            t.set(i, 1, i);
            t.set(i, 2, i == 30 ? "Администратор" : "Кассир " + i);
        }
        tables.put(2, t);
        t = new Table("Налоговые ставки", 6, "Ставка", false, 2, "Название", true, 64);
        Object[][] taxes = {{2000, "НДС 20%"}, {1000, "НДС 10%"}, {0, "НДС 0%"}, {0, "БЕЗ НДС"}, {2000, "НДС 20/120"}, {1000, "НДС 10/110"}};
        for (int i = 0; i < taxes.length; i++) {
            t.set(i + 1, 1, taxes[i][0]);
            t.set(i + 1, 2, taxes[i][1]);
        }
        tables.put(6, t);
        for (int number : new int[]{13, 18}) {
            t = new Table("Фискальный накопитель", 1, "Заводской номер ККТ", true, 20, "ИНН", true, 12,
                    "РНМ", true, 20, "Заводской номер ФН", true, 16, "Система налогообложения", false, 1,
                    "Режим работы", false, 1, "Пользователь", true, 64, "Адрес расчетов", true, 64,
                    "Место расчетов", true, 64, "Наименование ОФД", true, 64, "ИНН ОФД", true, 12,
                    "Номер автомата", true, 20, "Сайт ФНС", true, 64);
            t.set(1, 1, "0000000000012345");
            t.set(1, 2, "7700000000");
            t.set(1, 3, "0000000001012345");
            t.set(1, 4, "9999078900012345");
            t.set(1, 5, 1);
            t.set(1, 7, "Организация");
            t.set(1, 13, "www.nalog.ru");
            tables.put(number, t);
        }
        t = new Table("Обмен с ОФД", 1, "Статус обмена", false, 1, "Чтение сообщения", false, 1,
                "Количество сообщений", true, 10, "Номер первого документа", false, 4, "Дата первого документа", true, 20);
        t.set(1, 3, "0");
        tables.put(20, t);
        acceptor = new Thread(this::acceptLoop, "shtrih-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the device on 127.0.0.1 at the given port (0 picks a free one). */
    public static ShtrihDeviceStandIn start(int port) throws IOException {
        return new ShtrihDeviceStandIn(port);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Lines printed so far. */
    public List<String> getTape() {
        synchronized (tape) {
            return new ArrayList<>(tape);
        }
    }

    /** Switches the device off: it stops listening and its open links drop. */
    @Override
    public void close() throws IOException {
        server.close();
        synchronized (links) {
            for (Socket link : links) link.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                links.add(socket);
                Thread t = new Thread(() -> serve(socket), "shtrih-stand-in-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b == ENQ) {
                    out.write(NAK);
                    out.flush();
                } else if (b == STX) {
                    int length = in.read();
                    if (length < 0) return;
                    byte[] body = new byte[length + 1];
                    for (int read = 0; read < body.length; ) {
                        int n = in.read(body, read, body.length - read);
                        if (n < 0) return;
                        read += n;
                    }
                    int lrc = length;
                    for (int i = 0; i < length; i++) lrc ^= body[i] & 0xFF;
                    if ((lrc & 0xFF) != (body[length] & 0xFF) || length == 0) {
                        out.write(NAK);
                        out.flush();
                        continue;
                    }
                    out.write(ACK);
                    byte[] answer;
                    synchronized (this) {
                        answer = execute(Arrays.copyOf(body, length));
                    }
                    byte[] frame = new byte[answer.length + 3];
                    frame[0] = STX;
                    frame[1] = (byte) answer.length;
                    System.arraycopy(answer, 0, frame, 2, answer.length);
                    int sum = answer.length;
                    for (byte x : answer) sum ^= x & 0xFF;
                    frame[frame.length - 1] = (byte) sum;
                    out.write(frame);
                    out.flush();
                }
                // ACK for our answer and stray bytes need no reply
            }
        } catch (IOException ignored) {
            // link closed
        } finally {
            links.remove(socket);
        }
    }

    // --- commands ---

    /** Reads little-endian numbers and fixed-size texts from a command's data. */
    private static final class Reader {
        final byte[] data;
        int pos;

        Reader(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        long num(int n) {
            long v = 0;
            for (int i = 0; i < n; i++, pos++) {
                if (pos < data.length) v |= (long) (data[pos] & 0xFF) << (8 * i);
            }
            return v;
        }

        byte[] bytes(int n) {
            byte[] b = new byte[Math.max(0, Math.min(n, data.length - pos))];
            System.arraycopy(data, Math.min(pos, data.length), b, 0, b.length);
            pos += n;
            return b;
        }

        String text(int n) {
            byte[] b = bytes(n);
            int end = 0;
            while (end < b.length && b[end] != 0) end++;
            return new String(b, 0, end, CP1251).trim();
        }

        String rest() {
            return text(data.length - pos);
        }
    }

    private static final class Answer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Answer(byte[] command, int result) {
            out.write(command, 0, command.length);
            out.write(result);
        }

        Answer num(long v, int n) {
            for (int i = 0; i < n; i++) out.write((int) (v >>> (8 * i)) & 0xFF);
            return this;
        }

        Answer bytes(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        Answer text(String s, int n) {
            byte[] b = Arrays.copyOf(s.getBytes(CP1251), n);
            return bytes(b);
        }
    }

    private byte[] execute(byte[] frame) {
        int prefix = (frame[0] & 0xFF) == 0xFF || (frame[0] & 0xFF) == 0xFE ? 2 : 1;
        byte[] command = Arrays.copyOf(frame, Math.min(prefix, frame.length));
        Reader r = new Reader(frame, command.length);
        int code = prefix == 1 ? frame[0] & 0xFF : ((frame[0] & 0xFF) << 8) | (frame.length > 1 ? frame[1] & 0xFF : 0);
        updateShift();
        if (code == 0xFC) {
            return new Answer(command, OK).num(0, 6).text("ККТ стенд", 9).bytes(new byte[]{0}).out.toByteArray();
        }
        if (code == 0x6B) {
            int asked = (int) r.num(1);
            String text = ERRORS.get(asked);
            return new Answer(command, asked).text(text == null ? "Ошибка " + asked : text, (text == null ? 12 : text.length()) + 1)
                    .out.toByteArray();
        }
        if (code == 0xFEEE) {
            return new Answer(command, OK).out.toByteArray();
        }
        int password = (int) r.num(4);
        // In this stub any password from 1 to 30 is accepted without reading table 2, so a
        // password rewritten there with command 0x1E does not change which passwords pass. A
        // register of this protocol checks the password against its stored cashier table instead.
        if (password < 1 || password > 30) {
            return new Answer(command, BAD_PASSWORD).out.toByteArray();
        }
        try {
            return run(code, command, r, password).out.toByteArray();
        } catch (DeviceError e) {
            return new Answer(command, e.code).out.toByteArray();
        }
    }

    private static final class DeviceError extends RuntimeException {
        final int code;

        DeviceError(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private Answer run(int code, byte[] command, Reader r, int operator) {
        switch (code) {
            case 0x10: {
                int status = mode == DOCUMENT ? documentKind : 0;
                return ok(command, operator).num(0, 2).num(mode | status << 4, 1).num(0, 1).num(0, 1)
                        .num(0, 1).num(0, 1).num(0, 1).num(0, 1).num(0, 1);
            }
            case 0x11: {
                Calendar now = now();
                Table fiscal = tables.get(18);
                long inn = parseLong(text(fiscal, 1, 2));
                return ok(command, operator).bytes(new byte[]{'1', '0'}).num(1, 2).bytes(date(now)).num(1, 1)
                        .num(documentNumber, 2).num(0, 2).num(mode, 1).num(0, 1).num(0, 1)
                        .bytes(new byte[]{'1', '0'}).num(1, 2).bytes(date(now)).bytes(date(now)).bytes(time(now))
                        .num(0, 1).num(12345, 4).num(shiftNumber, 2).num(2000, 2).num(1, 1).num(15, 1)
                        .num(inn, 6);
            }
            case 0x0F:
                return new Answer(command, OK).num(parseLong(text(tables.get(18), 1, 1)), 7)
                        .num(parseLong(text(tables.get(18), 1, 3)), 7);
            case 0x12:
            case 0x17: {
                r.num(1);
                print(r.rest());
                return ok(command, operator);
            }
            case 0x2F: {
                r.num(2);
                print(r.text(40));
                return ok(command, operator);
            }
            case 0x13:
            case 0x28:
            case 0x53:
            case 0xB0:
            case 0xDD:
            case 0xC0:
            case 0xC1:
            case 0x2B:
                return ok(command, operator);
            case 0x25:
                print("------ отрез ------");
                return ok(command, operator);
            case 0x52:
                print(text(tables.get(18), 1, 7));
                return ok(command, operator);
            case 0xC2:
                print("[штрихкод " + r.num(6) + "]");
                return ok(command, operator);
            case 0xDE:
                print("[двумерный штрихкод]");
                return ok(command, operator);
            case 0x1A: {
                Long v = cashRegisters.get((int) r.num(1));
                return ok(command, operator).num(v == null ? 0 : v, 6);
            }
            case 0x1B: {
                int number = (int) r.num(1);
                Integer v = number == 152 ? Integer.valueOf(documentNumber) : operationRegisters.get(number);
                return ok(command, operator).num(v == null ? 0 : v, 2);
            }
            case 0x1E: {
                Table t = table((int) r.num(1));
                int row = (int) r.num(2), field = (int) r.num(1);
                check(row >= 1 && row <= t.values.length && field >= 1 && field <= t.size.length, BAD_PARAMS);
                byte[] value = r.bytes(40);
                byte[] target = t.values[row - 1][field - 1];
                Arrays.fill(target, (byte) 0);
                System.arraycopy(value, 0, target, 0, Math.min(value.length, t.text[field - 1] ? target.length - 1 : target.length));
                return new Answer(command, OK);
            }
            case 0x1F: {
                Table t = table((int) r.num(1));
                int row = (int) r.num(2), field = (int) r.num(1);
                check(row >= 1 && row <= t.values.length && field >= 1 && field <= t.size.length, BAD_PARAMS);
                return new Answer(command, OK).bytes(t.values[row - 1][field - 1]);
            }
            case 0x2D: {
                Table t = table((int) r.num(1));
                return new Answer(command, OK).text(t.name, 40).num(t.values.length, 2).num(t.size.length, 1);
            }
            case 0x2E: {
                Table t = table((int) r.num(1));
                int field = (int) r.num(1);
                check(field >= 1 && field <= t.size.length, BAD_PARAMS);
                return new Answer(command, OK).text(t.fieldNames[field - 1], 40).num(t.text[field - 1] ? 1 : 0, 1)
                        .num(t.size[field - 1], 1);
            }
            case 0x21: {
                byte[] b = r.bytes(3);
                Calendar c = now();
                c.set(Calendar.HOUR_OF_DAY, b[0]);
                c.set(Calendar.MINUTE, b[1]);
                c.set(Calendar.SECOND, b[2]);
                clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                return new Answer(command, OK);
            }
            case 0x22: {
                byte[] b = r.bytes(3);
                check(b[0] >= 1 && b[0] <= 31 && b[1] >= 1 && b[1] <= 12, BAD_DATE);
                pendingDate = now();
                pendingDate.set(2000 + b[2], b[1] - 1, b[0]);
                return new Answer(command, OK);
            }
            case 0x23: {
                byte[] b = r.bytes(3);
                check(pendingDate != null && pendingDate.get(Calendar.DAY_OF_MONTH) == b[0]
                        && pendingDate.get(Calendar.MONTH) == b[1] - 1 && pendingDate.get(Calendar.YEAR) == 2000 + b[2], BAD_DATE);
                clockOffset = pendingDate.getTimeInMillis() - System.currentTimeMillis();
                pendingDate = null;
                return new Answer(command, OK);
            }
            case 0x26: {
                int font = (int) r.num(1);
                check(font >= 1 && font <= 7, BAD_PARAMS);
                return new Answer(command, OK).num(576, 2).num(font == 2 ? 24 : 12, 1).num(24, 1).num(7, 1);
            }
            case 0x40:
                check(mode == SHIFT_OPEN || mode == SHIFT_EXPIRED, NOT_IN_MODE);
                print("СУТОЧНЫЙ ОТЧЕТ БЕЗ ГАШЕНИЯ, смена " + shiftNumber);
                print("НАЛИЧНОСТЬ В КАССЕ " + coins(cash()));
                return ok(command, operator);
            case 0x41:
                check(mode == SHIFT_OPEN || mode == SHIFT_EXPIRED, NOT_IN_MODE);
                print("ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ " + shiftNumber);
                mode = SHIFT_CLOSED;
                document();
                return ok(command, operator);
            case 0x50:
            case 0x51: {
                long sum = r.num(5);
                check(mode != DOCUMENT, NOT_IN_MODE);
                check(code == 0x50 || sum <= cash(), NO_CASH);
                openShiftIfClosed();
                cashRegisters.put(241, cash() + (code == 0x50 ? sum : -sum));
                print((code == 0x50 ? "ВНЕСЕНИЕ " : "ВЫПЛАТА ") + coins(sum));
                document();
                return ok(command, operator).num(documentNumber, 2);
            }
            case 0x62:
                return ok(command, operator).num(0, 8).num(0, 6).num(0, 6).num(0, 6);
            case 0x8D: {
                int type = (int) r.num(1);
                check(type >= 0 && type <= 3, BAD_PARAMS);
                openCheque(type);
                return ok(command, operator);
            }
            case 0x80:
            case 0x81:
            case 0x82:
            case 0x83: {
                long quantity = r.num(5), price = r.num(5);
                r.num(1);
                int tax = (int) r.num(1);
                r.num(3);
                addItem(code - 0x80, quantity, price, 0, tax, r.text(40));
                return ok(command, operator);
            }
            case 0xFF0D: {
                int operation = (int) r.num(1);
                long quantity = r.num(5), price = r.num(5), sum = r.num(5);
                r.num(5);
                r.num(1);
                int mask = (int) r.num(1);
                r.num(5);
                int tax = mask == 1 ? 1 : mask == 2 ? 2 : mask == 4 ? 3 : mask == 8 ? 4 : 0;
                int[] types = {-1, 0, 2, 1, 3};
                check(operation >= 1 && operation <= 4, BAD_PARAMS);
                addItem(types[operation], quantity, price, sum == 0xFFFFFFFFFFL ? 0 : sum, tax, r.text(64));
                return new Answer(command, OK);
            }
            case 0x86:
            case 0x87:
            case 0x8A:
            case 0x8B: {
                long sum = r.num(5);
                check(mode == DOCUMENT && documentKind < 4, NOT_IN_MODE);
                long sign = (code == 0x86 || code == 0x8B) ? -1 : 1;
                check(chequeTotal + sign * sum >= 0, BAD_PARAMS);
                chequeTotal += sign * sum;
                print((sign < 0 ? "СКИДКА " : "НАДБАВКА ") + coins(sum));
                return ok(command, operator);
            }
            case 0x89:
                check(mode == DOCUMENT && documentKind < 4, NOT_IN_MODE);
                return ok(command, operator).num(chequeTotal, 5);
            case 0x85: {
                check(mode == DOCUMENT && documentKind < 4, NOT_IN_MODE);
                long[] pays = {r.num(5), r.num(5), r.num(5), r.num(5)};
                long paid = pays[0] + pays[1] + pays[2] + pays[3];
                check(paid >= chequeTotal, UNDERPAID);
                long change = paid - chequeTotal;
                check(change <= pays[0], BAD_PARAMS);
                long cashPart = pays[0] - change;
                int[] order = {0, 2, 1, 3};
                int register = 193 + 2 * order[documentKind];
                cashRegisters.put(register, get(register) + chequeTotal);
                boolean in = documentKind == 0 || documentKind == 3;
                cashRegisters.put(241, cash() + (in ? cashPart : -cashPart));
                for (int i = 0; i < 4; i++) {
                    long rate = parseNumber(tables.get(6).values[i][0]);
                    int reg = 104 + documentKind + i * 4;
                    cashRegisters.put(reg, get(reg) + chequeTaxBase[i] * rate / (10000 + rate));
                }
                print("ИТОГ " + coins(chequeTotal));
                for (int i = 0; i < 4; i++) {
                    if (pays[i] > 0) print("ОПЛАТА " + (i + 1) + " " + coins(pays[i]));
                }
                if (change > 0) print("СДАЧА " + coins(change));
                mode = SHIFT_OPEN;
                correction = false;
                document();
                return ok(command, operator).num(change, 5);
            }
            case 0x88:
                check(mode == DOCUMENT, NOT_IN_MODE);
                print(documentKind < 4 ? "ЧЕК АННУЛИРОВАН" : "ДОКУМЕНТ АННУЛИРОВАН");
                mode = SHIFT_OPEN;
                return ok(command, operator);
            case 0xE0:
                check(mode == SHIFT_CLOSED, SHIFT_IS_OPEN);
                openShiftIfClosed();
                return ok(command, operator);
            case 0xE2:
                check(mode != DOCUMENT, NOT_IN_MODE);
                check(mode != SHIFT_EXPIRED, SHIFT_TOO_LONG);
                openShiftIfClosed();
                mode = DOCUMENT;
                documentKind = 4;
                return ok(command, operator);
            case 0xE3:
                check(mode == DOCUMENT && documentKind == 4, NOT_IN_MODE);
                print("------");
                mode = SHIFT_OPEN;
                return ok(command, operator);
            case 0xFF03: {
                Calendar c = now();
                c.add(Calendar.YEAR, 1);
                return new Answer(command, OK).bytes(date(c));
            }
            case 0xFF08:
                if (mode == DOCUMENT) mode = SHIFT_OPEN;
                return new Answer(command, OK);
            case 0xFF0C:
                r.rest();
                return new Answer(command, OK);
            case 0xFF35:
                check(mode != DOCUMENT, NOT_IN_MODE);
                openShiftIfClosed();
                correction = true;
                return new Answer(command, OK);
            case 0xFF4A: {
                check(correction, NOT_IN_MODE);
                correction = false;
                r.num(2);
                long total = r.num(5);
                print("ЧЕК КОРРЕКЦИИ " + coins(total));
                document();
                return new Answer(command, OK).num(0, 2).num(documentNumber, 4).num(0, 4);
            }
            case 0xFF38:
                document();
                print("ОТЧЕТ О СОСТОЯНИИ РАСЧЕТОВ");
                return new Answer(command, OK).num(documentNumber, 4).num(0, 4).num(0, 4).bytes(date(now()));
            default:
                return new Answer(command, NO_COMMAND);
        }
    }

    private Answer ok(byte[] command, int operator) {
        return new Answer(command, OK).num(operator, 1);
    }

    private static void check(boolean condition, int code) {
        if (!condition) throw new DeviceError(code);
    }

    private Table table(int number) {
        Table t = tables.get(number);
        check(t != null, NO_TABLE);
        return t;
    }

    private void openCheque(int type) {
        check(mode != DOCUMENT, NOT_IN_MODE);
        check(mode != SHIFT_EXPIRED, SHIFT_TOO_LONG);
        openShiftIfClosed();
        mode = DOCUMENT;
        documentKind = type;
        chequeTotal = 0;
        Arrays.fill(chequeTaxBase, 0);
        String[] names = {"ПРИХОД", "РАСХОД", "ВОЗВРАТ ПРИХОДА", "ВОЗВРАТ РАСХОДА"};
        print("КАССОВЫЙ ЧЕК " + names[type]);
    }

    private void addItem(int type, long quantity, long price, long sum, int tax, String name) {
        check(type >= 0 && type <= 3 && quantity > 0, BAD_PARAMS);
        if (mode != DOCUMENT) openCheque(type);
        check(documentKind == type, NOT_IN_MODE);
        long amount = sum != 0 ? sum : (quantity * price + 500) / 1000;
        chequeTotal += amount;
        if (tax >= 1 && tax <= 4) chequeTaxBase[tax - 1] += amount;
        print(name + " " + quantity / 1000.0 + " x " + coins(price) + " = " + coins(amount));
    }

    private void openShiftIfClosed() {
        check(mode != SHIFT_EXPIRED, SHIFT_TOO_LONG);
        if (mode == SHIFT_CLOSED) {
            shiftNumber++;
            shiftOpenedAt = now().getTimeInMillis();
            for (int reg = 104; reg < 256; reg++) {
                if (reg != 241) cashRegisters.remove(reg);
            }
            document();
            mode = SHIFT_OPEN;
            print("ОТЧЕТ ОБ ОТКРЫТИИ СМЕНЫ " + shiftNumber);
        }
    }

    private void updateShift() {
        if (mode == SHIFT_OPEN && now().getTimeInMillis() - shiftOpenedAt > 24L * 3600 * 1000) {
            mode = SHIFT_EXPIRED;
        }
    }

    /** A fiscal document is done: counted, and queued for the tax operator (table 20). */
    private void document() {
        documentNumber++;
        Table ofd = tables.get(20);
        long waiting = parseLong(text(ofd, 1, 3));
        if (waiting == 0) {
            ofd.set(1, 4, documentNumber);
            ofd.set(1, 5, new java.text.SimpleDateFormat("dd.MM.yy HH:mm").format(now().getTime()));
        }
        ofd.set(1, 3, Long.toString(waiting + 1));
    }

    private void print(String line) {
        tape.add(line);
    }

    private long get(int register) {
        Long v = cashRegisters.get(register);
        return v == null ? 0 : v;
    }

    private long cash() {
        return get(241);
    }

    private Calendar now() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return c;
    }

    private static byte[] date(Calendar c) {
        return new byte[]{(byte) c.get(Calendar.DAY_OF_MONTH), (byte) (c.get(Calendar.MONTH) + 1), (byte) (c.get(Calendar.YEAR) % 100)};
    }

    private static byte[] time(Calendar c) {
        return new byte[]{(byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    private static String coins(long v) {
        return String.format("%d.%02d", v / 100, Math.abs(v % 100));
    }

    private static String text(Table t, int row, int field) {
        byte[] b = t.values[row - 1][field - 1];
        int end = 0;
        while (end < b.length && b[end] != 0) end++;
        return new String(b, 0, end, CP1251);
    }

    private static long parseNumber(byte[] b) {
        long v = 0;
        for (int i = b.length - 1; i >= 0; i--) v = v * 256 + (b[i] & 0xFF);
        return v;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
