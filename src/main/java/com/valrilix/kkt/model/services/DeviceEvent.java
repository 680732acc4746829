/*
 * Models one input event from a peripheral: a keyboard press, barcode scan, magnetic card read or
 * scale weight. Non-keyboard events carry their payload as a plain string. Keyboard events instead
 * carry a nested KeyEvent, which packs the virtual key code and the Shift/Alt/Ctrl modifiers into
 * integers. Both classes record System.currentTimeMillis() in a field initializer, so the stored
 * time marks object creation.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.utils.StrUtils;

import java.io.Serializable;

public class DeviceEvent {

  /**
   * Unlike the outer DeviceEvent, this class is Serializable. Its key code and modifier bits are
   * set only in the constructors, because no setters exist.
   */
  public static class KeyEvent implements Serializable {

    // Значения keycode для кнопок
    public static final int VK_UNKNOWN = 0;
    public static final int VK_0 = 48;
    public static final int VK_1 = 49;
    public static final int VK_2 = 50;
    public static final int VK_3 = 51;
    public static final int VK_4 = 52;
    public static final int VK_5 = 53;
    public static final int VK_6 = 54;
    public static final int VK_7 = 55;
    public static final int VK_8 = 56;
    public static final int VK_9 = 57;
    public static final int VK_A = 65;
    public static final int VK_ADD = 107;
    public static final int VK_B = 66;
    public static final int VK_BACKSLASH = 220;
    public static final int VK_BACK = 8;
    public static final int VK_BACKTICK = 192;
    public static final int VK_C = 67;
    public static final int VK_CAPITAL = 20;
    public static final int VK_COMMA = 188;
    public static final int VK_CONTROL = 17;
    public static final int VK_D = 68;
    public static final int VK_DASH = 189;
    public static final int VK_DECIMAL = 110;
    public static final int VK_DELETE = 46;
    public static final int VK_DIVIDE = 111;
    public static final int VK_DOT = 190;
    public static final int VK_DOWN = 40;
    public static final int VK_E = 69;
    public static final int VK_END = 35;
    public static final int VK_EQUAL = 187;
    public static final int VK_ESCAPE = 27;
    public static final int VK_F = 70;
    public static final int VK_F1 = 112;
    public static final int VK_F10 = 121;
    public static final int VK_F11 = 122;
    public static final int VK_F12 = 123;
    public static final int VK_F2 = 113;
    public static final int VK_F3 = 114;
    public static final int VK_F4 = 115;
    public static final int VK_F5 = 116;
    public static final int VK_F6 = 117;
    public static final int VK_F7 = 118;
    public static final int VK_F8 = 119;
    public static final int VK_F9 = 120;
    public static final int VK_G = 71;
    public static final int VK_H = 72;
    public static final int VK_HOME = 36;
    public static final int VK_I = 73;
    public static final int VK_INSERT = 45;
    public static final int VK_J = 74;
    public static final int VK_K = 75;
    public static final int VK_L_BRACKET = 219;
    public static final int VK_L = 76;
    public static final int VK_LEFT = 37;
    public static final int VK_M = 77;
    public static final int VK_MENU = 18;
    public static final int VK_MULTIPLY = 106;
    public static final int VK_N = 78;
    public static final int VK_NEXT = 34;
    public static final int VK_NUMPAD0 = 96;
    public static final int VK_NUMPAD1 = 97;
    public static final int VK_NUMPAD2 = 98;
    public static final int VK_NUMPAD3 = 99;
    public static final int VK_NUMPAD4 = 100;
    public static final int VK_NUMPAD5 = 101;
    public static final int VK_NUMPAD6 = 102;
    public static final int VK_NUMPAD7 = 103;
    public static final int VK_NUMPAD8 = 104;
    public static final int VK_NUMPAD9 = 105;
    public static final int VK_O = 79;
    public static final int VK_P = 80;
    public static final int VK_PRIOR = 33;
    public static final int VK_Q = 81;
    public static final int VK_QUOTE = 222;
    public static final int VK_R = 82;
    public static final int VK_RETURN = 13;
    public static final int VK_RIGHT = 39;
    public static final int VK_R_BRACKET = 221;
    public static final int VK_S = 83;
    public static final int VK_SCROLL = 145;
    public static final int VK_SEMICOLON = 186;
    public static final int VK_SHIFT = 16;
    public static final int VK_SLASH = 191;
    public static final int VK_SNAPSHOT = 44;
    public static final int VK_SPACE = 32;
    public static final int VK_SUBTRACT = 109;
    public static final int VK_T = 84;
    public static final int VK_TAB = 9;
    public static final int VK_U = 85;
    public static final int VK_UP = 38;
    public static final int VK_V = 86;
    public static final int VK_W = 87;
    public static final int VK_X = 88;
    public static final int VK_Y = 89;
    public static final int VK_Z = 90;

    // Флаги Shift Alt Ctrl
    public static int FLAG_ALT = 131072;
    public static int FLAG_CTRL = 65536;
    public static int FLAG_SHIFT = 262144;

    private int virtualCode;
    /**
     * Bit set of FLAG_* modifiers; it stays 0 when no modifier is pressed or when the no-argument
     * constructor is used. The flags occupy bits 16, 17 and 18, above every VK_ code listed here
     * (the largest is 222), so they never overlap a key code.
     */
    private int state = 0;
    private long eventTime = System.currentTimeMillis();

    /**
     * Creates an unknown key with no modifiers, so all three modifier getters return false.
     */
    public KeyEvent() {
      virtualCode = VK_UNKNOWN;
    }

    public KeyEvent(int virtualCode, boolean shift, boolean alt, boolean control) {
      this.virtualCode = virtualCode;
      // Each pressed modifier ORs in its own bit; for example, Shift plus Control gives 262144 |
      // 65536 = 327680.
      if (control)
        state |= FLAG_CTRL;
      if (alt)
        state |= FLAG_ALT;
      if (shift)
        state |= FLAG_SHIFT;
    }

    public int getVirtualCode() {
      return virtualCode;
    }

    public boolean getAlt() {
      // Masks a single bit and compares it, so other modifiers present in state do not affect the
      // result.
      return ((state & FLAG_ALT) == FLAG_ALT);
    }

    public boolean getControl() {
      return ((state & FLAG_CTRL) == FLAG_CTRL);
    }

    public boolean getShift() {
      return ((state & FLAG_SHIFT) == FLAG_SHIFT);
    }

    public String toString() {
      // Produces the key code passed through StrUtils.padL with width 3 and "0", followed by one
      // digit each for Shift, Alt and Ctrl in that order. For example, VK_A with only Shift gives
      // the padded 65 followed by "100". This digit order differs from the bit order used in
      // state.
      return StrUtils.padL(String.valueOf(virtualCode), 3, "0") + ((getShift() ? "1" : "0")+(getAlt() ? "1" : "0")+(getControl() ? "1" : "0"));
    }

    public long getEventTime() {return eventTime;}

    /**
     * Combines code and modifiers into one int; for example, VK_A (65) with Ctrl gives 65 | 65536
     * = 65601. Because the bits don't overlap, each part can be recovered by masking.
     */
    public int getKeyAndState() {
      return virtualCode | state;
    }
  }


  public enum EventType {Keyboard, BarcodeScanner, MagneticStripCardReader, WeightFromScales};

  private EventType type;
  private String data;
  /**
   * Set only by the keyboard constructor; it stays null for scanner, card reader and scale events.
   */
  private KeyEvent keyEvent = null;
  private long eventTime = System.currentTimeMillis();

  public DeviceEvent(EventType type, String data) {
    this.type = type;
    this.data = data;
  }

  /**
   * Keyboard events get no data string, so data stays null and toString prints "<null>".
   */
  public DeviceEvent(KeyEvent aKeyEvent) {
    type = EventType.Keyboard;
    keyEvent = aKeyEvent;
  }

  public KeyEvent getKeyEvent() {
    return keyEvent;
  }

  public String getData() {
    return data;
  }

  public EventType getType() {
    return type;
  }

  public long getEventTime() {
    return eventTime;
  }

  public String toString() {
    String prefix = "Event: ";

    // Each of the four event types maps to a three-letter tag. A null type from the first
    // constructor would throw NullPointerException here, because switching on a null enum throws.
    switch (type) {
      case BarcodeScanner:
        prefix += "BSc";
        break;
      case Keyboard:
        prefix += "Kbd";
        break;
      case WeightFromScales:
        prefix += "Wgt";
        break;
      case MagneticStripCardReader:
        prefix += "MSR";
        break;
    }

    // Only the data string is appended, so a keyboard event's key code and modifiers never appear
    // in this text.
    return prefix + " <" + data + ">";
  }
}
