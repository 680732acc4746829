// Stand-in for a weighing scale answering the frame protocol (STX-length-command-data-XOR, ACK before each answer): the load on the pan, zero and tare live in memory, weights in grams.
package stubs.scales;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class ScalesStandIn {
    private static final int STX = 0x02, ACK = 0x06, NAK = 0x15;
    private static final int ZERO = 0x30, TARE = 0x31, WEIGHT = 0x3A, CHANNEL = 0xE8;
    // result codes
    private static final int OK = 0, BAD_PASSWORD = 0x58, NO_CHANNEL = 0x33, NO_COMMAND = 0x37, OVERLOAD = 0x1E;
    private static final int MAX_GRAMS = 15000, MIN_GRAMS = 40, MAX_TARE = 6000, STABLE = 0x01;

    private final int password;
    private final Queue<byte[]> answers = new ArrayDeque<>();
    private int load;
    private int zero;
    private int tare;

    public ScalesStandIn(int password) {
        this.password = password;
    }

    /** What lies on the pan now, in grams. */
    public synchronized void place(int grams) {
        load = grams;
    }

    /** A frame from the host: the scale answers with ACK, then its answer frame (NAK alone for a damaged frame). */
    public synchronized void receive(byte[] frame) {
        int len = frame.length > 1 ? frame[1] & 0xFF : -1;
        if (frame.length < 4 || frame[0] != STX || len != frame.length - 3 || xor(frame, 1, len + 1) != frame[frame.length - 1]) {
            answers.add(new byte[]{NAK});
            return;
        }
        answers.add(new byte[]{ACK});
        answers.add(answer(Arrays.copyOfRange(frame, 2, 2 + len)));
    }

    /** The next bytes the scale sends, empty when it has nothing to say. */
    public synchronized byte[] send() {
        byte[] next = answers.poll();
        return next == null ? new byte[0] : next;
    }

    private byte[] answer(byte[] request) {
        int command = request[0] & 0xFF;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (command == CHANNEL) {
            if (request.length != 2 || request[1] != 0) {
                return frame(command, NO_CHANNEL, data);
            }
            le(data, 0x01, 2); // flags: channel on
            le(data, 3, 1); // three decimals shown
            le(data, -3, 1); // weights are sent in 10^-3 kg
            le(data, MAX_GRAMS, 2);
            le(data, MIN_GRAMS, 2);
            le(data, MAX_TARE, 2);
            le(data, 2, 2); // division 2 g, 5 g and 10 g in the three ranges
            le(data, 5, 2);
            le(data, 10, 2);
            data.write(new byte[6], 0, 6); // range bounds, calibration points, reserve: unused
            return frame(command, OK, data);
        }
        if (command != ZERO && command != TARE && command != WEIGHT) {
            return frame(command, NO_COMMAND, data);
        }
        if (request.length != 5 || readInt(request, 1) != password) {
            return frame(command, BAD_PASSWORD, data);
        }
        if (load > MAX_GRAMS) {
            return frame(command, OVERLOAD, data);
        }
        if (command == ZERO) {
            zero = load;
            tare = 0;
        } else if (command == TARE) {
            if (load - zero > MAX_TARE) {
                return frame(command, OVERLOAD, data);
            }
            tare = load - zero;
        } else {
            le(data, STABLE, 2);
            le(data, load - zero - tare, 4);
            le(data, tare, 2);
            le(data, 0, 1);
        }
        return frame(command, OK, data);
    }

    private static byte[] frame(int command, int result, ByteArrayOutputStream data) {
        byte[] body = data.toByteArray();
        byte[] out = new byte[body.length + 5];
        out[0] = STX;
        out[1] = (byte) (body.length + 2);
        out[2] = (byte) command;
        out[3] = (byte) result;
        System.arraycopy(body, 0, out, 4, body.length);
        out[out.length - 1] = xor(out, 1, out.length - 2);
        return out;
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    private static byte xor(byte[] b, int from, int count) {
        byte x = 0;
        for (int i = from; i < from + count; i++) {
            x ^= b[i];
        }
        return x;
    }
}
