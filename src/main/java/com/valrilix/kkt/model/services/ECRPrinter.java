/*
 * Drives a cash register (ККМ) device through the IECRDevice interface: it picks a device class by
 * display name, builds it, and then prints fiscal cheques, reports, cash operations, corrections
 * and plain text on it. A fiscal cheque runs in three steps: beginDocument opens it, the buys are
 * registered and printed, and closeDocuments closes it. Along the way the ReceiptBuilder turns
 * document data into AlignedString lines. When useRegister is false, nothing is registered
 * fiscally; the whole cheque is drawn as text between ecr.beginDocument and ecr.endDocument.
 * Device work that returns Rx types runs on the scheduler set through setDevShed, and the cashier
 * name is kept here so that any device created later receives it.
 */
package com.valrilix.kkt.model.services;

import android.util.Log;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Maybe;

import com.valrilix.kkt.app.MainComponent;
import com.valrilix.kkt.model.ReceiptBuilder;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.AbstractPluggableDevice;
import com.valrilix.kkt.model.pluggabledevices.AlignedString;
import com.valrilix.kkt.model.pluggabledevices.AtolECR;
import com.valrilix.kkt.model.pluggabledevices.BluetoothJposECR;
import com.valrilix.kkt.model.pluggabledevices.EmulatorECR;
import com.valrilix.kkt.model.pluggabledevices.FiscalCheque;
import com.valrilix.kkt.model.pluggabledevices.IECRDevice;
import com.valrilix.kkt.model.pluggabledevices.JPosShtrihECR;
import com.valrilix.kkt.model.pluggabledevices.ShtrihECRIP;
import com.valrilix.kkt.model.pluggabledevices.SmartPosF;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.SNO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ECRPrinter {

    protected final ILog log = LogFactory.create(getClass());
    /**
     * Counted in seconds, because checkDateTime compares it with a clock difference in seconds.
     */
    private static final long ONE_MINUTE = 60;
    /**
     * The current device; initDevice replaces it, and every other method forwards calls to it.
     */
    private IECRDevice ecr;
    private String cashierName;
    private Scheduler sched;
    private ReceiptBuilder rb = new ReceiptBuilder();
    /**
     * Running number of printed buy lines: printBuy increments it once per non-reversal buy, and
     * it is reset at the start of a cheque and in closeDocuments.
     */
    private int buyCount = 0;

    /**
     * A LinkedHashMap keeps insertion order, so ecrNames lists the devices in the order they are
     * registered below, with the emulator first.
     */
    private static Map<String, Class<? extends AbstractPluggableDevice>> deviceNames = new LinkedHashMap<>();

    static {
        deviceNames.put("Эмулятор ККМ", EmulatorECR.class);

        deviceNames.put("ККМ Штрих-М (IP)", ShtrihECRIP.class);
        deviceNames.put("ККМ Штрих-М (JPOS)", JPosShtrihECR.class);
        deviceNames.put("ШТРИХ-СМАРТПОС-Ф", SmartPosF.class);
        deviceNames.put("ККМ ATOL", AtolECR.class);
        deviceNames.put("ККМ JPOS Bluetooth", BluetoothJposECR.class);
    }

    public void setDevShed(Scheduler sched) {
        this.sched = sched;
    }

    public Scheduler getDevShed() {
        return sched;
    }

    /**
     * Сохранение имени кассира
     *
     * @param name имя кассира
     */
    public void setCashier(String name) {
        if (ecr != null) {
            ecr.setCashier(name);
        } else {
            log.i("ecr is null");
        }
        // The name is also stored so that a device created later by initDevice gets the same
        // cashier.
        cashierName = name;
    }

    /**
     * Ленивая инициализация ККМ устройства
     */
    public void initDevice(String name, MainComponent component) {
        // An empty type (row 0 never chosen) means the emulator, as getDefaultECRType reads it.
        Class<? extends AbstractPluggableDevice> dev = deviceNames.get(name == null || name.isEmpty() ? IDeviceManager.DEVICE_EMULATOR_ECR : name);
        // A name with no matching class leaves the current device as it is.
        if (dev == null) return;

        // Switching to a different class disconnects the old device before it is dropped, so only
        // one device is used at a time.
        if (ecr != null && !ecr.getClass().equals(dev)) {
            ecr.disconnect();
            ecr = null;
        }

        if (ecr == null) {
            try {
                // Each device class needs a public no-argument constructor; dependencies are
                // injected afterwards through the component.
                IECRDevice created = (IECRDevice) dev.getDeclaredConstructor().newInstance();
                component.inject((AbstractPluggableDevice) created);
                created.setCashier(cashierName);
                ecr = created;
            } catch (InvocationTargetException | IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // On a reflection failure the error is only printed, and ecr stays null if the old
                // device was dropped above.
                e.printStackTrace();
            }
        }
    }

    public static List<String> ecrNames() {
        // Returns a new list, so callers can change it without affecting the registry.
        return new ArrayList(deviceNames.keySet());
    }

    public List<Tax> getTaxes() throws PluggableDeviceException {
        return ecr.getAllTaxes();
    }

    public String settings() {
        return ecr != null ? ecr.getPropertyPage() : "";
    }

    public void setSettings(final Map<String, String> settings) {
        Log.d("ecr", "setSettings");

        // Runs once and gives no result; a failed connect is only printed and never reaches the
        // log::e error handler.
        Completable.fromAction(() -> {
            ecr.setProperties(settings);
            if (!ecr.isConnected()) {
                try {
                    ecr.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .observeOn(sched)
                .subscribeOn(sched)
                .subscribe(() -> {
                        },
                        log::e);
    }

    public Maybe<String> checkConnection(final Map<String, String> settings) {
        return Maybe.<String>create(emmitter -> {
            try {
                ecr.setProperties(settings);
                // Disconnecting and connecting again makes the device use the new settings; its
                // description is then emitted as proof that the link works.
                ecr.disconnect();
                ecr.connect();
                String attribute = ecr.getDescription();
                if (!emmitter.isDisposed()) emmitter.onSuccess(attribute);
            } catch (Throwable e) {
                if (!emmitter.isDisposed()) emmitter.onError(e);
            }
        }).subscribeOn(sched);
    }


    public void printFiscalDocument(IDocumentCheque cheque,
                                    FiscalCheque fiscalCheque,
                                    String email,
                                    boolean useRegister,
                                    boolean isCorrection) throws PluggableDeviceException {
        // The index into fiscalCheque is declared outside the buy loop, so each fiscal buy is
        // registered exactly once across all buys.
        int fbi = 0;
        beginDocument(cheque, useRegister, isCorrection);

        buyCount = 0;
        for (int b = 0; b < cheque.getBuyCount(); b++) {
            Buy buy = cheque.getBuy(b);
            Money[] taxSum = null;
            SNO sno = SNO.byId(ecr.getSNO());
            // Tax totals are collected only when a buy has taxes and the device's tax system is
            // OSN; otherwise taxSum stays null and no tax data is registered.
            if (buy.getTaxes() != null && sno == SNO.OSN) {
                taxSum = new Money[buy.getTaxes().size()];
                for (int i = 0; i < taxSum.length; i++) {
                    taxSum[i] = new Money(0);
                }
            }
            // Registers every fiscal buy whose original index is at most b before b's lines are
            // printed. For example, with original indexes [0,0,1], buy 0 registers fiscal buys 0
            // and 1 and stops at 2; buy 1 then registers 2.
            for (; fbi < fiscalCheque.getBuyCount(); fbi++) {
                FiscalCheque.FiscalBuy fb = fiscalCheque.getBuy(fbi);
                if (fb.getOriginalIndex() > b) break;
                printFiscalBuy(fb, taxSum);
            }
            if (!useRegister && buy.getTaxes() != null) {
                if (taxSum != null) {
                    for (int i = 0; i < taxSum.length; i++) {
                        // When the cheque is drawn as text, the tax totals are recomputed from the
                        // buy total minus its cheque-level discount and replace whatever was
                        // gathered above.
                        taxSum[i] = buy.getTaxes().get(i).getValue(buy.getTotal().subtract(buy.getChequePathDiscountAmount()));
                    }
                }
            }
            // Tax lines are printed only when tax totals were set up for this buy.
            printBuy(buy, taxSum != null);
        }

        ecr.printStrings(rb.getDiscountLines(cheque.getDiscounts()));

        closeDocuments(cheque.getTotal(), cheque.getPayments(), email, useRegister, cheque);

    }

    private void beginDocument(IDocumentCheque cheque, boolean useRegister, boolean isCorrection) {
        // Cancels any cheque left open on the device before the new document type is set.
        ecr.cancelCheque();
        IECRDevice.DocType docType;
        if (cheque.isSale()) {
            docType = IECRDevice.DocType.SALE;
            ecr.setDocType(docType, useRegister);
        } else if (cheque.isRefundSale()) {
            docType = IECRDevice.DocType.RefundSale;
            ecr.setDocType(docType, useRegister);
        } else if (cheque.isPurchase()) {
            docType = IECRDevice.DocType.Purchase;
            ecr.setDocType(docType, useRegister);
        } else if (cheque.isRefundPurchase()) {
            docType = IECRDevice.DocType.RefundPurchase;
            ecr.setDocType(docType, useRegister);
        } else {
            throw new PluggableDeviceException("Неизвестный тип документа");
        }

        printChequeHead();

        if (!useRegister) {
            // The register's identifiers, session and cheque counter are read before
            // ecr.beginDocument and printed as the header of the text cheque.
            String ecrUIN = ecr.getAttribute(IECRDevice.ECRAttribute.UIN);
            String ecrTIN = ecr.getAttribute(IECRDevice.ECRAttribute.TIN);
            String ecrRNKKT = ecr.getAttribute(IECRDevice.ECRAttribute.RNKKT);
            String ecrFN = ecr.getAttribute(IECRDevice.ECRAttribute.FN);
            String ecrSite = ecr.getAttribute(IECRDevice.ECRAttribute.SITE);
            int nsmena = ecr.getSession();
            String nchek = ecr.getAttribute(IECRDevice.ECRAttribute.CHEQUE_IN_SESSION);
            ecr.beginDocument();
            ecr.printStrings(rb.getECRLines(cheque.getNumber(),
                    cheque.getDate(),
                    isCorrection ? 4 : docType.ordinal(),
                    ecrUIN,
                    "СИСТ. АДМИН.",
                    ecrTIN,
                    ecrRNKKT,
                    ecrFN,
                    ecrSite,
                    String.valueOf(nsmena),
                    nchek));
        } else {
            ecr.openChequeECR();
        }
    }

    public int setLicense(int id, int exp) {
        return ecr.setLicense(id, exp);
    }

    private void printFiscalBuy(FiscalCheque.FiscalBuy buy, Money[] taxSum) throws PluggableDeviceException {
        // A fiscal buy carries tax data only when its tax code is non-zero and totals are being
        // collected; the one TaxData entry lines up with taxSum[0].
        IECRDevice.TaxData[] taxes = buy.getTaxCode() != 0 && taxSum != null ? new IECRDevice.TaxData[]{new IECRDevice.TaxData(buy.getTaxCode())} : null;
        ecr.registerBuy(buy.getPrice(),
                buy.getQuantity(),
                buy.getDepartment(), buy.getName(), taxes);

        // Подсчет общей суммы по группам НДС в документе
        if (taxes != null) for (int i = 0; i < taxes.length; i++) {
            taxSum[i].add(taxes[i].getAmount());
        }
    }

    private void printBuy(Buy buy, boolean registerTaxes) throws PluggableDeviceException {
        // Reversal buys print no lines and do not take a line number.
        if (buy.isReversal()) return;

        ecr.printStrings(rb.getBuyLines(++buyCount, buy, registerTaxes));
    }

    private void closeDocuments(Money total, List<Payment> payments, String emailAddress, boolean isFiscal, IDocumentCheque cheque) throws PluggableDeviceException {
        // isFiscal receives printFiscalDocument's useRegister, so the fiscal branch closes the
        // real cheque with payments and email.
        if (!isFiscal) {
            AlignedString.Builder tableBuilder;

            tableBuilder = rb.getTotalLines(total, payments);
            int sno = 0;
            try {
                // A missing or non-numeric SNO attribute leaves 0, which is then passed to
                // SNO.byId.
                sno = Integer.parseInt(ecr.getAttribute(IECRDevice.ECRAttribute.SNO));
            } catch (NumberFormatException ignored) {
            }
            SNO taxSystem = SNO.byId(sno);

            rb.getTaxLines(tableBuilder, cheque, taxSystem);

            // Вывод подвала документа
            AlignedString[] asbuf = tableBuilder.build();
            ecr.printStrings(asbuf);
            ecr.endDocument(true);
        } else {
            ecr.closeCheque(total, payments, emailAddress);
        }
        buyCount = 0;
    }

    public Single<IECRDevice.ReportAttributes> zReport() throws PluggableDeviceException {
        // Deferred: the header and the report run on the device scheduler only when subscribed.
        return Single.fromCallable(() -> ecr.zReport(getHead())).subscribeOn(sched);
    }

    public Single<IECRDevice.ReportAttributes> xReport() throws PluggableDeviceException {
        return Single.fromCallable(() -> ecr.xReport(getHead())).subscribeOn(sched);
    }

    public Completable chequeCorrection(DocumentChequeCorrection cheque) {
        return Completable.fromAction(() -> {
            // The cheque takes the device's tax system before the correction is printed.
            cheque.setTaxSystem(ecr.getSNO());
            printChequeHead();

            // Total, cash and card amounts, in the order printCorrectionReceipt receives them.
            Money[] vatsumm = {cheque.getTotal(), cheque.getCashVal(), cheque.getCardVal()};
            ecr.printCorrectionReceipt(
                    cheque.getType(),
                    vatsumm,
                    new Money[]{cheque.getVat18(), null, null, cheque.getNoVat()},
                    cheque.getDescription(),
                    cheque.getReasonDate(),
                    cheque.getReasonDocNumber());
        }).subscribeOn(sched);
    }

    public Completable cashIncome(Money sum) {
        return Completable.fromAction(() -> ecr.cashIncome(sum, getHead())).subscribeOn(sched);
    }

    public Completable cashFlow(Money sum) {
        return Completable.fromAction(() -> ecr.cashFlow(sum, getHead())).subscribeOn(sched);
    }

    public int getDocumentNumber(boolean asCurrent) {
        try {
            return ecr.getDocumentNumber(asCurrent);
        } catch (PluggableDeviceException e) {
            // A device error here gives 0, unlike the no-argument getDocumentNumber, which passes
            // errors on.
            return 0;
        }
    }

    public String getUIN() {
        return ecr.getUin();
    }

    public String getTIN() {
        return ecr.getTIN();
    }

    /**
     * Печать шапки документа
     */
    private void printChequeHead() throws PluggableDeviceException {
        ecr.printStrings(getHead());
    }

    /**
     * Получение шапки документа
     */
    private AlignedString[] getHead() throws PluggableDeviceException {
        // The header uses the document number with asCurrent false, together with the stored
        // cashier name.
        return rb.getHeadLines(ecr.getDocumentNumber(false), cashierName);
    }


    /**
     * Печать нефискального документа
     */
    public void printUnfiscal(AlignedString[] lines) throws PluggableDeviceException {
        // The finally block ends the document even when printing fails, so the device is not left
        // inside an open document.
        ecr.beginDocument();
        try {
            ecr.printStrings(lines);
        } finally {
            ecr.endDocument(true);
        }
    }

    public void printUnfiscal(String report) throws PluggableDeviceException {
        List<AlignedString> asb = new ArrayList<>();

        // Splits on '\n'; a trailing newline adds no empty last line, but two newlines in a row
        // give an empty line. For example, "a\n\nb\n" gives "a", "", "b". An empty report still
        // opens and ends an empty document.
        while (report.length() > 0) {
            String line;
            int pos = report.indexOf('\n');
            if (pos < 0) {
                line = report;
                report = "";
            } else {
                line = report.substring(0, pos);
                report = report.substring(pos + 1);
            }

            asb.add(new AlignedString(line));
        }

        AlignedString[] lines = new AlignedString[asb.size()];
        asb.toArray(lines);
        printUnfiscal(lines);
    }

    /**
     * Возвращает сумму денег в ящике
     */
    public Money getCash() {
        Money result;
        try {
            result = ecr.getCash();
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    public void checkCanCloseCheque() throws PluggableDeviceException {
        ecr.checkCanCloseCheque();
    }

    /**
     * Сравнение времени на ФР и устройстве
     */
    public String checkDateTime(IAppSettingsCacheService.DateTimeActions action, int delta) throws PluggableDeviceException {
        // A delta of zero or less turns the check off.
        if (delta <= 0) return null;

        Date ecrDate = ecr.getDate();
        Date date = new Date();
        // The absolute difference in seconds, so the device clock may be either ahead or behind.
        long difference = (Math.abs(date.getTime() - ecrDate.getTime())) / 1000;

        // delta is in minutes. For example, with delta 5 the limit is 300 s; a 420 s gap passes it
        // and is reported as 7 min.
        if (difference >= delta * ONE_MINUTE) {
            if (action.equals(IAppSettingsCacheService.DateTimeActions.WARN)) {
                return "Время на ККМ и устройстве расходится на " + difference / ONE_MINUTE + " мин.";
            } else if (action.equals(IAppSettingsCacheService.DateTimeActions.FORBID)) {
                throw new PluggableDeviceException("Время на ККМ и устройстве расходится на " + difference / ONE_MINUTE + " мин.\nПродажи запрещены.");
            } else {
                // Any action other than WARN or FORBID sets the device clock to the current time
                // and returns null.
                ecr.setDate(new Date());
            }
        }

        return null;
    }

    /**
     * Возвращает true, если смена на ККМ открыта, false - иначе
     */
    public boolean isSessionOpen() throws PluggableDeviceException {
        return ecr.isSessionOpen();
    }

    public boolean canPrintZReport() throws PluggableDeviceException {
        return ecr.canPrintZReport();
    }

    public IECRDevice.DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException {
        return ecr.getDiagnosticInfo();
    }

    public boolean isEmulator() {
        // True only when the current device is an EmulatorECR; it is false while no device exists.
        return ecr instanceof EmulatorECR;
    }

    public int getSession() {
        return ecr.getSession();
    }

    public int getDocumentNumber() {
        return ecr.getDocumentNumber(true);
    }

    public String getDescription() {
        return ecr.getDescription();
    }

    public String getSerial() {
        return ecr.getSerial();
    }

    public String getECRAttribute(IECRDevice.ECRAttribute attr) {
        return ecr.getAttribute(attr);
    }

    public enum DocumentType {
        NONE, SALE, PURCHASE, RETURN_SALE, RETURN_PURCHASE,  X_REPORT, Z_REPORT, CASH_INCOME, CASH_FLOW
    }
}
