/*
 * Room entity for temp_txn_discounts: discounts attached to a TemporaryTransactionRow through
 * ttxn. Each row holds a code, name, ECR text, a percent, a fixed amount and a calculated amount.
 * Deleting the parent row deletes its discounts.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.valrilix.kkt.model.domainobjects.Money;

import static android.arch.persistence.room.ForeignKey.CASCADE;
import static android.arch.persistence.room.ForeignKey.NO_ACTION;

/**
 * The foreign key is deferred, so a discount may be inserted before its transaction row within one
 * transaction. NO_ACTION on update means changing the parent id is checked at commit rather than
 * cascaded.
 */
@Entity(tableName = "temp_txn_discounts",
        indices = @Index(value = "ttxn"),
        foreignKeys = @ForeignKey(entity = TemporaryTransactionRow.class,
                parentColumns = "id",
                childColumns = "ttxn",
                onUpdate = NO_ACTION,
                onDelete = CASCADE,
                deferred = true))
public class TemporaryTransactionDiscountRow {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") long id;
    /**
     * The protected fields can be read by subclasses in other packages; id and ttxn stay
     * package-private.
     */
    @ColumnInfo(name = "code") protected String code;
    /**
     * Nullable Long: a null ttxn is not checked against the parent table, so such a row belongs to
     * no transaction.
     */
    @ColumnInfo(name = "ttxn") Long ttxn;
    @ColumnInfo(name = "percent") protected double percent;
    @ColumnInfo(name = "amount") protected Money amount;
    @ColumnInfo(name = "name") protected String name;
    @ColumnInfo(name = "text_ecr") protected String textECR;
    /**
     * Kept in its own column next to percent and amount, and set only through setCalculatedAmount;
     * nothing here derives it from the other two.
     */
    @ColumnInfo(name = "calculated_amount") protected Money calculatedAmount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getTtxn() {
        return ttxn;
    }

    public void setTtxn(Long ttxn) {
        this.ttxn = ttxn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public Money getCalculatedAmount() {
        return calculatedAmount;
    }

    public void setCalculatedAmount(Money calculatedAmount) {
        this.calculatedAmount = calculatedAmount;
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
}
