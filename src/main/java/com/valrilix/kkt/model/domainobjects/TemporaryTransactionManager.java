/*
 * Keeps the rows of the cheque being built in memory, keyed by a numeric code, and mirrors each
 * change to the database through the DAO. add() derives a code from the cheque number and type id,
 * files the row in the sparse array and inserts the code into the ascending codes list. That list
 * fixes the row order used by getAll(), setChequeNumber() and store(). When asked, getAll() walks
 * the rows in code order and splices in discount rows after each group head row and before the
 * first payment row. Methods that change rows or discounts end in store(), which queues an
 * asynchronous write on the same scheduler that init() uses to load the saved rows.
 */
package com.valrilix.kkt.model.domainobjects;

import android.util.LongSparseArray;

import io.reactivex.Completable;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.db.dao.TemporaryTransactionRowDao;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TemporaryTransactionManager
{
    private final ILog log = LogFactory.create(this.getClass());
    private final TemporaryTransactionRowDao mTemporaryTransactionRowDao;
    /**
     * Injected fields are written after the constructor returns, so the constructor can only use
     * the AppDB it is given.
     */
    @Inject
    IAuthorizationService mAuthorizationService;
    @Inject
    IApplicationService mApplicationService;
    @Inject
    FixedDiscountRepository mFixedDiscountRepository;
    @Inject
    TransactionRepository mTransactionRepository;
    @Inject
    Schedulers sp;
    /**
     * Row for each code; every code in codes must have an entry here, since setChequeNumber() and
     * getAll() dereference the lookup without a null check.
     */
    private LongSparseArray<TemporaryTransactionEditable> transactions;
    /**
     * Codes in ascending order without duplicates; add() keeps this by inserting before the first
     * larger code, and createCode() reads the last element as the largest.
     */
    private List<Long> codes;
    /**
     * Discounts for the whole cheque; getDiscounts() hands out this same list object, so clear(),
     * load() and setDiscounts(List) change what earlier callers hold.
     */
    private List<IDiscount> discounts;

    @Inject
    public TemporaryTransactionManager(AppDB db)
    {
        mTemporaryTransactionRowDao = db.getTempTxnDao();
    }

    /**
     * Dagger calls this after the constructor and all field injection, so sp is already set when
     * load() subscribes on it.
     */
    @Inject
    void init()
    {
        discounts = new ArrayList<>();
        codes = new ArrayList<>();
        transactions = new LongSparseArray<>();
        // load() is asynchronous, so right after init() the collections can still be empty; a
        // store() issued meanwhile is queued on the same scheduler as the load.
        load();
    }

    /**
     * Empties rows, codes and cheque discounts, then queues a write of the empty state.
     */
    public synchronized void clear()
    {
        transactions.clear();
        codes.clear();
        discounts.clear();

        store();
    }

    /**
     * Builds a row stamped with the current time and files it under the code from createCode(). A
     * code already present replaces the earlier row and leaves codes unchanged. The returned row
     * gets no owner here, unlike rows from getEditable() and load().
     */
    public synchronized TemporaryTransaction add(
            int baseCheckNumWithOffset, TransactionType type, int chequeNumber, String userCode,
            String goodCode, int department, Money price, Quantity quantity, Money amount)
    {
        TemporaryTransactionEditable transaction = new TemporaryTransactionEditable();

        // createCode() scans codes, so it must run before the new code is inserted; e.g. cheque 5
        // with type id 2 gives 507.
        transaction.setCode(createCode(baseCheckNumWithOffset, type.getId()));
        transaction.setDate(new Date());
        transaction.setType(type);
        transaction.setChequeNumber(chequeNumber);
        transaction.setUserCode(userCode);
        transaction.setGoodCode(goodCode);
        transaction.setDepartment(department);
        transaction.setPrice(price);
        transaction.setQuantity(quantity);
        transaction.setAmount(amount);

        if (transactions.get(transaction.getCode()) != null)
        {
            transactions.put(transaction.getCode(), transaction);

            store();
        }
        else
        {
            transactions.put(transaction.getCode(), transaction);

            // Finds the first larger code; e.g. codes [100, 107, 300] and new code 200 stop at
            // index 2, giving [100, 107, 200, 300], while a code above all others is appended.
            int index = codes.size();
            for (int i = 0; i < codes.size(); i++)
            {
                if (codes.get(i) > transaction.getCode())
                {
                    index = i;
                    break;
                }
            }

            codes.add(index, transaction.getCode());

            store();
        }

        return transaction;
    }

    /**
     * Stamps every row with the cheque number, which may arrive after the first rows.
     */
    public synchronized void setChequeNumber(int chequeNumber)
    {
        for (long code : codes)
        {
            transactions.get(code).setChequeNumber(chequeNumber);
        }

        store();
    }

    public List<TemporaryTransaction> getAll(boolean showDiscounts)
    {
        List<TemporaryTransaction> list = new ArrayList<>();

        String userCode = mAuthorizationService.getUserCode();
        boolean payTypeInArray = false;

        // taxSign stays 0 until the first group head fixes it at -1 (PURCHASE or SALE_REFUND) or
        // 1, so cheque discounts placed before any head keep positive amounts.
        int taxSign = 0;
        int groupId = -1;
        // Holds the previous row's cheque number, so cheque discount rows take it from the row
        // before the payment row, or 0 if the payment row is first.
        int chequeNumber = 0;

        for (long code : codes)
        {
            TemporaryTransactionEditable transaction = transactions.get(code);
            if ( !payTypeInArray)
            {
                if (transaction.getType().equals(TransactionType.PAY_TYPE))
                {
                    if (showDiscounts)
                    {
                        list.addAll(getDiscountTransactionsOnCheque(taxSign == -1, userCode, chequeNumber, getDiscounts()));
                    }
                    payTypeInArray = true;
                }
            }

            // The payment row itself is added after the cheque discount rows, so those rows come
            // just before it.
            list.add(transaction);

            chequeNumber = transaction.getChequeNumber();

            // groupId starts at -1, so heads match at 100, 200, 300 in turn; e.g. codes [100, 107,
            // 200, 207] match 100 as group 0 and 200 as group 1. After a missing hundred no later
            // head matches.
            if (code == 100 * (groupId + 2))
            {
                groupId++;

                if (showDiscounts)
                {
                    if (taxSign == 0)
                    {
                        if (transaction.getType() == TransactionType.PURCHASE || transaction.getType() == TransactionType.SALE_REFUND)
                        {
                            taxSign = -1;
                        }
                        else
                        {
                            taxSign = 1;
                        }
                    }

                    // getDiscounts(groupId) looks up code (groupId + 1) * 100, which is the head
                    // row just matched, so its discount rows follow it directly.
                    list.addAll(getDiscountTransactions(taxSign == -1, transaction.getGoodCode(), userCode, chequeNumber, transaction.getDepartment(), getDiscounts(groupId)));
                }
            }
        }

        return list;
    }

    /**
     * Turns each discount into two rows for one good: a typed row with price 0 and a
     * DISCOUNT_DETAIL_ON_BUY row. A null or empty list gives an empty result, and a discount whose
     * sign is neither DISCOUNT nor INCREASE adds no rows. These rows get no code and are never put
     * in the map, so they exist only in the returned list and are not stored.
     */
    private List<TemporaryTransaction> getDiscountTransactions(boolean minus, String goodCode, String userCode, int chequeNumber, int department, List<IDiscount> discounts)
    {
        List<TemporaryTransaction> list = new ArrayList<>();

        if (discounts == null || discounts.size() == 0)
        {
            return list;
        }

        for (IDiscount discount : discounts)
        {
            TransactionType type = null;

            // The calculated amount is negated when minus is set, and that signed value goes into
            // both rows.
            Money amount = new Money(discount.getCalculatedAmount());
            if (minus)
            {
                amount = amount.getNegative();
            }

            Quantity quantity = null;

            boolean isFixed = false;
            Money fixedPrice = new Money(0);
            if (discount instanceof FixedDiscount)
            {
                isFixed = true;
                // For a fixed discount its code, not an amount, is what the detail row carries in
                // price.
                fixedPrice = new Money(((FixedDiscount) discount).getCode());
            }

            // Percent kinds put the percent in quantity; amount kinds put the signed amount.
            if (discount.getSign() == IDiscount.Sign.DISCOUNT)
            {
                if (discount.getKind() == IDiscount.Kind.PERCENT)
                {
                    type = TransactionType.PERCENT_DISCOUNT_ON_BUY;
                    quantity = new Quantity(discount.getPercent());
                }
                else if (discount.getKind() == IDiscount.Kind.AMOUNT)
                {
                    type = TransactionType.AMOUNT_DISCOUNT_ON_BUY;
                    quantity = new Quantity(amount.getDoubleValue());
                }
            }
            else if (discount.getSign() == IDiscount.Sign.INCREASE)
            {
                if (discount.getKind() == IDiscount.Kind.PERCENT)
                {
                    type = TransactionType.PERCENT_INCREASE_ON_BUY;
                    quantity = new Quantity(discount.getPercent());
                }
                else if (discount.getKind() == IDiscount.Kind.AMOUNT)
                {
                    type = TransactionType.AMOUNT_INCREASE_ON_BUY;
                    quantity = new Quantity(amount.getDoubleValue());
                }
            }
            else
            {
                continue;
            }

            TemporaryTransactionEditable transaction = new TemporaryTransactionEditable();

            transaction.setDate(new Date());
            transaction.setType(type);
            transaction.setChequeNumber(chequeNumber);
            transaction.setUserCode(userCode);
            transaction.setGoodCode(goodCode);
            transaction.setDepartment(department);
            transaction.setPrice(new Money(0));
            transaction.setQuantity(quantity);
            transaction.setAmount(amount);

            list.add(transaction);

            transaction = new TemporaryTransactionEditable();

            // Detail row: department flags a fixed discount, price carries its code
            transaction.setDate(new Date());
            transaction.setType(TransactionType.DISCOUNT_DETAIL_ON_BUY);
            transaction.setChequeNumber(chequeNumber);
            transaction.setUserCode(userCode);
            transaction.setGoodCode(null);
            transaction.setDepartment(isFixed ? 1 : 0);
            transaction.setPrice(fixedPrice);
            transaction.setQuantity(new Quantity(discount.getPercent()));
            transaction.setAmount(amount);

            list.add(transaction);
        }

        return list;
    }

    /**
     * Same mapping as getDiscountTransactions() with the ON_CHEQUE types, but no row carries a
     * good code and the typed row sets no department; the detail row still flags a fixed discount
     * in department and carries its code in price.
     */
    private List<TemporaryTransaction> getDiscountTransactionsOnCheque(boolean minus, String userCode, int chequeNumber, List<IDiscount> discounts)
    {
        List<TemporaryTransaction> list = new ArrayList<>();

        if (discounts == null || discounts.size() == 0)
        {
            return list;
        }

        for (IDiscount discount : discounts)
        {
            TransactionType type = null;

            Money amount = new Money(discount.getCalculatedAmount());
            if (minus)
            {
                amount = amount.getNegative();
            }

            Quantity quantity = null;

            boolean isFixed = false;
            Money fixedPrice = new Money(0);
            if (discount instanceof FixedDiscount)
            {
                isFixed = true;
                fixedPrice = new Money(((FixedDiscount) discount).getCode());
            }
            if (discount.getSign() == IDiscount.Sign.DISCOUNT)
            {
                if (discount.getKind() == IDiscount.Kind.PERCENT)
                {
                    type = TransactionType.PERCENT_DISCOUNT_ON_CHEQUE;
                    quantity = new Quantity(discount.getPercent());
                }
                else if (discount.getKind() == IDiscount.Kind.AMOUNT)
                {
                    type = TransactionType.AMOUNT_DISCOUNT_ON_CHEQUE;
                    quantity = new Quantity(amount.getDoubleValue());
                }
            }
            else if (discount.getSign() == IDiscount.Sign.INCREASE)
            {
                if (discount.getKind() == IDiscount.Kind.PERCENT)
                {
                    type = TransactionType.PERCENT_INCREASE_ON_CHEQUE;
                    quantity = new Quantity(discount.getPercent());
                }
                else if (discount.getKind() == IDiscount.Kind.AMOUNT)
                {
                    type = TransactionType.AMOUNT_INCREASE_ON_CHEQUE;
                    quantity = new Quantity(amount.getDoubleValue());
                }
            }
            else
            {
                continue;
            }

            TemporaryTransactionEditable transaction = new TemporaryTransactionEditable();

            transaction.setDate(new Date());
            transaction.setType(type);
            transaction.setUserCode(userCode);
            transaction.setChequeNumber(chequeNumber);
            transaction.setPrice(new Money(0));
            transaction.setQuantity(quantity);
            transaction.setAmount(amount);

            list.add(transaction);

            transaction = new TemporaryTransactionEditable();

            transaction.setDate(new Date());
            transaction.setType(TransactionType.DISCOUNT_DETAIL_ON_CHEQUE);
            transaction.setChequeNumber(chequeNumber);
            transaction.setUserCode(userCode);
            transaction.setDepartment(isFixed ? 1 : 0);
            transaction.setPrice(fixedPrice);
            transaction.setQuantity(new Quantity(discount.getPercent()));
            transaction.setAmount(amount);

            list.add(transaction);
        }

        return list;
    }

    /**
     * Derives a row code from the cheque number and type id. Listed ids map into the cheque's
     * block of 100: ids 1, 3, 4, 11, 13, 31, 33, 41, 43 give cheque·100, id 24 adds 1, id 30 adds
     * 3 and ids 2, 12, 32, 42 add 7; id 80 always gives 1. Example: cheque 5 with id 30 gives 503.
     */
    private long createCode(int temporaryCheque, int transactionType)
    {
        switch (transactionType)
        {
            case 2:
            case 12:
            case 32:
            case 42:
                return temporaryCheque * 100 + 7;
            case 30:
                return temporaryCheque * 100 + 3;
            case 24:
                return temporaryCheque * 100 + 1;
            case 80:
                return 1;
            case 1:
            case 3:
            case 4:
            case 11:
            case 13:
            case 31:
            case 33:
            case 41:
            case 43:
                return temporaryCheque * 100;
            default:
                break;
        }

        // Other types take the next free code after the existing ones
        if (temporaryCheque == 0)
        {
            // With cheque 0, codes run from 10000000 upwards: an empty list or a largest code
            // below 9999999 gives 10000000, otherwise the largest code plus one, e.g. 10000004
            // gives 10000005.
            long code = codes.size() == 0 ? 0 : codes.get(codes.size() - 1);
            if (code < 9999999)
            {
                return 10000000;
            }
            else
            {
                return code + 1;
            }
        }

        // Otherwise the code goes just after the last code below the next cheque's block at
        // 100·(cheque+1). Example: cheque 5 with codes [500, 503, 507, 600] stops at 600 and
        // returns 508; if the very first code is already that high the result is 1; if no code
        // reaches it, the largest code plus one.
        for (int i = 0; i < codes.size(); i++)
        {
            if (codes.get(i) >= 100 * (temporaryCheque + 1))
            {
                if (i == 0)
                {
                    return 1;
                }
                else
                {
                    return codes.get(i - 1) + 1;
                }
            }
        }

        return codes.get(codes.size() - 1) + 1;
    }

    /**
     * Row order is snapshotted now on the caller's thread. A copy of the discounts, taken then
     * too, is handed to the writer. Write errors are only logged.
     */
    void store()
    {
        final List transactions = new ArrayList<>();
        for (long code : codes)
        {
            // The list holds the same row objects, not copies, so row edits made before the write
            // runs can be seen by the writer.
            transactions.add(this.transactions.get(code));
        }

        final List<IDiscount> discountsCopy = new ArrayList<>(discounts);
        // Runs on the scheduler shared with load(), so a write queued after init() follows the
        // pending load.
        Completable.fromAction(() -> mTemporaryTransactionRowDao.store(transactions, discountsCopy))
                .subscribeOn(sp.getSecondSingleThreadScheduler())
                .observeOn(sp.getMainScheduler())
                .subscribe(() -> {}, log::e);
    }

    /**
     * Runs on the same scheduler as store(), holding this manager's lock. Rows are cleared first,
     * but codes are only appended to, in the order the DAO returns them.
     */
    private void load()
    {
        // Reads rows and cheque discounts from the DAO before taking the lock, then rebuilds the
        // map and discount list under it. Because codes keeps the DAO's order, add()'s sorted
        // insert only holds if the DAO returns rows in ascending code order. Each loaded row is a
        // fresh editable row filled from the stored one and owned by this manager.
        Completable.fromAction(() -> {
            List<TemporaryTransaction> transactions = mTemporaryTransactionRowDao.load();
            List<IDiscount> discounts = mTemporaryTransactionRowDao.loadDiscounts();

            synchronized (this)
            {
                this.transactions.clear();
                for (TemporaryTransaction transaction : transactions)
                {
                    codes.add(transaction.getCode());

                    TemporaryTransactionEditable transactionRow = new TemporaryTransactionEditable();
                    transactionRow.fill(transaction);
                    transactionRow.setOwner(this);

                    this.transactions.put(transaction.getCode(), transactionRow);
                }

                this.discounts.clear();
                this.discounts.addAll(discounts);
            }
        }).subscribeOn(sp.getSecondSingleThreadScheduler()).observeOn(sp.getIoScheduler()).subscribe();
    }

    /**
     * Returns the row held in the map itself, not a copy, after pointing its owner at this
     * manager; null for an unknown code.
     */
    public TemporaryTransactionEditable getEditable(long code)
    {
        TemporaryTransactionEditable transaction = transactions.get(code);
        if (transaction == null)
        {
            return null;
        }

        transaction.setOwner(this);
        return transaction;
    }

    /**
     * Returns the live cheque discount list; clear(), load() and setDiscounts(List) change its
     * contents in place.
     */
    public List<IDiscount> getDiscounts()
    {
        return discounts;
    }

    /**
     * A group's discounts live on its head row, code (groupId + 1) * 100, e.g. group 0 on code
     * 100; null when that row is missing.
     */
    public List<IDiscount> getDiscounts(int groupId)
    {
        TemporaryTransactionEditable transaction = transactions.get((groupId + 1) * 100);
        if (transaction == null)
        {
            return null;
        }

        return transaction.getDiscounts();
    }

    /**
     * Does nothing, not even a store(), when the head row for the group is missing.
     */
    public void setDiscounts(int groupId, List<IDiscount> discounts)
    {
        TemporaryTransactionEditable transaction = transactions.get((groupId + 1) * 100);
        if (transaction == null)
        {
            return;
        }

        transaction.setDiscounts(discounts);

        store();
    }

    /**
     * Copies the items into the existing list instead of replacing it, so references from
     * getDiscounts() stay current.
     */
    public void setDiscounts(List<IDiscount> discounts)
    {
        this.discounts.clear();
        this.discounts.addAll(discounts);

        store();
    }

    /**
     * Same sign convention as getAll(): refund sales and purchases count with -1, everything else
     * with 1.
     */
    public static int getTaxSign(IDocumentCheque doc)
    {
        if (doc.isRefundSale())
        {
            return -1;
        }

        if (doc.isPurchase())
        {
            return -1;
        }

        return 1;
    }

    /**
     * Adds the rows to the transaction repository in list order, without touching the in-memory
     * rows or calling store(). parentId stays null until a row's child id, read after its add(),
     * is non-null; every later row then has that id set before it is added. Example: if the first
     * row reports child id x, the second and third rows are saved with x.
     */
    public void saveTemporaryTransactions(List<TemporaryTransaction> transactions)
    {
        String parentId = null;
        for (TemporaryTransaction transaction : transactions)
        {
            if (parentId != null)
            {
                transaction.setChildId(parentId);
            }

            mTransactionRepository.add(transaction);

            if (parentId == null)
            {
                parentId = transaction.getChildId();
            }
        }
    }
}
