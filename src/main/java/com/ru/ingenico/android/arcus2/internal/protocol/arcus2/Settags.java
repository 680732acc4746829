/*
 * Reads a TLV buffer sent after the command prefix and copies each recognised tag into the
 * outgoing transaction transOut. Tags are looked up one by one, so any subset may be present, and
 * an absent tag leaves its transOut field unchanged. A buffer that fails to parse stops processing
 * before any field is written. Some fields are decoded as hex digits and others as text. The entry
 * mode is translated through a table chosen by the software field.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import com.ru.ingenico.android.arcus2.internal.tlv.IllegalTlvBufferException;
import com.ru.ingenico.android.arcus2.internal.tlv.Tag;
import com.ru.ingenico.android.arcus2.internal.tlv.TlvParser;
import com.ru.ingenico.android.arcus2.internal.util.ArrayUtils;
import com.ru.ingenico.android.arcus2.internal.util.CurrencyUtil;
import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Currency;

final class Settags extends Arcus2ProtocolCommand {

    public Settags() {
        super(CommandType.SETTAGS);
    }

    @Override
    public void parseCommandData(final byte[] data) {
        // Skips the command name bytes; the rest is treated as TLV data.
        byte[] tlvData = Arrays.copyOfRange(data, commandType.length(), data.length);

        final TlvParser parser = new TlvParser(tlvData);

        try {
            parser.process();
        } catch (IllegalTlvBufferException e) {
            e.printStackTrace();
            // On a malformed buffer nothing is copied into transOut.
            return;
        }

        // Сумма транзакции
        Tag tag = parser.getTag(Arcus2TlvTag.TAG_AMOUNT);
        // Null bytes are dropped before the conversion to a digit string, and a decimal point is
        // then inserted according to the currency.
        if (tag != null && tag.getRawData() != null) {
            String sAmount = TextUtils.hexToString(ArrayUtils.skipNullElements(tag
                    .getRawData()));
            Currency currency = transOut.getCurrency();
            // When transOut has no Currency object, the numeric currency code is parsed and
            // resolved through CurrencyUtil; if neither is set, null is passed on.
            if (currency == null && transOut.getCurrencyCode() != null) {
                currency = CurrencyUtil.getCurrency(Integer.valueOf(transOut.getCurrencyCode()));
            }
            transOut.setAmount(TextUtils.insertAmountDecimalDot(sAmount, currency));
        }

        tag = parser.getTag(Arcus2TlvTag.TAG_RRN);
        if (tag != null && tag.getRawData() != null) {
            transOut.setTransactionReference(new String(ArrayUtils.skipNullElements(tag.getRawData())));
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_TERMINAL_ID);
        if (tag != null && tag.getRawData() != null) {
            // Surrounding whitespace is also removed after ArrayUtils.trim.
            String tokenTmsId = new String(ArrayUtils.trim(tag.getRawData())).trim();
            // A value starting with "tms" is not stored as the terminal id, so the previous value
            // stays.
            if (!tokenTmsId.startsWith("tms")) {
                transOut.setTerminalId(tokenTmsId);
            }
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_AID);
        if (tag != null && tag.getRawData() != null) {
            transOut.setAID(TextUtils.hexToString(ArrayUtils.skipNullElements(tag.getRawData())));
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_APPLICATION_LABEL);
        if (tag != null && tag.getRawData() != null) {
            transOut.setApplicationLabel(new String(ArrayUtils.skipNullElements(tag.getRawData())));
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_TVR);
        if (tag != null && tag.getRawData() != null) {
            // TVR, time, date, PAN, expiry and original amount are converted from the raw bytes as
            // they are, without dropping null bytes first.
            transOut.setTVR(TextUtils.hexToString(tag.getRawData()));
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_CARD_TYPE_NAME);
        if (tag != null && tag.getRawData() != null) {
            transOut.setCardBrandName(new String(ArrayUtils.skipNullElements(tag.getRawData())));
        }
        // Время
        tag = parser.getTag(Arcus2TlvTag.TAG_TIME);
        if (tag != null && tag.getRawData() != null) {
            transOut.setTransactionTime(TextUtils.hexToString(tag.getRawData()));
        }
        // Дата
        tag = parser.getTag(Arcus2TlvTag.TAG_DATE);
        if (tag != null && tag.getRawData() != null) {
            transOut.setTransactionDate(
                    TextUtils.hexToString(tag.getRawData()));
        }
        // Замаскированный номер карты
        tag = parser.getTag(Arcus2TlvTag.TAG_PAN);
        if (tag != null && tag.getRawData() != null) {
            transOut.setMaskedPan(TextUtils.hexToString(tag.getRawData()));
        }
        // Срок действия карты
        tag = parser.getTag(Arcus2TlvTag.TAG_EXPIRATION_DATE);
        if (tag != null && tag.getRawData() != null) {
            transOut.setCardExpirationDate(TextUtils.hexToString(tag.getRawData()));
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_RECEIPT_NUMBER);
        if (tag != null && tag.getRawData() != null) {
            // Номер чека: младший байт первым
            transOut.setReceiptNumber(ByteBuffer.wrap(tag.getRawData()).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF);
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_ORIGINAL_AMOUNT);
        if (tag != null && tag.getRawData() != null) {
            transOut.setOriginalAmount(TextUtils.hexToString(tag.getRawData()));
        }
        // Тип ввода данных карты
        tag = parser.getTag(Arcus2TlvTag.TAG_ENTRY_MODE);
        if (tag != null && tag.getRawData() != null) {
            // The first byte of the tag is translated through one of two tables picked by
            // software; for any other software value the entry mode is not set.
            if (software == 0) {
                // In this table, for example, 0x03 becomes 4 and both 0x06 and 0x07 become 7;
                // unlisted codes such as 0x08 map to 0.
                switch (tag.getRawData()[0] & 0xFF) {
                    case 0x00:
                        transOut.setEntryMode(1);
                        break;
                    case 0x01:
                        transOut.setEntryMode(5);
                        break;
                    case 0x02:
                        transOut.setEntryMode(6);
                        break;
                    case 0x03:
                        transOut.setEntryMode(4);
                        break;
                    case 0x04:
                        transOut.setEntryMode(2);
                        break;
                    case 0x05:
                        transOut.setEntryMode(3);
                        break;
                    case 0x06:
                    case 0x07:
                        transOut.setEntryMode(7);
                        break;
                    case 0x09:
                        transOut.setEntryMode(8);
                        break;
                    default:
                        transOut.setEntryMode(0);
                }
            } else if (software == 1) {
                // This table uses different codes: 0x01 becomes 2, 0x07 and 0x91 both become 7,
                // and anything unlisted maps to 0.
                switch (tag.getRawData()[0] & 0xFF) {
                    case 0x01:
                        transOut.setEntryMode(2);
                        break;
                    case 0x02:
                        transOut.setEntryMode(4);
                        break;
                    case 0x05:
                        transOut.setEntryMode(5);
                        break;
                    case 0x07:
                        transOut.setEntryMode(7);
                        break;
                    case 0x91:
                        transOut.setEntryMode(7);
                        break;
                    default:
                        transOut.setEntryMode(0);
                        break;
                }
            }
        }
        tag = parser.getTag(Arcus2TlvTag.TAG_CARDHOLDER_NAME);
        if (tag != null && tag.getRawData() != null) {
            transOut.setCardholderName(new String(ArrayUtils.skipNullElements(tag.getRawData())));
        }

        tag = parser.getTag(Arcus2TlvTag.TAG_AUTH_CODE);
        if (tag != null && tag.getRawData() != null) {
            // The source tag is looked up only when an authorization code tag exists.
            String authCode = new String(ArrayUtils.trim(tag.getRawData()));
            tag = parser.getTag(Arcus2TlvTag.TAG_AUTH_CODE_SOURCE);
            byte authCodeSource = 0;
            if (tag != null && tag.getRawData() != null) {
                authCodeSource = tag.getRawData()[0];
            }
            // A positive source byte is appended as one character, so the code "123456" with
            // source byte 0x31 becomes "1234561". A zero or absent source leaves the code
            // unchanged, and so does any byte of 0x80 or above, because it is negative as a Java
            // byte.
            String authCodeWithSource = authCodeSource > 0 ? (authCode + (char) authCodeSource) : authCode;
            transOut.setAuthorizationCode(authCodeWithSource);
        }
    }
}
