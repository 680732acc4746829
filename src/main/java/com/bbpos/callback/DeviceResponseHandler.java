/*
 * Decodes response messages from a card-reading device and turns them into calls on a
 * DeviceListener. dispatch switches on the message's command byte, parses that command's payload
 * layout, records the command through saveCommand and fires the matching callback. Magnetic card
 * payloads are unpacked by the inner CardData class, which picks a layout from a format byte.
 * Multi-part payloads are reassembled across calls in one shared buffer and counter, so chunks
 * must arrive in order starting at index 1, and dispatch is synchronized to keep that state
 * consistent. Some paths hand work to a background thread or to the Android main looper, and
 * several read or write static flags on DeviceListener.
 */
package com.bbpos.callback;

import android.os.Handler;
import android.os.Looper;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One instance serves one listener. Its saved command, payload, text buffer and chunk counters
 * persist between dispatch calls, so a partial reassembly left by one command is cleared only when
 * a later chunk with index 1 arrives.
 */
class DeviceResponseHandler {

    private static final String EMPTY_STRING = "";
    protected static final byte[] EMPTY_BYTES = {};
    protected static final byte[] NO_BYTES = {};

    /**
     * Receives every callback; it is set once in the constructor and never replaced.
     */
    private DeviceListener listener;
    /**
     * Command byte of the last message passed to saveCommand, paired with payload below; reset
     * sets them back to 0 and null.
     */
    private byte command;
    private byte[] payload;
    /**
     * Records collected by command 0x07. The list is replaced each time a record with index 1
     * arrives and is handed to onTextRecords when the final index is reached.
     */
    private ArrayList<String> textRecords;
    /**
     * Shared reassembly buffer for all three chunk readers below. It is not keyed by command, so
     * chunks from different commands land in the same bytes, and any chunk with index 1 clears it.
     */
    private ByteArrayOutputStream textBuffer = new ByteArrayOutputStream();
    /**
     * Number of chunks appended to textBuffer in the current sequence; a chunk is accepted only
     * when its index equals chunkCount + 1.
     */
    private int chunkCount = 0;
    /**
     * Separate counter for the record-level sequence inside command 0x07, independent of
     * chunkCount.
     */
    private int chunkIndex = 0;

    /**
     * Static handler bound to the main looper and shared by all instances; runnables posted here
     * run later on the main thread, outside dispatch's lock.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores the listener; no parsing state is touched until dispatch is called.
     */
    protected DeviceResponseHandler(DeviceListener deviceListener) {
        listener = deviceListener;
    }

    // Battery voltage thresholds, one step per 5 percent
    private static final double[] VOLTAGE_TABLE = new double[]{
        3.402d, 3.561d, 3.609d, 3.63d, 3.653d, 3.671d, 3.689d, 3.7d, 3.713d, 3.726d, 3.745d,
        3.762d, 3.783d, 3.807d, 3.833d, 3.864d, 3.893d, 3.927d, 3.963d, 4.002d, 4.044d
    };

    /**
     * Routes one decoded message by its command byte. It is synchronized because the chunk
     * counters, text buffer and saved command are instance state shared across calls. Any
     * exception thrown while parsing, such as an index error from a payload shorter than a branch
     * expects, is caught at the bottom and reported as onUnknownCommand with the command byte, so
     * a bad payload does not propagate to the caller.
     */
    protected synchronized void dispatch(DeviceMessage message) {
        byte cmd = message.getCommandByte();
        try {
            String text;
            int pos;
            // Card-read result. The payload is chunked, so nothing happens until readPartialText
            // returns the full hex. The first reassembled byte is the status and any remaining
            // bytes are CardData input.
            if (cmd == (byte) 0x7b) {
                text = readPartialText(message);
                if (text == null) {
                    return;
                }

                // The reassembled hex is turned back into bytes; the & 0xff keeps the status in
                // 0..255 so it compares as an unsigned number.
                byte[] res = HexUtils.hexToBytes(text);
                int status = res[0] & 0xff;
                if (status == 0) {
                    listener.onCardResult(DeviceListener.ResultCode.NO_CARD);
                } else if (status == 1) {
                    listener.onCardResult(DeviceListener.ResultCode.INSERTED_CARD);
                } else if (status == 2) {
                    listener.onCardResult(DeviceListener.ResultCode.NOT_ICC);
                } else if (status == 3) {
                    listener.onCardResult(DeviceListener.ResultCode.BAD_SWIPE);
                } else if (status == 4) {
                    // Status 4 strips the status byte and lets CardData choose a layout from the
                    // next byte; for example reassembled bytes 04 16 ... give CardData input
                    // starting with 16.
                    byte[] part1 = new byte[res.length - 1];
                    System.arraycopy(res, 1, part1, 0, part1.length);
                    CardData cardData = new CardData(part1);
                    listener.onCardResult(DeviceListener.ResultCode.MSR, cardData.toHashtable());
                } else if (status == 5) {
                    listener.onCardResult(DeviceListener.ResultCode.MAG_HEAD_FAIL);
                } else if (status == 6) {
                    listener.onCardResult(DeviceListener.ResultCode.NO_CARD);
                } else if (status == 7) {
                    byte[] part1 = new byte[res.length - 1];
                    System.arraycopy(res, 1, part1, 0, part1.length);
                    new CardData(part1);
                } else if (status == 9) {
                    // Status 9 carries card data only when bytes follow the status; a bare status
                    // byte yields a null map instead of an empty one.
                    if (res.length > 1) {
                        byte[] part1 = new byte[res.length - 1];
                        System.arraycopy(res, 1, part1, 0, part1.length);
                        CardData cardData = new CardData(part1);
                        listener.onCardResult(DeviceListener.ResultCode.USE_ICC_CARD, cardData.toHashtable());
                    } else {
                        listener.onCardResult(DeviceListener.ResultCode.USE_ICC_CARD, (Hashtable<String, String>) null);
                    }
                } else if (status == 10) {
                    listener.onCardPresence(true);
                } else if (status == 11) {
                    listener.onError(DeviceListener.ErrorCode.INPUT_INVALID, "");
                }

                // Status 3 is the one case that skips onCommandDone. Statuses with no branch
                // above, such as 8 or 12, still reach onCommandDone.
                if (status != 3) {
                    listener.onCommandDone();
                }

            } else if (cmd == (byte) 0x71) {
                // PIN entry result. The map is prefilled so every reported outcome carries the
                // same keys, even when the status carries no data. A status with no branch fires
                // nothing and is not saved.
                byte[] res = message.getPayload();
                Hashtable<String, String> resultData = new Hashtable<String, String>();
                resultData.put("", "");
                resultData.put("", "");
                resultData.put("randomNumber", "");
                resultData.put("encWorkingKey", "");

                // ENTERED layout: byte 0 status, bytes 1..8 become 16 hex characters, bytes 9..18
                // become 20 hex characters. A shorter payload throws and ends in the outer catch.
                // Statuses 0xe1..0xe4 below are compared against the signed byte, so each constant
                // must be cast to byte; the plain int 0xe1 is 225 and would never equal a byte.
                if (res[0] == 0) {        // ENTERED
                    byte[] part1 = new byte[8];
                    System.arraycopy(res, 1, part1, 0, part1.length);
                    String ksn = HexUtils.bytesToHex(part1);

                    byte[] part2 = new byte[10];
                    System.arraycopy(res, 9, part2, 0, part2.length);
                    String encPin = HexUtils.bytesToHex(part2);

                    // Optional trailing field: byte 19 gives its length and its bytes start at
                    // offset 20.
                    if (res.length > 19) {
                        byte[] part3 = new byte[res[19] & 0xff];
                        System.arraycopy(res, 20, part3, 0, part3.length);
                        HexUtils.bytesToHex(part3);
                    }

                    saveCommand(message);
                    resultData.put("", ksn);
                    resultData.put("", encPin);
                    listener.onPinResult(DeviceListener.PinResult.ENTERED, resultData);
                } else if (res[0] == 1) {
                    // Status 1 is reported as invalid input rather than as a PIN outcome.
                    saveCommand(message);
                    listener.onError(DeviceListener.ErrorCode.INPUT_INVALID, "");
                } else if (res[0] == 2) {    // BYPASS
                    saveCommand(message);
                    listener.onPinResult(DeviceListener.PinResult.BYPASS, resultData);
                } else if (res[0] == (byte) 0xe1) {
                    saveCommand(message);
                    listener.onPinResult(DeviceListener.PinResult.TIMEOUT, resultData);
                } else if (res[0] == (byte) 0xe2) {
                    saveCommand(message);
                    listener.onPinResult(DeviceListener.PinResult.WRONG_PIN_LENGTH, resultData);
                } else if (res[0] == (byte) 0xe3) {
                    saveCommand(message);
                    listener.onPinResult(DeviceListener.PinResult.CANCEL, resultData);
                } else if (res[0] == (byte) 0xe4) {
                    // 0xe4 reports BYPASS, the same outcome as status 2.
                    saveCommand(message);
                    listener.onPinResult(DeviceListener.PinResult.BYPASS, resultData);
                }

            } else if (cmd == (byte) 0x73) {
                // Keypad text entry. Status 0 means the remaining bytes are the text, decoded by
                // new String with the platform default charset; the other listed statuses send an
                // empty string.
                byte[] res = message.getPayload();
                if (res[0] == 0) {
                    byte[] part1 = new byte[res.length - 1];
                    System.arraycopy(res, 1, part1, 0, part1.length);
                    saveCommand(message);
                    listener.onKeypadText(DeviceListener.KeypadEvent2.ENTERED, new String(part1));
                } else if (res[0] == (byte) 0xe1) {
                    // Same signed-byte comparison as the PIN branch; unlisted statuses produce no
                    // callback and are not saved.
                    saveCommand(message);
                    listener.onKeypadText(DeviceListener.KeypadEvent2.TIMEOUT, "");
                } else if (res[0] == (byte) 0xe2) {
                    saveCommand(message);
                    listener.onKeypadText(DeviceListener.KeypadEvent2.WRONG_LENGTH, "");
                } else if (res[0] == (byte) 0xe3) {
                    saveCommand(message);
                    listener.onKeypadText(DeviceListener.KeypadEvent2.CANCEL, "");
                } else if (res[0] == (byte) 0xe4) {
                    saveCommand(message);
                    listener.onKeypadText(DeviceListener.KeypadEvent2.BYPASS, "");
                }

            } else if (cmd == (byte) 0x87) {
                // A payload of exactly 1 byte or exactly 10 bytes is recorded with no callback.
                // Any other length, including an empty payload, is reported as unknown and not
                // saved.
                byte[] res = message.getPayload();
                if (res.length == 1 && res[0] == 0) {
                    saveCommand(message);
                } else if (res.length == 1) {
                    saveCommand(message);
                } else if (res.length == 10) {
                    saveCommand(message);
                } else {
                    listener.onUnknownCommand(cmd);
                }

            } else if (cmd == (byte) 0x05) {
                // Ready signal: the command is recorded, then a static flag on DeviceListener is
                // set to whether the payload had any bytes, and only then is onReady fired.
                saveCommand(message);
                DeviceListener.resultPresent = (message.getPayload().length > 0);
                listener.onReady();

            } else if (cmd == (byte) 0x07) {
                // Two-level parse. readPartialText first reassembles transport chunks. The
                // reassembled bytes then carry their own record total and 1-based index at bytes 0
                // and 1.
                text = readPartialText(message);
                if (text == null) {
                    return;
                }

                byte[] res = HexUtils.hexToBytes(text);
                int total = res[0] & 0xff;
                int index = res[1] & 0xff;
                // Record index 1 starts a fresh list and resets the record counter. Its text is
                // read but not stored, because of the index != 1 check below.
                if (index == 1) {
                    textRecords = new ArrayList<String>();
                    chunkIndex = 0;
                }

                // An out-of-order record is dropped silently, with no error callback, unlike the
                // transport-level reader.
                if (chunkIndex + 1 != index) {
                    return;
                }

                // Text runs from byte 2 up to the first zero byte or the end. For example 03 02 41
                // 42 00 FF yields "AB" (default charset) as record 2 of 3.
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                pos = 2;
                while (pos < res.length && res[pos] != 0) {
                    buf.write(res[pos]);
                    pos++;
                }
                if (index != 1) {
                    String chunk = new String(buf.toByteArray());
                    textRecords.add(chunk);
                }

                chunkIndex++;
                // When the last index arrives the accumulated list is delivered. With total 1 the
                // list is empty because record 1 is never added.
                if (index == total) {
                    listener.onTextRecords(textRecords);
                }

            } else if (cmd == (byte) 0x0b) {
                saveCommand(message);
                listener.onKeypad(DeviceListener.KeypadEvent.KEYPAD);

            } else if (cmd == (byte) 0x09) {
                // Device information. Fixed header: byte 1 track support code, bytes 2..3 hardware
                // version, 4..5 bootloader, 6..7 base firmware, 8 USB flag, 9 charging flag,
                // 10..11 raw battery reading. Longer payloads add identity fields after that.
                byte[] res = message.getPayload();
                Hashtable<String, String> resultData = new Hashtable<String, String>();
                String hardwareVersion = "";
                String batteryPercentage = "";
                String track1Supported = "";
                String track2Supported = "";
                String track3Supported = "";
                String productId = "";
                String firstKsn = "";
                String secondKsn = "";
                String trackKsn = "";
                String coprocessorVersion = "";

                // Track support codes 12, 23 and 123 are compared against the raw byte. Any other
                // value leaves all three flags as empty strings rather than "false".
                if (res[1] == 12) {
                    track1Supported = "true";
                    track2Supported = "true";
                    track3Supported = "";
                } else if (res[1] == 23) {
                    track1Supported = "false";
                    track2Supported = "true";
                    track3Supported = "";
                } else if (res[1] == 123) {
                    track1Supported = "true";
                    track2Supported = "true";
                    track3Supported = "";
                }

                // Hardware version stays empty if either byte is 0xff; otherwise both bytes print
                // as unsigned decimals, e.g. 01 02 gives "1.2".
                if (res[2] != (byte) 0xff && res[3] != (byte) 0xff) {
                    hardwareVersion = (res[2] & 0xff) + "." + (res[3] & 0xff);
                }
                String bootloaderVersion = (res[4] & 0xff) + "." + (res[5] & 0xff);
                String baseVersion = (res[6] & 0xff) + "." + (res[7] & 0xff);
                // Each flag is true only for the exact value 1; any other byte, including 0xff,
                // gives false.
                boolean isUsbConnected = res[8] == 1;
                boolean isCharging = res[9] == 1;

                byte[] part2 = new byte[2];
                System.arraycopy(res, 10, part2, 0, part2.length);
                // The two bytes form a big-endian unsigned value, which is scaled, rounded to a
                // whole number and divided by 1000. Example: 3D 00 is 15616, and 15616 / 47 * 69 /
                // 5 * 3.3 / 4.096 is about 3694.07, which rounds to 3694 and gives "3.694".
                String batteryLevel = "" + Math.round(Integer.parseInt(HexUtils.bytesToHex(part2), 16) / 47.0 * 69.0 / 5.0 * 3.3 / 4.096) / 1000.0;

                // The percentage is set from the table, scanning from index 0 and stopping at the
                // first threshold the level does not exceed. For 3.694 it passes 3.402 through
                // 3.689 (indices 0..6) and stops at 3.7, giving "30". At or below 3.402 it stays
                // empty, above 4.044 it is "100", and while charging it is never computed.
                if (isCharging == false) {
                    for (int i = 0; i < VOLTAGE_TABLE.length; i++) {
                        if (Double.parseDouble(batteryLevel) > VOLTAGE_TABLE[i]) {
                            batteryPercentage = "" + (i * 5);
                        } else {
                            break;
                        }
                    }
                }

                String firmwareVersion;
                int resPos;
                // A payload under 18 bytes stops after the header. Firmware is the two-part base
                // version, and offset 12 is where the optional TLV block is looked for.
                if (res.length < 18) {
                    firmwareVersion = baseVersion;
                    resPos = 12;
                } else {
                    // Long form: bytes 12..13 are the product ID, and bytes 14..16 are appended as
                    // hex to the base version and also kept as the coprocessor version. For
                    // example base "1.5" and bytes 00 01 02 give "1.5.000102".
                    byte[] part = new byte[2];
                    System.arraycopy(res, 12, part, 0, part.length);
                    productId = HexUtils.bytesToHex(part);
                    part = new byte[3];
                    System.arraycopy(res, 14, part, 0, part.length);
                    firmwareVersion = baseVersion + "." + HexUtils.bytesToHex(part);
                    coprocessorVersion = HexUtils.bytesToHex(part);

                    // Four length-prefixed fields follow from byte 17, each a count byte then that
                    // many bytes. A count of 0 leaves the field empty but still consumes its count
                    // byte, so every field moves resPos on by 1 + count.
                    int count = res[17] & 0xff;
                    resPos = 18;
                    if (count > 0) {
                        part = new byte[count];
                        System.arraycopy(res, 18, part, 0, part.length);
                        firstKsn = HexUtils.bytesToHex(part);
                        resPos += count;
                    }

                    count = res[resPos] & 0xff;
                    resPos++;
                    if (count > 0) {
                        part = new byte[count];
                        System.arraycopy(res, resPos, part, 0, part.length);
                        secondKsn = HexUtils.bytesToHex(part);
                        resPos += count;
                    }

                    count = res[resPos] & 0xff;
                    resPos++;
                    if (count > 0) {
                        part = new byte[count];
                        System.arraycopy(res, resPos, part, 0, part.length);
                        trackKsn = HexUtils.bytesToHex(part);
                        resPos += count;
                    }

                    count = res[resPos] & 0xff;
                    resPos++;
                    if (count > 0) {
                        part = new byte[count];
                        System.arraycopy(res, resPos, part, 0, part.length);
                        HexUtils.bytesToHex(part);
                        resPos += count;
                    }
                }

                String vendorId = "";
                String terminalSettingVersion = "";
                String deviceSettingVersion = "";
                String serialNumber = "";
                String secondaryId = "";
                String uid = "";
                // Stays null unless the optional TLV block decides otherwise
                String mainProcessorVersion = null;
                // Optional TLV block at resPos: one length byte, then that many bytes parsed as
                // TLV. Any exception here, such as a length running past the payload, is
                // swallowed, and the values already taken from the fixed layout are kept.
                try {
                    if (resPos < res.length) {
                        int count = res[resPos] & 0xff;
                        resPos++;
                        byte[] tlvPayload = new byte[count];
                        System.arraycopy(res, resPos, tlvPayload, 0, count);
                        List<TlvNode> nodes = TlvParser2.parseTlv(HexUtils.bytesToHex(tlvPayload));
                        TlvNode productIdNode = TlvParser2.findTag(nodes, "");
                        TlvNode uidNode = TlvParser2.findTag(nodes, "");
                        TlvNode vendorIdNode = TlvParser2.findTag(nodes, "");
                        TlvNode terminalSettingNode = TlvParser2.findTag(nodes, "");
                        TlvNode deviceSettingNode = TlvParser2.findTag(nodes, "");
                        TlvNode firmwareNode = TlvParser2.findTag(nodes, "");
                        TlvNode coprocessorNode = TlvParser2.findTag(nodes, "");
                        TlvNode serialNumberNode = TlvParser2.findTag(nodes, "");
                        TlvNode secondaryIdNode = TlvParser2.findTag(nodes, "");

                        // Each tag that is found overrides the value from the fixed layout, and an
                        // absent tag leaves the earlier value alone. Version and setting values
                        // arrive as hex-encoded text and are decoded back into strings.
                        if (productIdNode != null) {
                            productId = productIdNode.value;
                        }
                        if (uidNode != null) {
                            uid = uidNode.value;
                        }
                        if (vendorIdNode != null) {
                            vendorId = vendorIdNode.value;
                        }
                        if (terminalSettingNode != null) {
                            terminalSettingVersion = new String(HexUtils.hexToBytes(terminalSettingNode.value));
                        }
                        if (deviceSettingNode != null) {
                            deviceSettingVersion = new String(HexUtils.hexToBytes(deviceSettingNode.value));
                        }
                        // A firmware tag replaces baseVersion, which feeds mainProcessorVersion
                        // below. firmwareVersion itself changes only in the coprocessor check
                        // further down.
                        if (firmwareNode != null) {
                            baseVersion = new String(HexUtils.hexToBytes(firmwareNode.value));
                        }
                        if (coprocessorNode != null) {
                            coprocessorVersion = new String(HexUtils.hexToBytes(coprocessorNode.value));
                        }
                        if (serialNumberNode == null) {
                            serialNumber = "";
                        } else {
                            serialNumber = new String(HexUtils.unhexBytes(serialNumberNode.value));
                        }
                        serialNumber = serialNumber.replaceAll("", "");
                        if (secondaryIdNode != null) {
                            secondaryId = new String(HexUtils.unhexBytes(secondaryIdNode.value));
                        }
                        // When the coprocessor version ends up empty, the main processor version
                        // is set empty and firmwareVersion falls back to baseVersion, which the
                        // firmware tag above may have replaced.
                        if (coprocessorVersion.equals("")) {
                            mainProcessorVersion = "";
                            firmwareVersion = baseVersion;
                        }
                    }
                } catch (Exception e) {
                }
                // Null here means the coprocessor check did not run or did not match, so the main
                // processor version defaults to baseVersion.
                if (mainProcessorVersion == null) {
                    mainProcessorVersion = baseVersion;
                }

                // The map is filled only after all parsing. Both "productId" and "productID" carry
                // the same value, so either spelling finds it.
                resultData.put("bootloaderVersion", bootloaderVersion);
                resultData.put("firmwareVersion", firmwareVersion);
                resultData.put("isUsbConnected", "" + isUsbConnected);
                resultData.put("isCharging", "" + isCharging);
                resultData.put("batteryLevel", batteryLevel);
                resultData.put("batteryPercentage", batteryPercentage);
                resultData.put("hardwareVersion", hardwareVersion);
                resultData.put("isSupportedTrack1", track1Supported);
                resultData.put("isSupportedTrack2", track2Supported);
                resultData.put("isSupportedTrack3", track3Supported);
                resultData.put("productId", productId);
                resultData.put("productID", productId);
                resultData.put("", firstKsn);
                resultData.put("", secondKsn);
                resultData.put("trackKsn", trackKsn);
                resultData.put("terminalSettingVersion", terminalSettingVersion);
                resultData.put("deviceSettingVersion", deviceSettingVersion);
                resultData.put("vendorID", vendorId);
                resultData.put("formatID", "");
                resultData.put("isSupportedNfc", "");
                resultData.put("uid", uid);
                resultData.put("", "");
                resultData.put("mainProcessorVersion", mainProcessorVersion);
                resultData.put("coprocessorVersion", coprocessorVersion);

                // The serial number and the secondary ID are added only when non-empty, so in that
                // case their keys are absent rather than blank.
                if (serialNumber != null && !serialNumber.equals("")) {
                    resultData.put("serialNumber", serialNumber);
                }
                if (secondaryId != null && !secondaryId.equals("")) {
                    resultData.put("", secondaryId);
                }

                // This branch saves the command only after all parsing, so a payload that throws
                // earlier leaves the previous command recorded.
                saveCommand(message);
                listener.onDeviceInfo(resultData);

            } else if (cmd == (byte) 0x0d) {
                saveCommand(message);
                listener.onAlert();

            } else if (cmd == (byte) 0x0f) {
                // Plain chunked text is forwarded only once the final chunk completes reassembly;
                // intermediate chunks return null and fire nothing. Commands 0x15 and 0x19 follow
                // the same pattern with other callbacks.
                text = readPartialText(message);
                if (text != null) {
                    listener.onText(text);
                }

            } else if (cmd == (byte) 0x15) {
                text = readPartialText(message);
                if (text != null) {
                    listener.onStatusText(text);
                }

            } else if (cmd == (byte) 0x19) {
                text = readPartialText(message);
                if (text != null) {
                    listener.onMessage(text);
                }

            } else if (cmd == (byte) 0x11) {
                // Transaction result. The unsigned status byte selects an outcome. An unlisted
                // status is reported as unknown and returns before saveCommand, so the previous
                // command stays recorded.
                byte[] res = message.getPayload();
                int status = res[0] & 0xff;
                DeviceListener.TransactionResult txResult = null;
                if (status == 0) {
                    txResult = DeviceListener.TransactionResult.APPROVED;
                } else if (status == 1) {
                    txResult = DeviceListener.TransactionResult.TERMINATED;
                } else if (status == 2) {
                    txResult = DeviceListener.TransactionResult.DECLINED;
                } else if (status == 3) {
                    txResult = DeviceListener.TransactionResult.CANCELED_OR_TIMEOUT;
                } else if (status == 4) {
                    txResult = DeviceListener.TransactionResult.CAPK_FAIL;
                } else if (status == 5) {
                    txResult = DeviceListener.TransactionResult.NOT_ICC;
                } else if (status == 6) {
                    txResult = DeviceListener.TransactionResult.SELECT_APP_FAIL;
                } else if (status == 7) {
                    txResult = DeviceListener.TransactionResult.DEVICE_ERROR;
                } else if (status == 13) {
                    txResult = DeviceListener.TransactionResult.APPLICATION_BLOCKED;
                } else if (status == 20) {
                    txResult = DeviceListener.TransactionResult.ICC_CARD_REMOVED;
                } else if (status == 22) {
                    txResult = DeviceListener.TransactionResult.CARD_SCHEME_NOT_MATCHED;
                } else {
                    listener.onUnknownCommand(cmd);
                    return;
                }

                String receiptData = "";
                Hashtable<String, String> resultData = new Hashtable<String, String>();
                // Optional receipt: byte 1 gives its length and its bytes start at 2. For example
                // 00 03 AA BB CC gives APPROVED with receiptData "AABBCC". Without byte 1 the map
                // is empty.
                if (1 < res.length) {
                    int count = res[1] & 0xff;
                    byte[] part1 = new byte[count];
                    System.arraycopy(res, 2, part1, 0, part1.length);
                    receiptData = HexUtils.bytesToHex(part1);
                    resultData.put("receiptData", receiptData);
                }

                saveCommand(message);
                listener.onTransactionResult(txResult, resultData);

            } else if (cmd == (byte) 0x1b) {
                text = readPartialText(message);
                if (text != null) {
                    listener.onPromptText(text);
                }

            } else if (cmd == (byte) 0x1d) {
                // The whole payload is forwarded as one hex string without further parsing.
                String hex = HexUtils.bytesToHex(message.getPayload());
                saveCommand(message);
                listener.onRawData(hex);

            } else if (cmd == (byte) 0x81) {
                saveCommand(message);
                listener.onNotification();

            } else if (cmd == (byte) 0x21) {
                // Display prompt. The status is the signed byte, so values from 128 up arrive
                // negative and take the final else. Statuses with no message, and any unlisted
                // status, are recorded but produce no onDisplay.
                byte[] res = message.getPayload();
                DeviceListener.DisplayMessage msg = null;
                int status = res[0];
                if (status == 1) {
                    saveCommand(message);
                    return;
                } else if (status == 2) {
                    saveCommand(message);
                    return;
                } else if (status == 3) {
                    msg = DeviceListener.DisplayMessage.APPROVED;
                } else if (status == 4) {
                    msg = DeviceListener.DisplayMessage.CALL_YOUR_BANK;
                } else if (status == 5) {
                    saveCommand(message);
                    return;
                } else if (status == 6) {
                    saveCommand(message);
                    return;
                } else if (status == 7) {
                    msg = DeviceListener.DisplayMessage.DECLINED;
                } else if (status == 8) {
                    saveCommand(message);
                    return;
                } else if (status == 9) {
                    msg = DeviceListener.DisplayMessage.ENTER_PIN;
                } else if (status == 10) {
                    msg = DeviceListener.DisplayMessage.INCORRECT_PIN;
                } else if (status == 11) {
                    msg = DeviceListener.DisplayMessage.INSERT_CARD;
                } else if (status == 12) {
                    msg = DeviceListener.DisplayMessage.NOT_ACCEPTED;
                } else if (status == 13) {
                    msg = DeviceListener.DisplayMessage.PIN_OK;
                } else if (status == 14) {
                    msg = DeviceListener.DisplayMessage.PLEASE_WAIT;
                } else if (status == 15) {
                    saveCommand(message);
                    return;
                } else if (status == 16) {
                    msg = DeviceListener.DisplayMessage.REMOVE_CARD;
                } else if (status == 17) {
                    saveCommand(message);
                    return;
                } else if (status == 18) {
                    msg = DeviceListener.DisplayMessage.USE_MAG_STRIPE;
                } else if (status == 19) {
                    msg = DeviceListener.DisplayMessage.TRY_AGAIN;
                } else if (status == 20) {
                    msg = DeviceListener.DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE;
                } else if (status == 21) {
                    msg = DeviceListener.DisplayMessage.TRANSACTION_TERMINATED;
                } else if (status == 22) {
                    saveCommand(message);
                    return;
                } else if (status == 23) {
                    saveCommand(message);
                    return;
                } else if (status == 24) {
                    msg = DeviceListener.DisplayMessage.PROCESSING;
                } else if (status == 25) {
                    saveCommand(message);
                    return;
                } else if (status == 26) {
                    saveCommand(message);
                    return;
                } else if (status == 27) {
                    saveCommand(message);
                    return;
                } else if (status == 31) {
                    msg = DeviceListener.DisplayMessage.LAST_PIN_TRY;
                } else if (status == 33) {
                    msg = DeviceListener.DisplayMessage.SELECT_ACCOUNT;
                } else {
                    saveCommand(message);
                    return;
                }

                saveCommand(message);
                listener.onDisplay(msg);

            } else if (cmd == (byte) 0x23) {
                saveCommand(message);
                listener.onSessionStart();
            } else if (cmd == (byte) 0x25) {
                saveCommand(message);
                listener.onDeviceReset();

            } else if (cmd == (byte) 0x30) {
                // The toggle reports true only for status 0; the byte is read unsigned.
                int status = message.getPayload()[0] & 0xff;
                saveCommand(message);
                listener.onToggle(status == 0);
            } else if (cmd == (byte) 0x32) {
                saveCommand(message);
                // Reflects the listener's own inputMode back: SWIPE stays SWIPE, while null or any
                // other mode is reported as SWIPE_OR_INSERT.
                if (listener.inputMode != null && listener.inputMode == DeviceListener.InputMode.SWIPE) {
                    listener.onInputMode(DeviceListener.InputMode.SWIPE);
                } else {
                    listener.onInputMode(DeviceListener.InputMode.SWIPE_OR_INSERT);
                }
            } else if (cmd == (byte) 0x35) {
                saveCommand(message);
                listener.onInputMode(DeviceListener.InputMode.INSERT);

            } else if (cmd == (byte) 0x43) {
                // Checked response. A one-byte payload is a communication error. Otherwise the
                // last byte is a checksum over all earlier bytes, compared as an unsigned value.
                byte[] res = message.getPayload();
                if (res.length == 1) {
                    saveCommand(message);
                    listener.onError(DeviceListener.ErrorCode.COMM_ERROR, "");
                } else {
                    byte[] part1 = new byte[res.length - 1];
                    System.arraycopy(res, 0, part1, 0, part1.length);
                    int expectedChecksum = res[res.length - 1] & 0xff;
                    if (expectedChecksum == ChecksumUtils.checksum(part1)) {
                        // The chunk reaches the reassembler only after the checksum passes, and
                        // the reassembler drops that same trailing byte. On completion the first
                        // 20 hex characters (10 bytes) form the response part and the rest is TLV.
                        text = readChunkedTextChecked(message);
                        if (text != null) {
                            String respApdu = text.substring(0, 20);

                            String tlv = text.substring(20);
                            Hashtable<String, String> resultData = new Hashtable<String, String>();
                            resultData.put("", respApdu);
                            resultData.put("", tlv);
                            listener.onCheckedResult(true, resultData);
                        } else {
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Runs on a new thread, so the pause does not hold
                                        // dispatch's lock. A null from the reader covers both an
                                        // unfinished sequence and an out-of-order chunk, and in
                                        // either case onDelayedComplete follows about 100 ms
                                        // later.
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                    }

                                    listener.onDelayedComplete();
                                }
                            })).start();
                        }
                    } else {
                        // A checksum mismatch records the command but discards the chunk, leaving
                        // the reassembly state as it was.
                        saveCommand(message);
                        listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                    }
                }

            } else if (cmd == (byte) 0x33) {
                // PIN result in a second encoding. The status is widened from the signed byte, so
                // each constant is cast to byte before comparing; 0xf8, for instance, is -8 on
                // both sides. No data accompanies any outcome, hence the empty map.
                byte[] res = message.getPayload();
                DeviceListener.PinResult pinResult = null;
                int status = res[0];

                if (status == (byte) 0xf8) {
                    pinResult = DeviceListener.PinResult.ENTERED;
                } else if (status == (byte) 0xff) {
                    pinResult = DeviceListener.PinResult.BYPASS;
                } else if (status == (byte) 0xfe) {
                    pinResult = DeviceListener.PinResult.CANCEL;
                } else if (status == (byte) 0xfd) {
                    pinResult = DeviceListener.PinResult.TIMEOUT;
                } else if (status == (byte) 0xfc) {
                    pinResult = DeviceListener.PinResult.INCORRECT_PIN;
                } else {
                    listener.onUnknownCommand(cmd);
                    return;
                }

                saveCommand(message);
                Hashtable<String, String> resultData = new Hashtable<String, String>();
                listener.onPinResult(pinResult, resultData);

            } else if (cmd == (byte) 0x7d) {
                // The command is recorded either way; only a non-zero status byte raises a
                // communication error.
                byte[] res = message.getPayload();
                byte status = res[0];
                saveCommand(message);
                if (status != 0) {
                    listener.onError(DeviceListener.ErrorCode.COMM_ERROR, "");
                }

            } else if (cmd == (byte) 0x91) {
                // OTA reply. When the static otaPending flag is set it is cleared first, and the
                // reply becomes a pass or fail result judged by a length of at least 6 and the
                // values of bytes 0 and 5.
                final byte[] res = message.getPayload();
                saveCommand(message);
                if (DeviceListener.otaPending) {
                    DeviceListener.otaPending = false;
                    Hashtable<String, String> resultData = new Hashtable<String, String>();
                    if (res != null && res.length >= 6 && res[0] == (byte) 0xa8 && res[5] == (byte) 0x00) {
                        listener.onResult(true, resultData);
                    } else {
                        resultData.put("errorMessage", "Failed");
                        listener.onResult(false, resultData);
                    }
                } else {
                    // With no pending request the hex reply is handed to the OTA controller
                    // singleton on the main thread through mainHandler. Any Throwable there is
                    // reported as an UNKNOWN error from that thread.
                    if (res != null) {
                        final String resStr = HexUtils.bytesToHex(res);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BBDeviceOTAController.getInstance(null, null).internalFunction1(false, resStr);
                                } catch (Throwable t) {
                                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                                }
                            }
                        });

                    } else {
                        // A null payload takes the same route, with a flag of true and a fixed
                        // text in place of data.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "No data");
                                } catch (Throwable t) {
                                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                                }
                            }
                        });
                    }
                }

            } else if (cmd == (byte) 0xa3) {
                // TLV result reply. The command is recorded even when no request is pending, but
                // it is ignored unless otaPending is set. The flag is then cleared, so a second
                // reply is dropped.
                saveCommand(message);
                if (!DeviceListener.otaPending) {
                    return;
                }
                DeviceListener.otaPending = false;

                // The payload is converted to a string before TLV parsing; three tags supply the
                // error code, the data and the error message.
                List<TlvNode> tlvResponses = TlvParser2.parseTlv(StringBytes.decodeString(message.getPayload()));
                String errorCodeStr = TlvParser2.getTag(tlvResponses, "").value;
                String data = TlvParser2.getTag(tlvResponses, "").value;
                String errorMessage = TlvParser2.getTag(tlvResponses, "").value;

                // Without an error code no outcome can be chosen, so it is reported as UNKNOWN.
                if (errorCodeStr == null) {
                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                    return;
                }

                try {
                    boolean success = true;
                    // The error code is hex text: 0 means success and 1 failure. Any other value,
                    // or unparsable text caught below, is reported as UNKNOWN.
                    switch (Integer.parseInt(errorCodeStr, 16)) {
                        case 0:
                            success = true;
                            break;
                        case 1:
                            success = false;
                            break;
                        default:
                            listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                            return;
                    }

                    if (data == null) {
                        data = "";
                    }
                    if (errorMessage == null) {
                        errorMessage = "";
                    } else {
                        // The error message arrives in encoded form; it is converted back to bytes
                        // and then to a string with the default charset.
                        errorMessage = new String(StringBytes.toBytes(errorMessage));
                    }

                    Hashtable<String, String> resultData = new Hashtable<String, String>();
                    // Success carries only the data and failure only the error message, never
                    // both.
                    if (success) {
                        resultData.put("data", "" + data);
                    } else {
                        resultData.put("errorMessage", errorMessage);
                    }
                    listener.onResult(success, resultData);
                } catch (Exception e) {
                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                    return;
                }

            } else if (cmd == (byte) 0xa1) {
                // Same TLV reply handling as 0xa3, except that it neither depends on nor clears
                // otaPending and reports through onTextResult.
                saveCommand(message);

                List<TlvNode> tlvResponses = TlvParser2.parseTlv(StringBytes.decodeString(message.getPayload()));
                String errorCodeStr = TlvParser2.getTag(tlvResponses, "").value;
                String data = TlvParser2.getTag(tlvResponses, "").value;
                String errorMessage = TlvParser2.getTag(tlvResponses, "").value;

                if (errorCodeStr == null) {
                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                    return;
                }

                try {
                    boolean success = true;
                    switch (Integer.parseInt(errorCodeStr, 16)) {
                        case 0:
                            success = true;
                            break;
                        case 1:
                            success = false;
                            break;
                        default:
                            listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                            return;
                    }

                    if (data == null) {
                        data = "";
                    }
                    if (errorMessage == null) {
                        errorMessage = "";
                    } else {
                        errorMessage = new String(StringBytes.toBytes(errorMessage));
                    }

                    Hashtable<String, String> resultData = new Hashtable<String, String>();
                    if (success) {
                        resultData.put("data", "" + data);
                    } else {
                        resultData.put("errorMessage", errorMessage);
                    }
                    listener.onTextResult(success, resultData);
                } catch (Exception e) {
                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                    return;
                }

            } else if (cmd == (byte) 0x5f) {
                // Command 0x5f is dropped entirely: not recorded and no callback.
                return;
            } else if (cmd == (byte) 0x57) {
                // Amount: bytes 0..1 give the currency code as 4 hex digits, bytes 2..7 the amount
                // as 12 hex digits read as decimal digits, and bytes 8..13 a cashback amount only
                // when the payload is at least 14 bytes.
                byte[] res = message.getPayload();
                byte[] part1 = new byte[2];
                System.arraycopy(res, 0, part1, 0, part1.length);
                String currencyCode = HexUtils.bytesToHex(part1);

                byte[] part2 = new byte[6];
                System.arraycopy(res, 2, part2, 0, part2.length);
                String currencyAmount = HexUtils.bytesToHex(part2);

                String cashbackCurrencyAmount = "";
                if (res.length >= 14) {
                    byte[] part3 = new byte[6];
                    System.arraycopy(res, 8, part3, 0, part3.length);
                    cashbackCurrencyAmount = HexUtils.bytesToHex(part3);
                }

                // The currency code looks up how many digits follow the decimal point. The point
                // is inserted that many digits from the right, then leading zeros are stripped.
                // Example: 000000001234 with exponent 2 becomes 0000000012.34, then 12.34.
                int decimal = DeviceListener.currencyExponents.get(currencyCode).intValue();
                currencyAmount = currencyAmount.substring(0, currencyAmount.length() - decimal) + "." + currencyAmount.substring(currencyAmount.length() - decimal, currencyAmount.length());
                while (currencyAmount.startsWith("0")) {
                    currencyAmount = currencyAmount.substring(1);
                }
                if (!cashbackCurrencyAmount.equals("")) {
                    cashbackCurrencyAmount = cashbackCurrencyAmount.substring(0, cashbackCurrencyAmount.length() - decimal) + "." + cashbackCurrencyAmount.substring(cashbackCurrencyAmount.length() - decimal, cashbackCurrencyAmount.length());
                    while (cashbackCurrencyAmount.startsWith("0")) {
                        cashbackCurrencyAmount = cashbackCurrencyAmount.substring(1);
                    }
                }

                // Fix-ups after stripping. An all-zero integer part leaves a leading point:
                // 0000000000.05 becomes .05, then 0.05. Exponent 0 leaves a trailing point: all
                // zeros become "." then "0." then "0". An empty cashback string passes all four
                // checks unchanged.
                if (currencyAmount.startsWith(".")) {
                    currencyAmount = "0" + currencyAmount;
                }
                if (currencyAmount.endsWith(".")) {
                    currencyAmount = currencyAmount.substring(0, currencyAmount.length() - 1);
                }
                if (cashbackCurrencyAmount.startsWith(".")) {
                    cashbackCurrencyAmount = "0" + cashbackCurrencyAmount;
                }
                if (cashbackCurrencyAmount.endsWith(".")) {
                    cashbackCurrencyAmount = cashbackCurrencyAmount.substring(0, cashbackCurrencyAmount.length() - 1);
                }

                Hashtable<String, String> resultData = new Hashtable<String, String>();
                resultData.put("amount", currencyAmount);
                resultData.put("cashbackAmount", cashbackCurrencyAmount);
                resultData.put("currencyCode", currencyCode);
                saveCommand(message);
                listener.onAmount(resultData);

            } else if (cmd == (byte) 0x59) {
                // The device index is 1-based and is passed on 0-based, e.g. 03 01 gives index 2
                // with flag true. Any second byte other than 1 gives false.
                int index = message.getPayload()[0] & 0xff;
                boolean flag = message.getPayload()[1] == 1;
                saveCommand(message);
                listener.onIndexSelected(index - 1, flag);

            } else if (cmd == (byte) 0x5b) {
                saveCommand(message);
                listener.onContinue();

            } else if (cmd == (byte) 0x47) {
                // Update status values 0..4 map to tag results; anything else is recorded and
                // reported as UNKNOWN.
                byte status = message.getPayload()[0];
                saveCommand(message);
                if (status == 0) {
                    listener.onTagUpdated(DeviceListener.TagResult.SUCCESS);
                } else if (status == 1) {
                    listener.onTagUpdated(DeviceListener.TagResult.TAG_NOT_FOUND);
                } else if (status == 2) {
                    listener.onTagUpdated(DeviceListener.TagResult.LENGTH_INCORRECT);
                } else if (status == 3) {
                    listener.onTagUpdated(DeviceListener.TagResult.TLV_INCORRECT);
                } else if (status == 4) {
                    listener.onTagUpdated(DeviceListener.TagResult.BOOTLOADER_NOT_SUPPORT);
                } else {
                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                }

            } else if (cmd == (byte) 0x49) {
                // Tag read: status 0 means the remaining bytes are the value, sent as hex. The
                // numbering differs from the update branch above, where 2 means LENGTH_INCORRECT.
                byte status = message.getPayload()[0];
                if (status == 0) {
                    byte[] part1 = new byte[message.getPayload().length - 1];
                    System.arraycopy(message.getPayload(), 1, part1, 0, part1.length);
                    String value = HexUtils.bytesToHex(part1);
                    saveCommand(message);
                    listener.onTagRead(DeviceListener.TagResult.SUCCESS, value);
                } else if (status == 1) {
                    saveCommand(message);
                    listener.onTagRead(DeviceListener.TagResult.TAG_NOT_FOUND, "");
                } else if (status == 2) {
                    saveCommand(message);
                    listener.onTagRead(DeviceListener.TagResult.TLV_INCORRECT, "");
                } else if (status == 3) {
                    saveCommand(message);
                    listener.onTagRead(DeviceListener.TagResult.BOOTLOADER_NOT_SUPPORT, "");
                } else {
                    saveCommand(message);
                    listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                }

            } else if (cmd == (byte) 0x2d) {
                // An absent or empty payload is reported as a failure immediately. Otherwise the
                // payload is chunked and success is reported once reassembly completes.
                byte[] res = message.getPayload();
                if (res == null || res.length == 0) {
                    saveCommand(message);
                    listener.onDataResult(false, "");
                } else {
                    text = readPartialText(message);
                    if (text != null) {
                        listener.onDataResult(true, text);
                    }
                }

            } else if (cmd == (byte) 0x4d) {
                // Commands 0x4d, 0x95, 0x97 and 0x93 reuse the chunked text path and forward the
                // finished hex to existing text callbacks.
                text = readPartialText(message);
                if (text != null) {
                    listener.onStatusText(text);
                }

            } else if (cmd == (byte) 0x95) {
                text = readPartialText(message);
                if (text != null) {
                    listener.onText(text);
                }

            } else if (cmd == (byte) 0x97) {
                text = readPartialText(message);
                if (text != null) {
                    listener.onText(text);
                }

            } else if (cmd == (byte) 0x93) {
                text = readPartialText(message);
                if (text != null) {
                    listener.onStatusText(text);
                }

            } else if (cmd == (byte) 0x6f) {
                // Key record list: the reassembled hex is parsed as TLV and flattened by
                // parseRecords, including records nested inside container tags.
                text = readChunkedText(message);
                if (text != null) {
                    List<KeyRecord> records = parseRecords(TlvParser2.parseTlv(text));
                    listener.onKeyRecords(records);
                }

            } else if (cmd == (byte) 0x65) {
                // Single key record: the first parsed record, or null when none was found.
                text = readChunkedText(message);
                if (text != null) {
                    List<KeyRecord> records = parseRecords(TlvParser2.parseTlv(text));
                    if (records.size() > 0) {
                        listener.onKeyRecord(records.get(0));
                    } else {
                        listener.onKeyRecord((KeyRecord) null);
                    }
                }

            } else if (cmd == (byte) 0x67) {
                // Tag lookup on an unchunked TLV payload. A missing payload and a null tag value
                // both yield an empty string.
                if (message.getPayload() != null && message.getPayload().length != 0) {
                    String value = TlvParser2.getTag(TlvParser2.parseTlv(HexUtils.bytesToHex(message.getPayload())), "").value;
                    if (value == null) {
                        saveCommand(message);
                        listener.onTagValue("");
                    } else {
                        saveCommand(message);
                        listener.onTagValue(value);
                    }
                } else {
                    saveCommand(message);
                    listener.onTagValue("");
                }

            } else if (cmd == (byte) 0x69) {
                saveCommand(message);
                // The update result is true only for status byte 0.
                if (message.getPayload()[0] == 0) {
                    listener.onUpdateResult(true);
                } else {
                    listener.onUpdateResult(false);
                }

            } else if (cmd == (byte) 0x6b) {
                // Tag map: the reassembled TLV is turned into key/value pairs by parseTagMap.
                text = readChunkedText(message);
                if (text != null) {
                    Hashtable<String, String> resultData = parseTagMap(TlvParser2.parseTlv(text));
                    listener.onTagMap(resultData);
                }

            } else if (cmd == (byte) 0x6d) {
                text = readChunkedText(message);
                if (text != null) {
                    listener.onTlvText(text);
                }

            } else if (cmd == (byte) 0x45) {
                // An absent or empty payload gives an empty string rather than an error.
                byte[] res = message.getPayload();
                String hex = "";
                if (res != null && res.length > 0) {
                    hex = HexUtils.bytesToHex(res);
                }
                saveCommand(message);
                listener.onHexText(hex);

            } else if (cmd == (byte) 0x27) {
                // Key data layout: bytes 0..9 a first field, bytes 10..11 a big-endian length,
                // bytes from 12 up to the last excluded the data, and a last byte that is a
                // checksum over everything before it. Example: a 20-byte payload gives a 7-byte
                // data field, and length bytes 01 20 give 288.
                byte[] res = message.getPayload();
                if (res == null || res.length == 0) {
                    // An empty or absent payload reports failure with empty strings and a zero
                    // length.
                    saveCommand(message);
                    listener.onKeyData(false, "", "", 0);
                } else {
                    byte[] part1 = new byte[res.length - 1];
                    System.arraycopy(res, 0, part1, 0, part1.length);
                    int checksum = res[res.length - 1] & 0xff;
                    if (checksum == ChecksumUtils.checksum(part1)) {
                        byte[] part2 = new byte[10];
                        System.arraycopy(res, 0, part2, 0, part2.length);
                        int dataLen = ((res[10] & 0xff) << 8) | (res[11] & 0xff);
                        byte[] part3 = new byte[res.length - 12 - 1];
                        System.arraycopy(res, 12, part3, 0, part3.length);
                        saveCommand(message);
                        listener.onKeyData(true, HexUtils.bytesToHex(part2), HexUtils.bytesToHex(part3), dataLen);
                    } else {
                        saveCommand(message);
                        listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                    }
                }

            } else if (cmd == (byte) 0x29) {
                // The flag is true only for status 0; the command is recorded before either
                // callback.
                byte[] res = message.getPayload();
                byte status = res[0];
                saveCommand(message);
                if (status == 0) {
                    listener.onFlag(true);
                } else {
                    listener.onFlag(false);
                }

            } else if (cmd == (byte) 0x79) {
                // APDU response. An empty or absent payload reports failure with an empty map in
                // either format mode.
                byte[] res = message.getPayload();
                if (res == null || res.length == 0) {
                    saveCommand(message);
                    if (DeviceListener.useLegacyFormat) {
                        listener.onApduResult(false, new Hashtable<String, Object>());
                    } else {
                        listener.onApduResult(false, new Hashtable<String, Object>());
                    }
                } else {
                    text = readPartialText(message);
                    if (text != null) {
                        // Reassembled bytes: 0..1 a big-endian length, 2 up to the last excluded
                        // the APDU data, and a last byte that is a checksum over all before it.
                        // Example: 00 02 90 00 plus its checksum byte gives length 2 and data
                        // "9000".
                        byte[] apduResp = HexUtils.hexToBytes(text);
                        byte[] part1 = new byte[apduResp.length - 1];
                        System.arraycopy(apduResp, 0, part1, 0, part1.length);
                        int checksum = apduResp[apduResp.length - 1] & 0xff;
                        if (checksum == ChecksumUtils.checksum(part1)) {
                            int apduLen = ((apduResp[0] & 0xff) << 8) | (apduResp[1] & 0xff);
                            byte[] part2 = new byte[apduResp.length - 3];
                            System.arraycopy(apduResp, 2, part2, 0, part2.length);
                            Hashtable<String, Object> resultData = new Hashtable<String, Object>();
                            resultData.put("", HexUtils.bytesToHex(part2));
                            // Legacy format omits the apduLength entry. Otherwise it is added as
                            // an Integer, which is why this map holds Objects.
                            if (DeviceListener.useLegacyFormat) {
                                listener.onApduResult(true, resultData);
                            } else {
                                resultData.put("apduLength", Integer.valueOf(apduLen));
                                listener.onApduResult(true, resultData);
                            }
                        } else {
                            // A checksum failure reports UNKNOWN; readPartialText has already
                            // recorded the command.
                            listener.onError(DeviceListener.ErrorCode.UNKNOWN, "");
                        }
                    }
                }

            } else if (cmd == (byte) 0x51) {
                // A payload of 8 or more bytes supplies bytes 6..7, a shorter one bytes 0..1, and
                // a payload under 2 bytes throws into the outer catch. The result is stored in a
                // static on DeviceListener and is shared by all handlers.
                byte[] res = message.getPayload();
                byte[] part1 = new byte[2];
                if (res.length >= 8) {
                    System.arraycopy(res, 6, part1, 0, part1.length);
                } else {
                    System.arraycopy(res, 0, part1, 0, part1.length);
                }
                DeviceListener.versionBytes = part1;
                saveCommand(message);
                // Ready is reported only for the two Bluetooth connection states, both as
                // BLUETOOTH; other states get no callback.
                if (listener.getConnectionState() == DeviceListener.ConnectionState.BLUETOOTH_2) {
                    listener.onBluetoothReady(ConnectionMode.BLUETOOTH);
                } else if (listener.getConnectionState() == DeviceListener.ConnectionState.BLUETOOTH_4) {
                    listener.onBluetoothReady(ConnectionMode.BLUETOOTH);
                }

            } else if (cmd == (byte) 0x53) {
                // Vendor token check. The TLV data string holds an encrypted value followed by 6
                // hex characters, and all but those last 6 are decrypted with the session key.
                String tlv = StringBytes.decodeString(message.getPayload());
                List<TlvNode> tlvResponses = TlvParser2.parseTlv(tlv);
                String data = TlvParser2.getTag(tlvResponses, "").value;

                String decryptedRandomNumber = CryptoUtils.decryptHex(data.substring(0, data.length() - 6), CryptoUtils.toKey(listener.getSessionKey()));
                // A check value is computed by encrypting a fixed input under the decrypted value
                // as key, and a session token by encrypting a value derived from it under the
                // session key.
                String localKcv = CryptoUtils.encryptHex("", CryptoUtils.toKey(decryptedRandomNumber));
                String sessionToken = CryptoUtils.encryptHex(StringBytes.decodeWith(decryptedRandomNumber, ""), CryptoUtils.toKey(listener.getSessionKey()));

                saveCommand(message);

                // Logs the received data and the computed check value through the listener's debug
                // output.
                listener.logDebug("encRandomNumberWithKcv : " + data + ", calculatedKcv : " + localKcv);

                // The first 6 hex characters of the computed check value are compared, ignoring
                // case, with characters 16..21 of the data; for 22-character data those are
                // exactly the trailing 6 that were not decrypted. On a match the token is stored
                // on the listener before the valid callback fires.
                if (localKcv.substring(0, 6).equalsIgnoreCase(data.substring(16, 22))) {
                    listener.setSessionToken(sessionToken);
                    listener.onVendorTokenValid();
                } else {
                    listener.onTokenStatus(DeviceListener.TokenStatus.INVALID_VENDOR_TOKEN, "");
                    return;
                }
            } else {
                // Any other command: only a payload starting 50 01 is examined, as an
                // acknowledgement whose last byte must match checksumAlt over all earlier bytes.
                // Other payloads are ignored without being recorded, and a payload under 2 bytes
                // throws into the outer catch.
                byte[] res = message.getPayload();
                if (res[0] == (byte) 0x50 && res[1] == 0x01) {
                    byte[] part1 = new byte[res.length - 1];
                    System.arraycopy(res, 0, part1, 0, part1.length);
                    if (ChecksumUtils.checksumAlt(part1) == res[part1.length]) {
                        listener.onAck();
                    } else {
                        listener.onError(DeviceListener.ErrorCode.CRC_ERROR, "");
                    }
                }
            }

        } catch (Exception e) {
            // The stack trace goes to standard error; the listener learns only the command byte.
            e.printStackTrace();
            listener.onUnknownCommand(cmd);
        }
    }

    /**
     * Unpacks magnetic card data from the bytes after the status byte. The first byte selects one
     * of five layouts, and any other value leaves every field as an empty string. The constructor
     * fills the fields, and toHashtable reads them.
     */
    private class CardData {
        private String formatId = "";
        private String maskedPan = "";
        private String track1Data = "";
        private String expiryDate = "";
        private String cardholderName = "";
        private String trackTwoData = "";
        private String serviceCode = "";
        private String trackOneMask = "";
        private String trackTwoMask = "";
        private String trackThreeMask = "";
        private String encTracks = "";
        private String encTrack1 = "";
        private String encTrack2 = "";
        private String encTrack3 = "";
        private String partialTrack = "";
        private String hardwareFlagA = "";
        private String hardwareFlagB = "";
        private String trackKsn = "";
        private String randomNumber = "";
        private String encWorkingKey = "";
        private String trackEncoding = "";
        private String productType = "";
        private String randomNumberHex = "";
        private String fsan = "";
        private String ssan = "";
        private String serialNumber = "";
        private String mac = "";

        private CardData(byte[] res) {
            // Format 0x16 uses fixed offsets: 1 PAN length, 2..3 leading PAN digits, 4..5 trailing
            // digits, 6..7 expiry, 8..33 a 26-byte text field, 34..43 track 2 data, 44..107
            // encrypted tracks. The input must reach byte 107 or arraycopy throws.
            if (res[0] == 0x16) {
                // This format and 0x1c store their ID in decimal ("22" and "28"), while 0x54, 0x36
                // and 0x60 store hex text from byteToHex.
                formatId = "" + (res[0] & 0xff);
                int pan2Len = res[1] & 0xff;
                byte[] part1 = new byte[2];
                System.arraycopy(res, 2, part1, 0, part1.length);
                String pan1 = HexUtils.bytesToHex(part1);

                byte[] part2 = new byte[2];
                System.arraycopy(res, 4, part2, 0, part2.length);
                String expiryDate = HexUtils.bytesToHex(part2);

                // The masked PAN is the leading digits, then the loop, then the trailing digits;
                // here the trailing part sits in a local named expiryDate, separate from the
                // field. The loop runs the PAN length minus both parts' hex lengths, e.g. 16 - 4 -
                // 4 = 8 times.
                maskedPan = pan1;
                for (int i = 0; i < pan2Len - pan1.length() - expiryDate.length(); i++) {
                    maskedPan += "";
                }
                maskedPan += expiryDate;

                byte[] part3 = new byte[2];
                System.arraycopy(res, 6, part3, 0, part3.length);
                this.expiryDate = HexUtils.bytesToHex(part3);

                byte[] part4 = new byte[26];
                System.arraycopy(res, 8, part4, 0, part4.length);
                // The 26 bytes are decoded with the default charset. The name is the text before
                // the first match of the search string, or the whole text when there is no match.
                partialTrack = new String(part4);
                int index = partialTrack.indexOf("");
                if (index > -1) {
                    cardholderName = partialTrack.substring(0, index);
                } else {
                    cardholderName = partialTrack;
                }

                byte[] part5 = new byte[10];
                System.arraycopy(res, 34, part5, 0, part5.length);
                this.trackTwoData = HexUtils.bytesToHex(part5);

                byte[] part6 = new byte[64];
                System.arraycopy(res, 44, part6, 0, part6.length);
                encTracks = HexUtils.bytesToHex(part6);

            } else if (res[0] == 0x54) {
                // Format 0x54: byte 2 is a presence mask, and fields follow from byte 3 in fixed
                // bit order from 0x80 down to 0x01. Each field moves pos by its size, so a cleared
                // bit shifts every later field forward. Example: mask 0xC0 places the PAN block at
                // 3..8 and expiry at 9..10.
                formatId = "" + HexUtils.byteToHex(res[0]);
                byte mask = res[2];
                int pos = 3;
                if ((mask & 0x80) != 0) {
                    // The PAN block is 6 bytes: a length, 3 leading bytes (6 hex digits) and 2
                    // trailing bytes (4 hex digits). The loop runs the PAN length minus 10 times,
                    // e.g. 6 times for a 16-digit PAN.
                    int pan2Len = res[pos] & 0xff;
                    pos++;

                    byte[] part1 = new byte[3];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    String pan1 = HexUtils.bytesToHex(part1);
                    pos += part1.length;

                    byte[] part2 = new byte[2];
                    System.arraycopy(res, pos, part2, 0, part2.length);
                    String pan2 = HexUtils.bytesToHex(part2);
                    pos += part2.length;

                    maskedPan = pan1;
                    for (int i = 0; i < pan2Len - pan1.length() - pan2.length(); i++) {
                        maskedPan += "";
                    }
                    maskedPan += pan2;
                }

                if ((mask & 0x40) != 0) {
                    byte[] part1 = new byte[2];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    expiryDate = HexUtils.bytesToHex(part1);
                    pos += part1.length;
                }

                if ((mask & 0x20) != 0) {
                    byte[] part1 = new byte[26];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    cardholderName = new String(part1);
                    pos += part1.length;
                }

                if ((mask & 0x10) != 0) {
                    byte[] part1 = new byte[10];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    trackTwoData = HexUtils.bytesToHex(part1);
                    pos += part1.length;
                }

                if ((mask & 0x08) != 0) {
                    byte[] part1 = new byte[2];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    // Two bytes give 4 hex digits, and dropping the first keeps the last 3 as the
                    // service code, e.g. 02 01 gives "201".
                    serviceCode = HexUtils.bytesToHex(part1).substring(1);
                    pos += part1.length;
                }

                // Encrypted track blocks have fixed sizes: 64 bytes for track 1, 24 for track 2
                // and 56 for track 3.
                if ((mask & 0x04) != 0) {
                    byte[] part1 = new byte[64];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    encTrack1 = HexUtils.bytesToHex(part1);
                    pos += part1.length;
                }

                if ((mask & 0x02) != 0) {
                    byte[] part1 = new byte[24];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    encTrack2 = HexUtils.bytesToHex(part1);
                    pos += part1.length;
                }

                if ((mask & 0x01) != 0) {
                    byte[] part1 = new byte[56];
                    System.arraycopy(res, pos, part1, 0, part1.length);
                    encTrack3 = HexUtils.bytesToHex(part1);
                    pos += part1.length;
                }

            } else if (res[0] == 0x36) {
                // Format 0x36 uses fixed offsets: PAN length at 1, 3 leading and 2 trailing PAN
                // bytes at 2..6, expiry 7..8, a 26-byte name 9..34, track 2 data 35..44.
                formatId = "" + HexUtils.byteToHex(res[0]);
                int pan2Len = res[1] & 0xff;
                byte[] part1 = new byte[3];
                System.arraycopy(res, 2, part1, 0, part1.length);
                String pan1 = HexUtils.bytesToHex(part1);

                byte[] part2 = new byte[2];
                System.arraycopy(res, 5, part2, 0, part2.length);
                String pan2 = HexUtils.bytesToHex(part2);

                maskedPan = pan1;
                for (int i = 0; i < pan2Len - pan1.length() - pan2.length(); i++) {
                    maskedPan += "";
                }
                maskedPan += pan2;

                byte[] part3 = new byte[2];
                System.arraycopy(res, 7, part3, 0, part3.length);
                this.expiryDate = HexUtils.bytesToHex(part3);

                byte[] part4 = new byte[26];
                System.arraycopy(res, 9, part4, 0, part4.length);
                this.cardholderName = new String(part4);

                byte[] part5 = new byte[10];
                System.arraycopy(res, 9 + 26, part5, 0, part5.length);
                this.trackTwoData = HexUtils.bytesToHex(part5);

                // Track length bytes at 45 and 46 read 0xff as zero and otherwise as unsigned,
                // e.g. 4F gives "79".
                int track1Length = res[45] == (byte) 0xff ? 0 : (res[45] & 0xff);
                int track2Length = res[46] == (byte) 0xff ? 0 : (res[46] & 0xff);
                trackOneMask = "" + track1Length;
                trackTwoMask = "" + track2Length;

                // 120 encrypted bytes are taken from offset 47, so the input must reach byte 166.
                byte[] part6 = new byte[128 - 8];
                System.arraycopy(res, 47, part6, 0, part6.length);
                this.encTracks = HexUtils.bytesToHex(part6);

            } else if (res[0] == 0x1c) {
                // Format 0x1c shares the first 45 bytes of 0x36 but inserts two flag bytes at
                // 45..46, which moves the track lengths to 47..48 (read raw, with no 0xff rule)
                // and every later block on by 2: encrypted tracks 49..168, 8 random bytes
                // 169..176, a 10-byte working key 177..186.
                formatId = "" + (res[0] & 0xff);
                int pan2Len = res[1] & 0xff;
                byte[] part1 = new byte[3];
                System.arraycopy(res, 2, part1, 0, part1.length);
                String pan1 = HexUtils.bytesToHex(part1);

                byte[] part2 = new byte[2];
                System.arraycopy(res, 5, part2, 0, part2.length);
                String pan2 = HexUtils.bytesToHex(part2);

                maskedPan = pan1;
                for (int i = 0; i < pan2Len - pan1.length() - pan2.length(); i++) {
                    maskedPan += "";
                }
                maskedPan += pan2;

                byte[] part3 = new byte[2];
                System.arraycopy(res, 7, part3, 0, part3.length);
                this.expiryDate = HexUtils.bytesToHex(part3);

                byte[] part4 = new byte[26];
                System.arraycopy(res, 9, part4, 0, part4.length);
                this.cardholderName = new String(part4);

                byte[] part5 = new byte[10];
                System.arraycopy(res, 9 + 26, part5, 0, part5.length);
                this.trackTwoData = HexUtils.bytesToHex(part5);

                hardwareFlagA = "" + (res[45] & 0xff);
                hardwareFlagB = "" + (res[46] & 0xff);
                trackOneMask = "" + (res[47] & 0xff);
                trackTwoMask = "" + (res[48] & 0xff);

                byte[] part6 = new byte[128 - 8];
                System.arraycopy(res, 47 + 2, part6, 0, part6.length);
                this.encTracks = HexUtils.bytesToHex(part6);

                byte[] part7 = new byte[8];
                System.arraycopy(res, 167 + 2, part7, 0, part7.length);
                randomNumberHex = HexUtils.bytesToHex(part7);

                byte[] part8 = new byte[10];
                System.arraycopy(res, 175 + 2, part8, 0, part8.length);
                encWorkingKey = HexUtils.bytesToHex(part8);

            } else if (res[0] == 0x60) {
                // Format 0x60: byte 1 is the product type, bytes 5..6 a big-endian 16-bit field
                // mask, and bytes from 7 up to but excluding the last are encrypted. For example a
                // 100-byte input gives 92 encrypted bytes.
                formatId = "" + HexUtils.byteToHex(res[0]);
                productType = "" + (res[1] & 0xff);
                int settingByte = ((res[5] & 0xff) << 8) | (res[6] & 0xff);
                byte[] encFields = new byte[res.length - 8];
                System.arraycopy(res, 7, encFields, 0, encFields.length);

                // Decryption key assembled from key parts spread over several classes
                byte[] key = new byte[24];
                // Each group of four key bytes is the XOR of matching four-byte slices from two
                // static arrays; six groups fill all 24 bytes.
                key[0] = (byte) (ConnectionMode.keyBytes[0] ^ KeyPartTwo.keyBytes[0]);
                key[1] = (byte) (ConnectionMode.keyBytes[1] ^ KeyPartTwo.keyBytes[1]);
                key[2] = (byte) (ConnectionMode.keyBytes[2] ^ KeyPartTwo.keyBytes[2]);
                key[3] = (byte) (ConnectionMode.keyBytes[3] ^ KeyPartTwo.keyBytes[3]);
                key[4] = (byte) (DeviceMessage.keyBytes[0] ^ KeyPartThree.keyBytes[0]);
                key[5] = (byte) (DeviceMessage.keyBytes[1] ^ KeyPartThree.keyBytes[1]);
                key[6] = (byte) (DeviceMessage.keyBytes[2] ^ KeyPartThree.keyBytes[2]);
                key[7] = (byte) (DeviceMessage.keyBytes[3] ^ KeyPartThree.keyBytes[3]);
                key[8] = (byte) (HexUtils.keyBytes[0] ^ KeyPartFour.keyBytes[0]);
                key[9] = (byte) (HexUtils.keyBytes[1] ^ KeyPartFour.keyBytes[1]);
                key[10] = (byte) (HexUtils.keyBytes[2] ^ KeyPartFour.keyBytes[2]);
                key[11] = (byte) (HexUtils.keyBytes[3] ^ KeyPartFour.keyBytes[3]);
                key[12] = (byte) (ChecksumUtils.keyBytes[0] ^ CryptoUtils.keyBytes[0]);
                key[13] = (byte) (ChecksumUtils.keyBytes[1] ^ CryptoUtils.keyBytes[1]);
                key[14] = (byte) (ChecksumUtils.keyBytes[2] ^ CryptoUtils.keyBytes[2]);
                key[15] = (byte) (ChecksumUtils.keyBytes[3] ^ CryptoUtils.keyBytes[3]);
                key[16] = (byte) (KeyPartFive.keyBytes[0] ^ DeviceResponseHandler.NO_BYTES[0]);
                key[17] = (byte) (KeyPartFive.keyBytes[1] ^ DeviceResponseHandler.NO_BYTES[1]);
                key[18] = (byte) (KeyPartFive.keyBytes[2] ^ DeviceResponseHandler.NO_BYTES[2]);
                key[19] = (byte) (KeyPartFive.keyBytes[3] ^ DeviceResponseHandler.NO_BYTES[3]);
                key[20] = (byte) (KeyPartSix.keyBytes[0] ^ DeviceListener.keyBytes[0]);
                key[21] = (byte) (KeyPartSix.keyBytes[1] ^ DeviceListener.keyBytes[1]);
                key[22] = (byte) (KeyPartSix.keyBytes[2] ^ DeviceListener.keyBytes[2]);
                key[23] = (byte) (KeyPartSix.keyBytes[3] ^ DeviceListener.keyBytes[3]);

                // After decryption the last byte must equal checksumAlt over the rest. On a
                // mismatch the error goes to the listener and parsing stops, with only formatId
                // and productType set.
                byte[] decFields = CryptoUtils.decryptBytes(encFields, key);
                byte[] part1 = new byte[decFields.length - 1];
                System.arraycopy(decFields, 0, part1, 0, part1.length);
                if (ChecksumUtils.checksumAlt(part1) != decFields[decFields.length - 1]) {
                    listener.onError(DeviceListener.ErrorCode.CRC_ERROR, "");
                    return;
                }
                int pos = 0;
                int cardType = 0;
                // Decrypted fields follow the mask from bit 0x8000 down to 0x0004, and each
                // present field moves pos on. Bit 0x8000 marks a 16-bit encoding word whose top 3
                // bits are the card type and whose bit 0x10 clear means ASCII. For example 40 00
                // gives type 2 and ASCII.
                if ((settingByte & 0x8000) != 0) {
                    int cardEncoding = ((decFields[0] & 0xff) << 8) | (decFields[1] & 0xff);
                    cardType = cardEncoding >>> 13 & 7;
                    if ((cardEncoding & 0x10) == 0) {
                        trackEncoding = "ASCII";
                    } else {
                        trackEncoding = "";
                    }
                    pos += 2;
                }
                if ((settingByte & 0x4000) != 0) {
                    // Same 6-byte PAN block as format 0x54: length, 3 leading bytes, 2 trailing
                    // bytes. The loop count is the PAN length minus the hex lengths of both parts
                    // as they stand after the trim.
                    int pan2Len = decFields[pos] & 0xff;
                    byte[] part2 = new byte[3];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    String pan1 = HexUtils.bytesToHex(part2);
                    if (pan1.endsWith("")) {
                        pan1 = pan1.substring(0, 4);
                    }

                    byte[] part3 = new byte[2];
                    System.arraycopy(decFields, pos + 1 + 3, part3, 0, part3.length);
                    String pan2 = HexUtils.bytesToHex(part3);

                    maskedPan = pan1;
                    for (int i = 0; i < pan2Len - pan1.length() - pan2.length(); i++) {
                        maskedPan += "";
                    }
                    maskedPan += pan2;
                    pos += 1 + 3 + 2;
                }
                if ((settingByte & 0x2000) != 0) {
                    byte[] part2 = new byte[2];
                    System.arraycopy(decFields, pos, part2, 0, part2.length);
                    expiryDate = HexUtils.bytesToHex(part2);
                    pos += part2.length;
                }
                if ((settingByte & 0x1000) != 0) {
                    byte[] part2 = new byte[26];
                    System.arraycopy(decFields, pos, part2, 0, part2.length);
                    cardholderName = new String(part2);
                    pos += part2.length;
                }
                if ((settingByte & 0x0800) != 0) {
                    byte[] part2 = new byte[2];
                    System.arraycopy(decFields, pos, part2, 0, part2.length);
                    // Four hex digits are cut to characters 1..3, e.g. 02 01 gives "201".
                    serviceCode = HexUtils.bytesToHex(part2).substring(1, 4);
                    pos += part2.length;
                }
                if ((settingByte & 0x0400) != 0) {
                    // The track 2 data length counts digits. ceil(length / 2) bytes are read and
                    // the hex is cut to length digits, e.g. 37 digits read 19 bytes, which give 38
                    // hex characters, and keep 37.
                    int length = decFields[pos] & 0xff;
                    byte[] part2 = new byte[(int) Math.ceil(length / 2.0)];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    trackTwoData = HexUtils.bytesToHex(part2).substring(0, length);
                    pos += 1 + part2.length;
                }
                // Each encrypted track has a one-byte length, kept as text, then a fixed block: 80
                // bytes for track 1, 112 for track 3, and for track 2 48 bytes when the card type
                // is 2, otherwise 40.
                if ((settingByte & 0x0200) != 0) {
                    trackOneMask = "" + (decFields[pos] & 0xff);
                    byte[] part2 = new byte[80];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    encTrack1 = HexUtils.bytesToHex(part2);
                    pos += 1 + part2.length;
                }
                if ((settingByte & 0x0100) != 0) {
                    trackTwoMask = "" + (decFields[pos] & 0xff);
                    int length;
                    if (cardType == 2) {
                        length = 48;
                    } else {
                        length = 40;
                    }
                    byte[] part2 = new byte[length];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    encTrack2 = HexUtils.bytesToHex(part2);
                    pos += 1 + part2.length;
                }
                if ((settingByte & 0x0080) != 0) {
                    trackThreeMask = "" + (decFields[pos] & 0xff);
                    byte[] part2 = new byte[112];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    encTrack3 = HexUtils.bytesToHex(part2);
                    pos += 1 + part2.length;
                }
                if ((settingByte & 0x0040) != 0) {
                    // One length byte, then 10 bytes whose hex is cut to that many digits; a
                    // length above 20 makes substring throw.
                    int pan2Len = decFields[pos] & 0xff;
                    byte[] part2 = new byte[10];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    track1Data = HexUtils.bytesToHex(part2).substring(0, pan2Len);
                    pos += 1 + part2.length;
                }
                // Bits 0x0020 and 0x0010 repeat the 6-byte PAN block layout into fsan and ssan.
                if ((settingByte & 0x0020) != 0) {
                    int pan2Len = decFields[pos] & 0xff;
                    byte[] part2 = new byte[3];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    String pan1 = HexUtils.bytesToHex(part2);
                    if (pan1.endsWith("")) {
                        pan1 = pan1.substring(0, 4);
                    }

                    byte[] part3 = new byte[2];
                    System.arraycopy(decFields, pos + 1 + 3, part3, 0, part3.length);
                    String pan2 = HexUtils.bytesToHex(part3);

                    fsan = pan1;
                    for (int i = 0; i < pan2Len - pan1.length() - pan2.length(); i++) {
                        fsan += "";
                    }
                    fsan += pan2;
                    pos += 1 + 3 + 2;
                }
                if ((settingByte & 0x0010) != 0) {
                    int pan2Len = decFields[pos] & 0xff;
                    byte[] part2 = new byte[3];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    String pan1 = HexUtils.bytesToHex(part2);
                    if (pan1.endsWith("")) {
                        pan1 = pan1.substring(0, 4);
                    }

                    byte[] part3 = new byte[2];
                    System.arraycopy(decFields, pos + 1 + 3, part3, 0, part3.length);
                    String pan2 = HexUtils.bytesToHex(part3);

                    ssan = pan1;
                    for (int i = 0; i < pan2Len - pan1.length() - pan2.length(); i++) {
                        ssan += "";
                    }
                    ssan += pan2;
                    pos += 1 + 3 + 2;
                }
                if ((settingByte & 0x0008) != 0) {
                    // Random number: a length byte, then that many bytes, kept as hex.
                    int length = decFields[pos] & 0xff;
                    byte[] part2 = new byte[length];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    randomNumberHex = HexUtils.bytesToHex(part2);
                    pos += 1 + part2.length;
                }
                // Bit 0x0004: a length byte, then a TLV block holding the serial number and MAC as
                // hex-encoded text. Any parsing failure is swallowed, and whatever was already set
                // is kept.
                if ((settingByte & 0x0004) != 0) {
                    byte[] part2 = new byte[decFields[pos] & 0xff];
                    System.arraycopy(decFields, pos + 1, part2, 0, part2.length);
                    try {
                        List<TlvNode> nodes = TlvParser2.parseTlv(HexUtils.bytesToHex(part2));
                        TlvNode serialNumberNode = TlvParser2.findTag(nodes, "");
                        TlvNode macNode = TlvParser2.findTag(nodes, "");

                        if (serialNumberNode != null) {
                            serialNumber = new String(HexUtils.unhexBytes(serialNumberNode.value));
                        }
                        serialNumber = serialNumber.replaceAll("", "");
                        if (macNode != null) {
                            mac = new String(HexUtils.unhexBytes(macNode.value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Copies every field into a map under fixed keys. FSAN, SSAN, serial number and MAC are
         * added only when non-empty, so otherwise their keys are absent. A text summary of most
         * fields is built and passed to KeyPartFive.log before the map is returned.
         */
        private Hashtable<String, String> toHashtable() {
            Hashtable<String, String> resultData = new Hashtable<String, String>();
            resultData.put("formatID", formatId);
            resultData.put("maskedPAN", maskedPan);
            resultData.put("", track1Data);
            resultData.put("expiryDate", expiryDate);
            resultData.put("cardholderName", cardholderName);
            resultData.put("", trackTwoData);
            resultData.put("serviceCode", serviceCode);
            resultData.put("", trackOneMask);
            resultData.put("", trackTwoMask);
            resultData.put("", trackThreeMask);
            resultData.put("encTracks", encTracks);
            resultData.put("encTrack1", encTrack1);
            resultData.put("encTrack2", encTrack2);
            resultData.put("encTrack3", encTrack3);
            resultData.put("partialTrack", partialTrack);
            resultData.put("", hardwareFlagA);
            resultData.put("", hardwareFlagB);
            resultData.put("", trackKsn);
            resultData.put("trackEncoding", trackEncoding);
            resultData.put("productType", productType);
            resultData.put("finalMessage", "");
            resultData.put("randomNumber", randomNumberHex);
            resultData.put("encWorkingKey", encWorkingKey);
            resultData.put("mac", "");

            if (fsan != null && !fsan.equals("")) {
                resultData.put("FSAN", fsan);
            }

            if (ssan != null && !ssan.equals("")) {
                resultData.put("SSAN", ssan);
            }

            if (serialNumber != null && !serialNumber.equals("")) {
                resultData.put("serialNumber", serialNumber);
            }

            if (mac != null && !mac.equals("")) {
                resultData.put("", mac);
            }

            // The first summary lines end in \n and the later ones in \r\n.
            String log = "" + formatId + "\n";
            log += "maskedPAN: " + maskedPan + "\n";
            log += "serviceCode: " + serviceCode + "\n";
            log += "" + trackOneMask + "\n";
            log += "" + trackTwoMask + "\n";
            log += "" + trackThreeMask + "\n";
            log += "encTracks: " + encTracks + "\n";
            log += "encTrack1: " + encTrack1 + "\n";
            log += "encTrack2: " + encTrack2 + "\n";
            log += "encTrack3: " + encTrack3 + "\n";
            log += "" + hardwareFlagA + "\n";
            log += "" + hardwareFlagB + "\n";
            log += "" + trackKsn + "\n";
            log += "trackEncoding: " + trackEncoding + "\r\n";
            log += "productType: " + productType + "\r\n";
            log += "FSAN: " + fsan + "\r\n";
            log += "SSAN: " + ssan + "\r\n";
            log += "serialNumber: " + serialNumber + "\r\n";
            log += "" + mac + "\r\n";
            KeyPartFive.log(log);

            return resultData;
        }
    }

    /**
     * Forgets the saved command so getCommand returns 0. The chunk buffer and counters are left as
     * they are.
     */
    protected void reset() {
        this.command = 0;
        this.payload = null;
    }

    /**
     * The last command byte recorded by saveCommand, or 0 before any save and after reset.
     */
    protected byte getCommand() {
        return this.command;
    }

    /**
     * Records a handled message and passes its command byte to the listener. The chunk readers
     * call it for every accepted chunk, not only the last one, and most branches call it once they
     * accept a message.
     */
    private void saveCommand(DeviceMessage message) {
        this.command = message.getCommandByte();
        this.payload = message.getPayload();
        listener.onCommand(this.command);
    }

    /**
     * Reassembles a chunked payload: byte 0 is the total chunk count, byte 1 this chunk's 1-based
     * index, the rest data. It returns hex of all the data when index equals total, null
     * otherwise. Example with total 2: chunk 1 clears the buffer, appends its data and returns
     * null; chunk 2 matches chunkCount + 1 and returns hex of both data parts.
     */
    private String readPartialText(DeviceMessage message) {
        byte[] res = message.getPayload();
        int total = res[0] & 0xff;
        int index = res[1] & 0xff;
        if (index == 1) {
            textBuffer.reset();
            chunkCount = 0;
        }

        // A chunk whose index is not chunkCount + 1 is reported as unknown and not appended, and a
        // new sequence can start only with index 1.
        if (chunkCount + 1 != index) {
            listener.onUnknownCommand(message.getCommandByte());
            return null;
        }

        textBuffer.write(res, 2, res.length - 2);
        chunkCount++;
        saveCommand(message);
        if (index == total) {
            return HexUtils.bytesToHex(textBuffer.toByteArray());
        }

        return null;
    }

    /**
     * Same reassembly as readPartialText, sharing its buffer and counter.
     */
    private String readChunkedText(DeviceMessage message) {
        byte[] res = message.getPayload();
        int total = res[0] & 0xff;
        int index = res[1] & 0xff;
        if (index == 1) {
            textBuffer.reset();
            chunkCount = 0;
        }

        if (chunkCount + 1 != index) {
            listener.onUnknownCommand(message.getCommandByte());
            return null;
        }

        textBuffer.write(res, 2, res.length - 2);
        chunkCount++;
        saveCommand(message);
        if (index == total) {
            return HexUtils.bytesToHex(textBuffer.toByteArray());
        }

        return null;
    }

    /**
     * Same reassembly, except that the payload's last byte, already checked by the caller as a
     * checksum, is removed before total, index and data are read.
     */
    private String readChunkedTextChecked(DeviceMessage message) {
        byte[] res = message.getPayload();
        byte[] content = new byte[res.length - 1];
        System.arraycopy(res, 0, content, 0, content.length);
        int total = content[0] & 0xff;
        int index = content[1] & 0xff;
        if (index == 1) {
            textBuffer.reset();
            chunkCount = 0;
        }

        if (chunkCount + 1 != index) {
            listener.onUnknownCommand(message.getCommandByte());
            return null;
        }

        textBuffer.write(content, 2, content.length - 2);
        chunkCount++;
        saveCommand(message);
        if (index == total) {
            return HexUtils.bytesToHex(textBuffer.toByteArray());
        }

        return null;
    }

    /**
     * Builds key records from TLV nodes. Each node with the record tag becomes one record filled
     * from its child tags, and container nodes are searched recursively, so records come out in
     * document order across nesting levels. Children with other tags are ignored.
     */
    private List<KeyRecord> parseRecords(List<TlvNode> nodes) {
        List<KeyRecord> records = new ArrayList<KeyRecord>();
        for (int i = 0; i < nodes.size(); i++) {
            TlvNode node = nodes.get(i);
            if (node.tag.equalsIgnoreCase("")) {
                List<TlvNode> items = node.children;
                KeyRecord data = new KeyRecord();
                for (int j = 0; j < items.size(); j++) {
                    TlvNode item = items.get(j);
                    if (item.tag.equalsIgnoreCase("")) {
                        data.id = item.value;
                    } else if (item.tag.equalsIgnoreCase("")) {
                        data.name = item.value;
                    } else if (item.tag.equalsIgnoreCase("")) {
                        // The prefix keeps at most its first 6 characters, e.g. "12345678" becomes
                        // "123456".
                        data.prefix = item.value;
                        if (data.prefix.length() > 6) {
                            data.prefix = data.prefix.substring(0, 6);
                        }
                    } else if (item.tag.equalsIgnoreCase("")) {
                        data.code = item.value;
                    } else if (item.tag.equalsIgnoreCase("")) {
                        data.label = item.value;
                    } else if (item.tag.equalsIgnoreCase("")) {
                        data.status = item.value;
                    } else if (item.tag.equalsIgnoreCase("")) {
                        // The index keeps at most its last 2 characters, e.g. "0003" becomes "03".
                        data.index = item.value;
                        if (data.index.length() > 2) {
                            data.index = data.index.substring(data.index.length() - 2, data.index.length());
                        }
                    }
                }
                records.add(data);

            } else if (node.tag.equalsIgnoreCase("")) {
                records.addAll(parseRecords(node.children));
            }
        }

        return records;
    }

    /**
     * Turns each matching top-level node's key and value children into one map entry; nested nodes
     * are not searched. A missing child leaves that part as an empty string.
     */
    private Hashtable<String, String> parseTagMap(List<TlvNode> nodes) {
        Hashtable<String, String> resultData = new Hashtable<String, String>();

        for (int i = 0; i < nodes.size(); i++) {
            TlvNode node = nodes.get(i);
            if (node.tag.equalsIgnoreCase("")) {
                List<TlvNode> items = node.children;
                String key = "";
                String value = "";
                for (int j = 0; j < items.size(); j++) {
                    TlvNode item = items.get(j);
                    if (item.tag.equalsIgnoreCase("")) {
                        key = item.value;
                    } else if (item.tag.equalsIgnoreCase("")) {
                        value = item.value;
                    }
                }

                // Hashtable.put replaces an existing entry, so a later node with the same key
                // wins.
                resultData.put(key, value);
            }
        }

        return resultData;
    }
}
