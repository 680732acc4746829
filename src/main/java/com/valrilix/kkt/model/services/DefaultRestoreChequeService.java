/*
 * Rebuilds cheques (sale, purchase and their refunds), correction cheques, cash drawer documents
 * and Z reports from the flat, ordered sequence of stored transactions. The private restore method
 * walks the transactions once and keeps one open cheque. Item records add buys to it, and unit,
 * tax, discount, payment and reversal records modify its last buy or the cheque itself, until a
 * close or cancel record finishes it. The public methods select transactions by code interval, by
 * cheque id or by refund number and pass them to restore. filterChequeOnRefundByNumber also
 * subtracts quantities already refunded from a given cheque and keeps a copy of the result in
 * instance state.
 */
package com.valrilix.kkt.model.services;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Action;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.CommonDocument;
import com.valrilix.kkt.model.domainobjects.DocumentCashFlow;
import com.valrilix.kkt.model.domainobjects.DocumentCashIncome;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCopy;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.DocumentChequePurchase;
import com.valrilix.kkt.model.domainobjects.DocumentChequeRefundPurchase;
import com.valrilix.kkt.model.domainobjects.DocumentChequeRefundSale;
import com.valrilix.kkt.model.domainobjects.DocumentChequeSale;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.ICashDrawerDocument;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.ManualDiscount;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.ReportZ;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.domainobjects.repository.CommonDocumentRepository;
import com.valrilix.kkt.model.domainobjects.repository.FixedDiscountRepository;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TransactionRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByTransactionId;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationTransactionInterval;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationTransactionRefundsByNumber;
import com.valrilix.kkt.model.exceptions.ShownException;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultRestoreChequeService implements IRestoreChequeService {

    private final Schedulers schedulerProvider;
    private final IViewService mViewService;
    private final IDiscountCalculatorService mDiscountCalculatorService;
    private final GoodRepository mGoodRepository;
    private final UsersRepository mUserRepository;
    private final TransactionRepository mTransactionRepository;
    private final FixedDiscountRepository mFixedDiscountRepository;
    private final CommonDocumentRepository mCommonDocumentRepository;

    /**
     * Set only by filterChequeOnRefundByNumber, and only after the cheque passes every check. That
     * method resets it to null when it is called, so a failed or pending run leaves it null.
     * Because the service is a singleton, this value is shared by all its callers.
     */
    private IDocumentCheque chequeCopy = null;

    @Inject
    DefaultRestoreChequeService(Schedulers schedulerProvider,
                                IViewService viewService,
                                IDiscountCalculatorService discountCalculatorService,
                                GoodRepository goodRepository,
                                UsersRepository userRepository,
                                TransactionRepository transactionRepository,
                                FixedDiscountRepository fixedDiscountRepository,
                                CommonDocumentRepository commonDocumentRepository
    ) {
        this.schedulerProvider = schedulerProvider;
        this.mViewService = viewService;
        this.mDiscountCalculatorService = discountCalculatorService;
        mGoodRepository = goodRepository;
        mUserRepository = userRepository;
        mTransactionRepository = transactionRepository;
        mFixedDiscountRepository = fixedDiscountRepository;
        mCommonDocumentRepository = commonDocumentRepository;
    }

    @Override
    public List<Transaction> getTransactionsIn(long startCode, long currentCode) {
        // The column name passed to the specification selects which field the interval applies to.
        // restoreByChequeId and the refund lookup use the same specification with a different
        // column.
        return mTransactionRepository.query(new SpecificationTransactionInterval(startCode, currentCode, "Code"));
    }

    @Override
    public List<IDocument> restoreFromTransactions(List<Transaction> transactions, boolean includeCanceled) {
        return restore(transactions, null, includeCanceled);
    }

    /**
     * A null types array means no filter, so every document is added. Otherwise the runtime class
     * must be exactly one of the listed classes. A subclass of a listed class does not match.
     */
    private void addDocumentToList(List<IDocument> list, IDocument document, Class[] types) {
        if (types == null) {
            list.add(document);
        } else {
            for (Class cls : types) {
                if (cls == document.getClass()) {
                    list.add(document);
                    break;
                }
            }
        }
    }

    @NonNull
    private IDocumentCheque createCheque(Transaction trans) {
        IDocumentCheque cheque;
        // The item transaction that opens a cheque decides its kind. Each plain type and its
        // department variant give the same class. Any other type falls through to the refund
        // purchase cheque, and restore only calls this for the refund purchase types.
        final TransactionType transactionType = trans.getType();

        if (transactionType.equals(TransactionType.SALE) ||
                transactionType.equals(TransactionType.SALE_DEP)) {
            cheque = new DocumentChequeSale();
        } else if (transactionType.equals(TransactionType.SALE_REFUND) ||
                transactionType.equals(TransactionType.SALE_REFUND_DEP)) {
            cheque = new DocumentChequeRefundSale();
        } else if (transactionType.equals(TransactionType.PURCHASE) ||
                transactionType.equals(TransactionType.PURCHASE_DEP)) {
            cheque = new DocumentChequePurchase();
        } else {
            cheque = new DocumentChequeRefundPurchase();
        }
        // The date set here is replaced by the close or cancel transaction's date later. The
        // restore number keeps the code of the first item transaction.
        cheque.setDate(trans.getDate());
        cheque.setRestoreTransactionNumber(trans.getCode());
        cheque.setNumber(trans.getChequeNumber());

        return cheque;
    }

    private Buy createBuy(Transaction trans) {
        Buy buy = new Buy();
        Good good = mGoodRepository.get(new SpecificationByCode(trans.getGoodCode()));
        buy.setCode(trans.getGoodCode());
        // The total is stored as an absolute value, so refund transactions with negative amounts
        // still give a positive buy amount.
        buy.initAmount(trans.getPrice(), trans.getQuantity(), trans.getAmount().getAbs());
        buy.setDepartment(trans.getDepartment());
        if (good != null) {
            buy.setGood(good);
            // Only the first barcode of the good is used here. A later UNIT transaction may
            // replace it with the scanned barcode.
            buy.setBarcode(good.getAllBarcodes().get(0).getBarcode());
        }
        return buy;
    }

    // Numeric keys are the extra property identifiers of the correction document
    private DocumentChequeCorrection createCorrectionCheque(CommonDocument doc, Transaction trans) {
        DocumentChequeCorrection cheque = new DocumentChequeCorrection();
        cheque.setDate(trans.getDate());
        cheque.setUser(mUserRepository.getUserByCode(doc.getAssistant()));
        // Each value is read from the common document by its property key and converted to the
        // type the setter expects. A missing property fails here, before the document is added.
        cheque.setNumber((int) doc.getExtraProperty(419L).toLong());
        cheque.setReasonDocNumber(doc.getExtraProperty(417L).toString());
        cheque.setReasonDate(StrUtils.DateFromString(doc.getExtraProperty(416L).toString()));
        cheque.setDescription(doc.getExtraProperty(415L).toString());
        cheque.setCashVal(new Money(doc.getExtraProperty(404L).toString()));
        cheque.setCardVal(new Money(doc.getExtraProperty(405L).toString()));
        cheque.setTaxSystem((int) doc.getExtraProperty(402L).toLong());
        // Property 400 equal to 1 gives ORDER. Any other value, including 0, gives INDEPEND.
        if (doc.getExtraProperty(400L).toLong() == 1) {
            cheque.setType(DocumentChequeCorrection.CorrectionType.ORDER);
        } else {
            cheque.setType(DocumentChequeCorrection.CorrectionType.INDEPEND);
        }
        return cheque;
    }

    private ICashDrawerDocument createCashDrawerDocument(Transaction trans) {
        ICashDrawerDocument document;
        if (trans.getType() == TransactionType.CASH_FLOW) {
            document = new DocumentCashFlow();
        } else {
            document = new DocumentCashIncome();
        }
        document.setDate(trans.getDate());
        document.setAmount(trans.getAmount());
        // These records carry the session number in the price field. The double is truncated
        // toward zero by the int cast.
        document.setSessionNumber((int) trans.getPrice().getDoubleValue());
        document.setNumber(trans.getChequeNumber());
        document.setUser(mUserRepository.getUserByCode(trans.getUserCode()));
        return document;
    }

    private ReportZ createZReport(Transaction trans) {
        ReportZ zReport = new ReportZ();
        zReport.setDate(trans.getDate());
        zReport.setGain(trans.getAmount());
        try {
            // The session number is parsed from the good code field. If that text is not an
            // integer, the exception is dropped and the report keeps its default session number.
            zReport.setSessionNumber(Integer.valueOf(trans.getGoodCode()));
        } catch (Exception e){}
        zReport.setUser(mUserRepository.getUserByCode(trans.getUserCode()));
        try {
            zReport.setNumber(trans.getChequeNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zReport;
    }

    /**
     * Applies to the last buy added, because tax records follow the item they belong to. With no
     * open cheque or no buys, nothing happens.
     */
    private void calcTaxes(IDocumentCheque cheque, Transaction trans) {
        if (cheque == null) {
            return;
        }
        int cnt = cheque.getBuyCount();
        if (cnt <= 0) {
            return;
        }
        Buy buy = cheque.getBuy(cnt - 1);
        List<Tax> taxes = buy.getTaxes();
        if (taxes == null) {
            taxes = new ArrayList<>();
        }

        // The rate is derived from two amounts: the tax amount, and the price field, which here
        // must hold the price including tax. For example, price 120 and amount 20 give 20 * 100 /
        // (120 - 20) = 20, so the group is named "20%". When price equals amount the difference is
        // 0, the division is skipped and the rate stays 0.
        double percent = trans.getPrice().getDoubleValue() - trans.getAmount().getDoubleValue();
        if (percent > 0) {
            percent = trans.getAmount().getDoubleValue() * 100 / percent;
        }
        // The record's quantity is used as the tax group code and the tax's first argument, not as
        // an item count.
        int quantity = (int) trans.getQuantity().getValue();
        int tax = (int) Math.round(percent);

        // A rounded rate of 0 gets the fixed no-VAT label instead of a percentage.
        TaxGroup taxGroup = new TaxGroup(String.valueOf(quantity), "" + (tax == 0 ? "БЕЗ НДС" : String.valueOf(tax) + "%"));
        Tax t = new Tax(quantity, tax);
        t.setCode(taxGroup.getCode());
        t.setName(taxGroup.getName());
        taxes.add(t);
        buy.setTaxes(taxGroup, taxes);
    }

    private void setUnits(IDocumentCheque cheque, Transaction trans) {
        if (cheque == null) {
            return;
        }
        // For UNIT records, the good code field holds the scanned barcode. It is set on the last
        // buy even when that buy has no good.
        String barcode = trans.getGoodCode();
        int cnt = cheque.getBuyCount();
        if (cnt <= 0) {
            return;
        }
        Buy buy = cheque.getBuy(cnt - 1);
        buy.setBarcode(barcode);
        if (buy.getGood() == null) {
            return;
        }
        // The unit comes from the good's barcode entry that matches the scanned barcode. If no
        // entry matches, the buy keeps its unit.
        for (GoodsBarcode gBarcode : buy.getGood().getBarcodes()) {
            if (gBarcode.getBarcode().equals(trans.getGoodCode())) {
                buy.setUnit(gBarcode.getUnit());
                break;
            }
        }
    }

    /**
     * Marks at most one buy as reversed: the first one not already reversed whose good code, price
     * and amount match the reversal. The amount may match with either sign. Skipping buys already
     * reversed lets two identical reversals cancel two identical buys, one each. Buys without a
     * good never match.
     */
    private void reversal(IDocumentCheque cheque, Transaction trans) {
        if (cheque == null) {
            return;
        }
        for (int i = 0; i < cheque.getBuyCount(); ++i) {
            Buy buy = cheque.getBuy(i);
            if (buy.getGood() == null || !buy.getGood().getCode().equals(trans.getGoodCode())) {
                continue;
            }
            if (!(buy.getAmount().equals(trans.getAmount().getNegative()) ||
                    buy.getAmount().equals(trans.getAmount()))) {
                continue;
            }
            if (!buy.getPrice().equals(trans.getPrice())) {
                continue;
            }
            if (buy.isReversal()) {
                continue;
            }
            buy.setReversal(true);
            break;
        }
    }

    private IDocumentCheque closeCheque(IDocumentCheque cheque, Transaction trans) {
        cheque.setDate(trans.getDate());
        cheque.setUser(mUserRepository.getUserByCode(trans.getUserCode()));
        // The close record carries the register serial in its good code field, stored at index 0.
        cheque.setSerialECR(0, trans.getGoodCode());
        // Discounts are only calculated when the cheque has buys, so an empty cheque keeps its
        // default discount.
        if (cheque.getBuyCount() > 0) {
            calculateDiscount(cheque);
        }
        return cheque;
    }

    private IDocumentCheque cancelCheque(IDocumentCheque cheque, Transaction trans) {
        cheque.setUser(mUserRepository.getUserByCode(trans.getUserCode()));
        cheque.setCanceled(true);
        cheque.setDate(trans.getDate());
        return cheque;
    }

    private void setBankPayType(IDocumentCheque cheque, Transaction trans, Payment payType) {
        if (cheque == null) return;
        if(payType == null) return;
        // The bank detail goes to the payment most recently created by setPayType. Department 0
        // stores the good code as RRN, 1 stores it as auth code, and 3 stores the quantity as
        // terminal type. Other departments change nothing.
        if (trans.getDepartment() == 0) {
            payType.setRRN(trans.getGoodCode());
        } else if (trans.getDepartment() == 1) {
            payType.setAuthcode(trans.getGoodCode());
        } else if (trans.getDepartment() == 3) {
            payType.setTerminalType(trans.getQuantity().toInt());
        }
    }

    private Payment setPayType(IDocumentCheque cheque, Transaction trans) {
        Payment payType = null;
        if (cheque == null) {
            return payType;
        }
        PayType pt = null;
        // The quantity field selects the payment type: 1 gives the first type and 2 the second.
        // Any other value adds no payment and returns null, so a following BANK_PAY_TYPE is
        // ignored.
        if (trans.getQuantity().getValue() == 1) {
            pt = new PayType("1", "Наличные", 1);
        } else
        if (trans.getQuantity().getValue() == 2) {
            pt = new PayType("2", "Безнал", 2);
        }
        if (pt != null) {
            // The amount is made positive, and the price field supplies the amount returned to the
            // buyer.
            payType = new Payment(pt, trans.getAmount().getAbs());
            payType.setAmountBack(trans.getPrice());
            cheque.addPayment(payType);
        }
        return payType;
    }

    private void setDiscountDetailsOnCheque(IDocumentCheque cheque, Transaction trans, Transaction previousTrans) {
        if (cheque == null) {
            return;
        }
        if (cheque.getBuyCount() <= 0) {
            return;
        }
        ManualDiscount discount = null;
        // A detail record only applies when the record just before it is one of the four cheque
        // discount types. That earlier record decides whether the value is an amount or a percent,
        // and whether it is a discount or an increase.
        if (!isDiscountOnCheque(previousTrans.getType())) {
            return;
        }
        // Department 0 is a manual value. Increases are stored as negative discounts, so an amount
        // of 50 becomes -50 and a 10 percent increase becomes -10. The discount and increase
        // checks are separate chains, but they test different types, so at most one sets the
        // value.
        if (trans.getDepartment() == 0) {
            if (TransactionType.AMOUNT_DISCOUNT_ON_CHEQUE.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getAmount().getAbs());
            } else if (TransactionType.PERCENT_DISCOUNT_ON_CHEQUE.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getQuantity().getValue());
            }
            if (TransactionType.AMOUNT_INCREASE_ON_CHEQUE.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getAmount().getAbs().getNegative());
            } else if (TransactionType.PERCENT_INCREASE_ON_CHEQUE.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getQuantity().getValue() * (-1));
            }
        } else if (trans.getDepartment() == 1) {
            // Department 1 refers to a fixed discount by its code, stored in the price field. The
            // small offset stops a stored 4.9999999 from truncating to 4: 4.9999999 + 0.00001 =
            // 5.0000099, so the cast gives 5. If no fixed discount has that code, nothing is
            // added.
            int code = (int) (trans.getPrice().getDoubleValue() + 0.00001);

            discount = mFixedDiscountRepository.get(new SpecificationByCode(String.valueOf(code)));
        }
        if (discount != null) {
            cheque.getDiscounts().add(discount);
        }
    }

    /**
     * Same rules as the cheque version, but the discount is added to the last buy and the record
     * before it must be one of the four per-buy types.
     */
    private void setDiscountDetailsOnBuy(IDocumentCheque cheque, Transaction trans, Transaction previousTrans) {
        if (cheque == null) {
            return;
        }
        int cnt = cheque.getBuyCount();
        if (cnt <= 0) {
            return;
        }
        ManualDiscount discount = null;
        if (!isDiscountOnBuy(previousTrans.getType())) {
            return;
        }
        if (trans.getDepartment() == 0) {
            if (TransactionType.AMOUNT_DISCOUNT_ON_BUY.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getAmount().getAbs());
            } else if (TransactionType.PERCENT_DISCOUNT_ON_BUY.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getQuantity().getValue());
            }
            if (TransactionType.AMOUNT_INCREASE_ON_BUY.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getAmount().getAbs().getNegative());
            } else if (TransactionType.PERCENT_INCREASE_ON_BUY.equals(previousTrans.getType())) {
                discount = new ManualDiscount(trans.getQuantity().getValue() * (-1));
            }
        } else if (trans.getDepartment() == 1) {
            int code = (int) (trans.getPrice().getDoubleValue() + 0.00001);

            discount = mFixedDiscountRepository.get(new SpecificationByCode(String.valueOf(code)));
        }
        if (discount != null) {
            cheque.getBuy(cnt - 1).getDiscounts().add(discount);
        }
    }

    private List<IDocument> restore(List<Transaction> transactions, Class[] docTypes, boolean includeCanceled) {
        ArrayList<IDocument> documents = new ArrayList<>();
        List<Transaction> reversals = new ArrayList<>();
        // The loop shares four values across transactions: the open cheque, the payment that bank
        // details attach to, the reversals waiting for the cheque to end, and the previous
        // transaction.
        IDocumentCheque cheque = null;
        Payment payType = null;
        Transaction previousTrans = null;
        // Starting at -2 makes previousTrans lag one record behind. On the first record i becomes
        // -1 and previousTrans stays null. On the second, i becomes 0 and previousTrans is the
        // first record.
        int i = -2;
        for (Transaction trans : transactions) {
            ++i;
            if (i >= 0) {
                previousTrans = transactions.get(i);
            }
            switch (trans.getType()) {
                case SALE:
                case SALE_DEP:
                case SALE_REFUND:
                case SALE_REFUND_DEP:
                case PURCHASE:
                case PURCHASE_DEP:
                case PURCHASE_REFUND:
                case PURCHASE_REFUND_DEP:
                    // Only the first item transaction creates the cheque. Later ones add buys to
                    // it until a close, cancel, Z report or cash drawer record ends it.
                    if (cheque == null) {
                        cheque = createCheque(trans);
                    }
                    cheque.addBuy(createBuy(trans));
                    break;
                case UNIT:
                    setUnits(cheque, trans);
                    break;
                case TAX_ON_POSITION:
                    calcTaxes(cheque, trans);
                    break;
                case CLOSE_CHEQUE:
                    if (cheque != null) {
                        // Reversals are applied only at close or cancel, when every buy of the
                        // cheque is present. The list is cleared when the cheque ends.
                        applyReversalTransaction(cheque, reversals);
                        reversals.clear();
                        cheque = closeCheque(cheque, trans);
                        addDocumentToList(documents, cheque, docTypes);
                        cheque = null;
                    }
                    break;
                case CANCEL_CHEQUE:
                    // Canceled cheques are collected only when includeCanceled is set. Unlike
                    // close, no discount is calculated for them.
                    if (includeCanceled && cheque != null) {
                        applyReversalTransaction(cheque, reversals);
                        cheque = cancelCheque(cheque, trans);
                        addDocumentToList(documents, cheque, docTypes);
                    }
                    // A cancel ends the cheque being assembled even when it is not collected
                    cheque = null;
                    reversals.clear();
                    break;
                case COMMON_DOCUMENT:
                    CommonDocument cdoc = mCommonDocumentRepository.get(new SpecificationByTransactionId(String.valueOf(trans.getCode())));
                    // Only common documents whose quantity, as an integer string, equals the
                    // correction type are turned into documents. Other common documents are
                    // skipped.
                    if (String.valueOf(trans.getQuantity().toInt()).equals(CommonDocument.TYPE_CORRECTION_CHEQUE)) {
                        addDocumentToList(documents, createCorrectionCheque(cdoc, trans), docTypes);
                    }
                    break;
                case Z_REPORT:
                    addDocumentToList(documents, createZReport(trans), docTypes);
                    // A Z report, cash income or cash flow record drops any open cheque. Its buys
                    // are not collected and its pending reversals stay in the list.
                    cheque = null;
                    break;
                case DISCOUNT_DETAIL_ON_BUY:
                    // Discount detail records use the previous transaction to tell which kind of
                    // discount they carry, so they must come right after it.
                    setDiscountDetailsOnBuy(cheque, trans, previousTrans);
                    break;
                case DISCOUNT_DETAIL_ON_CHEQUE:
                    setDiscountDetailsOnCheque(cheque, trans, previousTrans);
                    break;
                case PAY_TYPE:
                    payType = setPayType(cheque, trans);
                    break;
                case BANK_PAY_TYPE:
                    setBankPayType(cheque, trans, payType);
                    break;
                case CASH_INCOME:
                case CASH_FLOW:
                    addDocumentToList(documents, createCashDrawerDocument(trans), docTypes);
                    cheque = null;
                    break;
                case SALE_REVERSAL:
                case PURCHASE_REVERSAL:
                    // Reversals are only queued here because the matching buy may not have been
                    // added yet.
                    reversals.add(trans);
                    break;
            }
        }
        return documents;
    }

    /**
     * Applies the queued reversals in order. Each one marks at most one buy.
     */
    private void applyReversalTransaction(IDocumentCheque cheque, List<Transaction> reversals) {
        for (Transaction transaction : reversals) {
            reversal(cheque, transaction);
        }
    }

    private void calculateDiscount(IDocumentCheque cheque) {
        List<Buy> buys = new ArrayList<>();
        for(int i = 0; i < cheque.getBuyCount(); i++){
            buys.add(cheque.getBuy(i));
        }
        Money discountSum = new Money(0);
        // The Money passed in is the same object then set as the cheque's discount, so the cheque
        // gets whatever value the calculator leaves in it.
        mDiscountCalculatorService.calculateOnEditCheque(buys, cheque.getDiscounts(), discountSum);
        cheque.setDiscountOnCheque(discountSum);
    }

    @Override
    public Completable filterChequeOnRefundByNumber(final IDocumentCheque cheque) {
        // Cleared when the Completable is built, not when it is subscribed, so a caller reading it
        // after a failed run sees null.
        chequeCopy = null;

        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                try {
                    mViewService.showWait("Восстановление чека");

                    // Only refund cheques of the same direction as the given cheque are kept:
                    // refunds of purchases for a purchase, refunds of sales otherwise.
                    Class[] classes = new Class[1];
                    if(cheque.isPurchase())
                        classes[0] = DocumentChequeRefundPurchase.class;
                    else
                        classes[0] = DocumentChequeRefundSale.class;
                    List<Transaction> transactions = mTransactionRepository.query(new SpecificationTransactionRefundsByNumber(cheque.getNumber()));
                    List<IDocument> docs = new ArrayList<>();
                    if (!transactions.isEmpty()) {
                        for(Transaction trans :transactions){
                            // Each matching refund transaction yields its own cheque id. The full
                            // transaction set for that id is restored without canceled cheques, so
                            // canceled refunds do not reduce quantities.
                            List<Transaction> transactionSet = mTransactionRepository.query(new SpecificationTransactionInterval(trans.getCode(), trans.getCode(), "ch_id"));
                            docs.addAll(restore(transactionSet, classes, false));
                        }
                    }

                    if (!docs.isEmpty()) {
                        for (final IDocument document : docs) {
                            final IDocumentCheque doc = (IDocumentCheque) document;
                            // Positions are matched by index, so each refund must list the same
                            // number of buys in the same order as the original.
                            if (cheque.getBuyCount() != doc.getBuyCount()) {
                                mViewService.showWait(null);
                                throw new ShownException("Ошибка при восстановлении чека. Неверное число покупок в чеке");
                            }
                            for (int i = 0; i < cheque.getBuyCount(); ++i) {
                                final Buy buy = cheque.getBuy(i);

                                // A position reversed on the original cheque cannot be refunded,
                                // so its quantity is set to 0 without checking the refund.
                                if (buy.isReversal()) {
                                    buy.setQuantity(new Quantity(0));
                                    continue;
                                }
                                final Buy buyFromDoc = doc.getBuy(i);
                                Quantity quantity = buyFromDoc.getQuantity();
                                if (buyFromDoc.isReversal()) {
                                    quantity = new Quantity(0);
                                }
                                final Quantity subtractedQuantity = buy.getQuantity();
                                // Refunded quantities are subtracted from the given cheque in
                                // place, one refund after another. For example, an original
                                // quantity of 3 with refunds of 1 and 2 leaves 2, then 0. The buy
                                // is then marked reversed. A refund larger than what remains is an
                                // error.
                                if (subtractedQuantity.isLess(quantity)) {
                                    mViewService.showWait(null);
                                    throw new ShownException("Ошибка при восстановлении чека. Неверное количество");
                                }
                                buy.setQuantity(Quantity.subtract(subtractedQuantity, quantity));
                                if (buy.getQuantity().isLessOrEqual(Quantity.ZERO)) {
                                    buy.setReversal(true);
                                    buy.setQuantity(new Quantity(0));
                                }
                            }
                        }
                    }

                    mViewService.showWait(null);
                    boolean valid = false;
                    // Stops at the first buy with a nonzero quantity left. If every buy is at
                    // zero, or there are no buys, the whole cheque has already been refunded and
                    // an error is raised.
                    for (int i = 0; !valid && i < cheque.getBuyCount(); ++i) {
                        valid = !cheque.getBuy(i).getQuantity().isEqual(Quantity.ZERO);
                    }
                    if (!valid) {
                        throw new ShownException("Чек возвращен");
                    }

                    // The copy is only made after all checks pass. It reflects the reduced
                    // quantities and reversal flags set above.
                    chequeCopy = new DocumentChequeCopy();
                    DocumentChequeCopy.copy(chequeCopy, cheque);
                } catch (Exception e) {
                    mViewService.showWait(null);
                    // Errors meant for the user keep their own message. Any other failure is
                    // replaced by a generic restore error. The wait indicator is hidden on every
                    // error path.
                    if (e instanceof ShownException) {
                        throw e;
                    }
                    throw new ShownException("Ошибка восстановления чека.");
                }
            }
        })
                .subscribeOn(schedulerProvider.getSecondSingleThreadScheduler())
                .observeOn(schedulerProvider.getMainScheduler());
    }

    @Override
    public Maybe<IDocument> restoreByChequeId(final long chequeId) {
        return Maybe.create(new MaybeOnSubscribe<IDocument>() {
            @Override
            public void subscribe(MaybeEmitter<IDocument> e) throws Exception {
                // Uses the same interval specification with the same start and end to select every
                // transaction of one cheque id.
                List<Transaction> transactions = mTransactionRepository.query(new SpecificationTransactionInterval(chequeId, chequeId, "ch_id"));

                // Canceled cheques are excluded and no type filter is used. The first restored
                // document is emitted, and an empty result completes the Maybe without a value.
                List<IDocument> docs = restore(transactions, null, false);
                if (docs == null || docs.size() == 0) {
                    e.onComplete();
                } else {
                    e.onSuccess(docs.get(0));
                }
            }
        }).subscribeOn(schedulerProvider.getSecondSingleThreadScheduler());

    }

    /**
     * Only these four types make the next DISCOUNT_DETAIL_ON_BUY record take effect.
     */
    private boolean isDiscountOnBuy(final TransactionType type) {
        if (TransactionType.AMOUNT_DISCOUNT_ON_BUY.equals(type)) {
            return true;
        }
        if (TransactionType.PERCENT_DISCOUNT_ON_BUY.equals(type)) {
            return true;
        }
        if (TransactionType.AMOUNT_INCREASE_ON_BUY.equals(type)) {
            return true;
        }
        if (TransactionType.PERCENT_INCREASE_ON_BUY.equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * Only these four types make the next DISCOUNT_DETAIL_ON_CHEQUE record take effect.
     */
    private boolean isDiscountOnCheque(final TransactionType type) {
        if (TransactionType.AMOUNT_DISCOUNT_ON_CHEQUE.equals(type)) {
            return true;
        }
        if (TransactionType.PERCENT_DISCOUNT_ON_CHEQUE.equals(type)) {
            return true;
        }
        if (TransactionType.AMOUNT_INCREASE_ON_CHEQUE.equals(type)) {
            return true;
        }
        if (TransactionType.PERCENT_INCREASE_ON_CHEQUE.equals(type)) {
            return true;
        }
        return false;
    }
}
