/*
 * Maps a raw Arcus 2 message to the command object that handles it, keyed by the CommandType found
 * in the header bytes at the start of the buffer. The public getArcusCommand starts the match at
 * offset 0; the private overload looks the type up in a static cache and builds a handler only on
 * a miss, storing it under its own command type. Callers therefore get the same handler instance
 * for every message of a given type.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import java.util.WeakHashMap;

/**
 * Фабрика команд протокола Arcus 2
 */
final class ArcusCommandFactory {

    /**
     * Кеш объектов (обработчиков) ранее полученных сообщений, поэтому веддем слабую ссылку
     */
    private static final WeakHashMap<CommandType, Arcus2ProtocolCommand> commandsStorage = new WeakHashMap<>();

    private static Arcus2ProtocolCommand getArcusCommand(byte[] data, int offset ) {
        Arcus2ProtocolCommand command;

        CommandType commandType = CommandType.getCommandType(data, offset);
        command = commandsStorage.get( commandType );
        if ( command == null ) {
            switch ( commandType ) {
                case STATUS:
                    command = new Status();
                    break;
                case PRINT:
                    command = new Print();
                    break;
                case DATA_ENTRY:
                    command = new DataEntry();
                    break;
                case GETTAGS:
                    command = new Gettags();
                    break;
                case MENU:
                    command = new Menu();
                    break;
                case OPERATION_CONFIRMATION:
                    command = new OperationConfirmation();
                    break;
                case SETTAGS:
                    command = new Settags();
                    break;
                case SPREQUEST:
                    command = new SpRequest();
                    break;
                case SPRESULT:
                    command = new SpResult();
                    break;
                case STORERC:
                    command = new StoreRC();
                    break;
                case TRACE:
                    command = new Trace();
                    break;
                case WARNING:
                    command = new Warning();
                    break;
                case YESNO:
                    command = new YesNoMenu();
                    break;
                case TIME_SYNC:
                    command = new TimeSync();
                    break;
                case WRITE_BARCODE:
                    command = new Barcode();
                    break;
                case PAYMENT_GET_DATA:
                    command = new PaymentGetData();
                    break;
                case OUT_OF_ARCUS_SESSION:
                    // The second lookup starts at the fixed header length, so "OOBSESSION:START"
                    // is matched again from byte 11 and yields a plain Arcus2ProtocolCommand for
                    // OUT_OF_ARCUS_START; that handler is cached under the inner type, so
                    // OUT_OF_ARCUS_SESSION itself never hits the cache.
                    command = getArcusCommand(data, CommandType.OUT_OF_ARCUS_SESSION.length());
                    break;
                case DEVICE_OPEN:
                    command = new DeviceOpen();
                    break;
                case DEVICE_CLOSE:
                    command = new DeviceClose();
                    break;
                case APPLICATION_INFO:
                    command = new ApplicationInfo();
                    break;
                case BEGIN_TRANSACTION:
                case PING:
                case ENDTR:
                case STANDBY:
                case OUT_OF_ARCUS_START:
                case OUT_OF_ARCUS_CHECK:
                case OUT_OF_ARCUS_END:
                case OUT_OF_ARCUS_CONTINUE:
                    // These types have no dedicated handler and share the base command class,
                    // built with their own type.
                    command = new Arcus2ProtocolCommand( commandType );
                    break;
                // Types without a branch, such as IOCTL, READ, or NONE for an unmatched header,
                // get a WrongCommand.
                default:
                    command = new WrongCommand( commandType );
                    break;
            }
            // The key comes from the built command rather than commandType, which is what puts an
            // unwrapped OOBSESSION handler under its inner type.
            commandsStorage.put( command.getCommandType(), command );
        }

        return command;
    }

    public static Arcus2ProtocolCommand getArcusCommand(byte[] data) {
        return getArcusCommand(data, 0);
    }
}
