package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.services.DeviceEvent;

import java.util.HashMap;
import java.util.Map;

public class HIDScannerHub extends ScannerHub {
    public HIDScannerHub() {
        super("HID");
    }

    @Override
    protected byte[] ReadBytes() {
        // Читаем сткруктуру данных
        byte[] eventData = new byte[16];
        // A failed read returns null, not a partial buffer.
        if (deviceIPHub.Read(eventData, 0, eventData.length, 0)) {
            return eventData;
        }
        return null;

    }

    @Override
    protected DeviceEvent.KeyEvent keyEventFromByte(byte[] eventData) {
        // The 16 bytes are a Linux input event: an 8-byte timestamp, then a 2-byte type, a 2-byte
        // code and a 4-byte value, little-endian.
        if (eventData.length != 16) {
            return null;
        }

        // Парсим структуру tv_sec timeval, а так же Type, Code и Value её структуры
        int type = eventData[8] + 256 * eventData[9];
        int code = eventData[10] + 256 * eventData[11];
        int value = eventData[12] + 256 * eventData[13] + 256 * 256 * eventData[14] + 256 * 256 * 256 * eventData[15];
        // Type 1 is a key event; all other types are dropped.
        if (type != 1) {
            return null;
        }

        // Если нам пришли данные в виде scan code, то преобразуем их в PC/AT virtual_key_code
        int key_code = getVirtualCode(code);
        // Scan codes missing from KeyMap map to 0 and are dropped.
        if (key_code == 0) {
            return null;
        }

        //value == 1 - нажатие, value == 0 - отпускание
        // 16 -- Shift, 18 -- Alt, 17 -- Ctrl
        if (key_code == 16) {
            // Modifier keys only update the stored state and never reach the buffer; that state is
            // attached to later key events.
            isShift = (value == 1);
            return null;
        } else if (key_code == 18) {
            isAlt = (value == 1);
            return null;
        } else if (key_code == 17) {
            isCtrl = (value == 1);
            return null;
        }
        // Если событие это нажатие на клавишу, то сразу возвращаем его. А если отпускание, то возвращаем пустой(null) ответ
        // Потому что нам не нужны события отпускание
        if (value != 0) {
            return new DeviceEvent.KeyEvent(key_code, isShift, isAlt, isCtrl);
        }

        return null;
    }

    /**
     * Example: scan code 0x1E maps to 0x41, which HIDScanner reads as a letter key.
     */
    private int getVirtualCode(int scan_code) {
        Integer virtualCode = KeyMap.get(scan_code);
        return virtualCode != null ? virtualCode : 0;
    }

    /**
     * Its values are virtual codes in the ranges HIDScanner decodes: 48..57 for digits and 65..90
     * for letters.
     */
    private final static Map<Integer, Integer> KeyMap = new HashMap<>();
    static {
        KeyMap.put(0x01, 0x1B);  //ESC
        KeyMap.put(0x02, 0x31);  //1
        KeyMap.put(0x03, 0x32);  //2
        KeyMap.put(0x04, 0x33);  //3
        KeyMap.put(0x05, 0x34);  //4
        KeyMap.put(0x06, 0x35);  //5
        KeyMap.put(0x07, 0x36);  //6
        KeyMap.put(0x08, 0x37);  //7
        KeyMap.put(0x09, 0x38);  //8
        KeyMap.put(0x0A, 0x39);  //9
        KeyMap.put(0x0B, 0x30);  //0
        KeyMap.put(0x0C, 0xBD);  //-
        KeyMap.put(0x0D, 0xBB);  //=
        KeyMap.put(0x0E, 0x2E);  //.
        KeyMap.put(0x0F, 0x09);  //Tab
        KeyMap.put(0x10, 0x51);  //q
        KeyMap.put(0x11, 0x57);  //w
        KeyMap.put(0x12, 0x45);  //e
        KeyMap.put(0x13, 0x52);  //r
        KeyMap.put(0x14, 0x54);  //t
        KeyMap.put(0x15, 0x59);  //y
        KeyMap.put(0x16, 0x55);  //u
        KeyMap.put(0x17, 0x49);  //i
        KeyMap.put(0x18, 0x4F);  //o
        KeyMap.put(0x19, 0x50);  //p
        KeyMap.put(0x1A, 0xDB);  //[
        KeyMap.put(0x1B, 0xDD);  //]
        KeyMap.put(0x1C, 0x0D);  //Enter
        KeyMap.put(0x1D, 0x11);  //CTRL LEFT
        KeyMap.put(0x1E, 0x41);  //a
        KeyMap.put(0x1F, 0x53);  //s
        KeyMap.put(0x20, 0x44);  //d
        KeyMap.put(0x21, 0x46);  //f
        KeyMap.put(0x22, 0x47);  //g
        KeyMap.put(0x23, 0x48);  //h
        KeyMap.put(0x24, 0x4A);  //j
        KeyMap.put(0x25, 0x4B);  //k
        KeyMap.put(0x26, 0x4C);  //L
        KeyMap.put(0x27, 0xBA);  //;
        KeyMap.put(0x28, 0xDE);  //'
        KeyMap.put(0x29, 0xC0);  //`
        KeyMap.put(0x2A, 0x10);  //Shift LEFT
        KeyMap.put(0x2B, 0xDC);  //'|'
        KeyMap.put(0x2C, 0x5A);  //z
        KeyMap.put(0x2D, 0x58);  //x
        KeyMap.put(0x2E, 0x43);  //c
        KeyMap.put(0x2F, 0x56);  //v
        KeyMap.put(0x30, 0x42);  //b
        KeyMap.put(0x31, 0x4E);  //n
        KeyMap.put(0x32, 0x4D);  //m
        KeyMap.put(0x33, 0xBC);  //,
        KeyMap.put(0x34, 0xBE);  //.
        KeyMap.put(0x35, 0xBF);
        KeyMap.put(0x38, 0x12);  //ALT LEFT
        KeyMap.put(0x39, 0x20);  //Space
        KeyMap.put(0x3A, 0x14);  //Caps Lock
    }
}
