/*
 * Turns a one-line markup layout into padded, fixed-width printer text. The layout has an optional
 * leading alignment prefix and inline tags. The constructor strips carriage returns and takes the
 * leading prefix. parse then recursively splits the text at tag pairs into a flat, in-order list
 * of Units, each holding its text, alignment and Style. Every rendering method goes through
 * getUnlimitedString, which drops barcode units, stretches fill units and pads the rest by
 * alignment. Builder writes such layouts line by line and turns each line into its own instance.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class AlignedString {
    /**
     * Each value is the literal prefix that getAlign looks for at position 0 of a layout. None has
     * an empty prefix, so cutAlign removes nothing for it.
     */
    public static enum Align {
        None(""),
        Left("<left>"),
        Right("<right>"),
        Center("<center>"),
        Width("<width>");
        private final String value;

        private Align(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }

    enum CodePage {
        UTF8,
        CP1251
    }

    /**
     * Formatting flags for one Unit. They start false and are only ever switched on by applyTag as
     * parse descends into nested tags.
     */
    class Style {
        boolean Bold;
        boolean Italic;
        boolean Underline;
        boolean Barcode;
        boolean Barcode2D;
        boolean HardRound;

        Style(boolean bold, boolean italic, boolean underline, boolean barcode,
              boolean hardRound, boolean barcode2d) {
            Bold = bold;
            Italic = italic;
            Underline = underline;
            Barcode = barcode;
            Barcode2D = barcode2d;
            HardRound = hardRound;
        }

        Style() {
            this(false, false, false, false, false, false);
        }

        /**
         * parse copies the outer style before applying an inner tag, so the text after a closing
         * tag keeps the outer flags.
         */
        Style(Style s) {
            this(s.Bold, s.Italic, s.Underline, s.Barcode, s.HardRound, s.Barcode2D);
        }

        /**
         * Only these six tags set a flag. Content of td, font and cond pairs keeps the enclosing
         * style unchanged.
         */
        void applyTag(String tag) {
            if (tag.equals("<b>")) this.Bold = true;
            else if (tag.equals("<i>")) this.Italic = true;
            else if (tag.equals("<u>")) this.Underline = true;
            else if (tag.equals("<s>")) this.Barcode = true;
            else if (tag.equals("<hr>")) this.HardRound = true;
            else if (tag.equals("<s2d>")) this.Barcode2D = true;
        }
    }

    /**
     * One run of text with a single alignment and style; zero-length runs are produced for empty
     * segments and add nothing to the rendered length.
     */
    class Unit {
        String data;
        Align align;
        Style style;

        Unit(String data, Align align, Style style) {
            this.data = data;
            this.align = align;
            this.style = style;
        }
    }

    private String layout;
    private Align align;
    private List<Unit> units;
    /**
     * Openers listed without a closing '>' (td, font, cond) may carry attributes; parse skips past
     * the next '>' for them.
     */
    private String[] allTag = {"<b>", "<i>", "<u>", "<s>", "<td", "<font", "<hr>", "<cond", "<s2d>"};

    /**
     * The field keeps the alignment prefix, but only the parameter, with the prefix cut, is
     * parsed.
     */
    public AlignedString(String layout) {
        this.layout = layout.replace("\r", "");
        align = getAlign(this.layout);
        layout = cutAlign(this.layout, align);
        units = new ArrayList<Unit>();
        parse(layout, new Style());
    }

    /**
     * Returns the layout with carriage returns removed, still including any alignment prefix.
     */
    public String getLayout() {
        return layout;
    }

    /**
     * Cuts the rendered text to width, e.g. 45 rendered chars at width 40 keep the first 40.
     */
    public String toString(int width) {
        String s = getUnlimitedString(width);
        if (s.length() <= width) return s;
        else return s.substring(0, width);
    }

    public boolean isMultiline(int width) {
        String s = getUnlimitedString(width);
        return s.length() > width;
    }

    public String[] toMultilineString(int width) {
        // With width 0 the loop below would add empty chunks forever, because substring(0) never
        // shortens s.
        if (width == 0) width = 40;
        String s = getUnlimitedString(width);
        List<String> local = new ArrayList<String>();
        // Splits into width-sized chunks: 90 chars at width 40 give 40, 40 and a last chunk padded
        // to 40.
        for (; ; ) {
            if (s.length() <= width) {
                local.add(StrUtils.padR(s, width, " "));
                break;
            } else {
                local.add(s.substring(0, width));
                s = s.substring(width);
            }
        }
        String[] result = new String[local.size()];
        for (int i = 0; i < local.size(); i++)
            result[i] = local.get(i);
        return result;
    }

    /**
     * The string's own alignment wins; otherwise the first unit with an alignment decides. l
     * counts only text outside fill and barcode units, and hr counts the fill units.
     */
    public String getUnlimitedString(int width) {
        int l = 0;
        // No units gives padR of an empty string to width.
        if (units.size() == 0) return StrUtils.padR("", width, " ");
        Align align = this.align;
        Style style = null;
        int hr = 0;
        for (Unit u : units) {
            if (u.align != Align.None && align == Align.None)
                align = u.align;
            if (style == null)
                style = u.style;
            if (u.style.HardRound) hr++;
            if (!u.style.HardRound && !u.style.Barcode) l += u.data.length();
        }
        // Width grows in whole multiples until the text fits, so the result splits into full
        // lines. For l 90 and width 40: 90 > 40 gives 80, 90 > 80 gives 120.
        int roundedWidth = width;
        if (width > 0) {
            for (; ; ) {
                if (l > roundedWidth) roundedWidth += width;
                else break;
            }
            width = roundedWidth;
        }
        // After rounding this branch is taken only when width is zero or negative, and the text is
        // returned unpadded.
        if (l > width) {
            String s = "";
            for (Unit u : units) if (!u.style.HardRound && !u.style.Barcode)
                s = s + u.data;
            return s;
        } else {
            if (hr == 0) {
                String s = "";
                for (Unit u : units) if (!u.style.HardRound && !u.style.Barcode)
                    s = s + u.data;
                // Width alignment and None pad like Left. For Center with l 90 and width 120, padR
                // goes to 90 + 15 = 105, then padL to 120.
                if (align == Align.Left) return StrUtils.padR(s, width, " ");
                else if (align == Align.Right) return StrUtils.padL(s, width, " ");
                else if (align == Align.Center)
                    return StrUtils.padL(StrUtils.padR(s, l + (width - l) / 2, " "), width, " ");
                else return StrUtils.padR(s, width, " ");
            } else {
                // spacePerFill is only computed when hr > 0, which keeps the division safe. For width 20, l
                // 11 and two fills: freeSpace = 9 and spacePerFill = 4, so the first fill gets 4 and the last
                // gets 5.
                int freeSpace = (width - l);
                int spacePerFill = freeSpace / hr;
                String s = "";
                int hrLeft = hr;
                for (Unit u : units) {
                    if (u.style.Barcode) continue;
                    if (u.style.HardRound) {
                        hrLeft--;
                        // the last fill takes the remainder of the free space
                        s = s + StrUtils.padR("", hrLeft == 0 ? freeSpace - (hr - 1) * spacePerFill : spacePerFill, u.data);
                    } else
                        s = s + u.data;
                }
                return s;
            }
        }
    }

    /**
     * A 2D-barcode unit inside an s pair is not counted. toBarcode2D returns the first such unit's
     * text, or null.
     */
    public boolean isBarcode2D() {
        for (Unit u : units) if (!u.style.Barcode && u.style.Barcode2D)
            return true;
        return false;
    }

    public String toBarcode2D() {
        for (Unit u : units) if (!u.style.Barcode && u.style.Barcode2D)
            return u.data;
        return null;
    }

    public boolean isBold() {
        for (Unit u : units) if (u.style.Bold)
            return true;
        return false;
    }

    /**
     * Encodes the width-truncated line by charset name. buf stays a single zero byte if cp matches
     * neither constant.
     */
    public byte[] toByteArray(int width, CodePage cp) {
        String s = toString(width);
        byte[] buf = {0};

        try {
            if (cp == CodePage.CP1251)
                buf = s.getBytes("Cp1251");
            else if (cp == CodePage.UTF8)
                buf = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        return buf;
    }

    public byte[][] toMultilineByteArray(int width, CodePage cp) {
        String[] s = toMultilineString(width);
        byte[][] buf = {};

        if (s.length == 0) {
            int[] n = {0, 0};
            return (byte[][]) Array.newInstance(byte.class, n);
        } else {
            buf = new byte[s.length][];
            for (int i = 0; i < s.length; i++) {
                buf[i] = new byte[]{};
                try {
                    if (cp == CodePage.CP1251)
                        buf[i] = s[i].getBytes("Cp1251");
                    else if (cp == CodePage.UTF8)
                        buf[i] = s[i].getBytes("UTF-8");
                } catch (UnsupportedEncodingException ex) {
                }
            }
        }
        return buf;
    }

    /**
     * Scans a lowercase copy from each '<' in turn and returns the first position where a known
     * opener starts. Closing tags never match, e.g. "a<x>b<b>c" gives 5.
     */
    private int getOpenTag(String layout) {
        String layout_s = layout.toLowerCase();
        int search = 0;
        for (; ; ) {
            int s = layout_s.indexOf('<', search);
            search = s + 1;
            if (s < 0) return -1;
            boolean ok = false;

            for (int i = 0; i < allTag.length; i++)
                if (layout_s.startsWith(allTag[i], s))
                    ok = true;
            if (ok) return s;
        }
    }


    /**
     * Each segment may carry its own alignment prefix; otherwise it takes the string's alignment.
     * Text without a matched tag pair becomes one Unit, tags left as literal text.
     */
    private void parse(String layout, Style s) {

        Align al = getAlign(layout);
        layout = cutAlign(layout, al);
        if (al == Align.None) al = this.align;
        int open = getOpenTag(layout);
        if (open >= 0) {
            String layout_l = layout.toLowerCase();
            String tag = "";
            for (int i = 0; i < allTag.length; i++)
                if (layout.regionMatches(true, open, allTag[i], 0, allTag[i].length())) {
                    tag = allTag[i];
                    break;
                }
            // Builds the closing form, e.g. "<b>" gives "</b>" and "<td" gives "</td".
            String stag = tag.substring(0, 1) + "/" + tag.substring(1);
            int close = layout_l.indexOf(stag);
            int search = open + 1;
            int i_open = 0;
            // Counts openers of the same tag before the first closer and skips as many closers.
            // For "<b>x<b>y</b>z</b>", close moves from 8 to 13, so the outer pair encloses
            // "x<b>y</b>z".
            for (; ; ) {
                int next = layout_l.indexOf(tag, search);
                if (next < 0) break;
                if (next > close) break;
                i_open++;
                search = next + 1;
            }
            for (int i = 0; i < i_open; i++) {
                close = layout_l.indexOf(stag, close + 1);
                if (close < 0) break;
            }
            if (close >= 0) {
                String f = layout.substring(0, open);
                int start = open + tag.length();
                int gt = layout.indexOf('>', start);
                // For "<font size=2>hi</font>" the inner text becomes "hi", and end also steps
                // over the '>' after "</font".
                if (!tag.endsWith(">") && gt >= 0 && gt < close) start = gt + 1;
                int end = close + stag.length();
                if (!stag.endsWith(">") && layout.startsWith(">", end)) end++;
                String m = layout.substring(start, close);
                String b = layout.substring(end);

                Style innerStyle = new Style(s);
                innerStyle.applyTag(tag);
                // Parsing the text before, inside and after the pair in this order keeps the units
                // in text order.
                parse(f, s);
                parse(m, innerStyle);
                parse(b, s);
            } else
                units.add(new Unit(layout, al, s));
        } else
            units.add(new Unit(layout, al, s));
    }

    /**
     * Prefixes are tested case-insensitively only at the start, in the order Center, Left, Right,
     * Width.
     */
    private Align getAlign(String layout) {
        if (findAlign(layout, Align.Center.getValue()))
            return Align.Center;
        else if (findAlign(layout, Align.Left.getValue()))
            return Align.Left;
        else if (findAlign(layout, Align.Right.getValue()))
            return Align.Right;
        else if (findAlign(layout, Align.Width.getValue()))
            return Align.Width;
        return Align.None;
    }


    private boolean findAlign(String layout, String align) {
        if (layout.length() < align.length()) return false;
        String s = layout.substring(0, align.length());
        return s.equalsIgnoreCase(align);
    }
    
    private String cutAlign(String layout, Align align)
    {
    	return layout.substring(align.getValue().length());
    }


    /**
     * Each next() ends a line; build() makes one AlignedString per line.
     */
    public static class Builder {
        private final ILog log = LogFactory.create(getClass());
        private final StringBuilder sb = new StringBuilder(256);
        private boolean isBold = false;

        public Builder() {
        }

        /**
         * Opens a bold run that next() closes; isBold remembers only that one is open.
         */
        public Builder bold(String value) {
            isBold = true;
            sb.append("<b>").append(value);
            return this;
        }

        public Builder text(String value) {
            sb.append(value);
            return this;
        }

        public Builder format(String format, Object... args) {
            sb.append(String.format(format, args));
            return this;
        }

        public Builder next() {
            if (isBold) {
                isBold = false;
                sb.append("</b>");
            }
            sb.append('\n');
            return this;
        }

        /**
         * Takes effect only as the first call on a line, since alignment is read only at position
         * 0.
         */
        public Builder center() {
            sb.append(Align.Center.getValue());
            return this;
        }

        /**
         * A space fill before the value absorbs the free width, pushing the value to the right
         * edge.
         */
        public Builder right(String value) {
            fill(' ');
            return text(value);
        }

        public Builder fill(char c) {
            sb.append("<hr>").append(c).append("</hr>");
            return this;
        }

        public AlignedString[] build() {
            // trim drops a trailing newline from a final next(), so no empty last row is made. It
            // also removes edge spaces from the first and last rows.
            final String[] strs = sb.toString().trim().split("\\n");
            final AlignedString[] rows = new AlignedString[strs.length];
            for (int i = 0; i < strs.length; i++) {
                final AlignedString row = new AlignedString(strs[i]);
                log.d(row.toString(64));
                rows[i] = row;
            }
            return rows;
        }
    }
}
