/*
 * Derives a sale point number from a UUID. The two 64-bit halves are folded with XOR, and each
 * 16-bit quarter of the result becomes a block of four decimal digits.
 */
package com.valrilix.kkt.model.qiwi;

import java.util.UUID;

/**
 * Утилиты дла работы с {@link SalePointKin}
 */
public class SalePointUtils {
    public static SalePointKin getKinFromUUID(UUID uuid) {
        long id = uuid.getLeastSignificantBits() ^ uuid.getMostSignificantBits();
        return new SalePointKin(toDigitBlocks(id));
    }

    private static SalePointKin.DigitBlock[] toDigitBlocks(long v) {
        int i1 = (int) (v >> 32);
        int i0 = (int) v;

        return new SalePointKin.DigitBlock[]{
                new SalePointKin.DigitBlock(splitByDigits((short) (i1 >> 16))),
                new SalePointKin.DigitBlock(splitByDigits((short) i1)),
                new SalePointKin.DigitBlock(splitByDigits((short) (i0 >> 16))),
                new SalePointKin.DigitBlock(splitByDigits((short) i0)),
        };
    }

    /**
     * Takes the absolute value, then writes the lowest four decimal digits least significant
     * first, so 1234 yields '4','3','2','1'. A fifth digit, as in 32768, is dropped.
     */
    private static char[] splitByDigits(int i0) {
        char[] chars = new char[4];
        i0 = Math.abs(i0);

        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.forDigit(i0 % 10, 10);
            i0 /= 10;
        }
        return chars;
    }
}
