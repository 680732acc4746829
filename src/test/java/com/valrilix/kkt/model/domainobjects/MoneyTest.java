/*
 * Pins down how Money and Quantity parse, print and compute: comma or dot input, a value kept as a
 * long with four decimals, static operations that return a new Money against instance ones that
 * change the receiver, half-up rounding to kopecks, the amount in Russian words, and Quantity's
 * dotted text and grams.
 */
package com.valrilix.kkt.model.domainobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoneyTest {

    @Test
    public void parsesCommaDotAndEmptyText() {
        // 150.5 is held as 1505000, four decimal places, and the empty string parses to zero.
        assertEquals(1505000L, new Money("150,5").getValue());
        assertEquals(1505000L, new Money("150.5").getValue());
        assertEquals(0L, new Money("").getValue());
        assertEquals("150,50", new Money("150,5").toString());
        // toString pads to two decimals with a comma, and that text parses back to an equal
        // amount.
        assertEquals(new Money("150,5"), new Money(new Money("150,5").toString()));
    }

    @Test
    public void instanceArithmeticChangesTheObjectStaticMakesNew() {
        Money a = new Money(10);
        Money b = new Money("2,5");
        Money sum = Money.add(a, b);
        assertNotSame(a, sum);
        assertEquals(new Money(10), a);
        assertEquals(new Money("12,5"), sum);
        // subtract changes a itself and returns it, so a drops from 10 to 7.5.
        assertSame(a, a.subtract(b));
        assertEquals(new Money("7,5"), a);
    }

    @Test
    public void multiplyAndPercentRoundToKopecksHalfUp() {
        // 9.99 × 0.333 = 3.32667 rounds to 3.33; 1 / 3 = 0.333… gives 0.34 when rounded up and
        // 0.33 otherwise.
        assertEquals(new Money("3,33"), Money.multiply(new Money("9,99"), new Quantity("0,333")));
        assertEquals(new Money("0,34"), Money.divideRoundUp(new Money(1), new Quantity(3)));
        assertEquals(new Money("0,33"), Money.divide(new Money(1), new Quantity(3)));
        // 10% of 15.45 is 1.545, which half-up rounding takes to 1.55.
        assertEquals(new Money("1,55"), Money.percent(new Money("15,45"), 10));
        assertEquals(15045L, new Money("150,45").getCoins(100));
    }

    @Test
    public void textInWords() {
        assertEquals("Сто двадцать три рубля 45 копеек", new Money("123,45").toText());
        assertTrue(new Money("-1").toText().startsWith("Минус"));
    }

    @Test
    public void quantityParsesAndPrintsBackWithADot() {
        assertEquals(1.5, new Quantity("1,5").getValue(), 0);
        assertEquals("1.5", new Quantity("1,5").toString());
        assertEquals("2", new Quantity(2).toString());
        assertEquals(1500, new Quantity("1,5").toGram());
        assertTrue(Quantity.isTooLong("1234567"));
    }
}
