/*
 * Static string helpers: null-safe checks, password strength rules, padding and repetition, stream
 * and byte conversions, fixed date patterns, a single-byte Cyrillic recoding, template-driven
 * splitting of compound codes, hex conversion, plural-form choice and XML attribute escaping. The
 * methods keep no shared state and can be called in any order. Several of them reuse isNullOrEmpty
 * for their empty-input checks. Each date method builds a new SimpleDateFormat per call, so no
 * formatter instance is shared between threads.
 */
package com.valrilix.kkt.model.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StrUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns false when either argument is null, including when both are null, so it does not
     * behave like Objects.equals.
     */
    public static boolean equals(String a, String b) {
        return a != null && b != null && a.equals(b);
    }

    /**
     * Encodes with the platform default charset, so the bytes can differ between devices with
     * different defaults; a null argument throws NullPointerException.
     */
    public static ByteArrayInputStream toInputStream(String s) {
        return new ByteArrayInputStream(s.getBytes(Charset.defaultCharset()));
    }

    /**
     * An empty string skips the loop and returns true; only ASCII 0-9 count, so other Unicode
     * digits return false.
     */
    public static boolean isDigitsOnly(String pass) {
        for (char c: pass.toCharArray())
            if (c < '0' || c > '9')
                return false;
        return true;
    }

    /**
     * Needs at least 7 characters and at least three of four classes: digit, lowercase ASCII
     * letter, uppercase ASCII letter, listed symbol. For example "abcDEF1" has lower, upper and
     * digit and passes, while "abcdef12" has only two classes and fails.
     */
    public static boolean isPasswordStrong(String pass) {
        int l = pass.length();
        if (l < 7)
            return false;
        int count = 0;
        if (hasDigits(pass))
            count++;
        if (hasLowerChars(pass))
            count++;
        if (hasUpperChars(pass))
            count++;
        if (hasSymbols(pass))
            count++;

        return count >= 3;
    }

    /**
     * Inclusive range test on char codes; returns true at the first match and false for an empty
     * string.
     */
    private static boolean hasCharFrom(String str, char f, char t) {
        for (char c: str.toCharArray())
            if (c >= f && c <= t)
                return true;
        return false;
    }

    public static boolean hasDigits(String str) {
        return hasCharFrom(str, '0', '9');
    }

    public static boolean hasLowerChars(String str) {
        return hasCharFrom(str, 'a', 'z');
    }

    public static boolean hasUpperChars(String str) {
        return hasCharFrom(str, 'A', 'Z');
    }

    /**
     * Only characters in the literal set count as symbols, so a space or a Cyrillic letter does
     * not.
     */
    public static boolean hasSymbols(String pass) {
        char[] charArray = pass.toCharArray();

        for (char c : charArray)
            if ("!@#$%^&*()-=_+[]{};:'\"\\|<>,./?~`±§".indexOf(c) > -1)
                return true;

        return false;
    }

    public static int digitsCount(String str) {
        int count = 0;

        for (char c : str.toCharArray())
            if (c >= '0' && c <= '9')
                count++;

        return count;
    }

    /**
     * Copies the stream one byte at a time until read returns -1, then decodes the collected bytes
     * with the platform default charset. An IOException mid-read is printed and the bytes read so
     * far are returned. The stream is not closed here, so the caller owns it. Other exceptions are
     * rethrown wrapped in RuntimeException.
     */
    public static String fromInputStream(InputStream is) {
        try {
            ByteArrayOutputStream baOutput = new ByteArrayOutputStream();
            try {
                int i = is.read();
                while (i != -1) {
                    baOutput.write(i);
                    i = is.read();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return baOutput.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Zero gives an empty string; a negative count reaches new char[count] and throws
     * NegativeArraySizeException.
     */
    public static String repeat(char c, int count) {
        if (count == 0)
            return "";
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    public static String repeat(String c, int count) {
        if (count == 0)
            return "";
        // The builder is presized to c.length() * count; a negative count with a non-empty c
        // throws NegativeArraySizeException here.
        StringBuilder sb = new StringBuilder(c.length() * count);
        for (int i=0; i<count; i++)
            sb.append(c);
        return sb.toString();
    }


    /**
     * Right-pads str to exactly count characters by cycling through c, or cuts it to its first
     * count characters when it is already that long. Example: padR("ab", 5, "xy") fills 3 slots
     * with x, y, x and returns "abxyx". A null or empty c pads with spaces. Count 0 returns ""
     * before str is touched.
     */
    public static String padR(String str, int count, String c) {
        if (count == 0)
            return "";
        if (str.length() >= count)
            return str.substring(0, count);

        int add = count - str.length();

        if (isNullOrEmpty(c))
            c = " ";

        char[] chars = new char[add];
        // p indexes c and wraps to 0 after c's last character: it is set to -1, then incremented
        // by the loop.
        for (int i = 0, p = 0; i < add; i++, p++) {
            chars[i] = c.charAt(p);
            if (p + 1 == c.length())
                p = -1;
        }

        return str + new String(chars);
    }

    /**
     * Fills like padR but puts the fill in front. A too-long str is still cut from the left end,
     * keeping its first count characters. Example: padL("7", 3, "0") returns "007", and
     * padL("12345", 3, "0") returns "123".
     */
    public static String padL(String str, int count, String c) {
        if (count == 0)
            return "";
        if (str.length() >= count)
            return str.substring(0, count);

        int add = count - str.length();

        if (isNullOrEmpty(c))
            c = " ";

        char[] chars = new char[add];
        for (int i = 0, p = 0; i < add; i++, p++) {
            chars[i] = c.charAt(p);
            if (p + 1 == c.length())
                p = -1;
        }

        return new String(chars) + str;
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss.SSS pattern in the default time zone. Null or empty input
     * gives null, but unparsable text is printed and the current time is returned instead of null.
     */
    public static Date DateFromString(String dateTime) {
        if (StrUtils.isNullOrEmpty(dateTime)) {
            return null;
        }

        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new Date();
    }

    /**
     * Uses the same pattern as DateFromString, so its output parses back; null gives an empty
     * string.
     */
    public static String DateToString(Date date) {
        if (date == null) {
            return "";
        }

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
    }

    /**
     * Null gives an empty string, unlike SprDateFormat and SprTimeFormat, which do not check for
     * null.
     */
    public static String dateToCheque(Date date) {
        if (date == null) {
            return "";
        }

        return new SimpleDateFormat("dd.MM.yy HH:mm").format(date);
    }

    public static String SprDateFormat(Date date) {
        return new SimpleDateFormat("dd.MM.yy").format(date);
    }

    public static String SprTimeFormat(Date date) {
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    /**
     * Any failure, including null, empty text, spaces or "12a", yields 0, the same result as the
     * text "0".
     */
    public static int intValue(String val) {
        try {
            return Integer.valueOf(val);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Encodes to Cp1251 first, then rewrites the bytes in place. Null or empty input and an
     * unsupported charset name both give an empty array.
     */
    public static byte[] getBytesCp866(String s) {
        if (StrUtils.isNullOrEmpty(s))
            return new byte[0];

        byte[] b;

        try {
            b = s.getBytes("Cp1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }

        // перекодируем кириллицу из Cp1251 в Cp866
        for (int i = 0; i < b.length; i++) {
            // Bytes 0xC0-0xEF move down by 0x40 and 0xF0-0xFF move down by 0x10, so 0xC0 becomes
            // 0x80. Bytes below 0x80, such as ASCII, match no branch and are kept.
            if (b[i] >= (byte) (-64) && b[i] <= (byte) (-17)) {
                b[i] -= (byte) 64;
            } else if (b[i] >= (byte) (-16) && b[i] <= (byte) (-1)) {
                b[i] -= (byte) 16;
            } else if (b[i] == (byte) 0xB8) {
                b[i] = (byte) 0xF1;
            } else if (b[i] == (byte) 0xA8) {
                b[i] = (byte) 0xF0;
            }
        }

        return b;
    }

    /**
     * Splits str by a template in which % marks the ends of fields. Text before the first % must
     * occur in str and is skipped. Each text between two % signs is the delimiter that ends the
     * current value, and a final % with nothing after it takes the rest of str. Example: template
     * "%/%" on "12/34" gives ["12", "34"]. Null or empty inputs, or no extracted value, give null.
     */
    public static String[] parseCompoundCode(String str, String parseStr) {
        if (isNullOrEmpty(str) || isNullOrEmpty(parseStr))
            return null;

        List<String> result = new ArrayList<>();

        int parseStart, parseEnd;
        while (true) {
            parseStart = parseStr.indexOf("%");
            if (parseStart < 0) {
                break;
            } else {
                String sep = parseStr.substring(0, parseStart);
                String tag;
                if ((parseEnd = parseStr.indexOf("%", parseStart + 1)) < 0) {
                    tag = parseStr.substring(parseStart + 1);
                    parseStr = "";
                } else {
                    tag = parseStr.substring(parseStart + 1, parseEnd);
                    // parseStr keeps the closing %, so every later pass starts at index 0 with an
                    // empty sep. The template shrinks by at least one character per pass, which
                    // ends the loop.
                    parseStr = parseStr.substring(parseEnd);
                }

                String val;
                if (sep.isEmpty()) {
                    parseStart = 0;
                } else {
                    // Only the first pass can have a non-empty sep; for example template "N%;%" on
                    // "N5;6" starts after the N and yields ["5", "6"].
                    parseStart = str.indexOf(sep);
                    if (parseStart < 0)
                        break;

                    parseStart += sep.length();
                }

                if (tag.isEmpty()) {
                    parseEnd = str.length();
                } else {
                    parseEnd = str.indexOf(tag, parseStart);
                    // A missing prefix or delimiter stops parsing and keeps the values found so
                    // far.
                    if (parseEnd < 0)
                        break;
                }

                val = str.substring(parseStart, parseEnd);
                result.add(val);

                // Drops the value and its delimiter so the next search starts at the following
                // field.
                str = str.substring(parseEnd + tag.length());
            }
        }

        if (result.isEmpty())
            return null;

        String[] resultStr = new String[result.size()];
        return result.toArray(resultStr);
    }

    /**
     * Removes one matching pair of single, double or back quotes: 'abc' becomes abc. Text with
     * mismatched ends, or a single quote character alone (length 1), comes back unchanged.
     */
    public static String cutQuotes(String str) {
        if (isNullOrEmpty(str))
            return str;

        // если строка начинается и заканчивается двойными/одинарными/апострофными кавычками, убирает эти кавычки
        char c = str.charAt(0);
        if (str.length() > 1 && (c == '\'' || c == '\"' || c == '`') && str.charAt(str.length() - 1) == c)
            return str.substring(1, str.length() - 1);

        return str;
    }

    /**
     * Writes two lowercase hex digits per byte; %x on a Byte prints negative values as unsigned,
     * so {0x0A, -1} becomes "0aff". An empty array gives an empty string.
     */
    public static String toHex(byte[] value) {
        if (value == null)
            throw new IllegalArgumentException("value is null");

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < value.length; i++)
            result.append(String.format("%02x", value[i]));

        return result.toString();
    }

    /**
     * Reads two characters per byte with radix 16, accepting either case, so "0aFF" gives {0x0A,
     * -1}. Non-hex characters throw NumberFormatException.
     */
    public static byte[] fromHex(String value) {
        if (value == null)
            throw new IllegalArgumentException("value is null");

        int l = value.length();
        if (l % 2 == 1)
            throw new IllegalArgumentException("value length is odd");

        l /= 2;
        byte[] result = new byte[l];
        for (int i=0, j=0; i<l; i++, j+=2)
            result[i] = (byte) Integer.parseInt(value.substring(j, j+2), 16);

        return result;
    }

    /**
     * Chooses a noun form by the last two digits of |n|. f1 is for endings in 1 except 11, f2 for
     * endings 2-4 except 12-14, and f5 for the rest, including 11-19 and 0. Examples: 21 gives f1,
     * 3 gives f2, and 112 gives f5 because 112 % 100 is 12.
     */
    public static String morph(long n, String f1, String f2, String f5) {
        n = Math.abs(n) % 100;
        long n1 = n % 10;
        if (n > 10 && n < 20)
            return f5;
        if (n1 > 1 && n1 < 5)
            return f2;
        if (n1 == 1)
            return f1;
        return f5;
    }

    public static String toEmptyIfNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Экранирует спецсимволы XML в значении атрибута
     */
    public static String escapeXml(String value) {
        // Null comes back as null; single quotes are not replaced.
        if (value == null) {
            return null;
        }
        // & is replaced first so the entities added by later replacements are not escaped again.
        // For example, " becomes &quot; and not &amp;quot;.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
