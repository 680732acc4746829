package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Интерфейс скидки
 */
public interface IDiscount extends Serializable, Cloneable
{
	/**
	 * Тип скидки: процентная или по сумме
	 */
	public static enum Kind { PERCENT, AMOUNT }

	/**
	 * Тип действия: скидка или надбавка
	 */
	public static enum Sign
	{
		/**
		 * The label is in Russian and is returned by getName for display.
		 */
		DISCOUNT    ("Скидка"),
		INCREASE    ("Надбавка");

		private String name = "";

		Sign(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}
	}

	/**
	 * Наименование
	 */
	public String getName();

	/**
	 * Текст для ЭКЛЗ и ККМ
	 */
	public String getTextECR();

	/**
	 * Тип действия: скидка / надбавка
	 */
	public Sign getSign();

	/**
	 * Тип скидки: процентная / по сумме
	 */
	public Kind getKind();

	/**
	 * Величина скидки
	 */
	public Money getAmount();

	/**
	 * Величина скидки в процентах
	 */
	public double getPercent();

	
	/**
	 * Получить подсчитанное значение скидки
	 */
	public Money getCalculatedAmount();

	/**
	 * Сохранить подсчитанное значение скидки
	 */
	public void setCalculatedAmount(Money calculatedAmount);

	/**
	 * Калькулировать скидку
	 */
	public Money calculate(Money priceSum);
	
	
	/**
	 * A separate comparison from equals, declared by the interface.
	 */
	public boolean isEqual(IDiscount discount);
	/**
	 * Redeclared public with the narrower return type. Because the interface extends Cloneable,
	 * implementations can use super.clone().
	 */
	public IDiscount clone();
}
