/*
 * Reaches a device plugged into a network USB hub by talking to the hub over the inherited
 * connection. A control session sends text commands: "L" lists devices, "O" opens one and "C"
 * closes one. Each reply starts with a two-character status, where "00" means success. Connect
 * lists the devices, picks the entry whose "id-name" string equals the configured name, asks the
 * hub to open it and reads back a port number. It then drops the control link and reconnects the
 * inherited transport to that port. The inherited ipPort is shared by both links, so connectToHub
 * resets it before each control session.
 */
package com.valrilix.kkt.model.pluggabledevices.transports;

import com.valrilix.kkt.app.b.a_2;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Подсоединение USB-устройсва, подключеннго через USB-hub.
 *
 */
public class DeviceIPHub extends DeviceIP {
    private final ILog L = LogFactory.create(DeviceIPHub.class);
    /**
     * Control port of the hub; connectToHub copies it into ipPort before each control session.
     */
    private final int IPPORTHUB = 10000;		// Порт хаба
    /**
     * Values offered in the settings list; SetSettings does not check propDeviceBaudrate against
     * them.
     */
    private int[] DeviceBaudrate = new int[] { // Поддерживаемые скорости для COM-порта
            1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200
    };
    private String nameDevice = "";
    /**
     * Device matched by the last Connect lookup; set back to null when Connect fails or after a
     * Disconnect whose hub connection succeeds, and read by getDeviceName.
     */
    private HubDevice deviceConnected = null;
    /**
     * Type filter fixed at construction; getAllConnectedDevice keeps only hub entries whose type
     * equals it, so an empty value keeps none.
     */
    private String typeDevice = "";
    private final String TYPE_DEVICE_TTY = "TTYUSB";
    /**
     * Used only when the type is TTYUSB, both in the open command and in the settings list.
     */
    private int propDeviceBaudrate = 9600;		// Скорость COM-порта
    private static String ipAddressHub = null;	// ip-адрес хаба
    private int tempIpPortHub;
    private String tempIpAddress;

    /**
     * Sets only the hub address here; the port is chosen later, by connectToHub for control or by
     * Connect for data.
     */
    public DeviceIPHub(String dt) {
        typeDevice = dt;

        // Определим ip-адрес хаба
        ipAddress = getIpAddressHub();
    }

    // Получение ip-адреса хаба
    public static String getIpAddressHub() {
        // Assigns the static field on each call, so every instance sees the same value.
        ipAddressHub = "192.168.42.150";
        return ipAddressHub;
    }

    // Определяем первый адрес по маске
    private static String getFirstAddress(String ipAddress, String mask) {
        int[] aip = getAddressBytes(ipAddress);
        int[] amask = getAddressBytes(mask);

        for(int i = 0; i < aip.length; i++) {
            if( amask[i] == 0 ) aip[i] = 1;
        }

        return getAddressString(aip);
    }

    // Получить следующий адрес с учетом маски
    private static String getNextAddress(String ipAddress, String mask) {
        int[] aip = getAddressBytes(ipAddress);
        int[] amask = getAddressBytes(mask);

        for( int i = aip.length - 1; i >= 0; i-- ) {
            if( amask[i] == 0 && aip[i] < 255 ) {
                aip[i]++; break;
            }
        }

        return getAddressString(aip);
    }

    // Получаем все байты формата xxx.xxx.xxx.xxx
    private static int[] getAddressBytes(String ipAddress) {
        List<String> addresses = new ArrayList<String>();

        while( true ) {
            int ndot = ipAddress.indexOf(".");
            if( ndot < 0 ) break;
            addresses.add(ipAddress.substring(0, ndot));
            ipAddress = ipAddress.substring(ndot + 1);
        }
        if( ipAddress.length() > 0 ) addresses.add(ipAddress);

        int[] result = new int[addresses.size()];

        for( int i = 0; i < addresses.size(); i++ ) {
            result[i] = Integer.valueOf(addresses.get(i), 10);
        }
        return result;
    }

    // Получаем строку формата xxx.xxx.xxx.xxx
    private static String getAddressString(int[] address) {
        String result = "";
        for(int i = 0; i < address.length; i++) {
            result += String.valueOf(address[i]) + ".";
        }
        return result.substring(0, result.length() - 1);
    }

    // Получить список всех подключенных устройств
    private List<HubDevice> getAllConnectedDevice() {
        // Returns null when the hub sends an error status, and also when the exchange fails, since
        // an empty reply leaves devices null. An empty list means the hub answered but no entry
        // has the wanted type.
        List<HubDevice> devices = null;

        String answer = sendCommandToHub("L\n");
        if(answer.length() != 0) {
            if(answer.startsWith("00")) {
                int line_start = answer.indexOf("\n");
                // The device count is the text between the status and the first newline, e.g.
                // "003\n..." gives 3; each later line is one device.
                int countDevices = Integer.valueOf(answer.substring(2, line_start));
                devices = new ArrayList<HubDevice>();
                for(int i = 0; i < countDevices; i++) {
                    int line_end = answer.indexOf("\n", line_start + 1);
                    HubDevice device = null;
                    if(line_end >= 0) {
                        device = new HubDevice(answer.substring(line_start + 1, line_end));
                    } else {
                        // The last line may lack a newline, so it runs to the end of the reply.
                        device = new HubDevice(answer.substring(line_start + 1, answer.length()));
                    }
                    // Entries of other types are parsed but dropped.
                    if(typeDevice.length() != 0 && device.getType().equals(typeDevice)) {
                        devices.add(device);
                    }
                    // Moves past the line just read so the next newline search starts after it.
                    line_start = line_end;
                }
            } else {
                super.SetError(19,
                        "Получен ошибочный пакет (" + answer.substring(0, 2) + ")");
                return null;
            }
        }
        return devices;
    }

    // Сформировать параметры команды
    private String getCommandParam() {
        String params = "";

        if( typeDevice.equals(TYPE_DEVICE_TTY) ) {
            // For a TTYUSB device with id 5 at 9600 baud, getHubDevicePort sends "O5" +
            // ",9600,8,N,1\n" + "\n"; other types send just "O5\n".
            params = "," + String.valueOf(propDeviceBaudrate) + ",8,N,1\n";
        }

        return params;
    }

    // Получить указанный порт для подключаемого устройства
    private int getHubDevicePort(int id_device) {
        // Returns 0 on every failure, and Connect treats 0 as "not opened". On success the port is
        // the digits after "00" up to the first newline, e.g. "0020001\n" gives 20001.
        int port = 0;

        String answer = sendCommandToHub("O" + String.valueOf(id_device) + getCommandParam() + "\n");
        if( answer.length() != 0 ) {
            if( answer.startsWith("00") ) {
                port = Integer.valueOf(answer.substring(2, answer.indexOf("\n")));
            } else if( answer.startsWith("04") ) { // Ответ 04: закрываем порт и открываем заново
                // The close is followed by one retry of the same open command; a non-"00" reply at
                // either step sets error 19 and returns 0.
                answer = sendCommandToHub("C" + String.valueOf(id_device) + "\n");
                if( answer.length() == 0 ) {
                    return 0;
                } else if( !answer.startsWith("00") ) {
                    super.SetError(19,
                            "Получен ошибочный пакет (" + answer.substring(0, 2) + ")");
                    return 0;
                }
                answer = sendCommandToHub("O" + String.valueOf(id_device) + getCommandParam() + "\n");
                if( answer.length() == 0 ) {
                    return 0;
                } else if( answer.startsWith("00") ) {
                    port = Integer.valueOf(answer.substring(2, answer.indexOf("\n")));
                } else {
                    super.SetError(19,
                            "Получен ошибочный пакет (" + answer.substring(0, 2) + ")");
                    return 0;
                }
            } else {
                super.SetError(19,
                        "Получен ошибочный пакет (" + answer.substring(0, 2) + ")");
                return 0;
            }
        }

        return port;
    }

    // Закрытие открытого порта
    private void closeHubDevicePort(int idDevice) {
        String answer = sendCommandToHub("C" + String.valueOf(idDevice) + "\n");
        if( answer.length() != 0 ) {
            if( answer.startsWith("00") || answer.startsWith("03") ) {
                return;
            }
            super.SetError(19,
                    "Получен ошибочный пакет (" + answer.substring(0, 2) + ")");
        }
    }

    // Отправить на хаб
    private String sendCommandToHub(String command) {
        // The buffer starts zero-filled and is decoded whole, so trailing zero bytes become
        // characters; cutting at the last newline below removes them. A reply with no newline is
        // kept as it is.
        byte[] answer_buf = new byte[10000];
        String answer = "";

        L.i("Send to hub: " + command);

        byte[] buf = null;
        try {
            // Commands and replies both use the Cp1251 encoding.
            buf = command.getBytes("Cp1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A failed write or read yields "", which callers treat as no reply and leave without
        // setting an error of their own.
        if( !sendCommandToHub(buf, answer_buf) ) {
            return "";
        }

        try {
            answer = new String(answer_buf, "Cp1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            answer = "";
        }
        int last_new_line = answer.lastIndexOf("\n");
        if( last_new_line >= 0 ) answer = answer.substring(0, last_new_line + 1);

        L.i("Receive from hub: " + answer);

        return answer;
    }

    // Отправить данные в хаб
    private boolean sendCommandToHub(byte[] buf, byte[] answer) {
        // Succeeds only when both the inherited Write and Read report success.
        if( !super.Write(buf) ) return false;
        if( !super.Read(answer, 0, -1, 1000) ) return false;
        return true;
    }

    // Получить указанное устройство по полному имени
    private HubDevice getHubDeviceForName(List<HubDevice> devices, String name) {
        // Returns the first match on the full "id-name" string, or null, which Connect reports as
        // error 3.
        for(HubDevice dvc : devices) {
            if( dvc.getIdWithName().equals(name) ) return dvc;
        }
        return null;
    }

    // Подключиться к хабу
    private boolean connectToHub() {
        // Drops any current link before switching ipPort, so calling this while attached to a
        // device's data port ends that session.
        super.Disconnect();
        ipPort = IPPORTHUB;
        return super.Connect();
    }

    // Отключиться от хаба
    private boolean disconnectToHub() {
        return super.Disconnect();
    }

    @Override
    public String GetSettings() {
        // Формируем настройки (юзер)
        String lstBaudrate = "";
        // The baud-rate list appears only for the TTYUSB type.
        if( typeDevice.equals(TYPE_DEVICE_TTY) ) {
            lstBaudrate = "\t<List Id=\"Baudrate\" Text=\"Скорость\" >\n";
            boolean selected = false;
            for(int bdr : DeviceBaudrate) {
                if( propDeviceBaudrate == bdr ) {
                    lstBaudrate += "\t<ListItem Value=\"" + String.valueOf(bdr) + "\" Selected=\"true\"/>\n";
                    selected = true;
                } else {
                    lstBaudrate += "\t<ListItem Value=\"" + String.valueOf(bdr) + "\"/>\n";
                }
            }
            // A stored rate that is not in the table gets an extra placeholder item marked as
            // selected.
            if( !selected ) {
                lstBaudrate += "\t<ListItem Value=\"Не выбрано\" Selected=\"true\"/>\n";
            }
            lstBaudrate += "\t</List>";
        }

        // %s receives the name items, and the two %d receive the connection and response timeouts.
        // Only the placeholder item is placed here; hub names come from the "Device.Name" filler
        // in getPropertyFillers.
        String sxml = "\t<List Id=\"Name\" Text=\"Имя устройства\" >\n%s\t</List>"
                + lstBaudrate
                + "\t<Int Id=\"IPTimeout\" Text=\"Таймаут соединения\" Value=\"%d\"/>\n"
                + "\t<Int Id=\"WorkTimeout\" Text=\"Таймаут ожидания ответа\" Value=\"%d\"/>\n";

        String values = "\t<ListItem Value=\"Не выбрано\" Selected=\"true\"/>\n";

        return String.format(sxml, values, ipTimeout, workTimeout);
    }

    @Override
    public boolean SetSettings(String setting) {
        return super.SetSettings(setting);
    }

    @Override
    public boolean SetSettings(Map<String, String> prop) {
        // A missing name becomes "", which no "id-name" string can equal, so Connect will then
        // report the device as not found.
        if( prop.get("Device.Name") == null ) {
            nameDevice = "";
        } else {
            nameDevice = prop.get("Device.Name");
        }
        if( typeDevice.equals(TYPE_DEVICE_TTY) ) {
            try {
                // Integer.valueOf(null) throws NumberFormatException, so a missing key falls back
                // to 9600 just like non-numeric text.
                propDeviceBaudrate = Integer.valueOf(prop.get("Device.Baudrate"));
            } catch( NumberFormatException ex2 ) {
                propDeviceBaudrate = 9600;
            }
        }
        try {
            // Timeouts fall back to 10000 and 11000 on the same terms; the method returns true in
            // every case.
            ipTimeout = Integer.valueOf(prop.get("Device.IPTimeout"));
        } catch( NumberFormatException ex2 ) {
            ipTimeout = 10000;
        }
        try {
            workTimeout = Integer.valueOf(prop.get("Device.WorkTimeout"));
        } catch( NumberFormatException ex2 ) {
            workTimeout = 11000;
        }
        return true;
    }

    @Override
    public Map<String, a_2.b_2.b_3> getPropertyFillers() {
        Map<String, a_2.b_2.b_3> result = new HashMap<String, a_2.b_2.b_3>();

        result.put("Device.Name", new a_2.b_2.b_3() {
            @Override
            protected void executeFilling(List<a_2.b_2.a_3> values) {
                // Начнем получение списка устройств от хаба
                if( connectToHub() ) {
                    List<HubDevice> devices = getAllConnectedDevice();
                    if( devices != null ) {
                        boolean selected = false;
                        for(HubDevice dev : devices) {
                            values.add(new a_2.b_2.a_3(dev.getIdWithName(), dev.getIdWithName().equals(nameDevice)));
                            selected = selected || dev.getIdWithName().equals(nameDevice);
                        }
                        // The placeholder goes first and is selected only when no listed device
                        // matches the saved name.
                        values.add(0, new a_2.b_2.a_3("Не выбрано", !selected));
                    }
                    disconnectToHub();
                }
            }
        });

        return result;
    }

    @Override
    public boolean Connect() {
        // Steps: control session, list, match by name, open on the hub, then reconnect to the
        // returned port. Every failure path clears deviceConnected, closes the control link and
        // returns false.
        if( connectToHub() ) {
            List<HubDevice> devices = getAllConnectedDevice();
            if( devices != null ) {
                deviceConnected = getHubDeviceForName(devices, nameDevice);
                if (deviceConnected != null) {
                    int cPort = getHubDevicePort(deviceConnected.getId());
                    if( cPort != 0 ) {
                        // The control link must be closed before ipPort is changed, because both
                        // links use the same inherited connection.
                        disconnectToHub();
                        ipPort = cPort;
                        return super.Connect();
                    }
                } else {
                    super.SetError(3,
                            "Устройство с именем \"" + nameDevice + "\" не найдено");
                }
            }
            deviceConnected = null;
            disconnectToHub();
        }
        return false;
    }

    @Override
    public boolean Disconnect() {
        // connectToHub first drops the device's data link, then a control session is opened and
        // closed. deviceConnected is cleared only if that hub connection succeeds, and the result
        // is true either way.
        if( connectToHub() ) {
            if( deviceConnected != null ) {
                deviceConnected = null;
            }
            disconnectToHub();
        }

        return true;
    }

    public String getDeviceName() {
        // Returns the name without the "id-" prefix, or "" when nothing is connected.
        return deviceConnected != null ? deviceConnected.getName() : "";
    }

    @SuppressWarnings("unused")
    private class HubDevice {
        private int id;
        private String type;
        private int vid;
        private int pid;
        private String name;

        /**
         * Expects tab-separated fields: id, type, hex vendor, hex product and name. For example,
         * "3\tTTYUSB\t1a2b\t00ff\tScale - /dev/ttyUSB0" gives id 3, vid 6699, pid 255 and name
         * "Scale". With fewer than five fields, id is -1 and type and name are empty.
         */
        public HubDevice(String description) {
            id = -1;
            String[] parts = description.split("\t");
            if( parts.length > 4 ) {
                try {
                    id = Integer.valueOf(parts[0]);
                } catch(NumberFormatException ex) { }
            }
            vid = 0;
            pid = 0;
            if( parts.length <= 4 ) {
                type = ""; name = ""; return;
            }
            type = parts[1];
            try {
                if( !StrUtils.isNullOrEmpty(parts[2]) ) {
                    vid = Integer.valueOf(parts[2], 16);
                }
            } catch( NumberFormatException ex ) { id = -1; }
            try {
                if( !StrUtils.isNullOrEmpty(parts[3]) ) {
                    pid = Integer.valueOf(parts[3], 16);
                }
            } catch( NumberFormatException ex ) { id = -1; }
            name = parts[4];
            // Cuts the name at the last " - /dev/" so the stored name does not depend on the port
            // path.
            int pscn = name.lastIndexOf(" - /dev/");
            if( pscn >= 0 ) {
                name = name.substring(0, pscn);
            }
        }

        // Неудалось инициализировать устройство по присланной информации
        public boolean isFail() {
            return id == -1;
        }

        // Идентификатор порта хаба, к которому подключено устройств
        public int getId() {
            return id;
        }

        // Тип подключаемого устройства
        public String getType() {
            return type;
        }

        // Vendor ID подключаемого устройства
        public int getVid() {
            return vid;
        }

        // Product ID подключаемого устройства
        public int getPid() {
            return pid;
        }

        // Имя USB подключаемого устройства
        public String getName() {
            return name;
        }

        // вернуть полное имя сущности
        // (идентификатор порта + имя сущности [- имя порта])
        public String getIdWithName() {
            // For example, id 3 with name "Scale" gives "3-Scale"; this string is what the
            // settings store and Connect matches.
            return String.valueOf(id) + "-" + name;
        }
    };

}
