/*
 * Holds a sale point number as four blocks of four decimal digits and renders it as
 * "dddd-dddd-dddd-dddd". Both constructors reject anything but exactly four parts.
 */
package com.valrilix.kkt.model.qiwi;

import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * Точка продаж (KKT)
 * Хранит фильдиску-уникальный номер кассы
 */
public class SalePointKin {
    private final DigitBlock first, second, third, fourth;

    public SalePointKin(@NonNull DigitBlock... blocks) {
        if (blocks.length != 4){
            throw new IllegalArgumentException("Expected 4 digit blocks");
        }
        this.first = blocks[0];
        this.second = blocks[1];
        this.third = blocks[2];
        this.fourth = blocks[3];
    }


    @Override
    public String toString() {
        // Each block prints its four digits, so the result looks like "0123-4567-8901-2345".
        return String.format("%s-%s-%s-%s", first, second, third, fourth); //only decimal is supported
    }



    static class DigitBlock{
        private final char first, second, third, fourth;

        DigitBlock(@NonNull char... digits){
            if (digits.length != 4){
                throw new IllegalArgumentException("Expecting 4 digits");
            }
            for (char digit : digits) {
                // getNumericValue returns -1 for non-numeric chars and values above 9 for letters
                // such as 'a' (10), so both bounds are needed. Digits from other Unicode scripts
                // still pass.
                if (Character.getNumericValue(digit) < 0 || Character.getNumericValue(digit) > 9) {
                    throw new IllegalArgumentException("Digit expected, got '" + digit + "' in block '" + Arrays.toString(digits) + "'");
                }
            }
            this.first = digits[0];
            this.second = digits[1];
            this.third = digits[2];
            this.fourth = digits[3];
        }

        @Override
        public String toString() {
            // The leading empty string forces string concatenation; without it the four char
            // values would be summed as an int.
            return "" + first + second + third + fourth ;
        }
    }
}
