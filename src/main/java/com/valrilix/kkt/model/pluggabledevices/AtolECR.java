/*
 * Implements the cash-register device contract by setting numbered values on the printer object
 * and then making one action call. Most negative results are turned into a
 * PluggableDeviceException by logError. Address and port live in static fields: setProperties
 * changes them, and getPropertyPage renders them as XML. Many synchronized public methods first
 * call checkAndConnect, which reuses or reopens the connection tracked by the connected flag. A
 * receipt runs setDocType (universalBegin, storing CheckType), then openChequeECR, then
 * registerBuy per item, then closeCheque. Reports and cash movements call universalBegin
 * themselves.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.google.gson.JsonParser;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.CalendarUtils;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.obvonex.drivers10.fptr.b_2;
import ru.obvonex.drivers10.fptr.c_2;

/**
 * Connection state, cached device values and the chosen tax system belong to each instance. The
 * address, port, password and timeout settings are static, so every instance shares them.
 */
public class AtolECR extends AbstractECRDevice implements IECRDevice {

    static {
        // Assigns static fields that are declared further down, which Java permits for plain
        // assignment by simple name. ipAddress and ipPort keep these defaults until setProperties
        // replaces them. answerTimeout, operatorPassword, workWithOfd and connectionTimeout are
        // read only by getPropertyPage.
        answerTimeout = "5000";
        ipAddress = "192.168.0.33";
        ipPort = "5555";
        operatorPassword = "30";
        workWithOfd = "1";
        connectionTimeout = 3000;
    }

    /**
     * setProperties looks these keys up and removes them from the map it is given. taxSystemKey is
     * also the List Id in the settings XML, so the page and the map use the same key.
     */
    private static final String portKey = "Device.IPPort";
    private static final String ipkey = "Device.IPAddress";

    private static final String taxSystemKey = "taxSystem";
    private static String answerTimeout, ipAddress, ipPort, operatorPassword, workWithOfd;
    private String cashierName;
    private c_2 printer;
    /**
     * taxSystem is 0 until snoToMemory runs, then one of 1, 2, 4, 8, 16 or 32. CheckType carries
     * over between documents because universalBegin only overwrites it when given a value other
     * than -1.
     */
    private int taxSystem, CheckType;
    /**
     * Stored by universalBegin. openChequeECR does nothing while it is false.
     */
    private boolean isFiscal;


    /**
     * A lineWidth of 0 means the width has not been read yet. printStrings reads it once and falls
     * back to defaultWidth when the query fails.
     */
    private int lineWidth = 0, defaultWidth = 32;
    private String localTin = null, localRnm = null, localFs = null, localFtsSite = null;


    private static Integer connectionTimeout;
    /**
     * Filled by getUin and cleared by connect, so after a reconnect the value is rebuilt from the
     * serial of whichever device answers.
     */
    private String mUin;
    private final ILog L = LogFactory.create(getClass());
    /**
     * connected holds the last outcome of connectImpl. It can be stale when printer.c() later
     * returns false, which checkAndConnect and isConnected test for.
     */
    private boolean connected = false, printing = false;

    @Override
    public void init() {
        super.init();
        L.i("constructor");
        try {
            // Model and Port are fixed values. IPPort and IPAddress come from the static fields,
            // so a new instance picks up whatever setProperties last stored on any instance.
            printer = new b_2(mContext);
            printer.a("Model", String.valueOf(78));
            printer.a("Port", String.valueOf(2));
            printer.a("IPPort", ipPort);
            printer.a("IPAddress", ipAddress);

            // printer.g() runs only after all four values are set. setProperties follows the same
            // order: values first, then printer.g().
            printer.g();
        } catch (Exception e) {
            // The exception is printed and then rethrown, so a failed setup still reaches the
            // caller of init.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public String getDeviceName() {
        L.i("getDeviceName()");
        return null;
    }

    @Override
    public String getPropertyPage() {
        L.i("getPropertyPage()");
        String settings = null;
        // The list item whose number equals taxSystem gets Selected. For example, after
        // snoToMemory("ЕНВД") taxSystem is 8 and only that item is marked. The first item is
        // marked only while taxSystem is still 0. Integer.parseInt throws NumberFormatException
        // when ipPort is not a whole number.
        settings = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<Settings>\n\n" + "\t"
                + "<Str Id=\"Password\" Text=\"Пароль оператора\" Value=\"" + operatorPassword + "\"/>\n"
                + "<Str Id=\"WithOFD\" Text=\"Работать с ОФД\" Value=\"" + workWithOfd + "\"/>\n" + "<List Id=\""
                + taxSystemKey + "\" Text=\"Система налогообложения\">\n" + "\t"
                + "<ListItem Value=\"По умолчанию\"" + (taxSystem == 0 ? " Selected=\"true\"" : "") + "/>\n" + "\t"
                + "<ListItem Value=\"ОСН\"" + (taxSystem == 1 ? " Selected=\"true\"" : "") + "/>\n" + "\t"
                + "<ListItem Value=\"УСН доход\"" + (taxSystem == 2 ? " Selected=\"true\"" : "") + "/>\n" + "\t"
                + "<ListItem Value=\"УСН доход минус расход\"" + (taxSystem == 4 ? " Selected=\"true\"" : "")
                + "/>\n" + "\t" + "<ListItem Value=\"ЕНВД\"" + (taxSystem == 8 ? " Selected=\"true\"" : "") + "/>\n" + "\t"
                + "<ListItem Value=\"ЕСН\"" + (taxSystem == 16 ? " Selected=\"true\"" : "") + "/>\n" + "\t"
                + "<ListItem Value=\"ПСН\"" + (taxSystem == 32 ? " Selected=\"true\"" : "") + "/>\n" + "</List>"
                + "<Group Id=\"Device\" Text=\"Устройство\">" + "\t"
                + "<Str Id=\"IPAddress\" Text=\"IP-адрес\" Value=\"" + ipAddress + "\"/>\n" + "\t"
                + "<Int Id=\"IPPort\" Text=\"Порт\" Value=\"" + Integer.parseInt(ipPort) + "\"/>\n" + "\t"
                + "<Str Id=\"IPTimeout\" Text=\"Таймаут соединения\" Value=\"" + connectionTimeout.toString()
                + "\"/>\n" + "\t"
                + "<Str Id=\"WorkTimeout\" Text=\"Таймаут ожидания ответая\" Value=\"" + answerTimeout + "\"/>\n"
                + "\t</Group>"
                + "</Settings>";

        log.i("settings " + settings);

        return settings;
    }

    @Override
    public void setDocType(final DocType docType, final boolean mDemoMode) {
        L.i("setDocType " + docType + " " + mDemoMode);

        // The four sale, purchase and refund kinds yield check type 1, and every other kind yields
        // 0. mDemoMode is passed as universalBegin's isFiscal argument, which openChequeECR later
        // tests.
        boolean checkDocType = false;
        switch (docType) {
        case SALE:
        case Purchase:
        case RefundSale:
        case RefundPurchase:
            checkDocType = true;
            break;
        default:
            checkDocType = false;
        }
        universalBegin(checkDocType ? 1 : 0, mDemoMode);
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        L.i("getPropertyFillers()");
        return null;
    }

    @Override
    public void setProperties(Map<String, String> mapProperty) {
        L.i("setProperties()");
        try {
            // printer.i() runs first; disconnect makes the same call. printer.g() runs last, and
            // only when at least one value was applied.
            printer.i();

            // Handled keys are removed from the caller's map in place. Keys this method does not
            // know are left in the map and ignored.
            if (mapProperty.containsKey(ipkey)) {
                ipAddress = mapProperty.get(ipkey);
                mapProperty.remove(ipkey);
            }
            if (mapProperty.containsKey(portKey)) {
                ipPort = mapProperty.get(portKey);
                mapProperty.remove(portKey);
            }
            // An empty value, or a name that snoToMemory does not know, becomes tax system 1.
            if (mapProperty.containsKey(taxSystemKey)) {
                snoToMemory(mapProperty.get(taxSystemKey));
                mapProperty.remove(taxSystemKey);
            }
            boolean setted = false;

            // Any non-empty value is applied, including the current static ones when the map
            // lacked the key. ipAddress and ipPort must not be null here, or length() throws.
            if (ipAddress.length() > 0) {
                printer.a("IPAddress", ipAddress);
                L.i("setIP: " + ipAddress + ", Cur: " + printer.b("IPAddress"));
                setted = true;
            }
            if (ipPort.length() > 0) {
                printer.a("IPPort", ipPort);
                L.i("setIPPort: " + ipPort + ", Cur: " + printer.b("IPPort"));
                setted = true;
            }
            if (setted) {
                printer.g();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void connect() throws PluggableDeviceException {
        L.i("connect()");
        // Clears the cached UIN so getUin rereads the serial after reconnecting.
        mUin = null;

        // When printer.c() returns true, printer.i() (the same call disconnect makes) runs first.
        // connectImpl then takes its connecting branch unless printer.c() still returns true.
        if (printer.c()) {
            printer.i();
        }
        connected = false;
        connectImpl();
    }

    @Override
    public synchronized void disconnect() {
        L.i("disconnect()");
        // The flag is cleared only on a non-negative result. A negative result leaves connected as
        // it was.
        int res = printer.i();
        L.i("disconnect res: " + res);
        if (res >= 0) {
            connected = false;
        }
    }

    @Override
    public synchronized boolean isConnected() {
        L.i("isConnected()");

        // A reconnect is attempted only after an earlier successful connection. An instance that
        // was never connected returns false without trying.
        if (connected) {
            if (!printer.c()) {
                checkAndConnect();
            }
        }

        return connected;
    }

    @Override
    public synchronized String getDescription() throws PluggableDeviceException {
        L.i("getDescription()");
        // Returns null when connecting fails, when the serial is null or empty, or when the
        // device-info request returns a negative status.
        if (!checkAndConnect()) {
            return null;
        }
        String serial = _getSerial();
        if (serial == null || serial.length() == 0) {
            return null;
        }
        String modeName;
        // Sends a JSON request of type getDeviceInfo, reads the answer back under the same number
        // 65645, and uses its deviceInfo.modelName member. For example, model "X" with serial
        // "123" gives "X: 123".
        printer.a(65645, "{\n" + "\"type\": \"getDeviceInfo\"\n" + "}");

        if (printer.ad() < 0) {
            L.i("Error processJson: " + printer.e() + " " + printer.f());
            return null;
        }

        modeName = printer.d(65645);
        L.i("getDeviceInfo: " + modeName);

        JsonParser jsonParser = new JsonParser();
        modeName = jsonParser.parse(modeName).getAsJsonObject().getAsJsonObject("deviceInfo").get("modelName").getAsString();

        if (modeName == null) {
            return null;
        }

        L.i("Model name: " + modeName);
        return modeName + ": " + serial;
    }

    @Override
    public synchronized void beginDocument() throws PluggableDeviceException {
        L.i("beginDocument()");

        // beginDocument and endDocument each make a single printer call and throw on a negative
        // result. Neither connects first.
        if (printer.H() < 0) {
            logError();
        }
    }

    @Override
    public synchronized void endDocument(final boolean needCashDrawerOpen) throws PluggableDeviceException {
        L.i("endDocument(" + needCashDrawerOpen + ")");

        if (printer.I() < 0) {
            logError();
        }
    }

    @Override
    public synchronized void printStrings(AlignedString[] timedAlerts) throws PluggableDeviceException {
        L.i("printStrings() + lines");
        if (!checkAndConnect()) {
            return;
        }
        // Line width is queried from the device once and cached
        if (lineWidth == 0) {
            printer.a(65587, 65601L);
            // On failure the default of 32 is cached, so this instance never asks the device
            // again.
            if (printer.t() < 0) {
                L.i("Error: " + printer.e() + " " + printer.f());
                lineWidth = defaultWidth;
            } else {
                lineWidth = (int) (printer.b(65601));
                L.i("linewidth: " + lineWidth);
            }
        }

        String string;

        for (AlignedString alignedString : timedAlerts) {
            // Entries flagged as 2D barcodes are skipped. Each remaining line is sent on its own,
            // with 65538 set to 1, before printer.F().
            if (alignedString.isBarcode2D())
                continue;
            // Every line is laid out for the same cached width.
            string = alignedString.getUnlimitedString(lineWidth);
            printer.a(65536, string);
            printer.a(65538, 1L);
            printer.F();
        }
    }

    @Override
    public synchronized void openChequeECR() throws PluggableDeviceException {
        L.i("openChequeECR()");
        // The result of checkAndConnect is not tested, so the printer calls below run even when
        // connecting failed.
        checkAndConnect();

        if (!isFiscal) {
            return;
        }
        // CheckType is the value setDocType stored through universalBegin: 1 for sale, purchase
        // and refunds, 0 otherwise.
        printer.a(65545, CheckType);
        if (printer.w() < 0) {
            logError();
        }
    }

    @Override
    public synchronized void registerBuy(Money sumInRubles, Quantity quantity, int i, final String allName,
            final IECRDevice.TaxData[] taxDatas) throws PluggableDeviceException {
        L.i("registerBuy(" + sumInRubles + "," + quantity + "," + i + "," + allName + ","
                + (taxDatas != null ? taxDatas.length : "null") + ")");
        // Without tax data the tax id defaults to 6, the id of the last entry in getAllTaxes. When
        // several TaxData entries are given, only the first is used.
        int TaxValue = 6;
        if (taxDatas != null && taxDatas.length >= 1) {
            TaxValue = taxDatas[0].idInECR;
        }
        // Name, price and quantity are set before the tax id and printer.C(). This method does not
        // connect itself, so it relies on openChequeECR having connected.
        printer.a(65631, allName);
        printer.a(65632, sumInRubles.getDoubleValue());
        printer.a(65633, quantity.getValue());

        printer.a(65569, TaxValue);
        if (printer.C() < 0) {
            logError();
        }
    }

    @Override
    public synchronized void closeCheque(Money i, List<Payment> pays, String type) throws PluggableDeviceException {
        L.i("closeCheque(" + i + "," + pays + "," + type + ")");

        checkAndConnect();
        double pay;
        // Payments whose amount is zero or negative are skipped without error.
        for (Payment payment : pays) {
            pay = payment.getAmount().getDoubleValue();
            if (payment.getAmount().getValue() > 0) {
                // Payment ids 1 to 4 map to 0 to 3. For example, id 2 sends 1, while id 5 gives 4
                // and throws. By then, earlier payments in the list have already been sent.
                int payType = payment.getPayType().getIdInECR() - 1;
                if (payType < 0 || payType > 3) {
                    log.i("wrong paytype " + payment.getPayType().getIdInECR());
                    throw new PluggableDeviceException(
                            new Exception("Неверный тип оплаты " + payment.getPayType().getIdInECR()));
                }
                log.i("pay " + pay + " pay type is " + payment.getPayType().getIdInECR());
                printer.a(65564, payType);
                printer.a(65565, pay);
                if (printer.D() < 0) {
                    logError();
                }
            }
        }
        printing = true;

        // printer.y() and printer.z() run after all payments, in that order. When z() succeeds,
        // the two flags logged as closed and printed are read. printer.ak() runs only when the
        // closed flag is false. zReport and printCorrectionReceipt use the same z() step.
        if (printer.y() < 0) {
            logError();
        }
        if (printer.z() < 0) {
            logError();
        } else {
            boolean close = printer.a(65644);
            boolean printed = printer.a(65709);
            L.i("Check closeCheque status: closed:" + close + " printed:" + printed);
            if (!close) {
                if (printer.ak() < 0) {
                    logError();
                }
            }
        }
    }

    @Override
    public synchronized void cancelCheque() throws PluggableDeviceException {
        L.i("cancelCheque()");
        if (!checkAndConnect()) {
            return;
        }
        // A failure here is only logged, so cancelling does not throw.
        if (printer.x() < 0) {
            L.i("Error: " + printer.e() + " " + printer.f());
        }
    }

    @Override
    public synchronized ReportAttributes zReport(final AlignedString[] headerLines) throws PluggableDeviceException {
        L.i("zReport()");
        if (!checkAndConnect()) {
            return null;
        }
        // beginDocumentZReport throws when the state read is 0, so no report starts.
        // getStatusReport collects its totals before printer.E(), so they reflect the session as
        // it was before the report.
        beginDocumentZReport();
        ReportAttributes reportAttributes = getStatusReport();
        // The report kind set before printer.E() is 0 here and 1 in xReport.
        printer.a(65546, 0L);
        if (printer.E() < 0) {
            logError();
        }
        if (printer.z() < 0) {
            logError();
        } else {
            boolean close = printer.a(65644);
            boolean printed = printer.a(65709);
            L.i("Check zreport status: closed:" + close + " printed:" + printed);
            if (!close) {
                if (printer.ak() < 0) {
                    logError();
                }
            }
        }

        return reportAttributes;
    }

    @Override
    public synchronized ReportAttributes xReport(final AlignedString[] headerLines) throws PluggableDeviceException {
        L.i("xReport()");
        if (!checkAndConnect()) {
            return null;
        }
        beginDocumentXReport();
        ReportAttributes reportAttributes = getStatusReport();
        // Unlike zReport, no printer.z() step follows the report.
        printer.a(65546, 1L);
        if (printer.E() < 0) {
            logError();
        }
        return reportAttributes;
    }

    @Override
    public synchronized void cashIncome(final Money money, final AlignedString[] headerLines)
            throws PluggableDeviceException {
        L.i("cashIncome()" + money);
        if (!checkAndConnect()) {
            return;
        }
        // Passing -1 keeps the stored CheckType. Header lines are printed after universalBegin and
        // before the amount, and printStrings connects again if needed.
        universalBegin(-1, true);
        printStrings(headerLines);

        // cashIncome and cashFlow differ only in the final call: printer.u() here, printer.v() in
        // cashFlow. The amount goes under 65613, the same number getCash reads.
        printer.a(65613, money.getDoubleValue());
        if (printer.u() < 0) {
            logError();
        }

    }

    @Override
    public synchronized void cashFlow(final Money money, final AlignedString[] headerLines)
            throws PluggableDeviceException {
        L.i("cashFlow()" + money);
        if (!checkAndConnect()) {
            return;
        }
        universalBegin(-1, true);
        printStrings(headerLines);

        printer.a(65613, money.getDoubleValue());
        if (printer.v() < 0) {
            logError();
        }
    }

    @Override
    public synchronized int getDocumentNumber(final boolean increment) throws PluggableDeviceException {
        L.i("getDocumentNumber()");
        if (!checkAndConnect()) {
            return 0;
        }
        // Query kind 5 is followed by printer.W(). The value read under 65626 is only logged.
        printer.a(65622, 5L);
        if (printer.W() < 0) {
            logError();
        }
        String fp = printer.d(65626);
        long dn = printer.b(65598);

        L.i("DocumentNumber: " + dn + " Fiscal sign: " + fp);
        // The long is narrowed to int. With increment true, a stored 41 is returned as 42; nothing
        // on the device changes.
        return (int) (increment ? dn + 1 : dn);
    }

    @Override
    public synchronized int getSession() throws PluggableDeviceException {
        L.i("getSession()");
        if (!checkAndConnect()) {
            return 0;
        }
        // Uses the same query call as getDocumentNumber, with kind 6. The number under 65599 is
        // the one getStatusReport also reads.
        printer.a(65622, 6L);
        if (printer.W() < 0) {
            logError();
        }
        long session = printer.b(65599);
        L.i("Session: " + session);
        return (int) session;
    }

    @Override
    public synchronized String getTIN() throws PluggableDeviceException {
        L.i("getTIN()");
        String result;
        if (!checkAndConnect()) {
            return null;
        }
        // Sends a JSON request of type getRegistrationInfo. On failure logError throws, so parsing
        // runs only on a successful answer, and the organization.vatin member is returned.
        printer.a(65645, "{\n" + "\"type\": \"getRegistrationInfo\"\n" + "}");
        if (printer.ad() < 0) {
            logError();
        }
        result = printer.d(65645);
        JsonParser jsonParser = new JsonParser();
        result = jsonParser.parse(result).getAsJsonObject().getAsJsonObject("organization").get("vatin").getAsString();

        L.i("INN: '" + result + "'");
        return result;
    }

    @Override
    public synchronized String getSerial() throws PluggableDeviceException {
        L.i("getSerial()");
        if (!checkAndConnect()) {
            return null;
        }
        return _getSerial();
    }

    @Override
    public synchronized String getUin() throws PluggableDeviceException {
        L.i("getUin()");
        if (!checkAndConnect()) {
            return null;
        }
        // A null serial returns null and leaves the cache empty, so the next call tries again.
        if (mUin == null) {
            String sn = _getSerial();
            if (sn == null) {
                return null;
            }
            // Serial number left-padded with zeros to 16 characters
            StringBuffer uin = new StringBuffer();
            // For serial "12345", eleven zeros are added, giving 16 characters. A serial of 16 or
            // more characters is used unchanged.
            while (uin.length() + sn.length() < 16) {
                uin.append('0');
            }
            mUin = uin.append(sn).toString();
        }
        L.i("Uin: " + mUin);
        return mUin;
    }

    @Override
    public synchronized List<Tax> getAllTaxes() throws PluggableDeviceException {
        L.i("getAllTaxes()");

        // Ids 1 to 6 are the values registerBuy sends as the tax id, with 6 as its default. The
        // two fractional rates evaluate to about 0.1525 and 0.0909. A new fixed-size list is built
        // on every call, without asking the device.
        Tax t_NDS_18 = new Tax(1, 18.0);
        t_NDS_18.setName("НДС 18%");
        Tax t_NDS_10 = new Tax(2, 10.0);
        t_NDS_10.setName("НДС 10%");
        Tax t_NDS_18_OF_118 = new Tax(3, 0.18d / 1.18d);
        t_NDS_18_OF_118.setName("НДС 18/118");
        Tax t_NDS_10_OF_110 = new Tax(4, 0.10d / 1.10d);
        t_NDS_10_OF_110.setName("НДС 10/110");
        Tax t_NDS_0 = new Tax(5, 0.0);
        t_NDS_0.setName("НДС 0%");
        Tax t_NO_NDS = new Tax(6, 0.0);
        t_NO_NDS.setName("БЕЗ НДС");
        return Arrays.asList(new Tax[] { t_NDS_18, t_NDS_10, t_NDS_18_OF_118, t_NDS_10_OF_110, t_NDS_0, t_NO_NDS });
    }

    @Override
    public synchronized Money getCash() throws PluggableDeviceException {
        L.i("getCash()");
        if (!checkAndConnect()) {
            return Money.ZERO;
        }
        // Returns Money.ZERO rather than throwing when no connection can be made. Otherwise, after
        // query 1, the amount under 65613 is returned.
        printer.a(65587, 1L);
        if (printer.t() < 0) {
            logError();
        }
        return new Money(printer.c(65613));
    }

    @Override
    public synchronized int setLicense(int id, int data) throws PluggableDeviceException {
        L.i("setLicense()");
        return 0;
    }

    @Override
    public synchronized void checkCanCloseCheque() throws PluggableDeviceException {
        L.i("checkCanCloseCheque()");
        if (!checkAndConnect()) {
            return;
        }
        // canNewCheck throws for a state other than 0 or 1 and cancels a receipt still open, so
        // this check can change the device state.
        canNewCheck();
    }

    @Override
    public synchronized Date getDate() throws PluggableDeviceException {
        L.i("getDate()");
        if (!checkAndConnect()) {
            return null;
        }
        // Query 13 runs before the date is read under 65590. setDate writes under the same number
        // before printer.T().
        printer.a(65587, 13L);
        if (printer.t() < 0) {
            logError();
        }

        Date dateTime = printer.e(65590);
        L.i("Date: " + dateTime);
        return dateTime;
    }

    @Override
    public synchronized void setDate(Date date) throws PluggableDeviceException {
        L.i("setDate()");
        if (!checkAndConnect()) {
            return;
        }
        printer.a(65590, date);
        if (printer.T() < 0) {
            logError();
        }
    }

    @Override
    public synchronized boolean isSessionOpen() throws PluggableDeviceException {
        L.i("isSessionOpen()");
        if (!checkAndConnect()) {
            return false;
        }

        // Query 14 fills the state under 65592, and only 1 counts as open here. canPrintZReport
        // also accepts 2, and canNewCheck accepts 0 and 1.
        printer.a(65587, 14L);
        if (printer.t() < 0) {
            logError();
        }
        long state = printer.b(65592);
        L.i("Shift state: " + state);
        return state == 1 ? true : false;
    }

    @Override
    public IECRDevice.DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException {
        L.i("getDiagnosticInfo()");
        IECRDevice.DiagnosticInfo diagnosticInfo = new IECRDevice.DiagnosticInfo();

        // isSessionOpen connects if needed; the queries after it in this method do not.
        diagnosticInfo.isSessionOpen = isSessionOpen();

        // Query kind 1 fills the date under 65590. Its Date.toString text is stored and passed to
        // CalendarUtils.
        printer.a(65622, 1L);
        if (printer.W() < 0) {
            logError();
        }

        diagnosticInfo.dateFirstNotSendCheckToOfd = printer.e(65590).toString();

        // If CalendarUtils throws, the field keeps whatever the new DiagnosticInfo held, and the
        // method carries on.
        try {
            diagnosticInfo.daysNotSendCheckToOfd = String
                    .valueOf(CalendarUtils.getDaysAfterDate(diagnosticInfo.dateFirstNotSendCheckToOfd));
        } catch (Exception e) {
        }

        diagnosticInfo.numberNotSendChechToOfd = Long
                .toString(printer.b(65625));

        // Query kind 8 reuses number 65590 for a second date, which is why the first date is
        // copied into a string above beforehand.
        printer.a(65622, 8L);
        if (printer.W() < 0) {
            logError();
        }

        try {
            diagnosticInfo.daysBeforeExpFN = String
                    .valueOf(CalendarUtils.getDaysBeforeDate(printer.e(65590).toString()));
        } catch (Exception e) {
        }

        return diagnosticInfo;
    }

    @Override
    public synchronized void setCashier(final String cashierName) {
        L.i("setCashier()");
        // Only stored here. It is sent under 1021 at the next universalBegin or
        // beginDocumentZReport, where a failure is only logged.
        this.cashierName = cashierName;
    }

    @Override
    public synchronized boolean canPrintZReport() throws PluggableDeviceException {
        L.i("canPrintZReport()");
        if (!checkAndConnect()) {
            return false;
        }
        printer.a(65587, 14L);
        if (printer.t() < 0) {
            logError();
        }
        long state = printer.b(65592);
        L.i("Shift state: " + state);
        // States 1 and 2 allow a Z report, and every other state returns false.
        if (state == 2 || state == 1) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized void printCorrectionReceipt(final int v, final Money[] checkAtr, final Money[] taxes,
            final String type, final Date date, final String number) throws PluggableDeviceException {
        L.i("printCorrectionReceipt()");
        // Sends number, date and type under 1177 to 1179, then printer.am(). The bytes read back
        // under 65624 are passed under 1174 along with receipt type 7, using the same 65545 and
        // w() pair as openChequeECR.
        universalBegin(-1, true);
        printer.a(1177, number);
        printer.a(1178, date);
        printer.a(1179, type);
        if (printer.am() < 0) {
            logError();
        }

        byte[] bytes = printer.f(65624);

        printer.a(65545, 7L);
        printer.a(1173, v);
        printer.a(1174, bytes);
        if (printer.w() < 0) {
            logError();
        }

        printer.a(65631, "коррекция");
        // A single item carries checkAtr[0] with quantity 1, and the current taxSystem is its tax
        // id. checkAtr must hold at least one element.
        printer.a(65632, checkAtr[0].getDoubleValue());
        printer.a(65633, 1.0);

        printer.a(65569, taxSystem);
        if (printer.C() < 0) {
            logError();
        }

        // Missing entries count as 0. For example, a length-2 array with 300 at index 1 registers
        // 300 as payment type 0 and no type 1 payment. Types 0 and 1 are what closeCheque derives
        // from ids 1 and 2.
        double card = checkAtr.length >= 3 ? checkAtr[2].getDoubleValue() : 0;
        double cash = checkAtr.length >= 2 ? checkAtr[1].getDoubleValue() : 0;
        if (cash > 0) {
            printer.a(65564, 0L);
            printer.a(65565, cash);
            if (printer.D() < 0) {
                logError();
            }
        }
        if (card > 0) {
            printer.a(65564, 1L);
            printer.a(65565, card);
            if (printer.D() < 0) {
                logError();
            }
        }

        if (printer.y() < 0) {
            logError();
        }
        if (printer.z() < 0) {
            logError();
        } else {
            boolean close = printer.a(65644);
            boolean printed = printer.a(65709);
            L.i("Check printCorrectionReceipt status: closed:" + close + " printed:" + printed);
            if (!close) {
                if (printer.ak() < 0) {
                    logError();
                }
            }
        }
    }

    @Override
    public synchronized int getSNO() throws PluggableDeviceException {
        L.i("getSNO()");
        // Returns the stored value without asking the device. It stays 0 until setProperties
        // passes a tax system.
        return taxSystem;
    }

    @Override
    public String getAttribute(ECRAttribute type) {
        // With no connection every type yields "". CHEQUE_IN_SESSION also yields "", and types not
        // listed yield null.
        if (!checkAndConnect()) {
            return "";
        }
        switch (type) {
        case TIN:
            return getFiscalTag(1018);
        case RNKKT:
            return getFiscalTag(1037);
        case FN:
            return getFn();
        case SITE:
            return getFiscalTag(1060);
        case UIN:
            return getUin();
        case SNO:
            return getFiscalTag(1062);

        case CHEQUE_IN_SESSION:
            return "";

        default:
            return null;
        }
    }

    /**
     * Reads the error code and text twice, once for the log and once for the message, and always
     * throws, so no caller continues past it.
     */
    private void logError() throws PluggableDeviceException {
        L.i("Error: " + printer.e() + " " + printer.f());
        throw new PluggableDeviceException(
                "Ошибка: " + printer.e() + " " + printer.f());
    }

    private String getFiscalTag(int num) {
        // Query kind 0 is sent with the tag number under 65623. The answer is read as text under
        // 65624, which printCorrectionReceipt reads as bytes.
        printer.a(65622, 0L);
        printer.a(65623, num);
        if (printer.W() < 0) {
            logError();
        }

        return printer.d(65624);
    }

    private void beginDocumentXReport() throws PluggableDeviceException {
        L.i("beginDocumentXReport()");

        universalBegin(-1, isFiscal);
    }

    private void beginDocumentZReport() throws PluggableDeviceException {
        log.i("beginDocumentZReport");

        long state;

        // Repeats universalBegin's cashier and tax-system steps but not canNewCheck. It therefore
        // allows any state except 0, whereas receipts require 0 or 1.
        printer.a(65587, 0L);
        if (printer.t() < 0) {
            logError();
        }
        state = printer.b(65592);

        if (state == 0) {
            throw new PluggableDeviceException("Смена не открыта");
        }

        printer.a(1021, cashierName);
        if (printer.ac() < 0) {
            L.i("Error operatorLogin: " + printer.e() + " " + printer.f());
        }
        printer.a(65650, 50L);
        printer.a(65651, taxSystem);
        if (printer.af() < 0) {
            logError();
        }
    }

    private String getFn() {
        printer.a(65622, 65559L);
        if (printer.W() < 0) {
            logError();
        }
        return printer.d(65559);
    }

    private void universalBegin(int checkType, boolean isFiscal) throws PluggableDeviceException {
        // The result of checkAndConnect is ignored. isFiscal is stored before canNewCheck, so the
        // new value stays even when canNewCheck throws.
        checkAndConnect();
        this.isFiscal = isFiscal;

        try {
            if (canNewCheck()) {
                printing = false;
                // -1 leaves CheckType unchanged; cash movements, reports and correction receipts
                // pass it.
                if (checkType != -1) {
                    CheckType = checkType;
                }

                // The four tag values are read into the local fields only for documents started
                // with isFiscal false.
                if (!isFiscal) {
                    localTin = getFiscalTag(1018);
                    localRnm = getFiscalTag(1037);
                    localFs = getFn();
                    localFtsSite = getFiscalTag(1060);
                }
                printer.a(1021, cashierName);

                // A failed operator login is only logged, whereas a failure of the tax-system call
                // below throws.
                if (printer.ac() < 0) {
                    L.i("Error operatorLogin: " + printer.e() + " " + printer.f());
                }
                printer.a(65650, 50L);
                printer.a(65651, taxSystem);
                if (printer.af() < 0) {
                    logError();
                }
            }
        } catch (PluggableDeviceException e) {
            throw e;
        }
    }

    private boolean canNewCheck() throws PluggableDeviceException {
        log.i("canNewCheck");
        printer.a(65587, 0L);
        if (printer.t() < 0) {
            logError();
        }
        long state = printer.b(65592);
        // State 0 or 1 passes, and any other value stops the document.
        if (state != 1 && state != 0) {
            throw new PluggableDeviceException("Требуется снять Z-отчёт");
        }

        // A receipt left open is cancelled before a new one starts
        long typeCheck = printer.b(65545);
        if (typeCheck != 0) {
            printer.x();
        }

        // Returns true whenever it does not throw, so universalBegin always runs the body of its
        // if.
        return true;
    }

    private void snoToMemory(final String taxSystem) {
        // Exact match against the names listed in getPropertyPage. "По умолчанию" is not in the
        // chain, so choosing it stores 1, not 0.
        if (StrUtils.isNullOrEmpty(taxSystem)) {
            this.taxSystem = 1;
        } else {
            if (taxSystem.equals("ОСН")) {
                this.taxSystem = 1;
            } else if (taxSystem.equals("УСН доход")) {
                this.taxSystem = 2;
            } else if (taxSystem.equals("УСН доход минус расход")) {
                this.taxSystem = 4;
            } else if (taxSystem.equals("ЕНВД")) {
                this.taxSystem = 8;
            } else if (taxSystem.equals("ЕСН")) {
                this.taxSystem = 16;
            } else if (taxSystem.equals("ПСН")) {
                this.taxSystem = 32;
            } else {
                this.taxSystem = 1;
            }
        }
    }

    private boolean checkAndConnect() throws PluggableDeviceException {
        boolean doConnect = false;
        // A stale connected flag is detected when printer.c() returns false, and is then cleared
        // before reconnecting.
        if (!connected) {
            L.i("force connect");
            doConnect = true;
        } else {
            if (!printer.c()) {
                connected = false;
                L.i("Reconnect");
                doConnect = true;
            }
        }
        if (doConnect) {
            return connectImpl();
        }
        return true;
    }

    private boolean connectImpl() throws PluggableDeviceException {
        // If printer.c() already returns true, the connection is taken over without calling
        // printer.h().
        if (printer.c()) {
            L.i("is already opened");
            if (!connected) {
                connected = true;
            }
        } else {
            connected = false;
            int res = printer.h();
            L.i("connect res: " + res);
            int code = printer.e();
            // Error code 2 gets one more connection attempt
            if (res < 0 && code == 2) {
                res = printer.h();
                L.i("connect2 res: " + res);
                if (res < 0) {
                    code = printer.e();
                }
            }
            // connected becomes true only on a non-negative result. The logged code comes from the
            // last failed attempt.
            if (res < 0) {
                L.i("Error: " + code + " " + printer.f());
            } else {
                connected = true;
            }
        }
        return connected;
    }

    private String _getSerial() {
        // Query 16, then the serial is read as text under 65559. getFn reads the same number after
        // a different query.
        printer.a(65587, 16L);
        if (printer.t() < 0) {
            logError();
        }
        String serial = printer.d(65559);
        L.i("Serial: " + serial);
        return serial;
    }

    private double getSumOfGivenType(int type, int pay) {
        // Query 7 is sent with the payment type and the receipt type, then the total is read under
        // 65613.
        printer.a(65587, 7L);
        printer.a(65564, pay);
        printer.a(65545, type);
        if (printer.t() < 0) {
            logError();
        }

        return printer.c(65613);
    }

    private ReportAttributes getStatusReport() throws PluggableDeviceException {
        L.i("getStatusReport");
        ReportAttributes reportAttributes;
        printer.a(65587, 14L);
        if (printer.t() < 0) {
            logError();
        }

        long currentZReport = printer.b(65599);
        // The next report number is the current one plus one; for example, 12 gives 13.
        long nextZReport = currentZReport + 1;

        // Receipt types 1 and 2, payment types 0 and 1
        double sumOfReg = getSumOfGivenType(1, 0) +
                getSumOfGivenType(1, 1) -
                (getSumOfGivenType(2, 0) +
                        getSumOfGivenType(2, 1));

        L.i("sum of reg = " + sumOfReg);

        // For example, totals of 1000 and 500 for type 1, minus 200 and 0 for type 2, give 1300.
        // The report number is narrowed to int.
        reportAttributes = new ReportAttributes(new Money(sumOfReg), (int) nextZReport);

        return reportAttributes;
    }
}
