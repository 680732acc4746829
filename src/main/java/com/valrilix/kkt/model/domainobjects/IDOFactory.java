/*
 * Declares the domain-object layer's operations, grouped by entity: goods and goods groups, hot
 * keys, users, discount cards and fixed discounts, taxes and tax groups, user roles, payment
 * cards, assistants, transactions, balances, barcodes and synchronization. Many lookups take a
 * string code, and the DAO factory behind the layer is exposed through getDAOFactory.
 * SimpleGoodInfo is a plain value holder whose fields all start non-null.
 */
package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.IGoodsHierarchyDAO;
import com.valrilix.kkt.model.views.info.CreateGoodGroupInfo;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IDOFactory {
    
    public IDAOFactory getDAOFactory();

    //______________________ Good _____________________
    public Good getGoodByCode(String code);
    public String getGoodsGroupName(String code);
    public List<IGoodsHierarchyDAO> getGoodsGroupContent(String code);
    public boolean removeGood(String code);
    public String getParentCodeByGoodsGroupCode(String code);
    /**
     * Takes the amount as text, along with the hot key code, good code and hot key name, and
     * reports the outcome as a boolean.
     */
    public boolean storeHotKey(String amountString,
                               String hotKeyCode, String goodCode, String hotKeyName);

    public boolean removeHotKey(String code);
    public HotKey getHotKeyByCode(String code);
    public List<HotKeyGood> getHotKeyGoodList(String hotKeyCode);
    public List<HotKey> getHotKeyList();
    public HotKeyGood getHotKeyGoodByGoodCode(String goodCode);
    public boolean isGoodsGroupExists(String code);
    public boolean isGoodExists(String code);

    //______________________ User _____________________

    public User getUser(String code);
    public List<User> getUserList();
    public boolean addUser(User user);
    public boolean removeUserByCode(String code);
    public List<User> getUsersForSync();

    //______________________ DiscountCard _____________

    public DiscountCard getDiscountCard(String code);
    public List<DiscountCard> getDiscountCardList();

    //______________________ TaxesInGroup _____________

    public TaxesInGroup getTaxesInGroup(String code);
    public List<TaxesInGroup> getTaxesInGroupList();
    /**
     * Takes a Tax object and answers with a tax group code as a String.
     */
    public String getTaxGroupCodeByTax(Tax currentTax);
    
    //______________________ FixedDiscount ____________

    public FixedDiscount getFixedDiscount(String code);
    /**
     * Takes two boolean filters, isUsed and onePerSale, and returns the discounts through the
     * IDiscount interface rather than as FixedDiscount.
     */
    public List<IDiscount> getFixedDiscounts(boolean isUsed, boolean onePerSale);
    
    //____________________ TaxGroup ___________________

    public TaxGroup getTaxGroup(String code);
    public List<Tax> getTaxList();

    //_____________________ Tax _______________________

    public Tax getTax(String code);

    //________________Role of User____________________

    public RoleOfUser getRoleOfUserByCode(String code);
    public List<RoleOfUser> getRoleOfUserList();
    public RoleOfUser getRoleOfUserByCard(String value);
    
    //_________________ PaymentCard ________________
    public PaymentCard getPaymentCard(String code);
    public List<PaymentCard> getPaymentCardList();
    
    //______________________ Assistant ____________________

    public Assistant getAssistant(String code);
    public Assistant getAssistantFromList(String code);
    public List<Assistant> getAssistantList();
    
    //____________________ Transaction ____________________
    public void saveTransaction(TransactionType type, Date date, int group,
                                String amount, String shift, int chequeNumber,
                                Money price, Quantity quantity, Money total);
    
    /**
     * Returns the largest transaction code as a long, the same type as the code bounds taken by
     * getTransactionListWithCode.
     */
    public long getMaxTransactionCode();
    
    /**
     * Each filter comes as a from/to pair over id, date, code, cheque sum, quantity, quantity sum
     * and cheque number. A list of transaction types to skip comes with them.
     */
    public List<Transaction> getTransactionList(long fromId, long toId,
                                                List<TransactionType> skip,
                                                Date fromDate, Date toDate,
                                                long fromCode, long toCode,
                                                Money fromChequeSum, Money toChequeSum,
                                                Quantity fromQuantity, Quantity toQuantity,
                                                Money fromQuantitySum, Money toQuantitySum,
                                                long fromChequeNumber, long toChequeNumber);
    
    public List<Transaction> getTransactionListWithChequeNumber(long fromNumber, long toNumber);
    
    /**
     * Takes a single cheque number, unlike the range taken by getTransactionListWithChequeNumber.
     */
    public List<Transaction> getTransactionListWithOriginalChequeNumber(long number);
    public List<Transaction> getTransactionListWithCode(long fromCode, long toCode);
    public List<Transaction> getTransactionListById(long id);
    /**
     * Overload that stores a ready Transaction object instead of its separate fields.
     */
    public void saveTransaction(Transaction transaction);
    
    //___________________ Balance __________________________
    
    public void saveTemporaryTransactions(List<TemporaryTransaction> transactions);
    /**
     * Takes the good's string code and a Quantity value rather than a plain number.
     */
    public void changeGoodBalance(String code, Quantity quantity);
    
    //____________________ GoodsBarcode _________________

    public List<GoodsBarcode> getBarcodes(String goodsCode);
    
    //____________________ Synchronization _____________
    public void updateGoodUid(String code, long uid);
    /**
     * Takes an int code and a collection of Integer rights, unlike the string code used by
     * getRoleOfUserByCode.
     */
    public void storeRoleOfUser(int code, String name, Collection<Integer> rights);
    public void clearOfflineBalances();

    /**
     * Mutable holder of one goods-list row. Every field is public and starts as false or an empty
     * string, not null.
     */
    class SimpleGoodInfo {
        public boolean isGroup = false;
        public String code = "";
        public String barcode = "";
        public String parentGroupCode = "";
        public String price = "";
        public String name = "";
        public String balance = "";
        public SimpleGoodInfo(){}
        /**
         * Copies all seven fields from item. Assigning a new value to one copy's field does not
         * change the other, and a null item throws NullPointerException.
         */
        public SimpleGoodInfo(SimpleGoodInfo item){
            isGroup = item.isGroup;
            code = item.code;
            barcode = item.barcode;
            parentGroupCode = item.parentGroupCode;
            price = item.price;
            name = item.name;
            balance = item.balance;
        }
    }

    /**
     * Declared without the public modifier used above, which interface methods carry implicitly
     * anyway.
     */
    List<CreateGoodGroupInfo> getGoodGroupInfoList();
}
