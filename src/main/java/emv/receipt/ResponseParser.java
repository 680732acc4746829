/*
 * Decodes a terminal response into ReceiptData: it checks a two-byte length prefix against the
 * data actually present, then reads tag, length and value fields until the buffer is exhausted.
 * Each value is stored as bytes or as cp1251 text according to its tag, and the two receipt tags
 * are also rendered to text at the configured width. Unhandled tags and malformed prefixes throw
 * and end the parse.
 */
package emv.receipt;

import com.google.common.base.Preconditions;

import java.nio.charset.Charset;

class ResponseParser {
    private static final Charset CHARSET = Charset.forName("cp1251");

    private int width = 32;
    private final TlvBuffer data;

    public ResponseParser(TlvBuffer data) {
        this.data = data;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public ReceiptData parse() {
        data.rewind();

        int declaredLength = data.readUnsignedShort();
        int actualLength = data.limit() - 2;

        // A mismatch throws IllegalStateException with both lengths in the message; example: a
        // 302-byte buffer must declare 300.
        Preconditions.checkState(declaredLength == actualLength,
                "Invalid msg len, written=%s, actual=%s.",
                new Object[]{declaredLength, actualLength});

        ReceiptData receipt = new ReceiptData();

        while (data.hasRemaining()) {
            EmvTag tag = readTag();
            int length = readLength();
            byte[] value = data.readBytes(length);

            storeField(tag, value, receipt);
        }

        return receipt;
    }

    private EmvTag readTag() {
        int raw = data.readUnsignedByte();

        // Low five bits all set mark a multi-byte tag; example: bytes 9F 02 give tag 0x9F02, and a
        // third byte follows only when the second has its top bit set.
        if ((raw & 0x1f) == 0x1f) {
            int next = data.readUnsignedByte();

            raw = (raw << 8) | next;

            if ((next & 0x80) == 0x80) {
                next = data.readUnsignedByte();
                raw = (raw << 8) | next;
            }

            // Checked after the optional third byte, so a third byte with its top bit set is
            // rejected, limiting tags to three bytes.
            Preconditions.checkState((next & 0x80) != 0x80, "Ignored tag number: byte length > 3");
        }

        return EmvTag.fromCode(raw);
    }

    private int readLength() {
        int length = data.readUnsignedByte();

        // A set top bit means the low bits count the length bytes that follow; example: 81 C8
        // reads length 200 and 82 01 2C reads 300. Only one or two such bytes are accepted.
        if ((length & 0x80) == 0x80) {
            // number of length bytes
            int count = length & 0x7f;

            Preconditions.checkState(count > 0 && count <= 2);

            if (count == 1) {
                length = data.readUnsignedByte();
            } else {
                length = data.readUnsignedShort();
            }
        }

        return length;
    }

    private void storeField(EmvTag tag, byte[] value, ReceiptData receipt) {
        switch (tag) {
            case ApplicationId:
            case Tvr:
            case Tc:
            case ReceiptPds:
            case ReceiptSecondPds:
            case LocalTime:
                receipt.putBinTag(tag, value);
                break;

            case ResponseCode:
            case MessageId:
            case Pan:
            case Ern:
            case Rrn:
            case TransactionAmount:
            case Approve:
            case InvoiceNumber:
            case ApplicationLabel:
            case AuthorizationId:
            case BatchNumber:
            case Cvm:
            case Date:
            case Time:
            case TerminalId:
            case MerchantNumber:
            case Ecr:
            case IssuerName:
            case VisualHostResponse:
            case TransactionAmount2:
            case Currency:
            case DecimalPoint:
            case PosEntryMode:
            case PosConditionCode:
                receipt.putAsciiTag(tag, new String(value, CHARSET));
                break;

            case Ignored:
                break;

            default:
                // Any tag not listed above aborts the whole parse.
                throw new UnsupportedOperationException(tag.toString());
        }

        if (tag == EmvTag.ReceiptPds || tag == EmvTag.ReceiptSecondPds) {
            PdsReceipt pds = new PdsReceipt(value);
            pds.setWidth(width);
            String text = pds.render();

            if (tag == EmvTag.ReceiptPds) {
                receipt.setReceiptPds(text);
            } else {
                receipt.setReceiptSecondPds(text);
            }
        }
    }
}
