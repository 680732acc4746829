/*
 * Builds the TLV reply to a tag request from the current incoming transaction by adding one
 * primitive tag per transIn field in a fixed order. The amount and original amount tags are always
 * sent. The receipt number, terminal id, reference and authorization code tags are added only when
 * those values are present and well formed. The byte layouts match what Settags reads back: a
 * little-endian two-byte receipt number, and an authorization code whose optional source character
 * is sent in its own tag.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import com.ru.ingenico.android.arcus2.internal.tlv.PrimitiveTag;
import com.ru.ingenico.android.arcus2.internal.tlv.TlvBuilder;
import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

final class Gettags extends Arcus2ProtocolCommand {

    public Gettags() {
        super(CommandType.GETTAGS);
    }

    @Override
    public byte[] getResponse() {
        // With no incoming transaction there is nothing to report, so the shared error response is
        // returned instead of an empty TLV buffer.
        if (transIn == null) {
            return RESPONSE_ERROR;
        }

        final TlvBuilder builder = new TlvBuilder();

        // Every non-digit is stripped, so "12.50" becomes "1250"; a null amount becomes the empty
        // string and the tag is still sent.
        final String amount = transIn.getAmount() == null ? "" : transIn.getAmount().replaceAll("[^\\d]", "");
        final PrimitiveTag tagAmount = new PrimitiveTag("9F02");
        tagAmount.setRawData(
                TextUtils.stringToHexWithPadding(amount, (byte) 0x00, TextUtils.DIRECTION_LEFT, 6));
        builder.addTag(tagAmount);

        // Only dots are removed here, unlike the amount above, so any other separator stays in the
        // string passed to the padding helper; a null or empty value becomes "" and the tag is
        // still added.
        final String originalAmount =
                android.text.TextUtils.isEmpty(transIn.getOriginalAmount()) ? "" : transIn.getOriginalAmount().replace(".", "");
        final PrimitiveTag tagOriginalAmount = new PrimitiveTag("1F07");
        tagOriginalAmount
                .setRawData(
                        TextUtils.stringToHexWithPadding(originalAmount,
                                (byte) 0x00, TextUtils.DIRECTION_LEFT, 6));
        builder.addTag(tagOriginalAmount);

        // A receipt number of 0 means there is none, and both receipt tags are then left out.
        if (transIn.getReceiptNumber() != 0) {
            int receiptNumber = transIn.getReceiptNumber();

            // Номер чека: два байта, младший байт первым
            final PrimitiveTag tagReceiptNo = new PrimitiveTag("1F26");
            // For 300 this gives 300 % 256 = 44 (0x2C), then 300 / 256 = 1, so the bytes are
            // {0x2C, 0x01}; only the low 16 bits are kept.
            byte[] cReceiptNo = {(byte) ((receiptNumber % 256) & 0xFF), (byte) ((receiptNumber / 256) & 0xFF)};
            tagReceiptNo.setRawData(cReceiptNo);
            builder.addTag(tagReceiptNo);

            final PrimitiveTag tagCheckNo = new PrimitiveTag("1F06");
            // The same two bytes go under a second tag; a copy is stored so the two tags do not
            // share one array.
            tagCheckNo.setRawData(cReceiptNo.clone());
            builder.addTag(tagCheckNo);
        }

        if (!android.text.TextUtils.isEmpty(transIn.getTerminalId())) {
            final PrimitiveTag tagTerminalId = new PrimitiveTag(
                    Arcus2TlvTag.TAG_TERMINAL_ID);
            // getBytes() uses the platform default charset.
            tagTerminalId.setRawData(transIn.getTerminalId().getBytes());
            builder.addTag(tagTerminalId);
        }

        final String transactionReference = transIn.getTransactionReference();
        // The reference is sent only when it is exactly twelve decimal digits, such as
        // "123456789012"; any other value leaves the tag out.
        if (!android.text.TextUtils.isEmpty(transactionReference)
                && transactionReference.length() == 12
                && transactionReference.matches("\\d{12}")) {
            final PrimitiveTag tagRrn = new PrimitiveTag(Arcus2TlvTag.TAG_RRN);
            tagRrn.setRawData(transIn.getTransactionReference().getBytes());
            builder.addTag(tagRrn);
        }

        final String authorizationCode = transIn.getAuthorizationCode();
        if (!android.text.TextUtils.isEmpty(authorizationCode)) {
            // A code longer than 7 characters also sends its character at index 7 as the source
            // tag. The auth code tag itself carries characters 0-5, or fewer for a shorter code.
            if (authorizationCode.length() > 7) {
                final PrimitiveTag tagAuth = new PrimitiveTag(
                        Arcus2TlvTag.TAG_AUTH_CODE_SOURCE);
                // The source byte comes from the default-charset encoding of the code, so index 7
                // is a byte position and not necessarily a character position.
                tagAuth.setRawData(new byte[]{authorizationCode.getBytes()[7]});
                builder.addTag(tagAuth);
            }
            final PrimitiveTag tagAuth = new PrimitiveTag(
                    Arcus2TlvTag.TAG_AUTH_CODE);
            tagAuth.setRawData(authorizationCode.substring(0, Math.min(6, authorizationCode.length())).getBytes());
            builder.addTag(tagAuth);
        }

        return builder.asByteArray();
    }
}
