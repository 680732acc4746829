/*
 * Fixed-point rouble amount kept as a long count of ten-thousandths, so sums add and compare
 * exactly. Arithmetic that can leave whole units, such as multiply, divide and percent, goes
 * through BigDecimal and rounds to kopecks. Output forms are a plain decimal for storage, a comma
 * display form and a capitalised Russian text built by NumberWords. equals and hashCode rest on
 * the raw count, so a Money used as a hash key must not be mutated.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Денежная сумма. Хранится целым числом в 1/10000 рубля.
 * Методы экземпляра add/subtract/set изменяют сам объект и возвращают его,
 * статические методы возвращают новые объекты.
 */
public class Money implements Serializable
{
	/**
	 * Число единиц хранения в одном рубле
	 */
	private static final long SCALE = 10000;
	/**
	 * Наибольшее число цифр в целой части вводимой суммы
	 */
	private static final int MAX_INTEGER_DIGITS = 8;

	/**
	 * Ноль. Не изменять: используется как общая константа.
	 */
	public static final Money ZERO = new Money();

	private long value = 0;

	public Money()
	{
	}

	public Money(Money money)
	{
		this.value = money.value;
	}

	/**
	 * @param roubles сумма в рублях, разделитель "," или "."; пустая строка - ноль
	 */
	public Money(String roubles)
	{
		this.value = parse(roubles);
	}

	public Money(double roubles)
	{
		// Rounded to the nearest unit after scaling: 12.34567 roubles becomes 123457 units.
		this.value = Math.round(roubles * SCALE);
	}

	public Money(int roubles)
	{
		// The int is widened to long before the multiply, so any int fits.
		this.value = roubles * SCALE;
	}

	public Money(long roubles)
	{
		this.value = roubles * SCALE;
	}

	/**
	 * @param raw значение в 1/10000 рубля (как возвращает getValue)
	 */
	public static Money from(long raw)
	{
		Money money = new Money();
		money.value = raw;
		return money;
	}

	private static long parse(String text)
	{
		String s = normalize(text);
		if (s.isEmpty())
		{
			return 0;
		}
		// movePointRight(4) turns roubles into units and HALF_UP rounds a half away from zero: "1
		// 234,56789" becomes 12345679. Non-numeric text throws NumberFormatException, and a value
		// beyond long throws ArithmeticException.
		return new BigDecimal(s).movePointRight(4).setScale(0, RoundingMode.HALF_UP).longValueExact();
	}

	static String normalize(String text)
	{
		if (text == null)
		{
			return "";
		}
		// Ordinary and non-breaking spaces are removed, so grouped input such as "1 000,50" parses
		// as 1000.50.
		return text.replace(" ", "").replace("\u00A0", "").replace(',', '.').trim();
	}

	// ----- изменение объекта
	public Money add(Money money)
	{
		value += money.value;
		return this;
	}

	public Money subtract(Money money)
	{
		value -= money.value;
		return this;
	}

	public Money set(Money money)
	{
		value = money.value;
		return this;
	}

	// ----- новые объекты
	public static Money add(Money a, Money b)
	{
		// Neither argument changes; the result is a new object.
		return from(a.value + b.value);
	}

	public static Money subtract(Money a, Money b)
	{
		return from(a.value - b.value);
	}

	/**
	 * Сумма за количество, округлённая до копеек (половина - вверх)
	 */
	public static Money multiply(Money money, Quantity quantity)
	{
		return fromRoubles(money.toBigDecimal().multiply(BigDecimal.valueOf(quantity.getValue())), RoundingMode.HALF_UP);
	}

	/**
	 * Сумма на единицу количества, округлённая до копеек (половина - вверх)
	 */
	public static Money divide(Money money, Quantity quantity)
	{
		// The quotient is first kept to 10 decimals and then rounded to kopecks; a zero quantity
		// makes BigDecimal.divide throw ArithmeticException.
		return fromRoubles(money.toBigDecimal().divide(BigDecimal.valueOf(quantity.getValue()), 10, RoundingMode.HALF_UP), RoundingMode.HALF_UP);
	}

	/**
	 * Сумма на единицу количества, округлённая до копеек в большую сторону
	 */
	public static Money divideRoundUp(Money money, Quantity quantity)
	{
		// Only the second rounding differs from divide: 10.00 over a quantity whose getValue is 3
		// gives 3.34 here and 3.33 there.
		return fromRoubles(money.toBigDecimal().divide(BigDecimal.valueOf(quantity.getValue()), 10, RoundingMode.HALF_UP), RoundingMode.UP);
	}

	/**
	 * percent процентов от суммы, округлённые до копеек (половина - вверх)
	 */
	public static Money percent(Money money, double percent)
	{
		// 123.45 at 7.5 percent is 925.875, moved two places left to 9.25875, rounded to 9.26 and
		// stored as 92600.
		return fromRoubles(money.toBigDecimal().multiply(BigDecimal.valueOf(percent)).movePointLeft(2), RoundingMode.HALF_UP);
	}

	private static Money fromRoubles(BigDecimal roubles, RoundingMode rounding)
	{
		// Scale 2 and then four places right, so every result is a multiple of 100 units, that is
		// whole kopecks.
		return from(roubles.setScale(2, rounding).movePointRight(4).longValue());
	}

	private BigDecimal toBigDecimal()
	{
		// The raw count becomes the unscaled value with 4 decimals: 1234500 is 123.4500.
		return BigDecimal.valueOf(value, 4);
	}

	/**
	 * @return true, если целая часть введённой суммы длиннее допустимой
	 */
	public static boolean isTooLong(String text)
	{
		String s = normalize(text);
		int dot = s.indexOf('.');
		// Minus signs are dropped and only characters before the dot are counted, without checking
		// that they are digits: "-123 456 789,5" has 9 and is too long.
		String integer = (dot < 0 ? s : s.substring(0, dot)).replace("-", "");
		return integer.length() > MAX_INTEGER_DIGITS;
	}

	public Money getAbs()
	{
		return from(Math.abs(value));
	}

	public Money getNegative()
	{
		return from(-value);
	}

	/**
	 * @param coinsInRouble число долей в рубле (100 - копейки)
	 * @return сумма в этих долях, округлённая (половина - от нуля)
	 */
	public long getCoins(int coinsInRouble)
	{
		// 12350 units at 100 per rouble is 123.50, which rounds to 124.
		return toBigDecimal().multiply(BigDecimal.valueOf(coinsInRouble)).setScale(0, RoundingMode.HALF_UP).longValue();
	}

	public double getDoubleValue()
	{
		// Floating-point division, so the result may not be the exact decimal.
		return (double) value / SCALE;
	}

	/**
	 * @return значение в 1/10000 рубля
	 */
	public long getValue()
	{
		return value;
	}

	/**
	 * Every comparison except isEqual reads the argument's field directly, so a null argument
	 * throws NullPointerException.
	 */
	public boolean isGreater(Money money)
	{
		return value > money.value;
	}

	public boolean isGreaterOrEqual(Money money)
	{
		return value >= money.value;
	}

	public boolean isLess(Money money)
	{
		return value < money.value;
	}

	public boolean isLessOrEqual(Money money)
	{
		return value <= money.value;
	}

	public boolean isEqual(Money money)
	{
		return money != null && value == money.value;
	}

	public boolean isZero()
	{
		return value == 0;
	}

	/**
	 * @return true, если сумма без копеек
	 */
	public boolean isRubOnly()
	{
		// All four fractional places must be zero: 1230000 gives true, 1230050 false.
		return value % SCALE == 0;
	}

	/**
	 * @return целые рубли
	 */
	public long rub()
	{
		// Integer division truncates toward zero, so -15000 units gives -1.
		return value / SCALE;
	}

	/**
	 * @return сумма для хранения и SQL: "123.45"
	 */
	public String toSerialize()
	{
		// Trailing zeros go first and the scale is raised back to 2 only when below it: 1230000
		// gives "123.00", 1234567 keeps "123.4567", and 10000000, which strips to 1E+3, becomes
		// "1000.00".
		BigDecimal roubles = toBigDecimal().stripTrailingZeros();
		if (roubles.scale() < 2)
		{
			roubles = roubles.setScale(2);
		}
		return roubles.toPlainString();
	}

	/**
	 * @return сумма для показа: "123,45"
	 */
	@Override
	public String toString()
	{
		// Rounded half up to kopecks, with no digit grouping: 1234567 shows as "123,46".
		return toBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',');
	}

	/**
	 * @return сумма прописью: "Сто двадцать три рубля 45 копеек"
	 */
	public String toText()
	{
		// Words are built from the absolute kopecks and the minus is added afterwards. For
		// 2001.05: 200105 kopecks, 2001 roubles, 5 kopecks, giving "Две тысячи один рубль 05
		// копеек".
		long coins = Math.abs(getCoins(100));
		long roubles = coins / 100;
		int kopecks = (int) (coins % 100);
		String words = NumberWords.toWords(roubles, false) + " "
				+ NumberWords.plural(roubles, "рубль", "рубля", "рублей") + " "
				+ (kopecks < 10 ? "0" : "") + kopecks + " "
				+ NumberWords.plural(kopecks, "копейка", "копейки", "копеек");
		if (value < 0)
		{
			words = "минус " + words;
		}
		return Character.toUpperCase(words.charAt(0)) + words.substring(1);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Money)) return false;
		return value == ((Money) o).value;
	}

	@Override
	public int hashCode()
	{
		// Folds the high and low halves of the long as Long.hashCode does, so equal values give
		// equal hashes.
		return (int) (value ^ (value >>> 32));
	}

	/**
	 * Числа прописью
	 */
	private static final class NumberWords
	{
		private static final String[] UNITS_MALE = {"", "один", "два", "три", "четыре", "пять", "шесть", "семь", "восемь", "девять"};
		private static final String[] UNITS_FEMALE = {"", "одна", "две", "три", "четыре", "пять", "шесть", "семь", "восемь", "девять"};
		private static final String[] TEENS = {"десять", "одиннадцать", "двенадцать", "тринадцать", "четырнадцать", "пятнадцать",
				"шестнадцать", "семнадцать", "восемнадцать", "девятнадцать"};
		private static final String[] TENS = {"", "", "двадцать", "тридцать", "сорок", "пятьдесят", "шестьдесят", "семьдесят",
				"восемьдесят", "девяносто"};
		private static final String[] HUNDREDS = {"", "сто", "двести", "триста", "четыреста", "пятьсот", "шестьсот", "семьсот",
				"восемьсот", "девятьсот"};
		/**
		 * Row g holds the one, few and many forms for the g-th group of three digits; row 0 is
		 * empty because units take no group word.
		 */
		private static final String[][] GROUPS = {
				{"", "", ""},
				{"тысяча", "тысячи", "тысяч"},
				{"миллион", "миллиона", "миллионов"},
				{"миллиард", "миллиарда", "миллиардов"},
				{"триллион", "триллиона", "триллионов"}};

		static String toWords(long number, boolean female)
		{
			if (number == 0)
			{
				return "ноль";
			}
			StringBuilder sb = new StringBuilder();
			long rest = number;
			// Groups of three digits are taken from the right, five at most, which covers numbers
			// below 10^15; a negative number skips the loop and yields an empty string.
			for (int group = 0; rest > 0 && group < GROUPS.length; group++)
			{
				int triple = (int) (rest % 1000);
				rest /= 1000;
				if (triple == 0)
				{
					continue;
				}
				// Thousands take the feminine forms, as in "две тысячи"; units do so only when
				// female is asked for.
				String words = triple(triple, group == 1 || (group == 0 && female));
				if (group > 0)
				{
					words += " " + plural(triple, GROUPS[group][0], GROUPS[group][1], GROUPS[group][2]);
				}
				// Each group goes in front of those already built, because groups are taken from
				// the lowest.
				sb.insert(0, words + (sb.length() > 0 ? " " : ""));
			}
			return sb.toString().trim();
		}

		private static String triple(int n, boolean female)
		{
			StringBuilder sb = new StringBuilder(HUNDREDS[n / 100]);
			int tens = n % 100;
			// 10 to 19 take a single word; otherwise tens and units are added separately and
			// append skips the empty entries, so 40 gives "сорок".
			if (tens >= 10 && tens < 20)
			{
				append(sb, TEENS[tens - 10]);
			}
			else
			{
				append(sb, TENS[tens / 10]);
				append(sb, (female ? UNITS_FEMALE : UNITS_MALE)[tens % 10]);
			}
			return sb.toString();
		}

		private static void append(StringBuilder sb, String word)
		{
			if (word.isEmpty())
			{
				return;
			}
			if (sb.length() > 0)
			{
				sb.append(' ');
			}
			sb.append(word);
		}

		static String plural(long n, String one, String few, String many)
		{
			long n100 = n % 100;
			long n10 = n % 10;
			// 11 to 19 always take the many form; after that the last digit decides: 21 is one,
			// 104 is few, 12 and 25 are many.
			if (n100 >= 11 && n100 <= 19) return many;
			if (n10 == 1) return one;
			if (n10 >= 2 && n10 <= 4) return few;
			return many;
		}
	}
}
