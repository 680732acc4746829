package com.valrilix.kkt.model.views.info;

import java.io.Serializable;

/**
 * Строка списка выбора товара: наименование, цена и комментарий в готовом для показа виде
 */
public class ShortGoodInfo implements Serializable {
    public String name = "";
    public String price = "";
    public String comment = "";
}
