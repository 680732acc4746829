/*
 * Parses the application-information reply into the command's Bundle. The payload after the
 * command type is split into fields on ITEM_SEPARATOR, each field is checked against a fixed set
 * of prefixes, and the text after a matching prefix is stored under the corresponding EXTRA_TELIUM
 * key defined in Arcus2ProtocolCommand.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import com.ru.ingenico.android.arcus2.internal.util.ArrayUtils;

final class ApplicationInfo extends Arcus2ProtocolCommand {

    /**
     * Prefixes are turned into bytes with the platform default charset, the same charset new
     * String uses below, so matching and decoding agree.
     */
    private static final byte[] APP_INFO_FIELD_FAMILY = "FAMILY:".getBytes();
    private static final byte[] APP_INFO_FIELD_APP_VERSION = "VER:".getBytes();
    private static final byte[] APP_INFO_FIELD_HOST_PROTOCOL = "PROTO:".getBytes();
    private static final byte[] APP_INFO_FIELD_BUILD_SYMBOLS = "BUILD:".getBytes();
    private static final byte[] APP_INFO_FIELD_RECEIPT_ENCODING = "RCPTENC:".getBytes();
    private static final byte[] APP_INFO_FIELD_OS_VERSION = "OSVER:".getBytes();
    private static final byte[] APP_INFO_FIELD_SERIAL_NUMBER = "SN:".getBytes();

    ApplicationInfo() {
        super(CommandType.APPLICATION_INFO);
    }

    @Override
    public void parseCommandData(byte[] data) {
        // getData creates the Bundle on first use, so extraData is not null inside the loop and
        // entries put earlier are kept.
        extraData = getData();

        // Skips the first commandType.length() bytes, then visits each separated field; a field
        // with no known prefix is ignored, and a repeated prefix overwrites the earlier value
        // because putString replaces by key.
        for (byte[] field : ArrayUtils.split(data, commandType.length(), ITEM_SEPARATOR)) {
            // Prefixes are matched only at the start of a field, so OSVER: never falls into the
            // VER: branch and the order of the branches does not decide the key.
            if (ArrayUtils.startsWith(field, APP_INFO_FIELD_FAMILY)) {
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_APPLICATION_FAMILY,
                        new String(field, APP_INFO_FIELD_FAMILY.length, field.length - APP_INFO_FIELD_FAMILY.length));
            } else if (ArrayUtils.startsWith(field, APP_INFO_FIELD_APP_VERSION)) {
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_APPLICATION_VERSION,
                        new String(field, APP_INFO_FIELD_APP_VERSION.length, field.length - APP_INFO_FIELD_APP_VERSION.length));
            } else if (ArrayUtils.startsWith(field, APP_INFO_FIELD_HOST_PROTOCOL)) {
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_APPLICATION_PROTOCOL,
                        new String(field, APP_INFO_FIELD_HOST_PROTOCOL.length, field.length - APP_INFO_FIELD_HOST_PROTOCOL.length));
            } else if (ArrayUtils.startsWith(field, APP_INFO_FIELD_BUILD_SYMBOLS)) {
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_APPLICATION_BUILD_SYMBOLS,
                        new String(field, APP_INFO_FIELD_BUILD_SYMBOLS.length, field.length - APP_INFO_FIELD_BUILD_SYMBOLS.length));
            } else if (ArrayUtils.startsWith(field, APP_INFO_FIELD_RECEIPT_ENCODING)) {
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_RECEIPT_ENCODING,
                        new String(field, APP_INFO_FIELD_RECEIPT_ENCODING.length, field.length - APP_INFO_FIELD_RECEIPT_ENCODING.length));
            } else if (ArrayUtils.startsWith(field, APP_INFO_FIELD_OS_VERSION)) {
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_OS_VERSION,
                        new String(field, APP_INFO_FIELD_OS_VERSION.length, field.length - APP_INFO_FIELD_OS_VERSION.length));
            } else if (ArrayUtils.startsWith(field, APP_INFO_FIELD_SERIAL_NUMBER)) {
                // The value is the rest of the field after the prefix: the field SN:12345 stores
                // 12345 under EXTRA_TELIUM_SERIAL_NUMBER, and a bare SN: stores an empty string.
                extraData.putString(Arcus2ProtocolCommand.EXTRA_TELIUM_SERIAL_NUMBER,
                        new String(field, APP_INFO_FIELD_SERIAL_NUMBER.length, field.length - APP_INFO_FIELD_SERIAL_NUMBER.length));
            }
        }
    }
}
