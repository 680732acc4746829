package ru.obvonex.drivers10.fptr.settings;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that keeps an edit only if the resulting text parses as an integer within the
 * bounds.
 */
public class InputRangeFilter implements InputFilter{
    private int minValue;
    private int maxValue;

    public InputRangeFilter(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    public InputRangeFilter(String min, String max) {
        this.minValue = Integer.parseInt(min);
        this.maxValue = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The candidate is the existing text with the new characters put in place of the
            // edited range. With bounds 1
            // and 65535 and "6553" entered, typing "5" gives 65535 and is kept, while "6" gives
            // 65536 and is dropped. Returning null keeps the edit, "" drops it, and non-numeric
            // text is dropped.
            String candidate = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int input = Integer.parseInt(candidate);
            if (isInRange(minValue, maxValue, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    // Границы могут быть заданы в любом порядке
    private boolean isInRange(int from, int to, int value) {
        return to > from ? value >= from && value <= to : value >= to && value <= from;
    }
}
