// Stand-in for a Galtatra bank terminal on the USB hub stand-in (stubs.hub) on 127.0.0.1: answers the terminal's framed requests, deciding each from what it receives.
package stubs.galtatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import ru.galtatra.connector.lib.SAParam;
import ru.galtatra.connector.lib.SAParam.ID;
import stubs.hub.UsbHubStandIn;

/**
 * Frames are STX, body length (2 bytes, little-endian), the parameter block, CRC16 (polynomial 0x8005, high byte
 * first); each good frame is acknowledged with ACK, a damaged one with NAK. Operations: 1 purchase, 4 refund of a
 * purchase by its RRN, 59 reconciliation (closes the batch). A purchase is approved
 * for the terminal's own id and a known currency while the card's funds cover it. The terminal decides under its own
 * lock: whoever holds it (synchronized on the stand-in) keeps the card from being presented, so the terminal waits.
 */
public class GaltatraTerminalStandIn implements AutoCloseable {
    private static final int STX = 0x02, ACK = 0x06, NAK = 0x15;

    private final String terminalId;
    private long funds;
    private final List<String[]> batch = new ArrayList<>(); // {rrn, auth code, amount}
    private final Random random = new Random();
    private int rrnCounter;
    private final UsbHubStandIn hub = UsbHubStandIn.start();

    private GaltatraTerminalStandIn(String terminalId, long funds) throws IOException {
        this.terminalId = terminalId;
        this.funds = funds;
        hub.attach(1, "ttyUSB", 0x11ca, 0x0219, "VX820", this::serve); // connection id 1, the terminal's USB ids
    }

    /** Starts the terminal with this id and a card holding these funds (kopecks). */
    public static GaltatraTerminalStandIn start(String terminalId, long fundsKopecks) throws IOException {
        return new GaltatraTerminalStandIn(terminalId, fundsKopecks);
    }

    /** The hub's command address, "127.0.0.1:port", for the terminal's hub address setting. */
    public String getHubAddress() {
        return hub.getAddress();
    }

    @Override
    public void close() throws IOException {
        hub.close();
    }

    /** Serves the terminal's side of one link (a TCP connection or a Bluetooth socket's streams) until it closes. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        while (true) {
            byte[] body = readFrame(in, out);
            if (body == null) {
                return;
            }
            SAParam request = new SAParam();
            request.init(body, 0, body.length);
            SAParam answer;
            synchronized (this) {
                answer = process(request);
            }
            byte[] block = new byte[answer.getSize()];
            answer.getBytes(block, 0);
            out.write(frame(block));
            out.flush();
        }
    }

    /** Reads up to a good frame, skipping stray bytes (the client's ACKs) and NAKing damaged frames; null at the end. */
    private static byte[] readFrame(InputStream in, OutputStream out) throws IOException {
        while (true) {
            int b;
            do {
                b = in.read();
                if (b < 0) return null;
            } while (b != STX);
            int lo = in.read(), hi = in.read();
            if (hi < 0) return null;
            int len = lo | (hi << 8);
            byte[] packet = new byte[len + 5];
            packet[0] = STX;
            packet[1] = (byte) lo;
            packet[2] = (byte) hi;
            for (int off = 3; off < packet.length; ) {
                int n = in.read(packet, off, packet.length - off);
                if (n < 0) return null;
                off += n;
            }
            int crc = crc16(packet, len + 3);
            boolean good = (packet[len + 3] & 0xff) == (crc >> 8) && (packet[len + 4] & 0xff) == (crc & 0xff);
            out.write(good ? ACK : NAK);
            out.flush();
            if (good) {
                byte[] body = new byte[len];
                System.arraycopy(packet, 3, body, 0, len);
                return body;
            }
        }
    }

    private static byte[] frame(byte[] body) {
        byte[] packet = new byte[body.length + 5];
        packet[0] = STX;
        packet[1] = (byte) (body.length & 0xff);
        packet[2] = (byte) (body.length >> 8);
        System.arraycopy(body, 0, packet, 3, body.length);
        int crc = crc16(packet, body.length + 3);
        packet[body.length + 3] = (byte) (crc >> 8);
        packet[body.length + 4] = (byte) crc;
        return packet;
    }

    /** CRC16, polynomial 0x8005, initial 0, most significant bit first. */
    private static int crc16(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            for (int bit = 7; bit >= 0; bit--) {
                boolean top = ((crc >> 15) & 1) != ((data[i] >> bit) & 1);
                crc = (crc << 1) & 0xffff;
                if (top) crc ^= 0x8005;
            }
        }
        return crc;
    }

    private SAParam process(SAParam request) {
        SAParam answer = new SAParam();
        String oper = request.getString(ID.SAF_OPER_ID);
        answer.putString(ID.SAF_OPER_ID, oper);
        answer.putString(ID.SAF_TERMINAL_ID, terminalId);
        if (!terminalId.equals(request.getString(ID.SAF_TERMINAL_ID))) {
            return refuse(answer, "58", "НЕВЕРНЫЙ НОМЕР ТЕРМИНАЛА");
        }
        long amount = parse(request.getString(ID.SAF_TRX_AMOUNT));
        if ("1".equals(oper) || "4".equals(oper)) {
            String currency = request.getString(ID.SAF_TRX_CURRENCY_CODE);
            if (!"643".equals(currency) && !"810".equals(currency)) {
                return refuse(answer, "12", "НЕВЕРНАЯ ВАЛЮТА");
            }
            if (amount <= 0) {
                return refuse(answer, "13", "НЕВЕРНАЯ СУММА");
            }
            answer.putString(ID.SAF_TRX_AMOUNT, String.valueOf(amount));
            answer.putString(ID.SAF_TRX_CURRENCY_CODE, currency);
        }
        if ("1".equals(oper)) {
            if (amount > funds) {
                return refuse(answer, "51", "НЕДОСТАТОЧНО СРЕДСТВ");
            }
            funds -= amount;
            String[] trx = {String.format(Locale.US, "%012d", ++rrnCounter), String.format(Locale.US, "%06d", random.nextInt(1000000)),
                    String.valueOf(amount)};
            batch.add(trx);
            return approve(answer, trx, "ОПЛАТА");
        }
        if ("4".equals(oper)) {
            String rrn = request.getString(ID.SAF_RRN);
            for (String[] trx : batch) {
                if (trx[0].equals(rrn) && parse(trx[2]) >= amount) {
                    funds += amount;
                    trx[2] = String.valueOf(parse(trx[2]) - amount);
                    String[] back = {rrn, trx[1], String.valueOf(-amount)};
                    batch.add(back);
                    return approve(answer, back, "ВОЗВРАТ");
                }
            }
            return refuse(answer, "25", "ОПЕРАЦИЯ НЕ НАЙДЕНА");
        }
        if ("59".equals(oper)) {
            long total = 0;
            for (String[] trx : batch) total += Math.max(0, parse(trx[2])); // a purchase's entry is already net of its refunds
            answer.putInteger(ID.SAF_TRX_STATUS, 1);
            answer.putString(ID.SAF_RESPONSE_CODE, "00");
            answer.putString(ID.SAF_RECEIPT_DATA, "0xDF^^СВЕРКА ИТОГОВ\nТЕРМИНАЛ: " + terminalId + "\nОПЕРАЦИЙ: " + batch.size()
                    + "\nИТОГО: " + money(total) + "\nИТОГИ СОВПАЛИ");
            batch.clear();
            return answer;
        }
        return refuse(answer, "40", "ОПЕРАЦИЯ НЕ ПОДДЕРЖИВАЕТСЯ");
    }

    private SAParam approve(SAParam answer, String[] trx, String title) {
        answer.putInteger(ID.SAF_TRX_STATUS, 1);
        answer.putString(ID.SAF_RESPONSE_CODE, "00");
        answer.putString(ID.SAF_RRN, trx[0]);
        answer.putString(ID.SAF_AUTH_CODE, trx[1]);
        answer.putString(ID.SAF_RECEIPT_DATA, "0xDF^^" + title + "\nТЕРМИНАЛ: " + terminalId + "\nСУММА: "
                + money(Math.abs(parse(trx[2]))) + "\nRRN: " + trx[0] + "\nКОД АВТОРИЗАЦИИ: " + trx[1] + "\nОДОБРЕНО");
        return answer;
    }

    private static SAParam refuse(SAParam answer, String code, String text) {
        answer.putInteger(ID.SAF_TRX_STATUS, 0);
        answer.putString(ID.SAF_RESPONSE_CODE, code);
        answer.putString(ID.SAF_ADD_RESPONSE_DATA, "ОТКАЗ: " + text);
        return answer;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(long kopecks) {
        return String.format(Locale.US, "%d.%02d RUB", kopecks / 100, kopecks % 100);
    }
}
