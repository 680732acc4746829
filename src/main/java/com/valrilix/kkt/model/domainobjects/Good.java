/*
 * Models a sellable good as a mutable bean. It holds plain card fields, an id that falls back to
 * the database uid for new records, its own barcodes, feature sections that carry their own
 * barcodes, extra properties keyed by long, and a vendor name map. getAllBarcodes and
 * getFeatureBarcodes merge the own and feature barcode lists according to useFeatures, and
 * isExcise reads two extra properties. The barcode, feature and vendor collections are returned
 * live, so callers edit them through the getters. equals and hashCode cover the same field set,
 * and neither includes balance, price or offlineBalance.
 */
package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.model.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Товар. Если useFeatures = true, товар использует разделы признаков.
 */
public class Good implements Serializable
{
	protected int counrtyId;

	// максимальное увеличение цены
	protected int maxPriceIncrease;

	/**
	 * Идентификатор товара. getId() возвращает null, если id - пустая строка
	 * Товар является новым, если uid != 0 и id пустой
	 */
	protected String id = "";
	/**
	 * Идентификатор записи в БД.
	 */
	protected long uid = 0;
	/**
	 * Признак удаленности записи. Если true, значит товар не активен
	 */
	protected boolean isDisabled = false;
	/**
	 * идентификатор родительского элемента
	 */
	protected String parentCode = "";
	/**
	 * id родительского элемента
	 */
	protected long remoteParentId = 0;
    /**
     * Наименование
     */
	protected String name = "";
    /**
     * Текст для вывода на ЭКЛЗ и кассовый аппарат
     */
	protected String textECR = "";
    /**
     * Признак возможности продажи нецелочисленного количества
     */
	protected boolean partitiveAllow = false;
    /**
     * Отдел
     */
	protected int department = 0;
	/**
     * Максимальная скидка на позицию
     */
	protected int maxDiscount = 0;
    /**
     * Бонус от покупки товара
     */
	protected int maxBonus = 0;
	/**
	 * Код налоговой группы
	 */
	protected String taxGroupCode = "";
	/**
	 * Артикуль
	 */
	protected String article = "";
    /**
     * Признак запроса оценочного веса
     */
	protected boolean queryMark = false;

	/**
	 * Использовать разделы признаков
	 */
	protected boolean useFeatures = false;
	/**
	 * Остаток
	 */
	protected Quantity balance = new Quantity(0);
    /**
     * Цена
     */
	protected Money price = new Money(0);
	/**
	 * Штрихкоды
	 */
	protected List<GoodsBarcode> barcodes = new ArrayList<>();
	/**
	 * Разделы признаков
	 */
	protected List<GoodsFeature> features = new ArrayList<>();
	/**
	 * Список дополнительных свойств товара
	 */
	protected Map<Long, ExtraProperty> extraProperties = new HashMap<>();
	/**
	 * Продажный остаток, не связан с основным остатком
	 */
	protected transient int offlineBalance = 0;
	// дополнительные наименования товаров
	protected Map<String, String> vendorsMapping = new HashMap<>();

	/**
	 * Returns the live key set of the property map, so removing a key through it also drops that
	 * property from the good.
	 */
	public Set<Long> getExtraKeys()
	{
		return extraProperties.keySet();
	}

	/**
	 * Returns the raw id, unlike getId: an empty id stays an empty string, and a new good does not
	 * fall back to its uid.
	 */
	public String getCode()
	{
		return id;
	}
	public int getCounrtyId()
	{
		return counrtyId;
	}
	public void setCounrtyId(int counrtyId)
	{
		this.counrtyId = counrtyId;
	}
	public int getMaxPriceIncrease()
	{
		return maxPriceIncrease;
	}
	public void setMaxPriceIncrease(int maxPriceIncrease)
	{
		this.maxPriceIncrease = maxPriceIncrease;
	}

	/**
	 * Holds only for a record that has a database uid but no id; a good with uid 0 is never new,
	 * whatever its id.
	 */
	public boolean isNew()
	{
		return (uid != 0) && StrUtils.isNullOrEmpty(id);
	}
	/**
	 * Example: uid 42 with id "" gives "42"; uid 0 with id "" gives null; id "A1" gives "A1"
	 * whatever the uid. A null id with uid 0 also comes back as null.
	 */
	public String getId()
	{
		if (isNew())
			return String.valueOf(uid);
		else return "".equals(id) ? null : id;
	}
	public String getName()
	{
		return name;
	}
	public String getTextECR()
	{
		return textECR;
	}
	public boolean getPartitiveAllow()
	{
		return partitiveAllow;
	}
	public int getDepartment()
	{
		return department;
	}
	public int getMaxDiscount()
	{
		return maxDiscount;
	}
	public int getMaxBonus()
	{
		return maxBonus;
	}
	public String getTaxGroupCode()
	{
		return taxGroupCode;
	}
	public String getArticle()
	{
		return article;
	}
	public boolean getQueryMark()
	{
		return queryMark;
	}
	public boolean getUseFeatures()
	{
		return useFeatures;
	}
	public Quantity getBalance()
	{
		return balance;
	}
	public Money getPrice()
	{
		return price;
	}
	public List<GoodsBarcode> getBarcodes()
	{
		return barcodes;
	}

	public long getUid()
	{
		return uid;
	}

	public void setUid(long uid)
	{
		this.uid = uid;
	}

	public void setParentCode(String parentCode)
	{
		this.parentCode = parentCode;
	}

	public boolean isDisabled()
	{
		return isDisabled;
	}

	public String getParentCode()
	{
		return parentCode;
	}

	public long getRemoteParentId()
	{
		return remoteParentId;
	}

	public void setRemoteParentId(long remoteParentId)
	{
		this.remoteParentId = remoteParentId;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public Good setDisabled(boolean disabled)
	{
		isDisabled = disabled;
		return this;
	}

	/**
	 * The result always starts with a barcode that has no unit. That is the first own barcode when
	 * it has no unit, and otherwise a new empty-string barcode owned by this good; an empty own
	 * list also gets this placeholder. With useFeatures, only that first entry comes from the own
	 * list and every feature barcode follows, so own barcodes after the first are left out.
	 * Example: own [a (no unit), b] and features [f1, f2] give [a, f1, f2].
	 */
	public List<GoodsBarcode> getAllBarcodes()
	{
		List<GoodsBarcode> result = new ArrayList<>();

		if (getUseFeatures())
		{
			// если первым штрихкодом является безединичный, то использовать его, в противном случае, создать безединичный штрихкод
			if ((barcodes.size() > 0) && (barcodes.get(0).getUnit() == null))
				result.add(barcodes.get(0));
			else
				result.add(new GoodsBarcode("", this));

			for (GoodsFeature feature : features)
				result.addAll(feature.getBarcodes());
		}
		else
		{
			// Without features, the own list is returned as is when it already starts with a
			// unit-less barcode, so the caller gets the live list and not a copy. Otherwise a new
			// list is built with an empty placeholder ahead of all own barcodes.
			if ((barcodes.size() > 0) && (barcodes.get(0).getUnit() == null))
				result = barcodes;
			else
			{
				result.add(new GoodsBarcode("", this));
				result.addAll(barcodes);
			}
		}

		return result;
	}
	/**
	 * Concatenates the barcodes of every feature in list order, without the good's own barcodes
	 * and regardless of useFeatures.
	 */
	public List<GoodsBarcode> getFeatureBarcodes()
	{
		List<GoodsBarcode> result = new ArrayList<>();
		for (GoodsFeature feature : features)
			result.addAll(feature.getBarcodes());
		return result;
	}

	/**
	 * Returns null when no property is stored under the key.
	 */
	public ExtraProperty getExtraProperty(long key)
	{
		return extraProperties.get(key);
	}

	public List<GoodsFeature> getFeatures()
	{
		return features;
	}

	/**
	 * True only when EXCISE_ASK is present and reads as true and EXCISE_VOLUME is present with a
	 * value above zero. For example, ask true with volume 0.5 gives true, while volume 0 or a
	 * missing volume gives false.
	 */
	public boolean isExcise()
	{
		ExtraProperty p = extraProperties.get(ExtraProperty.EXCISE_ASK);
		if (p != null && p.toBoolean())
		{
			p = extraProperties.get(ExtraProperty.EXCISE_VOLUME);
			if (p == null)
				return false;
			return p.toDouble() > 0;
		}
		return false;
	}

	// ----- методы модификации
	public void setId(String id)
	{
		// Setting an empty id on a good that has a non-zero uid makes isNew true again.
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	public void setTextECR(String textECR)
	{
		this.textECR = textECR;
	}
	public void setPartitiveAllow(boolean partitiveAllow)
	{
		this.partitiveAllow = partitiveAllow;
	}
	public void setDepartment(int department)
	{
		this.department = department;
	}
	public void setMaxDiscount(int maxDiscount)
	{
		this.maxDiscount = maxDiscount;
	}
	public void setMaxBonus(int maxBonus)
	{
		this.maxBonus = maxBonus;
	}
	public void setTaxGroupCode(String taxGroupCode)
	{
		this.taxGroupCode = taxGroupCode;
	}
	public void setArticle(String article)
	{
		this.article = article;
	}
	public void setQueryMark(boolean queryMark)
	{
		this.queryMark = queryMark;
	}
	public void setUseFeatures(boolean useFeatures)
	{
		this.useFeatures = useFeatures;
	}
	public void setBalance(Quantity balance)
	{
		this.balance = balance;
	}
	public void setPrice(Money price)
	{
		this.price = price;
	}
	/**
	 * Builds a new property from the key and the raw string, and replaces any property already
	 * stored under that key.
	 */
	public void setExtraProperty(long key, String val)
	{
		ExtraProperty prop = new ExtraProperty(key, val);
		extraProperties.put(key, prop);
	}
	/**
	 * The field is transient, so serialization skips it, and equals and hashCode ignore it.
	 */
	public void setOfflineBalance(int offlineBalance)
	{
		this.offlineBalance = offlineBalance;
	}

	public Map<String, String> getVendorsMapping()
	{
		return vendorsMapping;
	}

	/**
	 * Collections are compared element by element, and GoodsBarcode equality looks only at the
	 * barcode string, so barcode units and owners do not affect the result. A field added here
	 * must also be folded into hashCode.
	 */
	@Override public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Good)) return false;

		Good good = (Good)o;

		if (uid != good.uid) return false;
		if (isDisabled != good.isDisabled) return false;
		if (remoteParentId != good.remoteParentId) return false;
		if (partitiveAllow != good.partitiveAllow) return false;
		if (department != good.department) return false;
		if (maxDiscount != good.maxDiscount) return false;
		if (maxBonus != good.maxBonus) return false;
		if (queryMark != good.queryMark) return false;
		if (useFeatures != good.useFeatures) return false;
		if (counrtyId != good.counrtyId) return false;
		if (maxPriceIncrease != good.maxPriceIncrease) return false;
		if (id != null ? !id.equals(good.id) : good.id != null) return false;
		if (parentCode != null ? !parentCode.equals(good.parentCode) : good.parentCode != null) return false;
		if (name != null ? !name.equals(good.name) : good.name != null) return false;
		if (textECR != null ? !textECR.equals(good.textECR) : good.textECR != null) return false;
		if (taxGroupCode != null ? !taxGroupCode.equals(good.taxGroupCode) : good.taxGroupCode != null) return false;
		if (article != null ? !article.equals(good.article) : good.article != null) return false;
		if (barcodes != null ? !barcodes.equals(good.barcodes) : good.barcodes != null) return false;
		if (features != null ? !features.equals(good.features) : good.features != null) return false;
		if (extraProperties != null ? !extraProperties.equals(good.extraProperties) : good.extraProperties != null)
			return false;
		return vendorsMapping != null ? vendorsMapping.equals(good.vendorsMapping) : good.vendorsMapping == null;
	}

	/**
	 * Folds the same fields as equals through a chain that multiplies by 31, starting from the id
	 * hash. Each long is reduced to an int by XOR-ing its high and low halves. The literal zero
	 * terms add nothing to the hash.
	 */
	@Override public int hashCode()
	{
		return 31 * (31 * (
				31 * (
						31 * (
								31 * (
										31 * (
												31 * (
														31 * (
																31 * (
																		31 * (
																				31 * (
																						31 * (
																								31 * (
																										31 * (
																												31 * (
																														31 * (
																																31 * (
																																		31 * (
																																				31 * (
																																						31 * (
																																								31 * (
																																										31 * (
																																												31 * (id != null ? id.hashCode() : 0) + (int) (uid ^ (uid >>> 32)))
																																												+ (isDisabled ? 1 : 0))
																																										+ (parentCode != null ? parentCode.hashCode() : 0))
																																								+ (int) (remoteParentId ^ (remoteParentId >>> 32)))
																																						+ (name != null ? name
																																								.hashCode() : 0))
																																				+ (textECR != null ?
																																				   textECR.hashCode() : 0))
																																		+ (partitiveAllow ? 1 : 0))
																																+ department)
																														+ maxDiscount)
																												+ maxBonus)
																										+ (taxGroupCode != null ?
																										   taxGroupCode.hashCode() : 0))
																								+ (article != null ? article
																										.hashCode() : 0))
																						+ (queryMark ? 1 : 0))
																				+ (useFeatures ? 1 : 0))
																		+ 0)
																+ 0)
														+ counrtyId)
												+ maxPriceIncrease)
										+ (barcodes != null ? barcodes.hashCode() : 0))
								+ (features != null ? features.hashCode() : 0))
						+ (extraProperties != null ? extraProperties.hashCode() : 0))
				+ 0)
		       + (vendorsMapping != null ? vendorsMapping.hashCode() : 0);
	}
}
