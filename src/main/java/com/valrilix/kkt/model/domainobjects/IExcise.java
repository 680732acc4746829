package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;
import java.util.List;

/**
 * Свойства и действия акцизного товара.
 */

public interface IExcise extends Serializable
{
	/**
	 * Получить наименование товара
	 */
	String getName();

	/**
	 * Получить цену товара
	 */
	Money getPrice();

	/**
	 * Получить код товара
	 */
	String getCode();

	/**
	 * Получить артикул товара
	 */
	String getArticle();

	/**
	 * Получить штрихкод товара
	 */
	String getBarcode();

	/**
	 * Задать коды маркировки
	 */
	void setExciseMarks(List<String> ExciseMarks);

	/**
	 * Добавить код маркировки
	 */
	void addExciseMark(String aExciseMark);

	/**
	 * Получить коды маркировки
	 */
	List<String> getExciseMarks();

	/**
	 * Удалить код маркировки
	 * @param aExciseMark Маркировка кода
	 * @return Если null, успешно удалено, либо текст ошибки.
	 */
	String removeExciseMark(String aExciseMark);

	/**
	 * Проверить наличие кода маркировки, в данном классе
	 */
	boolean isExciseMarkContains(String aExciseMark);

	/**
	 * Очистить коды маркировки
	 */
	void clearExciseMarks();

	/**
	 * Признак необходимости запрашивать коды маркировки акцизной продукции
	 */
	boolean isExcise();
}
