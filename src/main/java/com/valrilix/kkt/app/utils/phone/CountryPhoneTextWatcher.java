package com.valrilix.kkt.app.utils.phone;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats a phone number while it is typed, e.g. "79000000000" as "+7 (900) 000-00-00", for the
 * countries given as string resources holding their codes (only "RU" has a format here).
 */
public class CountryPhoneTextWatcher implements TextWatcher {

    private final List<String> countries = new ArrayList<>();
    private boolean selfChange = false;
    private boolean deleting = false;

    public CountryPhoneTextWatcher(Context context, int[] countryResIds) {
        for (int id : countryResIds) {
            if (id != 0) {
                countries.add(context.getString(id));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Deleting is left alone, so a separator can be erased like any other character.
        deleting = after < count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange || deleting || !countries.contains("RU")) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return;
        }
        // A leading 8 is the domestic prefix of the same number.
        if (digits.startsWith("8")) {
            digits = "7" + digits.substring(1);
        } else if (!digits.startsWith("7")) {
            digits = "7" + digits;
        }
        String formatted = format(digits.substring(1, Math.min(digits.length(), 11)));
        if (!formatted.equals(s.toString())) {
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
        }
    }

    private static String format(String rest) {
        StringBuilder out = new StringBuilder("+7");
        for (int i = 0; i < rest.length(); i++) {
            if (i == 0) out.append(" (");
            if (i == 3) out.append(") ");
            if (i == 6 || i == 8) out.append('-');
            out.append(rest.charAt(i));
        }
        return out.toString();
    }
}
