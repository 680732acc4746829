/*
 * Hand-entered discount or markup whose kind follows from its data: a non-zero amount makes it a
 * fixed-sum discount and percent is then ignored, otherwise percent applies. The sign comes from
 * whichever value is in effect, and the name and ECR text fall back to defaults when unset.
 * calculate gives the value for a price sum, while calculatedAmount only keeps what a caller
 * passes to setCalculatedAmount. Money values are copied on the way in and in clone, because
 * Money's instance add and subtract change the object itself.
 */
package com.valrilix.kkt.model.domainobjects;

/**
 * Ручная скидка или надбавка: процентная или на сумму.
 * Надбавка задаётся отрицательным процентом или отрицательной суммой.
 */
public class ManualDiscount implements IDiscount
{
	private double percent = 0;
	/**
	 * Сумма скидки; ненулевая сумма делает скидку суммовой
	 */
	private Money amount = new Money(0);
	private Money calculatedAmount = new Money(0);
	private String name = null;
	private String textECR = null;

	/**
	 * Leaves percent 0 and amount zero, which reads as a percent discount of 0.
	 */
	protected ManualDiscount()
	{
	}

	public ManualDiscount(double percent)
	{
		this.percent = percent;
	}

	public ManualDiscount(Money amount)
	{
		setAmount(amount);
	}

	public ManualDiscount(double percent, Money amount, String name, String textECR)
	{
		this.percent = percent;
		setAmount(amount);
		this.name = name;
		this.textECR = textECR;
	}

	/**
	 * Наименование по умолчанию: "Скидка" или "Надбавка"
	 */
	protected String getDefaultName()
	{
		return getSign().getName();
	}

	@Override
	public String getName()
	{
		return name == null || name.isEmpty() ? getDefaultName() : name;
	}

	@Override
	public String getTextECR()
	{
		return textECR == null || textECR.isEmpty() ? getName() : textECR;
	}

	@Override
	public Sign getSign()
	{
		// With amount 5 and percent -10 the kind is AMOUNT, so the positive amount makes this a
		// discount and the negative percent plays no part.
		boolean negative = getKind() == Kind.AMOUNT ? amount.isLess(Money.ZERO) : percent < 0;
		return negative ? Sign.INCREASE : Sign.DISCOUNT;
	}

	@Override
	public Kind getKind()
	{
		return amount.isZero() ? Kind.PERCENT : Kind.AMOUNT;
	}

	@Override
	public Money getAmount()
	{
		return amount;
	}

	@Override
	public double getPercent()
	{
		return percent;
	}

	@Override
	public Money getCalculatedAmount()
	{
		return calculatedAmount;
	}

	@Override
	public void setCalculatedAmount(Money calculatedAmount)
	{
		this.calculatedAmount = calculatedAmount == null ? new Money(0) : new Money(calculatedAmount);
	}

	/**
	 * @return величина скидки от priceSum (для надбавки - отрицательная)
	 */
	@Override
	public Money calculate(Money priceSum)
	{
		if (getKind() == Kind.PERCENT)
		{
			// Rounded to kopecks half up: 12.5 percent of 250.00 gives 31.25, and -5 percent gives
			// -12.50 for a markup.
			return Money.percent(priceSum, percent);
		}
		// A copy of the fixed sum, returned whatever priceSum is.
		return new Money(amount);
	}

	@Override
	public boolean isEqual(IDiscount discount)
	{
		if (discount == null || discount.getClass() != getClass())
		{
			return false;
		}
		// Name, ECR text and calculated amount take no part; Double.compare makes 0.0 and -0.0
		// differ.
		return discount.getKind() == getKind()
				&& Double.compare(discount.getPercent(), percent) == 0
				&& discount.getAmount().isEqual(amount);
	}

	@Override
	public ManualDiscount clone()
	{
		try
		{
			// Object.clone copies fields as they are, so both Money fields are replaced so that
			// the copy shares no Money with this object.
			ManualDiscount d = (ManualDiscount) super.clone();
			d.amount = new Money(amount);
			d.calculatedAmount = new Money(calculatedAmount);
			return d;
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}

	// ----- модификаторы
	public void setAmount(Money amount)
	{
		this.amount = amount == null ? new Money(0) : new Money(amount);
	}

	public void setPercent(double percent)
	{
		this.percent = percent;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTextECR(String textECR)
	{
		this.textECR = textECR;
	}
}
