/*
 * Turns a text key map into lookups from pressed key combinations to actions. A static table gives
 * each key name its base code; the constructor parses each line into a key name with optional
 * Ctrl, Alt and Shift prefixes and an action code name, ORs the modifier flags into the base code
 * and stores a Notification under that combined value. getAction then looks up the value an
 * incoming key event reports from getKeyAndState, so both sides must combine key and modifiers the
 * same way. The map is filled only in the constructor and not changed afterwards.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;

import java.util.HashMap;
import java.util.Map;

/**
 * Карта клавиатуры для эмуляции собтия клавиатуры (горячих клавиш) на GUI
 */
public class KeyboardMap {
    /**
     * Таблица соответствия названий клавиш их виртуальным кодам Windows
     */
    private static Map<Integer, Integer> NAMES_VK = new HashMap<>();

    static {
        // Entries are keyed by String.hashCode() of the name, so lookups must hash the name the
        // same way, and names are case-sensitive: "A" is found but "a" is not.
        NAMES_VK.put("Back".hashCode(), 0x08);
        NAMES_VK.put("Tab".hashCode(), 0x09);
        NAMES_VK.put("Enter".hashCode(), 0x0D);
        NAMES_VK.put("Cap".hashCode(), 0x14);
        NAMES_VK.put("Esc".hashCode(), 0x1B);
        NAMES_VK.put("Space".hashCode(), 0x20);
        NAMES_VK.put("PgUp".hashCode(), 0x21);
        NAMES_VK.put("PgDn".hashCode(), 0x22);
        NAMES_VK.put("End".hashCode(), 0x23);
        NAMES_VK.put("Home".hashCode(), 0x24);
        NAMES_VK.put("Left".hashCode(), 0x25);
        NAMES_VK.put("Up".hashCode(), 0x26);
        NAMES_VK.put("Right".hashCode(), 0x27);
        NAMES_VK.put("Down".hashCode(), 0x28);
        NAMES_VK.put("PrnScr".hashCode(), 0x2C);
        NAMES_VK.put("Ins".hashCode(), 0x2D);
        NAMES_VK.put("Del".hashCode(), 0x2E);
        NAMES_VK.put("0".hashCode(), 0x30);
        NAMES_VK.put("1".hashCode(), 0x31);
        NAMES_VK.put("2".hashCode(), 0x32);
        NAMES_VK.put("3".hashCode(), 0x33);
        NAMES_VK.put("4".hashCode(), 0x34);
        NAMES_VK.put("5".hashCode(), 0x35);
        NAMES_VK.put("6".hashCode(), 0x36);
        NAMES_VK.put("7".hashCode(), 0x37);
        NAMES_VK.put("8".hashCode(), 0x38);
        NAMES_VK.put("9".hashCode(), 0x39);
        NAMES_VK.put("A".hashCode(), 0x41);
        NAMES_VK.put("B".hashCode(), 0x42);
        NAMES_VK.put("C".hashCode(), 0x43);
        NAMES_VK.put("D".hashCode(), 0x44);
        NAMES_VK.put("E".hashCode(), 0x45);
        NAMES_VK.put("F".hashCode(), 0x46);
        NAMES_VK.put("G".hashCode(), 0x47);
        NAMES_VK.put("H".hashCode(), 0x48);
        NAMES_VK.put("I".hashCode(), 0x49);
        NAMES_VK.put("J".hashCode(), 0x4A);
        NAMES_VK.put("K".hashCode(), 0x4B);
        NAMES_VK.put("L".hashCode(), 0x4C);
        NAMES_VK.put("M".hashCode(), 0x4D);
        NAMES_VK.put("N".hashCode(), 0x4E);
        NAMES_VK.put("O".hashCode(), 0x4F);
        NAMES_VK.put("P".hashCode(), 0x50);
        NAMES_VK.put("Q".hashCode(), 0x51);
        NAMES_VK.put("R".hashCode(), 0x52);
        NAMES_VK.put("S".hashCode(), 0x53);
        NAMES_VK.put("T".hashCode(), 0x54);
        NAMES_VK.put("U".hashCode(), 0x55);
        NAMES_VK.put("V".hashCode(), 0x56);
        NAMES_VK.put("W".hashCode(), 0x57);
        NAMES_VK.put("X".hashCode(), 0x58);
        NAMES_VK.put("Y".hashCode(), 0x59);
        NAMES_VK.put("Z".hashCode(), 0x5A);
        NAMES_VK.put("[0]".hashCode(), 0x60);
        NAMES_VK.put("[1]".hashCode(), 0x61);
        NAMES_VK.put("[2]".hashCode(), 0x62);
        NAMES_VK.put("[3]".hashCode(), 0x63);
        NAMES_VK.put("[4]".hashCode(), 0x64);
        NAMES_VK.put("[5]".hashCode(), 0x65);
        NAMES_VK.put("[6]".hashCode(), 0x66);
        NAMES_VK.put("[7]".hashCode(), 0x67);
        NAMES_VK.put("[8]".hashCode(), 0x68);
        NAMES_VK.put("[9]".hashCode(), 0x69);
        NAMES_VK.put("[*]".hashCode(), 0x6A);
        NAMES_VK.put("[+]".hashCode(), 0x6B);
        NAMES_VK.put("[-]".hashCode(), 0x6D);
        NAMES_VK.put("[.]".hashCode(), 0x6E);
        NAMES_VK.put("[/]".hashCode(), 0x6F);
        NAMES_VK.put("F1".hashCode(), 0x70);
        NAMES_VK.put("F2".hashCode(), 0x71);
        NAMES_VK.put("F3".hashCode(), 0x72);
        NAMES_VK.put("F4".hashCode(), 0x73);
        NAMES_VK.put("F5".hashCode(), 0x74);
        NAMES_VK.put("F6".hashCode(), 0x75);
        NAMES_VK.put("F7".hashCode(), 0x76);
        NAMES_VK.put("F8".hashCode(), 0x77);
        NAMES_VK.put("F9".hashCode(), 0x78);
        NAMES_VK.put("F10".hashCode(), 0x79);
        NAMES_VK.put("F11".hashCode(), 0x7A);
        NAMES_VK.put("F12".hashCode(), 0x7B);
        NAMES_VK.put("Scroll".hashCode(), 0x91);
        NAMES_VK.put("(;)".hashCode(), 0xBA);
        NAMES_VK.put("(=)".hashCode(), 0xBB);
        NAMES_VK.put("(,)".hashCode(), 0xBC);
        NAMES_VK.put("(-)".hashCode(), 0xBD);
        NAMES_VK.put("(.)".hashCode(), 0xBE);
        NAMES_VK.put("(/)".hashCode(), 0xBF);
        NAMES_VK.put("(`)".hashCode(), 0xC0);
        NAMES_VK.put("([)".hashCode(), 0xDB);
        NAMES_VK.put("(\\)".hashCode(), 0xDC);
        NAMES_VK.put("(])".hashCode(), 0xDD);
        NAMES_VK.put("(\")".hashCode(), 0xDE);
    }

    /**
     * Keys are a base code with modifier flags ORed in; values are notifications with empty uid
     * and ean and null data.
     */
    private Map<Integer, INotification> keyMap = new HashMap<>();

    /**
     * Конструктор для преобразования строкового представления
     * в формат для запрос по KeyEvent.getKeyAndState
     *
     * @param text файл с построчным описанием кнопка\клавища - код действия разделённый табулирвоанием или пробелаом
     */
    public KeyboardMap(String text) {
        // Precondition: text must not be null, or isEmpty throws a NullPointerException; an empty
        // text leaves the map empty.
        String tmpStr = text;
        String line;
        //читаем данные строка за строкой и парсим
        while (!tmpStr.isEmpty()) {
            // Each pass cuts off one line at the next newline; the last line needs no trailing
            // newline, since the else branch takes the remainder and ends the loop.
            int pos = tmpStr.indexOf('\n');
            if (pos >= 0) {
                line = tmpStr.substring(0, pos);
                tmpStr = tmpStr.substring(pos + 1);
            } else {
                line = tmpStr;
                tmpStr = "";
            }
            // Trim drops surrounding whitespace, including a carriage return left by CRLF line
            // ends.
            line = line.trim();
            //находим сепаратор
            int spacePos = line.indexOf(' ');
            int splitPos = line.indexOf('\t');
            // Lines with neither a space nor a tab, blank ones included, hold no pair and are
            // skipped.
            if ((spacePos < 0) && (splitPos < 0)) {
                continue;
            }
            // Split at whichever separator comes first: the space is used unless a tab occurs
            // before it, so "F1 X\tY" splits at the space and "F1\tX Y" at the tab.
            if ((spacePos >= 0) && (!((splitPos >= 0) && (splitPos < spacePos)))) {
                splitPos = spacePos;
            }

            String key = line.substring(0, splitPos);
            // Only one separator character is removed, so with two spaces the action code keeps a
            // leading space.
            String action_code = line.substring(splitPos + 1);
            //вычленяем комбинации Ctrl+-Alt+-Shift+
            int key_flags = 0;
            // Up to three prefixes are stripped, in any order; "Ctrl+Shift+F5" leaves "F5" with
            // the Ctrl and Shift flags set, while a fourth prefix would remain in the key and fail
            // the lookup.
            for (int i = 0; i < 3; i++) {
                String sample;
                if (key.startsWith(sample = "Ctrl+")) {
                    key_flags |= DeviceEvent.KeyEvent.FLAG_CTRL;
                    key = key.substring(sample.length());
                } else if (key.startsWith(sample = "Alt+")) {
                    key_flags |= DeviceEvent.KeyEvent.FLAG_ALT;
                    key = key.substring(sample.length());
                } else if (key.startsWith(sample = "Shift+")) {
                    key_flags |= DeviceEvent.KeyEvent.FLAG_SHIFT;
                    key = key.substring(sample.length());
                } else {
                    break;
                }
            }
            //ищим в виртуальных кодах базовую клавищу
            Integer vk = NAMES_VK.get(key.hashCode());
            // Names not in the table, such as an unknown key or a misspelled prefix like "Ctl+A",
            // skip the line.
            if (vk == null) {
                continue;
            }
            // With F5 in the table at 0x74, "Ctrl+F5" stores 0x74 ORed with the Ctrl flag.
            vk |= key_flags;
            //сохраняем связку кнопка\код действия в мапу
            INotification notification = new Notification(
                    INotification.Code.fromName(action_code),
                    "", "", null);
            if (notification != null) {
                // A repeated key combination overwrites the earlier line's action, so the last
                // line wins.
                keyMap.put(vk, notification);
            }
        }
    }

    /**
     * Возвращает код действия требуемое для нажатой клавиши
     *
     * @param event DeviceEvent.KeyEvent
     * @return код\действие требуемое для данного события
     */
    public INotification getAction(DeviceEvent.KeyEvent event) {
        // Returns null when the event's combined code has no entry.
        return keyMap.get(event.getKeyAndState());
    }
}
