/*
 * Converts between requests and wire messages: one method encodes a purchase request as TLV
 * fields, the other decodes a response into ReceiptData.
 */
package emv.receipt;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.nio.ByteBuffer;

final class Messages {
    private Messages() {
    }

    public static TlvBuffer buildRequest(TransactionRequest request) {
        Preconditions.checkArgument(request != null, "data is null");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(request.ecr), "Ecr is null or empty");

        // Fields are written in this order: message id, ecr text, ern and amount as decimal text,
        // then mode as one byte, which drops any bits above the lowest eight.
        TlvBuffer tlv = TlvBuffer.create();
        tlv.putText(RequestTag.MessageId, MessageType.Pur.toString());
        tlv.putText(RequestTag.Ecr, request.ecr);
        tlv.putText(RequestTag.Ern, String.valueOf(request.ern));
        tlv.putText(RequestTag.TransactionAmount, String.valueOf(request.amount));
        tlv.putSmallInt(RequestTag.TransactionMode, request.mode);

        return tlv;
    }

    public static ReceiptData parseResponse(ByteBuffer buffer, int width) {
        Preconditions.checkArgument(buffer != null, "buffer is null");

        TlvBuffer tlv = TlvBuffer.wrap(buffer);
        // The width goes to the parser, which uses it as the column count when rendering receipt
        // text.
        ResponseParser parser = new ResponseParser(tlv);
        parser.setWidth(width);

        return parser.parse();
    }
}
