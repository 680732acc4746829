/*
 * Lists the Arcus 2 message types together with the ASCII header each message starts with, and
 * finds a message's type by comparing those header bytes against a buffer.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import com.ru.ingenico.android.arcus2.internal.util.ArrayUtils;

enum CommandType {
    TRACE("TRACE:"),
    
    PRINT("PRINT:"),
    
    PING("PING:"),

    STATUS("STATUS:"),
    
    STORERC("STORERC:"),

    DEVICE_OPEN("DEVICEOPEN:"),

    DEVICE_CLOSE("DEVICECLOSE:"),

    IOCTL("IOCTL:"),

    CONNECT("CONNECT:"),

    DISCONNECT("DISCONNECT:"),

    WRITE("WRITE:"),

    READ("READ:"),
    
    MENU("MENU:"),
    
    AMOUNT("AMOUNTENTRY:"),
    
    DATA_ENTRY("DATAENTRY:"),
    
    WARNING("WARNING:"),
    
    CARDREQ("CARDREQ:"),
    
    ENDTR("ENDTR"),
    
    YESNO("YESNO:"),
    
    BEGIN_TRANSACTION("BEGINTR:"),
    
    OPERATION_CONFIRMATION("OPDET:"),

    TIME_SYNC("TIMESYNC:"),

    TMSID("TMSID:"),

    TMSSCRIPT("TMSSCRIPT:"),

    DISPLAY("DISPLAY:"),

    CLR("CLEARDISP:"),

    DSPINV("DISPINV:"),

    GETTAGS("GETTAGS:"),

    SETTAGS("SETTAGS:"),

    SPRESULT("SPRESULT:"),

    SPREQUEST("SPREQUEST:"),

    PAYMENT_GET_DATA("PAYMENTSGET:"),

    KEY("KEYREQ:"),

    WRITE_BARCODE("WRBARCODE:"),

    OUT_OF_ARCUS_SESSION("OOBSESSION:"),

    OUT_OF_ARCUS_START("START"),

    OUT_OF_ARCUS_CHECK("CHECK"),

    OUT_OF_ARCUS_END("END"),

    OUT_OF_ARCUS_CONTINUE("CONTINUE"),

    STANDBY("STANDBY"),

    APPLICATION_INFO("APPINFO:"),

    NONE("NONE");

    private final byte[] header;

    CommandType(String header) { this.header = header.getBytes(); }

    /**
     * Header size in bytes; the factory uses it as the offset of the inner header of an OOBSESSION
     * message, which is 11.
     */
    public int length() { return header.length; }

    private boolean isHeaderEqual(byte[] buffer, int bufferOffset) { return ArrayUtils.startsWith(buffer, bufferOffset, header, 0); }

    /**
     * Maps an ordinal back to its constant, so the result depends on declaration order; any value
     * outside 0 to values().length - 1 gives NONE.
     */
    public static CommandType getCommandType( int commandType ) {
        if ( commandType < 0 || commandType >= CommandType.values().length ) {
            return NONE;
        }

        return CommandType.values()[commandType];
    }

    /**
     * Tries the constants in declaration order and returns the first whose header matches at
     * bufferOffset, or NONE. Order settles overlaps: a buffer starting "ENDTR" matches ENDTR,
     * which is declared before OUT_OF_ARCUS_END, while a bare "END" reaches OUT_OF_ARCUS_END.
     */
    public static CommandType getCommandType(byte[] buffer, int bufferOffset) {
        CommandType commandType = NONE;

        for (CommandType type : CommandType.values()) {
            if (type.isHeaderEqual(buffer, bufferOffset)) {
                commandType = type;
                break;
            }
        }

        return commandType;
    }
}
