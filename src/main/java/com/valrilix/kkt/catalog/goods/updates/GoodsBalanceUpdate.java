/*
 * Immutable record of one goods item's balance and price, built from JSON by Jackson and compared
 * by value across all three fields.
 */
package com.valrilix.kkt.catalog.goods.updates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GoodsBalanceUpdate {

    private final long goodsId;
    private final double balance;
    private final long price;

    @JsonCreator
    public GoodsBalanceUpdate(@JsonProperty("goodsId") final long goodsId,
                              @JsonProperty("balance") final double balance,
                              @JsonProperty("price") final long price) {
        this.goodsId = goodsId;
        this.balance = balance;
        this.price = price;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public double getBalance() {
        return balance;
    }

    public long getPrice() {
        return price;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GoodsBalanceUpdate that = (GoodsBalanceUpdate) o;

        if (goodsId != that.goodsId) return false;
        // Double.compare is used rather than != so that NaN equals NaN and 0.0 differs from -0.0.
        // This matches the bit-based hash below, so equal objects always share a hash.
        if (Double.compare(that.balance, balance) != 0) return false;
        return price == that.price;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each long is folded to an int by XORing its high and low halves. For example, goodsId
        // 2^32+1 gives 0x100000001 ^ 0x1 = 0x100000000, which truncates to 0.
        result = (int) (goodsId ^ (goodsId >>> 32));
        temp = Double.doubleToLongBits(balance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (price ^ (price >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GoodsBalanceUpdate{" +
                "goodsId=" + goodsId +
                ", balance=" + balance +
                ", price=" + price +
                '}';
    }
}
