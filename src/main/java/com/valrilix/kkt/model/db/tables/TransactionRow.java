/*
 * Column set of a stored transaction, shared through inheritance: it carries no @Entity, and Room
 * takes the annotated fields of an entity's superclass as that entity's columns. Each row records
 * date and type, cheque number, pos, user code, good code, department, price, quantity, amount and
 * a child id. Date, TransactionType, Money and Quantity are not SQLite types, so Room can store
 * them only through type converters.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.PrimaryKey;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.TransactionType;

import java.util.Date;

/**
 * Columns of a transaction row; an entity subclass names the table. The id is the transaction
 * code and is not generated.
 */
public class TransactionRow {

    /**
     * Not generated: the caller must set a unique value before insert, because 0 is stored as an
     * ordinary key and a second row with the same id breaks the primary key.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    long id;

    @ColumnInfo(name = "date")
    Date date;

    @ColumnInfo(name = "type")
    TransactionType type;

    @ColumnInfo(name = "pos")
    int pos;

    @ColumnInfo(name = "cheque_number")
    int chequeNumber;

    @ColumnInfo(name = "user_code")
    String userCode;

    @ColumnInfo(name = "good_code")
    String goodCode;

    @ColumnInfo(name = "department")
    int department;

    @ColumnInfo(name = "price")
    Money price;

    @ColumnInfo(name = "quantity")
    Quantity quantity;

    @ColumnInfo(name = "amount")
    Money amount;

    @ColumnInfo(name = "child_id")
    String childId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public TransactionType getType() {
        return type;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getChequeNumber() {
        return chequeNumber;
    }

    public void setChequeNumber(int chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
