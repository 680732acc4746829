package com.valrilix.kkt.model.domainobjects;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Разбор и запись чисел в русском формате (разделитель дробной части - запятая).
 * Разбор принимает и точку, и запятую; пустая строка - ноль.
 */
public class NumberFormat
{
	public static final Locale LOCALE = new Locale("ru", "RU");

	private final DecimalFormat format;

	public NumberFormat()
	{
		this(' ', "0.##########");
	}

	/**
	 * @param groupSeparator разделитель групп разрядов
	 * @param pattern шаблон java.text.DecimalFormat
	 */
	public NumberFormat(char groupSeparator, String pattern)
	{
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(LOCALE);
		symbols.setGroupingSeparator(groupSeparator);
		format = new DecimalFormat(pattern, symbols);
	}

	public int toInt(String text)
	{
		return (int) toDouble(text);
	}

	public double toDouble(String text)
	{
		String s = Money.normalize(text);
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	public String toString(double value)
	{
		return format.format(value);
	}

	public char decimalSeparator()
	{
		return format.getDecimalFormatSymbols().getDecimalSeparator();
	}

	/**
	 * @return true, если вся строка - число в этом формате
	 */
	public boolean isCorrectString(String text)
	{
		if (text == null || text.isEmpty())
		{
			return false;
		}
		ParsePosition position = new ParsePosition(0);
		format.parse(text, position);
		return position.getIndex() == text.length() && position.getErrorIndex() < 0;
	}
}
