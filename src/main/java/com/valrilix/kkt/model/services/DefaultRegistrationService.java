/*
 * Keeps the one open cash-register cheque and turns each cashier action on it into buys on the
 * cheque plus temporary transaction rows, so that replaying those rows at start-up rebuilds an
 * unfinished cheque. Public actions return RxJava Completables that do their work on background
 * schedulers and deliver on the main scheduler. After most edits, a background discount
 * calculation runs on cloned buys and copies the resulting discounts back. Closing a cheque sends
 * excise marks, prints the fiscal document, adjusts stock balances and adds tax rows. It then
 * saves and exports the temporary rows and resets the cheque for the next sale. Cash in and out,
 * correction cheques and X and Z reports go straight to the printer and each writes one permanent
 * transaction.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.Maybe;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.CommonDocument;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCopy;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.DocumentChequePurchase;
import com.valrilix.kkt.model.domainobjects.DocumentChequeRefundPurchase;
import com.valrilix.kkt.model.domainobjects.DocumentChequeRefundSale;
import com.valrilix.kkt.model.domainobjects.DocumentChequeSale;
import com.valrilix.kkt.model.domainobjects.ExtraProperty;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsFeature;
import com.valrilix.kkt.model.domainobjects.GoodsUnit;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.ManualDiscount;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.model.domainobjects.TemporaryTransaction;
import com.valrilix.kkt.model.domainobjects.TemporaryTransactionEditable;
import com.valrilix.kkt.model.domainobjects.TemporaryTransactionManager;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.exceptions.ShownException;
import com.valrilix.kkt.model.exceptions.ShtrihCashException;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.pluggabledevices.FiscalCheque;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A singleton, so every caller shares the same cheque, temporary rows, mode and cached session
 * flag held in the fields below.
 */
@Singleton
public class DefaultRegistrationService implements IRegistrationService {
    private final ILog log = LogFactory.create(getClass());

    @Inject ECRPrinter mECRPrinter;
    @Inject TransactionRepository mTransactionRepository;
    @Inject CommonDocumentRepository mCommonDocumentRepository;
    @Inject IAuthorizationService mAuthorizationService;
    @Inject IViewService mViewService;
    @Inject IUtmService mUtmService;
    @Inject GoodRepository mGoodRepository;
    @Inject IDiscountCalculatorService mDiscountCalculatorService;
    @Inject INotificationService mNotificationService;
    @Inject IAppSettingsCacheService mAppSettingsCacheService;

    private final Schedulers schedulers;
    /**
     * Holds the rows of the open cheque. The main row of the buy at zero-based index i is fetched
     * with the key 100 * (i + 1), so the third buy is 300.
     */
    private final TemporaryTransactionManager tempTrans;

    /**
     * Receives resetRegistration as a lock listener each time registration is marked started.
     */
    private final IdleLockManager mAppLocker;
    /**
     * Falls back to CHEQUE whenever setMode gets null and whenever a new cheque is opened.
     */
    private Mode mode = Mode.CHEQUE;
    /**
     * Seconds that cashIncome and cashFlow wait after the printer finishes before the main thread
     * hides the wait indicator.
     */
    private final int DELAY_AFTER_CASH_IN_OUT = 2;

    /**
     * Never null after construction. It is replaced by another document subclass when the cheque
     * kind changes, and otherwise cleared and reused.
     */
    private IDocumentCheque cheque;
    private Quantity currentQuantity;
    /**
     * Passed to the printer with every fiscal document and copy; reset to null for each new
     * cheque.
     */
    private String clientEmail;

    private boolean registrationStarted = false;
    private boolean closeAfterCheque = false;

    /**
     * Handle of the pending background discount calculation, disposed before a new one starts so
     * an older result cannot land on top of a newer one.
     */
    private Disposable discountCalculator = null;
    /**
     * Cached printer session state: read from the printer in startRegistration, set true after a
     * successful close, set false after a Z report. executeAddBuyToCheque snapshots it into excise
     * rows.
     */
    private boolean isSessionOpen;

    /**
     * Injected fields are not yet set while the constructor runs, so restoring saved state is left
     * to init.
     */
    @Inject
    public DefaultRegistrationService(Schedulers schedulers, TemporaryTransactionManager tempTrans, IdleLockManager appLocker) {
        super();
        cheque = new DocumentChequeSale();
        currentQuantity = new Quantity(1);
        this.schedulers = schedulers;
        this.tempTrans = tempTrans;
        this.mAppLocker = appLocker;
        isSessionOpen = false;
    }

    @Inject
    void init() {
        loadTemporaryTransactions();

        mUtmService.restore();
    }

    private io.reactivex.Completable todo(){
        return io.reactivex.Completable.fromAction(() -> mViewService.showToDo())
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler());
    }

    @Override
    public void setCurrentQuantity(Quantity currentQuantity) {

        this.currentQuantity = currentQuantity;
    }

    @Override
    public Quantity getCurrentQuantity() {
        return currentQuantity;
    }

    /**
     * Runs synchronously on the caller's thread and blocks on the printer calls. Discounts are
     * recalculated only when a restored cheque already holds buys.
     */
    @Override
    public void startRegistration(boolean closeAfterCheque) {
        this.closeAfterCheque = closeAfterCheque;

        if (cheque.getBuyCount() > 0)
            calculateDiscount(cheque);

        cheque.setNumber(mECRPrinter.getDocumentNumber(true));
        isSessionOpen = mECRPrinter.isSessionOpen();
        mECRPrinter.setCashier(mAuthorizationService.getUser().getName());
    }

    /**
     * Replays the stored rows in order, switching the cheque to the document kind of each buy row
     * and attaching follow-up rows to the most recent buy.
     */
    private void loadTemporaryTransactions() {
        // Filled by a REFUND_BY_NUMBER row; the flag, not the -1, decides whether it is used.
        int refundNumber = -1;
        boolean refundNumberFound = false;
        // EXCISE and reversal rows apply to this buy. Such rows met before any buy row are
        // dropped.
        Buy lastBuy = null;

        for (TemporaryTransaction tt : tempTrans.getAll(false)) {
            TransactionType type = tt.getType();
            if (type.equals(TransactionType.SALE) || type.equals(TransactionType.SALE_DEP)) {
                // A buy row of another kind replaces the document, which drops any buys already
                // loaded into the previous one.
                if (!cheque.isSale()) {
                    cheque = new DocumentChequeSale();
                }

                lastBuy = loadTemporaryBuy(tt);
            } else if (type.equals(TransactionType.SALE_REFUND) || type.equals(TransactionType.SALE_REFUND_DEP)) {
                if (!cheque.isRefundSale()) {
                    cheque = new DocumentChequeRefundSale();
                    // The original number reaches the cheque only if the REFUND_BY_NUMBER row came
                    // before the first refund row, which is the order openRefundCheque writes them
                    // in.
                    if (refundNumberFound) {
                        cheque.setOriginalNumber(refundNumber);
                    }
                }

                lastBuy = loadTemporaryBuy(tt);
            } else if (type.equals(TransactionType.PURCHASE) || type.equals(TransactionType.PURCHASE_DEP)) {
                if (!cheque.isPurchase()) {
                    cheque = new DocumentChequePurchase();
                }

                lastBuy = loadTemporaryBuy(tt);
            } else if (type.equals(TransactionType.PURCHASE_REFUND) || type.equals(TransactionType.PURCHASE_REFUND_DEP)) {
                if (!cheque.isRefundPurchase()) {
                    cheque = new DocumentChequeRefundPurchase();
                }

                lastBuy = loadTemporaryBuy(tt);
            } else if (type.equals(TransactionType.EXCISE)) {
                if (lastBuy != null) {
                    lastBuy.addExciseMark(tt.getGoodCode());
                }
            } else if (type.equals(TransactionType.SALE_REVERSAL) || type.equals(TransactionType.PURCHASE_REVERSAL)) {
                if (lastBuy != null) {
                    lastBuy.setReversal(true);
                }
            } else if (type.equals(TransactionType.REFUND_BY_NUMBER)) {
                // addRefundTransaction stores the original cheque number as the row amount, so a
                // stored amount of 57 gives refund number 57.
                refundNumber = (int) tt.getAmount().getDoubleValue();
                refundNumberFound = true;
            }
        }

        // Cheque-level discounts are added after every buy exists, so the calculation that follows
        // sees the full cheque.
        for (IDiscount d : tempTrans.getDiscounts()) {
            cheque.addDiscount(d);
        }

        calculateDiscount(cheque);
    }

    /**
     * Rebuilds one buy from its stored row, including its per-position discounts, and appends it
     * to the cheque.
     */
    private Buy loadTemporaryBuy(TemporaryTransaction tt) {
        Buy buy = new Buy();
        buy.setCode(tt.getGoodCode());
        // Refund rows store negative amounts, so the absolute value restores the positive buy
        // amount: a stored -150 becomes 150.
        buy.initAmount(tt.getPrice(), tt.getQuantity(), tt.getAmount().getAbs());
        buy.setDepartment(tt.getDepartment());
        // Inverts the 100 * (position + 1) key. Code 300 gives 300 / 100 - 1 = 2, the third buy,
        // and integer division drops offsets such as the +3 price-edit row, so 203 gives 1.
        int buyIndex = (int) ((tt.getCode() / 100) - 1L);
        List<IDiscount> discounts = tempTrans.getDiscounts(buyIndex);
        // Null means no discounts were stored for this index, and the buy keeps its own list.
        if (discounts != null) {
            buy.getDiscounts().clear();
            buy.getDiscounts().addAll(discounts);
        }

        // If the cache has no good for the code, the buy keeps its code and amounts but has no
        // good and no taxes set.
        Good good = mAppSettingsCacheService.getGoodBuyCode(tt.getGoodCode());
        if (good != null) {
            buy.setGood(good);
            mAppSettingsCacheService.setBuyTaxes(buy, good.getTaxGroupCode());
            mAppSettingsCacheService.addGood(good);
        }

        cheque.addBuy(buy);

        return buy;
    }

    /**
     * Codes "1" and "2" are the ones writePayTransaction tests to choose the rows it writes.
     */
    @Override
    public List<PayType> getPayTypes() {
        List<PayType> payTypes = new ArrayList<>();
        payTypes.add(new PayType("1", "Наличные", 1));
        payTypes.add(new PayType("2", "Безнал", 2));
        return payTypes;
    }

    /**
     * Recalculates discounts off the main thread on copies of the buys, then, on the main
     * scheduler, copies the discounts back by position, stores the cheque discount and asks the UI
     * to refresh.
     */
    private void calculateDiscount(IDocumentCheque cheque) {
        try {
            // Cancels any calculation still running so that only the latest cheque state is
            // written back.
            if (discountCalculator != null) {
                discountCalculator.dispose();
            }

            List<Buy> buys = new ArrayList<>();

            // Clones keep the background thread from changing buys that the main thread is showing
            // or editing.
            for (int i = 0; i < cheque.getBuyCount(); i++) {
                buys.add(cheque.getBuy(i).clone());
            }

            final List<IDiscount> discounts = new ArrayList<>();
            discounts.addAll(cheque.getDiscounts());
            Money discountedTotal = new Money(0);
            // Maybe.fromAction emits no item, so only the error or completion callback runs.
            // discountedTotal is handed to the calculator and then stored on the cheque in the
            // completion callback.
            discountCalculator = Maybe.fromAction(() -> mDiscountCalculatorService.calculateOnEditCheque(buys, discounts, discountedTotal))
                    .subscribeOn(schedulers.getIoScheduler())
                    .observeOn(schedulers.getMainScheduler())
                    .subscribe(t->{}, throwable -> {
                        throwable.printStackTrace();
                    }, () -> {
                        // Taking the smaller count keeps this safe when buys were removed, or the
                        // cheque cleared, while the calculation ran. Results are matched to buys
                        // by position only.
                        for (int i = 0; i < Math.min(buys.size(), cheque.getBuyCount()); i++) {
                            Buy src = buys.get(i);
                            Buy dst = cheque.getBuy(i);
                            dst.copyDiscounts(src);
                        }

                        cheque.setDiscountOnCheque(discountedTotal);

                        mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null good leaves code and price unset. executeAddBuyToCheque then records the buy as a
     * department sale.
     */
    private Buy addBuyToCheque(Good good, Quantity quantity, List<String> exciseMarks, String barcode, int department){
        mAppSettingsCacheService.getUnionGoodsInBuy();
        Buy buy = new Buy();
        if (good != null) {
            buy.setCode(good.getId());
            buy.setGood(good);
            buy.setPrice(good.getPrice());
            buy.setBarcode(barcode);
        }
        buy.setQuantity(quantity);
        buy.setExciseMarks(exciseMarks);
        buy.setDepartment(department);

        executeAddBuyToCheque(buy, good, exciseMarks);

        return buy;
    }

    /**
     * Has no good, so it is never merged with an existing position and is recorded with a *_DEP
     * transaction type.
     */
    private Buy addDepartmentBuyToCheque(Money price, Quantity quantity, int department) {
        mAppSettingsCacheService.getUnionGoodsInBuy();
        Buy buy = new Buy();

        buy.setPrice(price);
        buy.setQuantity(quantity);
        buy.setDepartment(department);

        executeAddBuyToCheque(buy, null, null);

        return buy;
    }

    /**
     * Price and department come from the feature, and its first barcode is used when it has any.
     */
    private Buy addBuyToCheque(GoodsFeature goodFeature, Quantity quantity, List<String> exciseMarks) {
        mAppSettingsCacheService.getUnionGoodsInBuy();
        Good good = goodFeature.getOwner();
        Buy buy = new Buy();

        buy.setCode(good.getId());
        buy.setGood(good);
        buy.setPrice(goodFeature.getPrice());
        buy.setQuantity(quantity);
        buy.setDepartment(goodFeature.getDepartment());
        buy.setFeature(goodFeature);
        if (goodFeature.getBarcodes().size() > 0) {
            buy.setBarcode(goodFeature.getBarcodes().get(0).getBarcode());
        }
        buy.setExciseMarks(exciseMarks);

        executeAddBuyToCheque(buy, good, exciseMarks);

        return buy;
    }

    /**
     * A barcode tied to a feature goes through the feature path; otherwise the owning good is
     * added, with the barcode's unit applied afterwards.
     */
    private Buy addBuyToCheque(GoodsBarcode goodBarcode, Quantity quantity, List<String> exciseMarks) {
        GoodsFeature feature = goodBarcode.getFeature();
        if (feature != null) {
            return addBuyToCheque(feature, quantity, exciseMarks);
        } else {
            Good good = goodBarcode.getOwner();

            Buy buy = addBuyToCheque(good, quantity, exciseMarks, goodBarcode.getBarcode(), good.getDepartment());


            GoodsUnit unit = goodBarcode.getUnit();
            // The unit is applied only when the new buy is the last position, that is, when it was
            // appended rather than merged into an existing buy.
            if (unit != null && cheque.getBuy(cheque.getBuyCount() - 1) == buy){
                buy.setUnit(goodBarcode.getUnit());
                buy.setPrice(unit.getPrice());
                // The buy count is the one-based position of the last buy, so 100 * count
                // addresses its main row, whose price and amount are updated to the unit price.
                TemporaryTransactionEditable tr = tempTrans.getEditable(100 * cheque.getBuyCount());
                tr.setPrice(unit.getPrice());
                tr.setAmount(buy.getAmount());
                tr.store();

                addUnitTransaction(cheque.getBuyCount(), goodBarcode.getBarcode(), buy.getDepartment(), unit);
            }

            mViewService.showToast("Товар добавлен");

            return buy;
        }
    }

    @Override
    public IDocumentCheque getCheque() {
        return cheque;
    }

    /**
     * Tries a department sale first, then a good, then a unit's barcode, then a feature. When none
     * applies it beeps and fails the Completable with a ShownException. Discounts are recalculated
     * after each successful add.
     */
    @Override
    public io.reactivex.Completable addBuy(Buyable buyable, Quantity quantity) {
        return io.reactivex.Completable.fromAction(() -> {
            if (buyable.isDepartmentSale()) {
                addDepartmentBuyToCheque(buyable.getPrice(), quantity, buyable.getDepartment());
            } else {
                if (buyable.getGood() != null) {
                    addBuyToCheque(buyable.getGood(), quantity, buyable.getExciseMarks(), buyable.getBarcode(), buyable.getDepartment());
                } else if (buyable.getUnit() != null) {
                    GoodsBarcode bc = buyable.getUnit().getBarcode();
                    if (bc != null) {
                        addBuyToCheque(bc, quantity, buyable.getExciseMarks());
                    } else {
                        mViewService.beep();
                        throw new ShownException("Штрихкод не найден");

                    }
                } else if (buyable.getFeature() != null) {
                    addBuyToCheque(buyable.getFeature(), quantity, buyable.getExciseMarks());
                } else {
                    mViewService.beep();
                    throw new ShownException("Товар не найден");
                }
            }

            calculateDiscount(cheque);

        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    @Override
    public io.reactivex.Completable closeCheque(IDataExchangeService exchangeService) {
        // A failed close keeps the cheque for another try; a closed one is cleared after the
        // caller has read it.
        boolean[] closed = {false};
        // doOnComplete and doOnError sit upstream of observeOn, so they run on the io thread right
        // after executeCloseCheque.
        return io.reactivex.Completable.fromAction(() -> executeCloseCheque(exchangeService))
                .doOnComplete(() -> {
                    closed[0] = true;
                    // A printed cheque leaves the session flagged open for later callers.
                    isSessionOpen = true;
                    mViewService.showWait(null);
                })
                .doOnError(t -> {
                    log.e(t);
                    mViewService.showWait(null);
                })
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .doAfterTerminate(() -> {
                    // doAfterTerminate is placed after observeOn so that it runs on the main
                    // thread once the subscriber's onComplete has returned. After an error the
                    // flag stays false and the cheque is kept.
                    if (closed[0]) {
                        onOpenCheque();
                    }
                });
    }

    /**
     * Collects one UTM record per excise mark. Buys are included only if they have a good carrying
     * the EXCISE_VOLUME property and at least one mark.
     */
    private List<IUtmService.SendData> getChequeExciseMarks(){
        final List<IUtmService.SendData> codes = new ArrayList<>();
        IDocumentCheque.BuyProcessor processor = new IDocumentCheque.BuyProcessor() {
            @Override
            protected void process(Buy buy) {
                if (buy.getGood() == null) {
                    return;
                }

                ExtraProperty extra = buy.getGood().getExtraProperty(ExtraProperty.EXCISE_VOLUME);
                if (extra == null){
                    return;
                }

                List<String> marks = buy.getExciseMarks();
                if (marks == null || marks.isEmpty()) {
                    return;
                }

                for (String mark : marks) {
                    IUtmService.SendData item = new IUtmService.SendData();
                    item.Barcode = mark;
                    item.Ean = buy.getBarcode();
                    item.Price = buy.getRealPrice();
                    // The volume is scaled by 10000 and rounded up: 0.5 gives 5000, and 0.00005
                    // gives 1.
                    item.Volume = (long) Math.ceil((extra.toDouble() * 10000));
                    item.IndexOfEcr = buy.getIndexOfECR();

                    codes.add(item);
                }


            }
        };
        cheque.forEachBuy(processor);
        return codes;
    }

    /**
     * Marks one position as reversed and writes a reversal row for it; an already reversed
     * position is refused with a beep.
     */
    @Override
    public io.reactivex.Completable reversal(int index) {
        return io.reactivex.Completable.fromAction(() -> {
            Buy buy = cheque.getBuy(index);
            if (buy.isReversal()) {
                mViewService.beep();
                throw new ShownException("Покупка уже сторнирована");
            }

            try {
                TransactionType type;

                // Sale and sale-refund cheques use SALE_REVERSAL, and purchase and purchase-refund
                // cheques use PURCHASE_REVERSAL. Any other kind throws, and the catch below turns
                // that into a ShownException.
                if (cheque.isSale() || cheque.isRefundSale())
                    type = TransactionType.SALE_REVERSAL;
                else if (cheque.isPurchase() || cheque.isRefundPurchase())
                    type = TransactionType.PURCHASE_REVERSAL;
                else
                    throw new RuntimeException();

                // The row goes to the one-based position index + 1 with the buy's quantity
                // negated. The amount is always the negative absolute amount, so 150 becomes -150
                // on any cheque kind.
                addAbstractReversalTransaction(index + 1, type, buy, buy.getAmount().getAbs().getNegative());

                buy.setReversal(true);
                calculateDiscount(cheque);
            } catch (Throwable t) {
                // Any failure in this block, not just an unknown cheque kind, ends with the same
                // beep and message.
                mViewService.beep();
                throw new ShownException("Неверный тип чека");
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * Records a cancel row, saves and exports the cheque's rows, and then opens a fresh cheque on
     * the main thread; an error leaves the cheque as it was.
     */
    @Override
    public io.reactivex.Completable cancelCheque(IDataExchangeService exchangeService) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                // A ShtrihCashException from the UTM cancel is swallowed so the cheque is still
                // cancelled locally.
                mUtmService.emergencyCancel();
            } catch (ShtrihCashException e) {
                // ignore
            }

            addCancelChequeTransaction();
            // Saved with clearAll false, whereas closing a cheque passes true.
            saveTemporaryTransactions(exchangeService, false);
        }).subscribeOn(schedulers.getComputationScheduler())
                .observeOn(schedulers.getMainScheduler())
                .doOnComplete(() -> onOpenCheque());
    }

    /**
     * Derives the export range from the highest transaction code before and after saving. If the
     * maximum was 41 and three rows are saved, codes 42 to 44 are exported. The return value is
     * the result of exportCheque.
     */
    private boolean saveTemporaryTransactions(IDataExchangeService exchangeService, boolean clearAll) {
        long beginCode = mTransactionRepository.getMaxTransactionCode() + 1;
        tempTrans.saveTemporaryTransactions(tempTrans.getAll(clearAll));
        long endCode = mTransactionRepository.getMaxTransactionCode();
        return exchangeService.exportCheque(beginCode, endCode);
    }

    @Override
    public io.reactivex.Completable editPriceOfBuy(int index, Money price) {
        // Runs on a single-thread scheduler, so successive edits never interleave and are applied
        // in the order they were submitted.
        return io.reactivex.Completable.fromAction(() -> {
            Buy buy = cheque.getBuy(index);
            if (buy.isReversal()){
                throw new ShownException("Нельзя редактировать цену сторнированной позиции");
            }
            // Setting the same price again writes no rows and triggers no recalculation.
            if (buy.getPrice().equals(price)) {
                return;
            }
            Money oldPrice = buy.getPrice();
            buy.setPrice(price);
            if (!buy.isDepartmentSale()) {
                // The price-edit row sits at the main key plus 3. It is created once, with the old
                // price as price. Later edits update only its amount, so 100 to 120 to 130 leaves
                // price 100 and amount 130. Department sales get no such row.
                TemporaryTransactionEditable ttx = tempTrans.getEditable(100 * (cheque.getBuyIndex(index)+1) + 3);
                if (ttx == null) {
                    addEditPriceTransaction(cheque.getBuyIndex(index)+1, buy, oldPrice);
                } else {
                    ttx.setAmount(buy.getPrice());
                    ttx.store();
                }
            }
            // The buy's main row always takes the new price and the amount recomputed from it.
            TemporaryTransactionEditable tr = tempTrans.getEditable(100 * (cheque.getBuyIndex(index)+1));
            tr.setPrice(price);
            tr.setAmount(buy.getAmount());
            tr.store();
            calculateDiscount(cheque);
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler()).observeOn(schedulers.getMainScheduler()); // keystroke order
    }

    @Override
    public boolean canEditPriceOfBuy(int index) {
        return true;
    }

    @Override
    public io.reactivex.Completable editQuantityOfBuy(int index, Quantity quantity) {
        // Refuses reversed positions and ignores an unchanged quantity. Otherwise it updates the
        // buy, rewrites its main row at 100 * (index + 1) with the new quantity and amount, and
        // recalculates discounts.
        return io.reactivex.Completable.fromAction(() -> {
            Buy buy = cheque.getBuy(index);
            if (buy.isReversal()){
                mViewService.beep();
                throw new ShownException("Нельзя редактировать количество сторнированной позиции");
            }
            if (buy.getQuantity().equals(quantity)){
                return;
            }
            buy.setQuantity(quantity);

            TemporaryTransactionEditable tr = tempTrans.getEditable(100 * (index+1));
            tr.setQuantity(quantity);
            tr.setAmount(buy.getAmount());
            tr.store();
            calculateDiscount(cheque);
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler()).observeOn(schedulers.getMainScheduler()); // keystroke order
    }

    @Override
    public boolean canEditQuantityOfBuy(int index) {
        return true;
    }

    @Override
    public io.reactivex.Completable addVoidBuy(int department, Quantity quantity, Money price) {
        return io.reactivex.Completable.complete().observeOn(schedulers.getMainScheduler());
    }

    @Override
    public io.reactivex.Completable editDepartmentOfBuy(int index, int department) {
        return todo();
    }

    @Override
    public io.reactivex.Completable applyLoyaltyCard(String track2) {
        return todo();
    }

    @Override
    public io.reactivex.Completable postponeCheque() {
        return todo();
    }

    /**
     * Prints a copy of the given cheque; the open cheque and its rows are left untouched.
     */
    @Override
    public io.reactivex.Completable copyCheque(IDocumentCheque cheque) {
        return io.reactivex.Completable
                .fromRunnable(() -> printChequeCopy(cheque))
                .subscribeOn(schedulers.getComputationScheduler())
                .observeOn(schedulers.getMainScheduler());
    }

    /**
     * The calculator removes the discounts from the cheque, the resulting list is stored under the
     * index so a restart restores it, and discounts are recalculated. Any failure becomes a
     * ShownException carrying the original message.
     */
    @Override
    public io.reactivex.Completable removeAllDiscounts(int index) {
        return io.reactivex.Completable.fromAction(()->{
            try {
                mDiscountCalculatorService.removeAllDiscounts(cheque, index);

                Buy buy = cheque.getBuy(index);
                tempTrans.setDiscounts(index, buy.getDiscounts());

                calculateDiscount(cheque);

            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * Same sequence as the per-position variant, but for the cheque-level discount list.
     */
    @Override
    public io.reactivex.Completable removeAllDiscounts() {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.removeAllDiscounts(cheque);

                tempTrans.setDiscounts(cheque.getDiscounts());

                calculateDiscount(cheque);

            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * Removes only the most recent discount of one position, then stores that position's remaining
     * list and recalculates.
     */
    @Override
    public io.reactivex.Completable removeLastDiscount(int index) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.removeLastDiscount(cheque, index);

                Buy buy = cheque.getBuy(index);
                tempTrans.setDiscounts(index, buy.getDiscounts());

                calculateDiscount(cheque);

            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * Removes the most recent cheque-level discount, then stores the remaining list and
     * recalculates.
     */
    @Override
    public io.reactivex.Completable removeLastDiscount() {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.removeLastDiscount(cheque);
                tempTrans.setDiscounts(cheque.getDiscounts());
                
                calculateDiscount(cheque);

            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    @Override
    public void setClientEmail(String email) {
        clientEmail = email;
    }

    /**
     * Applies the discount to one position and stores that position's list under
     * cheque.getBuyIndex(index), then recalculates.
     */
    @Override
    public io.reactivex.Completable fixedDiscount(int index, IDiscount discount) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.applyDiscount(cheque, index, discount);
                Buy buy = cheque.getBuy(index);
                tempTrans.setDiscounts(cheque.getBuyIndex(index), buy.getDiscounts());

                calculateDiscount(cheque);
            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * Applies the discount to the cheque as a whole and stores the cheque-level list before
     * recalculating.
     */
    @Override
    public io.reactivex.Completable fixedDiscount(IDiscount discount) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.applyDiscount(cheque, discount);

                tempTrans.setDiscounts(cheque.getDiscounts());

                calculateDiscount(cheque);
            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * The cheque parameter shadows the field, so this can act on a document other than the open
     * one. With addToTempTrans false, nothing is stored, and replaying the rows will not restore
     * the discount.
     */
    @Override
    public io.reactivex.Completable manualDiscount(IDocumentCheque cheque, int index, double percent, boolean addToTempTrans) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.applyDiscount(cheque, index, new ManualDiscount(percent));
                if (addToTempTrans) {
                Buy buy = cheque.getBuy(index);
                tempTrans.setDiscounts(cheque.getBuyIndex(index), buy.getDiscounts());
                }

                calculateDiscount(cheque);
            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler()).observeOn(schedulers.getMainScheduler()); // keystroke order
    }

    /**
     * Same as the percent variant, with a fixed money amount for the manual discount.
     */
    @Override
    public io.reactivex.Completable manualDiscount(IDocumentCheque cheque, int index, Money amount, boolean addToTempTrans) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.applyDiscount(cheque, index, new ManualDiscount(amount));
                if (addToTempTrans) {
                    Buy buy = cheque.getBuy(index);
                    tempTrans.setDiscounts(cheque.getBuyIndex(index), buy.getDiscounts());
                }

                calculateDiscount(cheque);
            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler()).observeOn(schedulers.getMainScheduler()); // keystroke order
    }

    /**
     * Cheque-level manual percent discount; stored only when addToTempTrans is true.
     */
    @Override
    public io.reactivex.Completable manualDiscount(IDocumentCheque cheque, double percent, boolean addToTempTrans) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.applyDiscount(cheque, new ManualDiscount(percent));
                if (addToTempTrans) {
                    tempTrans.setDiscounts(cheque.getDiscounts());
                }

                calculateDiscount(cheque);
            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler()).observeOn(schedulers.getMainScheduler()); // keystroke order
    }

    /**
     * Cheque-level manual money discount; stored only when addToTempTrans is true.
     */
    @Override
    public io.reactivex.Completable manualDiscount(IDocumentCheque cheque, Money amount, boolean addToTempTrans) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                mDiscountCalculatorService.applyDiscount(cheque, new ManualDiscount(amount));
                if (addToTempTrans) {
                    tempTrans.setDiscounts(cheque.getDiscounts());
                }

                calculateDiscount(cheque);
            } catch (Exception e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getSecondSingleThreadScheduler()).observeOn(schedulers.getMainScheduler()); // keystroke order
    }

    /**
     * Refund cheques record buy amounts as negative: a buy of 150 is written as -150 on a refund
     * and as 150 otherwise.
     */
    private Money getBuyTransactionAmount(Buy buy) {
        return cheque.isRefund() ? buy.getAmount().getAbs().getNegative() : buy.getAmount().getAbs();
    }

    /**
     * The same sign rule applied to any value, such as the cheque total or a payment total.
     */
    private Money getTransactionAmount(Money value) {
        return cheque.isRefund() ? value.getAbs().getNegative() : value.getAbs();
    }

    /**
     * Merges entries that share a good code so that one good found through several barcodes
     * appears once. Example: [A, A, B] becomes [A, B], while [A, A] becomes [A] and is then
     * expanded into A's features. Returns the resulting list size.
     */
    @Override
    public int convertBarcodeList(String barcode, List<Buyable> goodsList) {
        Set<String> mergedCodes = new HashSet<>();
        for (int i = 0; i < goodsList.size(); i++) {
            Buyable firstBuyable = goodsList.get(i);
            // Unit entries and goods without features are never merged; entries with no good but
            // with a code are checked.
            if (firstBuyable.getUnit() != null) {
                continue;
            }
            Good firstGood = firstBuyable.getGood();
            if (firstGood != null && firstGood.getFeatures().isEmpty()) {
                continue;
            }
            String firstCode = firstBuyable.getGoodCode();
            if (firstCode.isEmpty()) {
                continue;
            }
            int next = i + 1;
            while (next < goodsList.size()) {
                Buyable nextBuyable = goodsList.get(next);
                if (firstCode.equals(nextBuyable.getGoodCode())) {
                    // When the first entry carries only a code, it is replaced by the good loaded
                    // from the repository under that code.
                    if (firstGood == null) {
                        Good good = mGoodRepository.get(new SpecificationByCode(firstCode));
                        goodsList.set(i, new Buyable(good));
                    }
                    mergedCodes.add(firstCode);
                    goodsList.remove(next);
                    // Removing the duplicate shifts the next entry into the same slot, so the
                    // index is not advanced here.
                    continue;
                }
                ++next;
            }
        }
        // Expands only when merging actually happened and left exactly one entry.
        if (goodsList.size() == 1 && !mergedCodes.isEmpty()) {
            expandFeaturesForBarcode(barcode, goodsList, goodsList.get(0));
        }
        return goodsList.size();
    }

    /**
     * Replaces the list's contents with the features of the original good that match the scanned
     * barcode, and returns how many were added; a buyable without a good leaves the list empty.
     */
    @Override
    public int expandFeaturesForBarcode(String scannedBarcode, List<Buyable> goodsList, Buyable original) {
        Good good = original.getGood();
        if (good == null) {
            goodsList.clear();
            return 0;
        }
        goodsList.clear();
        List<GoodsFeature> features = good.getFeatures();
        if (!features.isEmpty()) {
            // Treats the good's first barcode as its main one, so a good with features needs at
            // least one barcode here.
            GoodsBarcode mainBarcode = good.getAllBarcodes().get(0);
            // Scanning the main barcode lists every feature. Any other barcode lists only the
            // features that carry it, each tagged with that barcode.
            if (mainBarcode.getBarcode().equals(scannedBarcode)) {
                for (GoodsFeature feature : features) {
                    goodsList.add(new Buyable(feature));
                }
            } else {
                for (GoodsFeature feature : features) {
                    for (GoodsBarcode featureBarcode : feature.getBarcodes()) {
                        if (featureBarcode.getBarcode().equals(scannedBarcode)) {
                            Buyable buyable = new Buyable(feature);
                            buyable.setBarcode(scannedBarcode);
                            goodsList.add(buyable);
                        }
                    }
                }
            }
        }
        return goodsList.size();
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public boolean isRegistrationStarted() {
        return registrationStarted;
    }

    /**
     * Starting registration registers resetRegistration with the idle lock manager, so a later
     * lock sets the flag back to false.
     */
    @Override
    public void setRegistrationStarted(boolean registrationStarted) {
        if (registrationStarted) {
            mAppLocker.addLockListener(resetRegistration);
        }
        this.registrationStarted = registrationStarted;
    }

    @Override
    public void setCloseAfterCheque(boolean enable) {
        closeAfterCheque = enable;
    }

    @Override
    public boolean getCloseAfterCheque() {
        return closeAfterCheque;
    }

    @Override
    public void setMode(Mode mode) {
        if (mode == null) {
            this.mode = Mode.CHEQUE;
        } else {
            this.mode = mode;
        }
    }

    /**
     * Clears the cheque, the settings cache and the temporary rows, forgets the email and resets
     * the mode, then fetches the new cheque number in the background.
     */
    private void onOpenCheque() {

        cheque.clear();
        mAppSettingsCacheService.onNewCheque();
        tempTrans.clear();
        clientEmail = null;

        setMode(Mode.CHEQUE);
        updateChequeNumber();
    }

    /**
     * Fire-and-forget: runs on the single-thread scheduler, notifies the UI on success and only
     * logs errors.
     */
    private void updateChequeNumber() {
        io.reactivex.Completable.create((CompletableEmitter emitter) -> {
            cheque.setNumber(mECRPrinter.getDocumentNumber(true));
            // Rows added before the printer answered were stamped with the old number.
            tempTrans.setChequeNumber(cheque.getNumber());
            cheque.setSerialECR(0, mECRPrinter.getSerial());
            emitter.onComplete();
        })
                .subscribeOn(schedulers.getSingleThreadScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(() -> mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW), log::e);
    }

    /**
     * Reuses the current object when it is already a sale cheque; either way its contents are
     * cleared.
     */
    @Override
    public void openSaleCheque() {
        if (cheque == null || !cheque.isSale()) {
            cheque = new DocumentChequeSale();
        }
        onOpenCheque();
    }

    @Override
    public void openPurchaseCheque() {
        if (cheque == null || !cheque.isPurchase()) {
            cheque = new DocumentChequePurchase();
        }
        onOpenCheque();
    }

    @Override
    public void openRefundSaleCheque() {
        if (cheque == null || !cheque.isRefundSale()) {
            cheque = new DocumentChequeRefundSale();
        }
        onOpenCheque();
    }

    @Override
    public void openRefundPurchaseCheque() {
        if (cheque == null || !cheque.isRefundPurchase()) {
            cheque = new DocumentChequeRefundPurchase();
        }
        onOpenCheque();
    }

    /**
     * Opens a refund of the matching kind for a source cheque, copies its buys and discounts, and
     * writes all the rows needed to rebuild it. A purchase or purchase-refund source gives a
     * purchase refund; anything else gives a sale refund.
     */
    @Override
    public io.reactivex.Completable openRefundCheque(IDocumentCheque src) {
        return io.reactivex.Completable.fromAction(() -> {
            try {
                if (src.isPurchase() || src.isRefundPurchase()) {
                    openRefundPurchaseCheque();
                } else {
                    openRefundSaleCheque();
                }
                // The original number must be set before addRefundTransaction, which stores it as
                // the amount of the first row.
                DocumentChequeCopy.copy(cheque, src);
                cheque.setOriginalNumber(src.getNumber());
                if ((cheque.isSale() || cheque.isRefundSale() || cheque.isPurchase() || cheque.isRefundPurchase()) == false) {
                    mViewService.beep();
                    throw new ShownException("Неверный тип чека");
                }

                TransactionType type;
                TransactionType reversalType;
                Buy buy;
                // Written before any buy row so that replaying the rows learns the original number
                // before the refund cheque is created.
                addRefundTransaction();
                for (int i = 0; i < cheque.getBuyCount(); i++) {
                    buy = cheque.getBuy(i);
                    if (cheque.isRefundSale()) {
                        if (buy.isDepartmentSale()) {
                            type = TransactionType.SALE_REFUND_DEP;
                            reversalType = TransactionType.SALE_REVERSAL_DEP;
                        } else {
                            type = TransactionType.SALE_REFUND;
                            reversalType = TransactionType.SALE_REVERSAL;
                        }
                    } else {
                        if (buy.isDepartmentSale()) {
                            type = TransactionType.PURCHASE_REFUND_DEP;
                            reversalType = TransactionType.PURCHASE_REVERSAL_DEP;
                        } else {
                            type = TransactionType.PURCHASE_REFUND;
                            reversalType = TransactionType.PURCHASE_REVERSAL;
                        }
                    }
                    // Transaction rows use one-based positions i + 1.
                    addAbstractRefundTransaction(i + 1, type, buy);

                    // Stored discounts are keyed by the zero-based index i.
                    tempTrans.setDiscounts(i, buy.getDiscounts());

                    if (buy.getUnit() != null) {
                        addUnitTransaction(i + 1, buy.getBarcode(), buy.getDepartment(), buy.getUnit());
                    }

                    // Positions that were already reversed keep that state, with a reversal row
                    // whose amount is the negated transaction amount.
                    if (buy.isReversal()) {
                        addAbstractReversalTransaction(i + 1, reversalType, buy, getBuyTransactionAmount(buy).getNegative());
                    }
                }

                tempTrans.setDiscounts(cheque.getDiscounts());
            } catch (ShtrihCashException e) {
                throw new ShownException(e.getMessage());
            }
        }).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainScheduler());
    }

    /**
     * Maps the cheque kind and department flag to a buy row type. Any cheque that is not a sale
     * refund, purchase or purchase refund is treated as a sale.
     */
    private static TransactionType getBuyTransactionType(IDocumentCheque cheque, boolean isDepartment) {
        if (cheque.isRefundSale()) {
            return isDepartment ? TransactionType.SALE_REFUND_DEP : TransactionType.SALE_REFUND;
        } else if (cheque.isPurchase()) {
            return isDepartment ? TransactionType.PURCHASE_DEP : TransactionType.PURCHASE;
        } else if (cheque.isRefundPurchase()) {
            return isDepartment ? TransactionType.PURCHASE_REFUND_DEP : TransactionType.PURCHASE_REFUND;
        } else {
            return isDepartment ? TransactionType.SALE_DEP : TransactionType.SALE;
        }
    }

    /**
     * Either merges the buy into an existing position or appends it as a new position with its
     * buy, tax and excise rows.
     */
    private void executeAddBuyToCheque(Buy buy, Good good, List<String> exciseMarks){
        // The session state at the time of adding is what the excise rows record.
        final boolean isOnline = isSessionOpen;
        String goodCode = "";
        if (good != null) {
            goodCode = good.getId();
            mAppSettingsCacheService.addGood(good);
            mAppSettingsCacheService.setBuyTaxes(buy, good.getTaxGroupCode());
        }

        boolean unionGoodsInBuy = mAppSettingsCacheService.getUnionGoodsInBuy();
        boolean found = false;
        // When merging is enabled, quantities are added onto the first matching position. For
        // example, 2 existing plus 1 new gives 3, the main row is rewritten, and the new Buy
        // object is not added to the cheque.
        if (unionGoodsInBuy) {
            for (int i = 0; i < cheque.getBuyCount(); i++) {
                Buy curBuy = cheque.getBuy(i);
                // Reversed positions are never merged into. Department buys never match, because
                // equals with a null good is false.
                if (!curBuy.isReversal() && curBuy.getGood() != null && curBuy.getGood().equals(good)) {
                    Quantity quantity = curBuy.getQuantity().add(buy.getQuantity());
                    curBuy.setQuantity(quantity);
                    TemporaryTransactionEditable tr = tempTrans.getEditable(100 * (i+1));
                    tr.setQuantity(quantity);
                    tr.setAmount(curBuy.getAmount());
                    tr.store();
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // The buy is added before its rows, so getBuyCount equals its one-based position.
            cheque.addBuy(buy);

            // A null good makes this a department row type.
            addBuyTransaction(getBuyTransactionType(cheque, good == null ? true : false), buy, goodCode);
            if (!buy.isReversal()) {
                List<Tax> taxes = buy.getTaxes();
                if (taxes != null) {
                    TaxGroup taxGroup = buy.getTaxGroup();
                    Money amount = buy.getAmount();
                    for (Tax tax : taxes) {
                        String code = tax.getCode();
                        TaxInfo taxInfo = new TaxInfo();
                        taxInfo.groupCode = taxGroup.getCode();
                        taxInfo.department = buy.getDepartment();
                        taxInfo.amount = new Money(amount.getAbs());
                        taxInfo.taxAmount = new Money(tax.getValue(amount).getAbs());
                        // Cheques whose tax sign is negative record both amounts negated.
                        if (TemporaryTransactionManager.getTaxSign(cheque)<0){
                            taxInfo.amount = taxInfo.amount.getNegative();
                            taxInfo.taxAmount = taxInfo.taxAmount.getNegative();
                        }
                        addTaxOnPositionTransaction(cheque.getBuyCount(), code, taxInfo);
                    }
                }
            }

            // Excise rows are written only when a new position is added, one row per mark.
            if (exciseMarks != null && !exciseMarks.isEmpty()) {
                for (String exciseMark : exciseMarks) {
                    addExciseTransaction(exciseMark, isOnline);
                }
            }
        }
    }

    /**
     * Prints the document without the closing flags used by executeCloseCheque.
     */
    private void printChequeCopy(IDocumentCheque cheque) {
        FiscalCheque fiscalCheque = new FiscalCheque(cheque, mAppSettingsCacheService);
        mECRPrinter.printFiscalDocument(cheque, fiscalCheque, clientEmail, false, false);
    }

    /**
     * Runs the steps of closing a cheque in order. Any exception stops the remaining steps, which
     * leaves the rows unsaved and the cheque open.
     */
    private void executeCloseCheque(IDataExchangeService dataExchangeService) throws ShtrihCashException {

        final List<IUtmService.SendData> data = getChequeExciseMarks();
        // Excise marks go to the UTM service first, so a failure there stops the close before
        // anything is printed.
        if (!data.isEmpty()) {
            mViewService.showWait("Работа с ЕГАИС");
            mUtmService.sendExciseMarks(data, !cheque.isRefund());
            mUtmService.printSlip();
        }

        mViewService.showWait("Печать чека");

        log.time("старт печати чека");
        FiscalCheque fiscalCheque = new FiscalCheque(cheque, mAppSettingsCacheService);
        // Differs from a copy only in the first flag passed to the printer.
        mECRPrinter.printFiscalDocument(cheque, fiscalCheque, clientEmail, true, false);

        cheque.setUser(mAuthorizationService.getUser());

        // sales and purchase refunds take goods off the balance
        boolean decreaseBalance = cheque.isSale() || cheque.isRefundPurchase();
        for (int i = 0; i < cheque.getBuyCount(); i++) {
            Buy buy = cheque.getBuy(i);
            if (buy.isReversal()){
                continue;
            }

            // Reversed positions do not touch stock. A sale of 2 takes 2 off the balance, while a
            // purchase of 2 adds 2.
            Quantity buyQuantity = buy.getQuantity();
            if (decreaseBalance){
                buyQuantity = buyQuantity.getNegative();
            }
            Good good = buy.getGood();
            if (good != null) {
                mGoodRepository.changeGoodBalance(good, buyQuantity);
            }
        }

        // Writes per-position tax rows again for every non-reversed buy, using one-based
        // positions, in addition to those written when the buy was added.
        for (int i = 0; i < cheque.getBuyCount(); i++) {
            Buy buy = cheque.getBuy(i);
            if (buy.isReversal()){
                continue;
            }

            List<Tax> taxes = buy.getTaxes();
            if (taxes != null) {
                TaxGroup taxGroup = buy.getTaxGroup();
                Money amount = buy.getAmount();
                for (Tax tax : taxes) {
                    String code = tax.getCode();
                    TaxInfo taxInfo = new TaxInfo();
                    taxInfo.groupCode = taxGroup.getCode();
                    taxInfo.department = buy.getDepartment();
                    taxInfo.amount = new Money(amount.getAbs());
                    taxInfo.taxAmount = new Money(tax.getValue(amount).getAbs());
                    if (TemporaryTransactionManager.getTaxSign(cheque)<0){
                        taxInfo.amount = taxInfo.amount.getNegative();
                        taxInfo.taxAmount = taxInfo.taxAmount.getNegative();
                    }
                    addTaxOnPositionTransaction(i + 1, code, taxInfo);
                }
            }
        }

        // Sums taxes per tax code. The list keeps the order in which codes were first seen, since
        // HashMap iteration order is unspecified.
        Map<String, TaxInfo> taxPartialTotals = new HashMap<>();
        List<String> taxCodeList = new ArrayList<>();

        for (int i = 0; i < cheque.getBuyCount(); i++) {
            Buy buy = cheque.getBuy(i);
            if (buy.isReversal()){
                continue;
            }
            List<Tax> taxes = buy.getTaxes();
            if (taxes != null) {
                TaxGroup taxGroup = buy.getTaxGroup();
                Money amount = buy.getAmount();
                for (Tax tax : taxes) {
                    String code = tax.getCode();
                    TaxInfo taxPartialTotal = taxPartialTotals.get(code);
                    if (taxPartialTotal == null) {
                        taxPartialTotal = new TaxInfo();
                        taxPartialTotal.groupCode = taxGroup.getCode();
                        // The total's department comes from the tax group, not from the buy.
                        taxPartialTotal.department = taxGroup.getDepartment();
                        taxPartialTotals.put(code, taxPartialTotal);
                        taxCodeList.add(code);
                    }
                    // Absolute values are added, so two buys of 100 and 50 under one code give an
                    // amount of 150.
                    taxPartialTotal.amount = Money.add(taxPartialTotal.amount, amount.getAbs());
                    Money taxAmount = tax.getValue(amount).getAbs();
                    taxPartialTotal.taxAmount = Money.add(taxPartialTotal.taxAmount, taxAmount);
                }
            }
        }

        for (String code : taxCodeList) {
            TaxInfo taxPartialTotal = taxPartialTotals.get(code);
            // The sign is applied once to the finished total rather than to each part.
            if (TemporaryTransactionManager.getTaxSign(cheque)<0){
                taxPartialTotal.amount = taxPartialTotal.amount.getNegative();
                taxPartialTotal.taxAmount = taxPartialTotal.taxAmount.getNegative();
            }
            addTaxTransaction(code, taxPartialTotal);
        }

        // The close row goes in last, then every row is saved and exported with clearAll true, and
        // only after that is the UTM service asked to confirm.
        addCloseChequeTransaction();
        saveTemporaryTransactions(dataExchangeService, true);
        mUtmService.confirm();
        mViewService.showWait(null);
    }

    /**
     * Starts with zero amounts so that the per-code totals can be accumulated with Money.add.
     */
    static class TaxInfo {
        public String groupCode = "";
        public int department = 0;
        public Money amount = new Money(0);
        public Money taxAmount = new Money(0);
    }

    /**
     * Writes a payment row with the pay type code as quantity. The card value is used as price
     * only for code "1". Bank rows are added for a given RRN (department 0) and auth number
     * (department 1), and for code "2" a row with department 3 carries the terminal driver value.
     */
    @Override
    public void writePayTransaction(String payTypeCode, Money total, Money cardVal, String rrn, String authNum, IBankTerminal.TerminalDriver terminalDriver) {
        Quantity quantity = new Quantity(payTypeCode);
        addPayTransaction("1".equals(payTypeCode) ? cardVal : new Money(0), quantity, total);
        if (!StrUtils.isNullOrEmpty(rrn)) {
            addBankPayTransaction(rrn, 0, quantity, total);
        }
        if (!StrUtils.isNullOrEmpty(authNum)) {
            addBankPayTransaction(authNum, 1, quantity, total);
        }

        if ("2".equals(payTypeCode)) {
            addBankPayTransaction("", 3, new Quantity(terminalDriver.value), total);
        }
    }

    @Override
    public io.reactivex.Completable cashIncome(Money amount, IDataExchangeService dataExchangeService) {
        // Shown as soon as this method is called, before anything subscribes to the returned
        // Completable.
        mViewService.showWait("Печать чека...");
        return
                mECRPrinter.cashIncome(amount)
                        .doOnComplete(() -> {
                            saveTransaction(TransactionType.CASH_INCOME, new Date(), cheque.getNumber(), mAuthorizationService.getUserCode(), null, 0, new Money(0), new Quantity(0), amount);

                            // The highest code is the row just saved, so it is exported on its
                            // own.
                            long transactionCode = mTransactionRepository.getMaxTransactionCode();
                            dataExchangeService.exportCheque(transactionCode, transactionCode);
                        })
                        .subscribeOn(schedulers.getComputationScheduler())
                        .delay(DELAY_AFTER_CASH_IN_OUT, TimeUnit.SECONDS)
                        .observeOn(schedulers.getMainScheduler())
                        .doOnComplete(() -> mViewService.showWait(null))
                        .doOnError(reportThrowableConsumer)
        ;
    }

    /**
     * Same flow as cashIncome, but it also refreshes the cheque number once the delay has passed.
     */
    @Override
    public io.reactivex.Completable cashFlow(Money amount, IDataExchangeService dataExchangeService) {
        mViewService.showWait("Печать чека...");
        return
                mECRPrinter.cashFlow(amount)
                        .doOnComplete(() -> {
                            saveTransaction(TransactionType.CASH_FLOW, new Date(), cheque.getNumber(), mAuthorizationService.getUserCode(), null, 0, new Money(0), new Quantity(0), amount);

                            long transactionCode = mTransactionRepository.getMaxTransactionCode();
                            dataExchangeService.exportCheque(transactionCode, transactionCode);
                        })
                            .subscribeOn(schedulers.getComputationScheduler())
                            .delay(DELAY_AFTER_CASH_IN_OUT, TimeUnit.SECONDS)
                            .observeOn(schedulers.getMainScheduler())
                        .doOnComplete(() -> {
                            updateChequeNumber();
                            mViewService.showWait(null);
                        })
                        .doOnError(reportThrowableConsumer)
        ;
    }

    @Override
    public io.reactivex.Completable checueCorrection(DocumentChequeCorrection cheque, IDataExchangeService dataExchangeService) {

        mViewService.showWait("Печать чека коррекции...");
        // The correction cheque takes the number of the open cheque.
        cheque.setNumber(this.cheque.getNumber());
        return
                mECRPrinter.chequeCorrection(cheque)
                        .doOnComplete(() -> {
                            // The quantity carries the common-document type and the amount is
                            // zero.
                            saveTransaction(TransactionType.COMMON_DOCUMENT, new Date(), this.cheque.getNumber(),
                                    mAuthorizationService.getUserCode(), null, 0, new Money(0), new Quantity(CommonDocument.TYPE_CORRECTION_CHEQUE), new Money(0));
                            long transactionCode = mTransactionRepository.getMaxTransactionCode();
                            CommonDocument document = new CommonDocument();
                            document.setAssistant(cheque.getUser() == null ? "" : cheque.getUser().getCode());
                            document.setDate(cheque.getDate());
                            document.setType(CommonDocument.TYPE_CORRECTION_CHEQUE);
                            // Links the document to the transaction just saved; the numbered extra
                            // properties are filled from the correction cheque's fields.
                            document.setTransactionId(transactionCode);
                            document.setExtraProperty(400L, String.valueOf(cheque.getType()));
                            document.setExtraProperty(401L, String.valueOf(1));
                            document.setExtraProperty(402L, String.valueOf(cheque.getTaxSystem()));
                            document.setExtraProperty(403L, cheque.getTotal().toString());
                            document.setExtraProperty(404L, cheque.getCashVal().toString());
                            document.setExtraProperty(405L, cheque.getCardVal().toString());
                            document.setExtraProperty(409L, cheque.getVat18().toString());
                            document.setExtraProperty(412L, cheque.getNoVat().toString());
                            document.setExtraProperty(415L, cheque.getDescription());
                            document.setExtraProperty(416L, StrUtils.DateToString(cheque.getReasonDate()));
                            document.setExtraProperty(417L, cheque.getReasonDocNumber());
                            document.setExtraProperty(419L, String.valueOf(cheque.getNumber()));
                            mCommonDocumentRepository.add(document);

                            dataExchangeService.exportCheque(transactionCode, transactionCode);
                        })
                        .subscribeOn(schedulers.getComputationScheduler())
                        .observeOn(schedulers.getMainScheduler())
                        .doOnComplete(() -> mViewService.showWait(null))
                        .doOnError(reportThrowableConsumer)
                ;
    }

    /**
     * The printer's Z report result is saved with its session id and gain, exported, and followed
     * by a number refresh and a closed session flag. The work runs on whatever thread the printer
     * emits on, before observeOn.
     */
    @Override
    public io.reactivex.Completable zReport(IDataExchangeService dataExchangeService) {
        mViewService.showWait("Печать отчёта...");
        return mECRPrinter.zReport()
                .flatMapCompletable(attributes -> {
                    // Empty attributes give an empty session id and zero gain.
                    saveTransaction(TransactionType.Z_REPORT, new Date(), cheque.getNumber(), mAuthorizationService.getUserCode(), attributes.isEmpty() ? "" : String.valueOf(attributes.getSessionId()), 1, new Money(0), new Quantity(0), attributes.isEmpty() ? new Money(0) : attributes.getGain());
                    long transactionCode = mTransactionRepository.getMaxTransactionCode();
                    dataExchangeService.exportCheque(transactionCode, transactionCode);
                    cheque.setNumber(mECRPrinter.getDocumentNumber(true));
                    isSessionOpen = false;
                    mViewService.showWait(null);
                    return io.reactivex.Completable.complete();
                })
                .observeOn(schedulers.getMainScheduler())
                .doOnError(reportThrowableConsumer);
    }

    /**
     * Saves an X_REPORT row and refreshes the cheque number. Unlike the Z report, nothing is
     * exported and the session flag is unchanged.
     */
    @Override
    public io.reactivex.Completable xReport() {
        mViewService.showWait("Печать отчёта...");
        return mECRPrinter.xReport()
                .flatMapCompletable(attributes -> {
                    saveTransaction(TransactionType.X_REPORT, new Date(), cheque.getNumber(), mAuthorizationService.getUserCode(), attributes == null ? "" : String.valueOf(attributes.getSessionId()), 1, new Money(0), new Quantity(0), attributes == null ? new Money(0) : attributes.getGain());
                    cheque.setNumber(mECRPrinter.getDocumentNumber(true));
                    mViewService.showWait(null);
                    return io.reactivex.Completable.complete();
                })
                .observeOn(schedulers.getMainScheduler())
                .doOnError(reportThrowableConsumer);
    }

    @Override
    public boolean isSessionOpen() {
        return isSessionOpen;
    }

    /**
     * Shared error handler for printer operations: it logs the error, hides the wait indicator,
     * beeps and throws a ShownException. Only a PluggableDeviceException keeps its own message;
     * every other error gets a fixed text.
     */
    private final Consumer<Throwable> reportThrowableConsumer = e -> {
        log.e(e);
        String message = e.getMessage();
        if (!(e instanceof PluggableDeviceException)) {
            message = "Неверное устройство";
        }
        mViewService.showWait(null);
        mViewService.beep();
        throw new ShownException(message);
    };


    /**
     * Writes one permanent transaction directly to the repository, bypassing the temporary rows.
     */
    private void saveTransaction(TransactionType type, Date date, int chequeNumber, String userCode, String goodCode, int department, Money price, Quantity quantity, Money amount) {
        Transaction newTransaction = new Transaction();
        newTransaction.setDate(date);
        newTransaction.setType(type);
        newTransaction.setChequeNumber(chequeNumber);
        newTransaction.setUserCode(userCode);
        newTransaction.setGoodCode(goodCode);
        newTransaction.setDepartment(department);
        newTransaction.setPrice(price);
        newTransaction.setQuantity(quantity);
        newTransaction.setAmount(amount);
        mTransactionRepository.add(newTransaction);
    }

    @Override
    public void addBuyCopy(Buy buy) {
    }

    /**
     * The cancel row carries the cheque total with the refund sign applied.
     */
    private TemporaryTransaction addCancelChequeTransaction() {
        return addTempTransaction(0, TransactionType.CANCEL_CHEQUE, "", 0, new Money(0), new Quantity(0), getTransactionAmount(cheque.getTotal()));
    }

    /**
     * The old price goes in the price field and the new price in the amount.
     */
    private TemporaryTransaction addEditPriceTransaction(int buyIndex, Buy buy, Money oldPrice) {
        return addTempTransaction(buyIndex, TransactionType.EDIT_PRICE, buy.getCode(), buy.getDepartment(), oldPrice, new Quantity(0), buy.getPrice());
    }

    // code : goodsCode
    private TemporaryTransaction addBuyTransaction(TransactionType type, Buy buy, String goodsCode) {
        // Called right after the buy is appended, so the buy count is its one-based position.
        return addTempTransaction(cheque.getBuyCount(), type, goodsCode, buy.getDepartment(), buy.getPrice(), buy.getQuantity(), getBuyTransactionAmount(buy));
    }

    private TemporaryTransaction addExciseTransaction(String exciseMark, boolean isOnline) {
        // The department field records whether the session was open, as 1 or 0.
        return addTempTransaction(cheque.getBuyCount(), TransactionType.EXCISE, exciseMark, isOnline ? 1 : 0, new Money(0), new Quantity(0), new Money(0));
    }

    private TemporaryTransaction addTaxOnPositionTransaction(int buyIndex, String taxCode, TaxInfo taxInfo) {
        // The tax group code travels in the quantity field.
        return addTempTransaction(buyIndex, TransactionType.TAX_ON_POSITION, taxCode, taxInfo.department, taxInfo.amount, new Quantity(taxInfo.groupCode), taxInfo.taxAmount);
    }

    private TemporaryTransaction addTaxTransaction(String taxCode, TaxInfo taxInfo) {
        // Cheque-wide tax totals are written at the position equal to the buy count.
        return addTempTransaction(cheque.getBuyCount(), TransactionType.TAX, taxCode, taxInfo.department, taxInfo.amount, new Quantity(taxInfo.groupCode), taxInfo.taxAmount);
    }

    private TemporaryTransaction addCloseChequeTransaction() {
        // The code field carries the printer serial stored on the cheque.
        return addTempTransaction(0, TransactionType.CLOSE_CHEQUE, cheque.getSerialECR(0), 0, new Money(0), new Quantity(0), getTransactionAmount(cheque.getTotal()));
    }

    private TemporaryTransaction addRefundTransaction() {
        // Holds the date text, the absolute total, the restore transaction number as quantity and
        // the original cheque number as amount, which loadTemporaryTransactions reads back.
        return addTempTransaction(0, TransactionType.REFUND_BY_NUMBER, StrUtils.SprDateFormat(cheque.getDate()), 0, cheque.getTotal().getAbs(), new Quantity(cheque.getRestoreTransactionNumber()), new Money(cheque.getOriginalNumber()));
    }

    private TemporaryTransaction addAbstractRefundTransaction(int index, TransactionType type, Buy buy) {
        return addTempTransaction(index, type, buy.getCode(), buy.getDepartment(), buy.getPrice(), buy.getQuantity(), getBuyTransactionAmount(buy));
    }

    private TemporaryTransaction addUnitTransaction(int buyIndex, String barcode, int department, GoodsUnit unit) {
        // The unit ratio is stored as the quantity.
        return addTempTransaction(buyIndex, TransactionType.UNIT, barcode, department, new Money(0), unit.getRatio(), new Money(0));
    }

    // code : goodsCode
    private TemporaryTransaction addAbstractReversalTransaction(int index, TransactionType type, Buy buy, Money reversalAmount) {
        // The quantity is always negated; the caller supplies the signed amount.
        return addTempTransaction(index, type, buy.getCode(), buy.getDepartment(), buy.getPrice(), buy.getQuantity().getNegative(), reversalAmount);
    }

    private TemporaryTransaction addPayTransaction(Money amount, Quantity quantity, Money total) {
        // The amount field carries the payment total with the refund sign applied.
        return addTempTransaction(0, TransactionType.PAY_TYPE, "", 0, amount, quantity, getTransactionAmount(total));
    }

    private TemporaryTransaction addBankPayTransaction(String rrn, int department, Quantity quantity, Money total) {
        return addTempTransaction(0, TransactionType.BANK_PAY_TYPE, rrn, department, new Money(0), quantity, getTransactionAmount(total));
    }

    private TemporaryTransaction addTempTransaction(int buyIndex, TransactionType type, String code, int department, Money price, Quantity quantity, Money amount) {
        // Every row is stamped with the current cheque number and the logged-in user's code.
        return tempTrans.add(buyIndex, type, cheque.getNumber(), mAuthorizationService.getUserCode(), code, department, price, quantity, amount);
    }

    /**
     * Registered with the idle lock manager by setRegistrationStarted.
     */
    private Runnable resetRegistration = () -> setRegistrationStarted(false);

}
