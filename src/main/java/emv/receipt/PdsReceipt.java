/*
 * Renders a binary receipt into plain text lines of a set width. After a three-byte signature and
 * a length-prefixed header name, the data is a sequence of one-byte commands, each with a length
 * and argument; alignment commands change how later text is padded, text commands are wrapped at
 * the width, and all others are skipped. Rendering keeps the current alignment and column between
 * commands, and multi-byte numbers are read little-endian.
 */
package emv.receipt;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

class PdsReceipt {
    private static final Charset CHARSET = Charset.forName("cp1251");

    private StringBuilder output = new StringBuilder();
    private int width = 32;
    private String header = "";
    private PrintCommand alignment = PrintCommand.AlignLeft;
    private int column = 0;
    private ByteBuffer buffer;

    public PdsReceipt(byte[] data) {
        // With no data the buffer stays null and render returns an empty string.
        if (data == null || data.length == 0) {
            return;
        }

        buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getHeader() {
        return header;
    }

    public String render() {
        try {
            if (buffer == null) {
                return "";
            }

            ((Buffer) buffer).rewind();

            header = readHeader();
            parseCommands();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return output.toString();
    }

    private String readHeader() {
        Preconditions.checkState(Objects.equal(readString(3), "PDS"), "invalid pds signature");

        int nameLength = readByte();
        return readString(nameLength);
    }

    private void parseCommands() {
        while (buffer.hasRemaining()) {
            PrintCommand command = PrintCommand.fromCode(readByte());

            if (command == PrintCommand.Bitmap) {
                // Bitmap data carries a four-byte length instead of the two-byte length every
                // other command uses.
                skip(buffer.getInt());
                continue;
            }

            int argLength = readShort();

            if (command == PrintCommand.AlignCenter ||
                    command == PrintCommand.AlignLeft ||
                    command == PrintCommand.AlignRight) {
                alignment = command;
                skip(argLength);
            } else if (command == PrintCommand.Text) {
                printText(argLength);
            } else {
                skip(argLength);
            }
        }
    }

    private void printText(int length) {
        String text = readString(length);

        if (Objects.equal(text, "\n")) {
            newLine();
        } else {
            // The -1 limit keeps trailing empty strings, so text ending in a newline still emits
            // that line break.
            String[] lines = text.split("\n", -1);

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                int available = width - column;

                // Splits lines longer than the remaining columns; example: width 32 at column 0
                // with a 40-character line appends 32 characters, breaks, then appends the last 8,
                // leaving the column at 8.
                while (line.length() > available) {
                    appendFragment(line.substring(0, available));
                    newLine();
                    line = line.substring(available);
                    available = width - column;
                }

                appendFragment(line);

                if (i != lines.length - 1) {
                    newLine();
                }
            }
        }
    }

    private void appendFragment(String text) {
        if (text.isEmpty()) {
            return;
        }

        String padded = pad(text);
        output.append(padded);
        // The column advances by the unpadded length only, not by any padding added.
        column += text.length();
    }

    private void newLine() {
        column = 0;
        output.append('\n');
    }

    private String pad(String text) {
        // Example: width 32, column 0 and a 5-character text give padding 27; centered adds 13
        // leading spaces then pads to 32, right-aligned adds 27 leading spaces, left-aligned
        // leaves the text as is.
        int padding = width - column - text.length();

        if (padding <= 0) {
            return text;
        }

        if (alignment == PrintCommand.AlignCenter) {
            text = Strings.padStart(text, text.length() + padding / 2, ' ');
            text = Strings.padEnd(text, width, ' ');
        } else if (alignment == PrintCommand.AlignRight) {
            text = Strings.padStart(text, text.length() + padding, ' ');
        }

        return text;
    }

    private void skip(int count) {
        ((Buffer) buffer).position(buffer.position() + count);
    }

    private String readString(int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);

        return new String(bytes, CHARSET);
    }

    private int readShort() {
        return buffer.getShort() & 0xffff;
    }

    private int readByte() {
        return buffer.get() & 0xff;
    }
}
