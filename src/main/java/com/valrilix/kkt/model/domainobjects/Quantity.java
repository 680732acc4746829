package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Количество (вес, штуки, коэффициент). Хранится как double без округления.
 * Методы экземпляра add/subtract изменяют сам объект и возвращают его.
 */
public class Quantity implements Serializable
{
	/**
	 * Наибольшее число цифр в целой части вводимого количества
	 */
	private static final int MAX_INTEGER_DIGITS = 6;

	/**
	 * Константы. Не изменять.
	 */
	public static final Quantity ZERO = new Quantity(0);
	public static final Quantity ONE = new Quantity(1);

	private double value = 0;

	public Quantity()
	{
	}

	public Quantity(Quantity quantity)
	{
		this.value = quantity.value;
	}

	/**
	 * @param text число, разделитель "," или "."; пустая строка - ноль
	 */
	public Quantity(String text)
	{
		String s = Money.normalize(text);
		this.value = s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	public Quantity(double value)
	{
		this.value = value;
	}

	public Quantity(int value)
	{
		this.value = value;
	}

	public Quantity(long value)
	{
		this.value = value;
	}

	public Quantity add(Quantity quantity)
	{
		value += quantity.value;
		return this;
	}

	public Quantity subtract(Quantity quantity)
	{
		value -= quantity.value;
		return this;
	}

	public static Quantity subtract(Quantity a, Quantity b)
	{
		return new Quantity(a.value - b.value);
	}

	/**
	 * @return true, если целая часть введённого количества длиннее допустимой
	 */
	public static boolean isTooLong(String text)
	{
		String s = Money.normalize(text);
		int dot = s.indexOf('.');
		String integer = (dot < 0 ? s : s.substring(0, dot)).replace("-", "");
		return integer.length() > MAX_INTEGER_DIGITS;
	}

	public Quantity getNegative()
	{
		return new Quantity(-value);
	}

	public double getValue()
	{
		return value;
	}

	public boolean isLess(Quantity quantity)
	{
		return value < quantity.value;
	}

	public boolean isLessOrEqual(Quantity quantity)
	{
		return value <= quantity.value;
	}

	public boolean isGreater(Quantity quantity)
	{
		return value > quantity.value;
	}

	public boolean isEqual(Quantity quantity)
	{
		return quantity != null && Double.compare(value, quantity.value) == 0;
	}

	public boolean isZero()
	{
		return value == 0;
	}

	/**
	 * @return целая часть (дробная отбрасывается)
	 */
	public int toInt()
	{
		return (int) value;
	}

	/**
	 * @return количество в тысячных долях (килограммы в граммах)
	 */
	public int toGram()
	{
		return (int) Math.round(value * 1000);
	}

	/**
	 * @return число с точкой без лишних нулей: "1", "1.5"; читается обратно конструктором
	 */
	@Override
	public String toString()
	{
		return BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Quantity)) return false;
		return Double.compare(value, ((Quantity) o).value) == 0;
	}

	@Override
	public int hashCode()
	{
		return Double.valueOf(value).hashCode();
	}
}
