package com.valrilix.kkt.model.domainobjects;

import java.text.DecimalFormatSymbols;

/**
 * InputFormat обеспечивает проверку корректности строк, полученных в строках ввода
 */

public class InputFormat
{
	private static final NumberFormat DECIMAL_FORMAT;

	static
	{
		new DecimalFormatSymbols(NumberFormat.LOCALE).setGroupingSeparator(' ');
		DECIMAL_FORMAT = new NumberFormat(' ', "0.00");
	}
	
	/**
	 * Проверка строки на корректность
	 * @param aString - строка для проверки
	 * @return true, если строка соответствует формату DECIMAL_FORMAT
	 */
	public static boolean isStringCorrectForFormat(String aString){
		return DECIMAL_FORMAT.isCorrectString(aString);
	}

   /**
    * @return Символ десятичного отеделителя
    */
	public static char decimalSeparator(){
		return DECIMAL_FORMAT.decimalSeparator();
	}
	
	/**
	 * @param aNumber - строка для проверки
	 * @return количество знаков после разделителя, если aNumber содержит разделитель, иначе -1
	 */
	public static int getNumberOfDigitsAfterDot(String aNumber)
	{
		// An empty string gives -1. A null string throws NullPointerException.
		if (aNumber.isEmpty())
		{
			return -1;
		}
		// Only the first separator is used.
		int pos = aNumber.indexOf(decimalSeparator());
		if (pos < 0)
		{
			return -1;
		}
		// With '.' as the separator, "12.345" gives 6 - 2 - 1 = 3, and "12." gives 0.
		return aNumber.length() - pos - 1;
	}
}
