/*
 * Room entity for the goods table, one row per product with names, price, balances, limits, tax
 * and flags. The features, goods_barcodes and features_barcodes tables reference goods.id with
 * cascade on update and delete, so deleting or re-keying a goods row carries its features and
 * barcodes with it. Each row also refers to a groups row through group_id. The remote_id, sync and
 * deleted columns sit beside the product data. Setting deleted to true keeps the row, so its
 * dependent rows stay, because the cascades fire only when a row is actually deleted or its id
 * changes.
 */
package com.valrilix.kkt.model.db.tables;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;

import static android.arch.persistence.room.ForeignKey.NO_ACTION;

/**
 * The group foreign key is deferred, so SQLite checks it only at commit: goods may be inserted
 * before their group inside one transaction. With NO_ACTION, a commit that leaves a goods row
 * pointing at a missing group fails instead of changing the goods row.
 */
@Entity(tableName = "goods",
        indices = @Index("group_id"),
        foreignKeys = @ForeignKey(
                entity = GroupRow.class,
                parentColumns = "id",
                childColumns = "group_id",
                onUpdate = NO_ACTION,
                onDelete = NO_ACTION,
                deferred = true
        )
)
public class GoodRow {
    /**
     * An id of 0 on insert makes SQLite assign a new id, and that id is what the cascading child
     * tables store.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    long id;

    /**
     * Nullable: a null group_id is not checked against groups, so a good may have no group.
     */
    @ColumnInfo(name = "group_id")
    Long groupId;

    @ColumnInfo(name = "name")
    String name;

    @ColumnInfo(name = "text_ecr")
    String textEcr;

    @ColumnInfo(name = "price")
    Money price;

    /**
     * balance and offline_balance are two separate Quantity columns; neither is derived from the
     * other in this class.
     */
    @ColumnInfo(name = "balance")
    Quantity balance;

    @ColumnInfo(name = "offline_balance")
    Quantity offlineBalance;

    /**
     * Room stores the boolean fields as integers 0 and 1, so raw queries compare them with those
     * values.
     */
    @ColumnInfo(name = "partitive_allow")
    boolean isPartitiveAllow;

    @ColumnInfo(name = "department")
    int department;

    @ColumnInfo(name = "max_discount")
    int maxDiscount;

    @ColumnInfo(name = "max_bonus")
    int maxBonus;

    @ColumnInfo(name = "tax_code")
    int taxCode;

    @ColumnInfo(name = "article")
    String article;

    @ColumnInfo(name = "country_id")
    int countryId;

    @ColumnInfo(name = "max_price_increase")
    int maxPriceIncrease;

    @ColumnInfo(name = "query_mark")
    boolean isQueryMark;

    @ColumnInfo(name = "disable_balance_control")
    boolean isBalanceControlDisabled;

    @ColumnInfo(name = "use_features")
    boolean isUseFeatures;

    @ColumnInfo(name = "remote_id")
    long remoteId;

    /**
     * Stored as the sync column; Room uses the isForSync and setForSync accessors for it.
     */
    @ColumnInfo(name = "sync")
    boolean forSync;

    /**
     * Only a flag column: setting it removes nothing, and the foreign key cascades do not fire.
     */
    @ColumnInfo(name = "deleted")
    boolean deleted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextEcr() {
        return textEcr;
    }

    public void setTextEcr(String textEcr) {
        this.textEcr = textEcr;
    }

    public boolean isPartitiveAllow() {
        return isPartitiveAllow;
    }

    public void setPartitiveAllow(boolean partitiveAllow) {
        isPartitiveAllow = partitiveAllow;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(int maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public int getMaxBonus() {
        return maxBonus;
    }

    public void setMaxBonus(int maxBonus) {
        this.maxBonus = maxBonus;
    }

    public int getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(int taxCode) {
        this.taxCode = taxCode;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public boolean isQueryMark() {
        return isQueryMark;
    }

    public void setQueryMark(boolean queryMark) {
        isQueryMark = queryMark;
    }

    public boolean isBalanceControlDisabled() {
        return isBalanceControlDisabled;
    }

    public void setBalanceControlDisabled(boolean balanceControlDisabled) {
        isBalanceControlDisabled = balanceControlDisabled;
    }

    public boolean isUseFeatures() {
        return isUseFeatures;
    }

    public void setUseFeatures(boolean useFeatures) {
        isUseFeatures = useFeatures;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Quantity getBalance() {
        return balance;
    }

    public void setBalance(Quantity balance) {
        this.balance = balance;
    }

    public Quantity getOfflineBalance() {
        return offlineBalance;
    }

    public void setOfflineBalance(Quantity offlineBalance) {
        this.offlineBalance = offlineBalance;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getMaxPriceIncrease() {
        return maxPriceIncrease;
    }

    public void setMaxPriceIncrease(int maxPriceIncrease) {
        this.maxPriceIncrease = maxPriceIncrease;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public boolean isForSync() {
        return forSync;
    }

    public void setForSync(boolean forSync) {
        this.forSync = forSync;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
