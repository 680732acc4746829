package com.valrilix.kkt.model.db.tables;

import android.arch.b.b.a_2;
import android.arch.b.b.h;
import android.arch.b.b.k;
import android.arch.b.b.m;
import android.arch.b.b.q;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;

/**
 * The annotation pairs goodId with GoodRow's "id", so goodId should hold the id of an existing
 * good. "good_id" is also named on its own in the annotation.
 */
@h(a = "units",
        b = {@m(a = "good_id")},
        e = @k(a = GoodRow.class,
                b = {"id"},
                c = {"good_id"},
                d = 5,
                e = 5))
public class UnitRow {

    @q(a = true)
    long id;

    @a_2(a = "good_id")
    long goodId;

    @a_2(a = "name")
    String name;

    @a_2(a = "text_ecr")
    String textECR;

    // price and ratio are held as Money and Quantity objects, not as raw numbers.
    @a_2(a = "price")
    Money price;

    @a_2(a = "ratio")
    Quantity ratio;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextECR() {
        return textECR;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Quantity getRatio() {
        return ratio;
    }

    public void setRatio(Quantity ratio) {
        this.ratio = ratio;
    }
}
