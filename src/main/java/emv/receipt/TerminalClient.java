/*
 * Sends one transaction request per TCP connection to port 62501 on the given host and returns the
 * parsed response. The request is encoded and written in full, then the reply is read as a
 * two-byte length followed by that many bytes. IO failures surface as RuntimeException, and the
 * channel is closed whether or not the exchange succeeds.
 */
package emv.receipt;

import com.google.common.primitives.Shorts;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class TerminalClient {
    private String host;

    public TerminalClient(String host) {
        this.host = host;
    }

    public ReceiptData send(TransactionRequest request) {
        SocketChannel channel = null;

        try {
            channel = SocketChannel.open();
            System.out.println(String.format("Connecting host=%s port=62501", host));
            channel.connect(new InetSocketAddress(host, 62501));
            System.out.println("Connected successfully.");

            writeFully(channel, Messages.buildRequest(request));

            return Messages.parseResponse(receive(channel), request.timeout);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(channel);
        }
    }

    private ByteBuffer receive(SocketChannel channel) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(2);
        readFully(channel, header);

        // Shorts.fromByteArray reads big-endian and the mask makes the value unsigned; example:
        // bytes 01 2C give a 300-byte body.
        int length = Shorts.fromByteArray(header.array()) & 0xffff;
        ByteBuffer body = ByteBuffer.allocate(length);
        readFully(channel, body);

        // The header stays in front of the body because the parser checks the declared length
        // against the bytes after it.
        ByteBuffer message = ByteBuffer.allocate(length + 2);
        message.put(header).put(body);
        ((Buffer) message).flip();

        System.out.println(HexEncoder.encode(message.array()));

        return message;
    }

    private void readFully(SocketChannel channel, ByteBuffer buffer) throws IOException {
        int total = 0;

        // Reads until the buffer is full, since one read may return fewer bytes; the closing flip
        // readies the buffer for reading or copying.
        do {
            int read = channel.read(buffer);
            if (read < 0) {
                throw new EOFException("Connection closed before the message was complete");
            }
            total += read;
        } while (total < buffer.capacity());

        ((Buffer) buffer).flip();
    }

    private void writeFully(SocketChannel channel, TlvBuffer tlv) throws IOException {
        ByteBuffer buffer = tlv.toByteBuffer();

        // write may send only part of the buffer, so it is repeated until nothing remains.
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }

    private void closeQuietly(SocketChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
