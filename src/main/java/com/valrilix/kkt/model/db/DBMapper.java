/*
 * Supplies Room with paired conversions between domain types and storable values: Date to epoch
 * milliseconds, Money to a Long through getValue and Money.from, Quantity to a Double, and
 * TransactionType to its integer id. Every method returns null for null input, so nullable columns
 * round-trip as NULL.
 */
package com.valrilix.kkt.model.db;

import android.arch.persistence.room.TypeConverter;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.TransactionType;

import java.util.Date;

public class DBMapper {

    @TypeConverter
    public Date fromTimestamp(Long timestamp) {
        return (timestamp == null) ? null : new Date(timestamp);
    }

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime();
    }

    /**
     * This is why Money columns such as price and amount are INTEGER in Migrations, and quantities
     * are REAL.
     */
    @TypeConverter
    public Long moneyToLong(Money money) {
        if (money == null) {
            return null;
        }
        return money.getValue();
    }

    @TypeConverter 
    public Money longToMoney(Long value) {
        if (value == null) {
            return null;
        }
        return Money.from(value);
    }

    @TypeConverter
    public Quantity doubleToQuantity(Double value) {
        if (value == null) {
            return null;
        }
        return new Quantity(value);
    }

    @TypeConverter
    public Double quantityToDouble(Quantity quantity) {
        if (quantity == null) {
            return null;
        }
        return quantity.getValue();
    }

    /**
     * getType receives the id that txnTypeToInteger wrote through getId.
     */
    @TypeConverter
    public TransactionType intToTxnType(Integer i) {
        if (i == null) {
            return null;
        }
        return TransactionType.getType(i);
    }

    @TypeConverter
    public Integer txnTypeToInteger(TransactionType transactionType) {
        if (transactionType == null) {
            return null;
        }
        return transactionType.getId();
    }

}
