// Stand-in for the USB hub on 127.0.0.1 that hub devices hang on (hub scanners, the Galtatra VX820): answers its command port and gives each opened device a data port.
package stubs.hub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands are lines on the command port: "log" lists the devices ("00", their count, then one line each: id, kind,
 * USB vendor and product id in hex, name, tab-separated), "O<id>,<baud>,8,N,1" opens a device and answers "00" with
 * its data port, "C<id>" closes the device's data connections and answers "00"; an unknown device or command gets "02".
 * Every reply ends with a newline. Each device serves every data connection the app opens to its data port.
 */
public class UsbHubStandIn implements AutoCloseable {
    /** What a device does on one data connection the app opened to it, until the connection closes. */
    public interface Link {
        void serve(InputStream in, OutputStream out) throws IOException;
    }

    private final ServerSocket commandPort = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    private final Map<Integer, Device> devices = new ConcurrentSkipListMap<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();

    private UsbHubStandIn() throws IOException {
        daemon(() -> {
            while (!commandPort.isClosed()) {
                try {
                    Socket client = commandPort.accept();
                    daemon(() -> serveCommands(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public static UsbHubStandIn start() throws IOException {
        return new UsbHubStandIn();
    }

    /** The command port, "127.0.0.1:port": the value for the HubAddress setting of a hub device row. */
    public String getAddress() {
        return "127.0.0.1:" + commandPort.getLocalPort();
    }

    /** The commands received so far, without their newline. */
    public List<String> getCommands() {
        return commands;
    }

    /** Attaches a device of this kind ("hid", "ttyUSB") that serves each data connection through the link. */
    public void attach(int id, String kind, int vendorId, int productId, String name, Link link) throws IOException {
        devices.put(id, new Device(String.format(Locale.US, "%d\t%s\t%04x\t%04x\t%s", id, kind, vendorId, productId, name), link));
    }

    /** Attaches a barcode scanner: a "hid" one sends key events, any other kind characters. */
    public Scanner attachScanner(int id, String kind, int vendorId, int productId, String name) throws IOException {
        Scanner scanner = new Scanner("hid".equalsIgnoreCase(kind));
        attach(id, kind, vendorId, productId, name, scanner);
        return scanner;
    }

    @Override
    public void close() throws IOException {
        commandPort.close();
        for (Device device : devices.values()) {
            device.dataPort.close();
            device.closeConnections();
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private void serveCommands(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int b; (b = in.read()) >= 0; ) {
                if (b != '\n') {
                    line.append((char) b);
                    continue;
                }
                commands.add(line.toString());
                s.getOutputStream().write(answer(line.toString().trim()).getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                line.setLength(0);
            }
        } catch (IOException closed) {
            // the client went away
        }
    }

    private String answer(String command) {
        if (command.equals("log")) {
            StringBuilder list = new StringBuilder("00" + devices.size() + "\n");
            for (Device device : devices.values()) {
                list.append(device.line).append('\n');
            }
            return list.toString();
        }
        Device device;
        try {
            device = command.length() > 1 ? devices.get(Integer.parseInt(command.substring(1).split(",")[0])) : null;
        } catch (NumberFormatException e) {
            device = null;
        }
        if (device != null && command.charAt(0) == 'O') {
            return "00" + device.dataPort.getLocalPort() + "\n";
        }
        if (device != null && command.charAt(0) == 'C') {
            device.closeConnections();
            return "00\n";
        }
        return "02\n";
    }

    /** A device on the hub: its list line, its data port and the data connections open to it. */
    private static class Device {
        final String line;
        final ServerSocket dataPort = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final List<Socket> connections = new CopyOnWriteArrayList<>();

        Device(String line, Link link) throws IOException {
            this.line = line;
            daemon(() -> {
                while (!dataPort.isClosed()) {
                    try {
                        Socket s = dataPort.accept();
                        connections.add(s);
                        daemon(() -> {
                            try (Socket c = s) {
                                link.serve(c.getInputStream(), c.getOutputStream());
                            } catch (IOException closed) {
                                // the connection was closed
                            } finally {
                                connections.remove(s);
                            }
                        });
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
        }

        void closeConnections() {
            for (Socket s : connections) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }

    /** A barcode scanner on the hub: each scanned code goes to every data connection the app has open to it. */
    public static class Scanner implements Link {
        /** Each character's index here is its key's Linux scan code (0 where no character is typed). */
        private static final String KEYS = "\0\0" + "1234567890-=\b\t" + "qwertyuiop[]\r\0" + "asdfghjkl;'`\0\\" + "zxcvbnm,./";
        private static final int SHIFT = 42;

        private final boolean hid;
        private final List<OutputStream> open = new CopyOnWriteArrayList<>();

        Scanner(boolean hid) {
            this.hid = hid;
        }

        @Override
        public void serve(InputStream in, OutputStream out) throws IOException {
            open.add(out);
            try {
                while (in.read() >= 0) {
                    // the app sends nothing; the connection lasts until it closes it
                }
            } finally {
                open.remove(out);
            }
        }

        /** Whether the app has a data connection open to the scanner. */
        public boolean isOpen() {
            return !open.isEmpty();
        }

        /** Scans a code: its characters and Enter, as key presses and releases (HID) or as bytes ending in CR (tty). */
        public void scan(String barcode) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (char c : (barcode + "\r").toCharArray()) {
                int key = KEYS.indexOf(Character.toLowerCase(c));
                if (!hid) {
                    data.write(c);
                } else if (key > 0) {
                    boolean shift = Character.isUpperCase(c);
                    if (shift) data.writeBytes(keyEvent(SHIFT, 1));
                    data.writeBytes(keyEvent(key, 1));
                    data.writeBytes(keyEvent(key, 0));
                    if (shift) data.writeBytes(keyEvent(SHIFT, 0));
                }
            }
            for (OutputStream out : open) {
                try {
                    out.write(data.toByteArray());
                    out.flush();
                } catch (IOException closed) {
                    // the app has just closed this connection
                }
            }
        }

        /** A Linux input event as the app reads it: seconds and microseconds, type 1 (key), the scan code, 1 down or 0 up. */
        private static byte[] keyEvent(int scanCode, int value) {
            long micros = System.currentTimeMillis() * 1000;
            return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (micros / 1000000))
                    .putInt((int) (micros % 1000000)).putShort((short) 1).putShort((short) scanCode).putInt(value).array();
        }
    }
}
