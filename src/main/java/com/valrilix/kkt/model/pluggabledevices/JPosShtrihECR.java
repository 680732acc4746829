/*
 * Drives a fiscal cash register through JavaPOS, using a ShtrihFiscalPrinter wrapped around a
 * FiscalPrinter that is opened under a logical name read from a jpos.xml copied into the
 * application's files folder. Settings come in through setProperties, which stores them as
 * properties of that registry entry, and go back out through getPropertyPage as an XML form. Most
 * public operations first call checkAndConnect, so the device is opened lazily, and they usually
 * log a JposException and rethrow it as a PluggableDeviceException. A sale starts with setDocType
 * (or beginDocument for a plain non-fiscal print) and goes on through openChequeECR, registerBuy
 * and closeCheque, with the fields isFiscal, CheckType, printing and isStartDocument carrying
 * state between those calls. Table reads made while a document begins cache the register's
 * identifiers for getAttribute, and the stored tax-system code is written back to the device each
 * time a document begins.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.ECR.ECRDriver;
import com.valrilix.kkt.model.pluggabledevices.ECR.ECRDriverFields;
import com.valrilix.kkt.model.pluggabledevices.protocols.ShtrihProtocolECR;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.CalendarUtils;
import com.valrilix.kkt.model.utils.StrUtils;
import com.shtrih.barcode.PrinterBarcode;
import com.shtrih.fiscalprinter.FontNumber;
import com.shtrih.fiscalprinter.ShtrihFiscalPrinter;
import com.shtrih.fiscalprinter.command.CommandInputStream;
import com.shtrih.fiscalprinter.command.CommandOutputStream;
import com.shtrih.fiscalprinter.command.FSReadExpDate;
import com.shtrih.fiscalprinter.command.LongPrinterStatus;
import com.shtrih.fiscalprinter.command.PrinterCommand;
import com.shtrih.fiscalprinter.command.PrinterDate;
import com.shtrih.fiscalprinter.command.PrinterTime;
import com.shtrih.fiscalprinter.command.ShortPrinterStatus;
import com.shtrih.fiscalprinter.command.WriteLicense;
import com.shtrih.util.SysUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jpos.FiscalPrinter;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceLoader;

/**
 * Any instance must have init (or innerInit plus setPrinter) run before other calls, because
 * nearly every method goes through the printer field and the JavaPOS registry entry loaded there.
 */
public class JPosShtrihECR extends AbstractECRDevice implements com.valrilix.kkt.model.pluggabledevices.IECRDevice {
    /**
     * Fallback for the sysAdminPassword property; it is also parsed as an int when building raw
     * commands, so it must stay numeric.
     */
    protected static final String defaultOperatorPassword = "30";
    /**
     * Fallback claim timeout in milliseconds, used whenever byteTimeout is missing or does not
     * parse as an integer.
     */
    protected static final Integer defaultConnectionTimeout = 3000;
    protected static final String defaultAnswerTimeout = "5000";
    protected static final String defaultWorkWithOfd = "1";
    /**
     * Fallback for the portName property, which is kept as host and port joined by a colon;
     * getPropertyPage splits it at that colon.
     */
    protected static final String defaultIpAdres = "192.168.0.77:7778";

    /**
     * Settings keys for host and port are taken out of the incoming map and combined into portName
     * instead of going through remapSettings.
     */
    protected static final String ipkey="Device.IPAddress";
    private static final String portKey="Device.IPPort";
    protected static final String taxSystemKey = "taxSystem";
    private String localTin = null;
    private String localRnm = null;
    private String localFs = null;
    private String localFtsSite = null;

    /**
     * Fiscal tag number under which closeCheque writes the buyer's contact string.
     */
    private static final int customerEmailOrPhonetagId = 1008;

    private JposEntry configEntry;
    /**
     * Must match an entry name in jpos.xml; innerInit looks it up and connectImpl opens the
     * printer by it.
     */
    private static final String logicalDevicename = "ShtrihFptr";//wanted in shtrihm,relied in jpos.xml
    /**
     * True from the moment open succeeds until disconnect; checkAndConnect relies on it to decide
     * whether to reconnect.
     */
    private boolean connected;
    /**
     * Set after operations that make the device print, so getDocumentNumber first waits for the
     * printer to settle before reading the counter.
     */
    private boolean printing;
    private ShtrihFiscalPrinter printer;
    private boolean isFiscal;
    /**
     * Guards beginDocument against a second open and tells endDocument whether there is a
     * non-fiscal document to close.
     */
    private boolean isStartDocument;
    /**
     * Accumulated in coins only while a non-fiscal document is being filled by registerBuy.
     */
    private long checkSubTotal;
    private String cashierName;
    /**
     * Receipt kind 0 to 3 as set by setDocType; openChequeECR turns it into the device receipt
     * type through checktype2CT.
     */
    private int CheckType;
    /**
     * Bit-style tax-system code (0, 1, 2, 4, 8, 16 or 32) filled by snoToMemory and written to
     * table 18 row 1 field 5 by setSNO.
     */
    protected int taxSystem;
    /**
     * Kept across setProperties calls, so an address sent in one call can be joined with a port
     * sent in a later one.
     */
    private String currIp;
    private String currPort;

    /**
     * Maps settings IDs from the property page to the JavaPOS property names actually stored; keys
     * absent here are ignored by setProperties.
     */
    protected static final Map<String, String> remapSettings = new HashMap<>();


    private static final String configName = "jpos.xml";

    static {

        remapSettings.put("Password", "sysAdminPassword");
        remapSettings.put("Device.IPTimeout", "byteTimeout");
        remapSettings.put("Device.WorkTimeout", "deviceByteTimeout");
        remapSettings.put("WithOFD","FSServiceEnabled");
    }

    /**
     * Prepares the JavaPOS registry and resets per-document flags; it does not open the device.
     */
    protected final void innerInit(){
        connected = false;
        printing = false;
        isFiscal = false;
        checkSubTotal = 0;
        log.i("constructor");
        SysUtils.setFilesPath(getApplicationService().getFilesFolder().getAbsolutePath());
        // The configuration is copied to a writable path so setJposProperty can change the entry
        // that the loader reads.
        getApplicationService().copyAsset(configName, SysUtils.getFilesPath() + "/" + configName);
        // Both system properties are set before JposServiceLoader.getManager() is called, so the
        // registry it returns is populated from the copied file.
        System.setProperty("jpos.config.populatorFileURL", "file://" + SysUtils.getFilesPath() + "/" + configName);
        System.setProperty("jpos.config.regPopulatorClass", "jpos.config.simple.xml.SimpleXmlRegPopulator");

        // When the entry is missing, configEntry stays null; jposProperty then returns defaults
        // and setJposProperty drops writes.
        configEntry=JposServiceLoader.getManager().getEntryRegistry().getJposEntry(logicalDevicename);
        if (configEntry == null)
            log.i("Can't normally instance Jpos");
    }

    /**
     * Lets a subclass or test supply its own printer wrapper; init uses it to install a fresh one.
     */
    protected final void setPrinter( final ShtrihFiscalPrinter worker ){
        this.printer = worker;
    }

    @Override
    public void init() {
        innerInit();
        // The wrapper is created without being opened; connectImpl opens and claims it on first
        // use.
        ShtrihFiscalPrinter myPrinter = new ShtrihFiscalPrinter(new FiscalPrinter());
        setPrinter(myPrinter);
    }
    /**
     * Reads a string property from the registry entry, returning Default when there is no entry or
     * no such property; a non-string value would fail the cast.
     */
    protected String jposProperty(String key,String Default){
        log.i("jposProperty("+key+","+Default+")");
        if (configEntry==null) {
            log.i("No configEntry instance, default value will be returned");
            return Default;
        }
        String res=(String) configEntry.getPropertyValue(key);
        if (res==null){
            log.i("No property"+key+" , default value will be returned");
            return Default;
        }
        return res;
    }

    /**
     * Updates an existing property or adds a new one, so repeated saves never create duplicate
     * names.
     */
    protected final void setJposProperty(String key,String val){
        log.i("setJposProperty("+key+","+val+")");
        if (configEntry==null){
            log.i("No configEntry instance,the property can't be applied");
            return;
        }
        if (configEntry.hasPropertyWithName(key)) {
            configEntry.modifyPropertyValue(key, val);
        } else {
            configEntry.addProperty(key, val);
        }

    }

    /**
     * Logs both error codes and the wrapped cause; several callers branch on getErrorCodeExtended
     * after this.
     */
    private void LogJposException(JposException e) {
        log.d("JPosShtrihECR: catch JposException");
        log.d("getErrorCode: " + e.getErrorCode());
        log.d("getErrorCodeExtended: " + e.getErrorCodeExtended());
        log.d("getMessage: " + e.getMessage());
        Exception ex = e.getOrigException();
        if (ex != null) {
            ex.printStackTrace();
        }
    }


    @Override
    public String getDeviceName() {
        log.i("getDeviceName()");
        return null;
    }



    @Override
    public String getPropertyPage() {
        log.i("getPropertyPage()");

        // The stored portName must contain a colon followed by an integer port, because ipse[1] is
        // parsed with Integer.parseInt below.
        String ip = jposProperty("portName", defaultIpAdres);
        String[] ipse=ip.split(":");

        // Builds the settings form; exactly one list item is marked Selected, matching taxSystem
        // as filled by snoToMemory, so saving it back gives the same code. The Device group IDs
        // match the Device.IPAddress and Device.IPPort keys read in setProperties, and the other
        // IDs match remapSettings.
        String settings=String.format(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<Settings>\n" +
                        "\n" +
                        "\t<Str Id=\"Password\" Text=\"Пароль оператора\" Value=\"%s\"/>\n" +
                        "<Str Id=\"WithOFD\" Text=\"Работать с ОФД\" Value=\"%s\"/>\n" +
                        "<List Id=\"taxSystem\" Text=\"Система налогообложения\">\n"+
                        "\t<ListItem Value=\"По умолчанию\""+(taxSystem==0?" Selected=\"true\"":"")+"/>\n"+
                        "\t<ListItem Value=\"ОСН\""+(taxSystem==1?" Selected=\"true\"":"")+"/>\n"+
                        "\t<ListItem Value=\"УСН доход\""+(taxSystem==2?" Selected=\"true\"":"")+"/>\n"+
                        "\t<ListItem Value=\"УСН доход минус расход\""+(taxSystem==4?" Selected=\"true\"":"")+"/>\n"+
                        "\t<ListItem Value=\"ЕНВД\""+(taxSystem==8?" Selected=\"true\"":"")+"/>\n"+
                        "\t<ListItem Value=\"ЕСН\""+(taxSystem==16?" Selected=\"true\"":"")+"/>\n"+
                        "\t<ListItem Value=\"ПСН\""+(taxSystem==32?" Selected=\"true\"":"")+"/>\n"+
                        "</List>" +
                        "<Group Id=\"Device\" Text=\"Устройство\">" +
                        "\t<Str Id=\"IPAddress\" Text=\"IP-адрес\" Value=\"%s\"/>\n" +
                        "\t<Int Id=\"IPPort\" Text=\"Порт\" Value=\"%d\"/>\n" +
                        "\t<Str Id=\"IPTimeout\" Text=\"Таймаут соединения\" Value=\"%s\"/>\n" +
                        "\t<Str Id=\"WorkTimeout\" Text=\"Таймаут ожидания ответая\" Value=\"%s\"/>\n" +
                        "\t</Group>" +
                        "</Settings>",
                jposProperty("sysAdminPassword", defaultOperatorPassword),
                jposProperty("FSServiceEnabled",defaultWorkWithOfd),
                ipse[0],Integer.parseInt(ipse[1]),
                jposProperty("byteTimeout", defaultConnectionTimeout.toString()),
                jposProperty("deviceByteTimeout", defaultAnswerTimeout)
        );
        log.i("settings "+settings);
        return settings;
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        log.i("getPropertyFillers()");
        return null;
    }

    /**
     * Maps a list label to its code; null, empty or unknown labels give 0. For example, the label
     * УСН доход минус расход gives 4.
     */
    protected void snoToMemory(String sno){
        if (StrUtils.isNullOrEmpty(sno))
        {
            taxSystem = 0;
        }
        else if (sno.equals("ОСН"))
        {
            taxSystem = 1;
        }
        else if (sno.equals("УСН доход"))
        {
            taxSystem = 2;
        }
        else if (sno.equals("УСН доход минус расход"))
        {
            taxSystem = 4;
        }
        else if (sno.equals("ЕНВД"))
        {
            taxSystem = 8;
        }
        else if (sno.equals("ЕСН"))
        {
            taxSystem = 16;
        }
        else if (sno.equals("ПСН"))
        {
            taxSystem = 32;
        }
        else
            taxSystem = 0;
    }

    @Override
    public void setProperties(Map<String, String> settings) {
        log.i("setProperties");

        if (	settings.containsKey(ipkey))
        {
            currIp=settings.get(ipkey);
            settings.remove(ipkey);
        }
        if(	settings.containsKey(portKey))
        {
            currPort=settings.get(portKey);
            settings.remove(portKey);
        }
        if(settings.containsKey(taxSystemKey)){
            String sno=settings.get(taxSystemKey);
            snoToMemory(sno);
            settings.remove(taxSystemKey);

        }



        // portName is rewritten only when both parts are known, so a host h and port 7778 give
        // h:7778, while a lone host keeps the old value.
        if (	(currIp!=null)&&
                (currIp.length()>0)&&
                (currPort!=null)&&
                (currPort.length()>0))
        {
            setJposProperty("portName",currIp+":"+currPort);
        }


        // Only keys listed in remapSettings are saved, under their remapped names, such as
        // Password stored as sysAdminPassword.
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (remapSettings.containsKey(entry.getKey()))
                setJposProperty(remapSettings.get(entry.getKey()), entry.getValue());
        }
    }

    /**
     * Opens the device only when connected is false; it does not check whether an open connection
     * still works.
     */
    private void checkAndConnect() throws PluggableDeviceException {
        if (connected == false) {
            log.i("force connect");
            connectImpl();
        }
    }

    /**
     * Opens, claims and enables the printer; on any JposException it closes what was opened and
     * rethrows.
     */
    private void connectImpl() throws PluggableDeviceException {
        try {
            String timeout = jposProperty("byteTimeout", defaultConnectionTimeout.toString());
            Integer iTimeout;
            try {
                // A non-numeric byteTimeout silently falls back to defaultConnectionTimeout.
                iTimeout = Integer.parseInt(timeout);
            } catch (Exception ex) {
                iTimeout = defaultConnectionTimeout;
            }
            printer.open(logicalDevicename);
            // Set before claim so that, if claim or enable fails, disconnect in the catch actually
            // closes the opened device instead of returning early.
            connected = true;
            printer.claim(iTimeout);
            printer.setDeviceEnabled(true);
            printer.setCheckTotal(true);
        } catch (JposException e) {
            LogJposException(e);
            disconnect();
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void connect() throws PluggableDeviceException {
        log.i("connect: this=" + this);
        mUin = null;

        try {
            if (printer.getState() != 1) {
                printer.close();
                connected = false;
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
        connectImpl();
    }

    @Override
    public synchronized void disconnect() {
        log.i("disconnect: this=" + this);
        if (connected == false) {
            log.i("already disconnected!");
            return;
        }
        connected = false;
        try {
            printer.close();
        } catch (JposException e) {
            LogJposException(e);
        }

    }

    @Override
    public synchronized boolean isConnected() {
        log.i("isConnected()=" + connected);
        return connected;
    }

    @Override
    public synchronized String getDescription() throws PluggableDeviceException {
        log.i("getDescription()");
        checkAndConnect();
        try {
            String serialNum = printer.readSerial();
            String name = printer.getPhysicalDeviceName();
            int pos = name.indexOf(", №");
            if (pos > 0) {
                return name.replace(", №", ": ");
            } else {
                return name + ": " + serialNum;
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void beginDocument() throws PluggableDeviceException {
        log.i("beginDocument");
        checkAndConnect();
        if (isStartDocument) {
            throw new PluggableDeviceException(new Exception("Уже открыт документ") );}
        printing = false;
        isFiscal = false;
        checkSubTotal = 0;
        try {
            try {
                printer.beginNonFiscal();
            } catch (JposException e) {
                /// каким то образом этот таг был открыт повторяем попытку
                printer.endNonFiscal();
                printer.beginNonFiscal();
            }
            isStartDocument = true;
        } catch (JposException e) {
            LogJposException(e);
            // Extended error 355 is swallowed here; isStartDocument then stays false, so
            // endDocument does nothing for this document.
            if (e.getErrorCodeExtended() != 355) {
                throw new PluggableDeviceException(e.getMessage());
            }
        }
    }

    /**
     * Checks the short status mode and either corrects it or refuses: an open document is reset, a
     * closed session is opened only for fiscal work, and the open-session mode with time left
     * returns true. The other open-session mode and unknown modes throw; the remaining handled
     * branches fall through and return true.
     */
    private boolean canNewCheck() throws PluggableDeviceException {
        log.i("canNewCheck");
        try {
            ShortPrinterStatus psx = printer.readShortPrinterStatus();
            //попытаемся исправить ошибку, если документ некорректно открылся
            if (psx.getMode() == ECRDriver.РежимККТ_ОткрытыйДокумент) {
                printer.resetPrinter();

            } else
            //обнулили смену
            if (psx.getMode() == ECRDriver.РежимККТ_ЗакрытаяСмена) {
                if (isFiscal)
                    printer.openFiscalDay();
            } else
            if (psx.getMode() == ECRDriver.РежимККТ_ТестовыйПрогон) {
                log.d("ECRDriver.РежимККТ_ТестовыйПрогон !");
            } else
            //все еще открыта смена и пора ее закрыть
            if (psx.getMode() == ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаКончились) {
                throw new PluggableDeviceException(new Exception("Смена превысила 24 часа. Снимите Z-отчёт"));
            } else
            if (psx.getMode() == ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаНеКончились) {
                return true;
            } else {
                throw new PluggableDeviceException(new Exception("Команда не поддерживается в данном режиме(" + psx.getMode() + ")"));
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
        return true;
    }

    /**
     * Common start for documents: records the fiscal flag, validates the mode, and when a check
     * can be started, prepares non-fiscal printing, syncs the cashier name and writes the tax
     * system to the device.
     */
    private void universalBegin(int checkType,boolean isFiscal) throws PluggableDeviceException {
        checkAndConnect();
        this.isFiscal=isFiscal;
        if (canNewCheck()) {
            printing = false;
            // Out-of-range values such as the -1 used by reports leave the previous CheckType in
            // place.
            if (checkType >= 0 && checkType < 5) {
                CheckType = checkType;
            }
            if (isFiscal == false) {
                try {
                    try {
                        printer.beginNonFiscal();
                    } catch (JposException e) {
                        /// каким то образом этот таг был открыт повторяем попытку
                        printer.endNonFiscal();
                        printer.beginNonFiscal();
                    }
                    // получаем данные ккмки для реквизитов клише
                    // нужно проверить заем полученные данные в таблицах совпадают с тем что в профиле настройки
                    // по тину
                    localTin = printer.readTable(18, 1, 2);// ИНН
                    // по РНМ
                    localRnm = printer.readTable(18, 1, 3);// РНМ
                    // по заводскому  номеру ФС
                    localFs = printer.readTable(18, 1, 4);// ФС
                    // по сайту ФНС
                    localFtsSite = printer.readTable(18, 1, 13);// сайт ФНС

                } catch (JposException e) {
                    LogJposException(e);
                    throw new PluggableDeviceException(e.getMessage());
                }
            }
            updateCashier();
            setSNO(taxSystem);
        }
    }

    @Override
    public void setDocType(DocType docType, boolean isFiscal) {
        log.i("setDocType");
        int checkType = 0;
        switch (docType) {
            case Purchase:
                checkType = 1;
                break;
            case RefundSale:
                checkType = 2;
                break;
            case RefundPurchase:
                checkType = 3;
                break;
            default:
                break;
        }
        universalBegin(checkType, isFiscal);
    }

    /**
     * Passes the current isFiscal, so an X report opens a fiscal day only if the previous document
     * left isFiscal true.
     */
    private void beginDocumentXReport() throws PluggableDeviceException {
        log.i("beginDocumentXReport");
        universalBegin(-1, isFiscal);
    }

    /**
     * Prints nothing; it only refuses to continue unless the short status shows either
     * open-session mode.
     */
    private void beginDocumentZReport() throws PluggableDeviceException {
        log.i("beginDocumentZReport");
        try {
            ShortPrinterStatus ss = printer.readShortPrinterStatus();
            log.i("current mode=" + ss.getMode());

            if ((ss.getMode() != ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаКончились) &&
                    (ss.getMode() != ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаНеКончились))
                throw new PluggableDeviceException(new Exception("Смена не открыта"));

        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    /**
     * Runs the common begin and then resets the printer, which clears any document left open on
     * the device before the correction.
     */
    private void beginDocumentCorrection() throws PluggableDeviceException {
        log.i("beginDocumentCorrection");
        universalBegin(-1, isFiscal);
        try {
            printer.resetPrinter();
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void endDocument(boolean isFiscal) throws PluggableDeviceException {
        log.i("endDocument");
        checkAndConnect();
        if (isStartDocument) {
            try {
                printer.endNonFiscal();
                printCliche();
                try {
                    printer.cutPaper(0);
                } catch (JposException e) {
                    LogJposException(e);
                    if (e.getErrorCodeExtended() != 355) {
                        throw new PluggableDeviceException(e.getMessage());
                    }
                }
                isStartDocument = false;
                printing = false;
                this.isFiscal = false;
            } catch (JposException e) {
                LogJposException(e);
                if (e.getErrorCodeExtended() != 355) {
                    throw new PluggableDeviceException(e.getMessage());
                }
            }
        }
    }

    @Override
    public synchronized void printStrings(AlignedString[] strings) throws PluggableDeviceException {
        log.i("printStrings");
        checkAndConnect();
        try {
            for (AlignedString s : strings) {
                if (s.isBarcode2D()) {
                    String text = s.toBarcode2D();
                    PrinterBarcode b = new PrinterBarcode();
                    b.setText(text);
                    log.i("try print barcode " + text);
                    b.setType(21);
                    b.setBarWidth(6);
                    printer.printBarcode(b);
                } else {
                    // Bold lines use font 2 and others font 1; the width is asked from the printer
                    // per font, so bold lines may wrap at a different length.
                    int fontNumber = (s.isBold() ? 2 : 1);
                    int screenWidth = printer.getTextLength(fontNumber);
                    String text = s.getUnlimitedString( screenWidth );
                    log.i("try print text " + text);
                    printer.printText(text, new FontNumber(fontNumber));
                }
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    /**
     * Maps CheckType 0 to 3 onto device receipt types 100 to 103; any other value throws
     * IllegalArgumentException.
     */
    private static int checktype2CT(int checkType) {
        int res;
        switch (checkType) {
            case 0:
                res = 100;
                break;
            case 1:
                res = 101;
                break;
            case 2:
                res = 102;
                break;
            case 3:
                res = 103;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return res;
    }

    @Override
    public synchronized void openChequeECR() throws PluggableDeviceException {
        log.i("openChequeECR()");
        checkAndConnect();
        // In non-fiscal mode nothing is sent; items are then only summed in registerBuy.
        if (isFiscal == false) {
            return;//defer
        }
        try {
            printer.setFiscalReceiptType(checktype2CT(CheckType));
            printer.beginFiscalReceipt(true);
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void registerBuy(Money price, Quantity quantity, int division, String name, TaxData[] taxes) throws PluggableDeviceException {
        log.i("registerBuy(" + price + "," + quantity + "," + division + "," + name + "," + (taxes != null ? taxes.length : "null") + ")");
        checkAndConnect();
        if (isFiscal == false) {
            // The total is taken in coins; for example 10.50 times 2 adds 2100.
            checkSubTotal += Money.multiply(price, quantity).getCoins(100);
            return;//defer for non fiscal mode
        }
        int taxNo = 0;
        if ((taxes != null) && (taxes.length > 0)) {
            // Only the first tax entry is used; extra entries are logged and ignored.
            taxNo = taxes[0].idInECR;
            if (taxes.length > 1) {
                log.i("unexpected taxes size");
            }
        }
        try {
            printer.setDepartment(division);
            // Quantity is sent in thousandths and price in hundredths. For example, quantity 1.5
            // at 99.90 is sent as 1500 and 9990. The quantity is rounded to the nearest thousandth.
            printer.printRecItem( name, 0 , (int)Math.round(quantity.getValue()*1000), taxNo ,price.getCoins(100),"");

        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void closeCheque(Money sum, List<Payment> payments, String contactInfo) throws PluggableDeviceException {
        log.i("closeCheque(" + sum + "," + payments + "," + contactInfo +")");
        checkAndConnect();
        try {
            if ((contactInfo != null) && (contactInfo.length() > 0)) {
                printer.fsWriteTag(customerEmailOrPhonetagId, contactInfo);
            }
            for (Payment pay : payments) {
                long paySumm = pay.getAmount().getCoins(100);
                // Zero and negative payments are skipped, so they never reach the device.
                if (paySumm > 0) {
                    // Payment type IDs 1 to 4 become device types 0 to 3; for example ID 2 is sent
                    // as "1". Other IDs throw, and that exception is then caught by the generic
                    // handler below and wrapped again.
                    int typ = pay.getPayType().getIdInECR()-1;
                    if ((typ < 0) || (typ > 3)) {
                        log.i("wrong paytype " + pay.getPayType().getIdInECR());
                        throw new PluggableDeviceException(new Exception("Неверный тип оплаты " + pay.getPayType().getIdInECR()));
                    }
                    log.i("pay " + paySumm + " pay type is " + pay.getPayType().getIdInECR());
                    printer.printRecTotal(0, paySumm ,String.valueOf(typ));
                }
            }
            printing = true;
            printer.endFiscalReceipt(false);
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        } catch ( Exception e){
            log.i("probably, couldn't set tag value");
            throw new PluggableDeviceException(e);
        }
    }

    @Override
    public synchronized void cancelCheque() throws PluggableDeviceException {
        log.i("cancelCheque()");
        isFiscal = false;
        checkSubTotal = 0;
        try {
            printer.resetPrinter();
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    /**
     * Builds a signed session total from the cash registers listed below plus the next session
     * number. For example, 150000 coins of sales and 20000 of sale refunds, with all else zero,
     * give 1300.00.
     */
    private ReportAttributes getStatusReport() throws PluggableDeviceException {
        log.i("getStatusReport");
        try {
            long sum = 0;
            sum += printer.readCashRegister(193).getValue();//продажа
            sum -= printer.readCashRegister(195).getValue();//возврат продажи
            sum += printer.readCashRegister(197).getValue();//покупка
            sum -= printer.readCashRegister(199).getValue();//возврат покупки
            //отмены
            sum += printer.readCashRegister(201).getValue();//отм продажа
            sum -= printer.readCashRegister(203).getValue();//отм возврат продажи
            sum += printer.readCashRegister(205).getValue();//отм покупка
            sum -= printer.readCashRegister(207).getValue();//отм возврат покупки
            LongPrinterStatus llog = printer.readLongPrinterStatus();
            // The day number from the long status is the last closed session, so 1 is added to
            // report the current one.
            return new ReportAttributes( new Money( sum/100.0D),llog.getDayNumber() + 1);
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized ReportAttributes zReport(AlignedString[] topStrings) throws PluggableDeviceException {
        log.i("zReport");
        checkAndConnect();
        beginDocumentZReport();
        printStrings(topStrings);

        try {
            ReportAttributes typ = getStatusReport();
            printer.printZReport();
            printing = true;
            return typ;
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized ReportAttributes xReport(AlignedString[] topStrings) throws PluggableDeviceException {
        log.i("xReport");
        checkAndConnect();
        beginDocumentXReport();
        printStrings(topStrings);
        try {
            ReportAttributes typ = getStatusReport();
            try {
                printer.printXReport();
            } catch (JposException e) {
                /// повторная попытка после ошибки
                printer.endNonFiscal();
                printer.printXReport();
            }
            printing = true;
            return typ;
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void cashIncome(Money sum, AlignedString[] topStrings) throws PluggableDeviceException {
        log.i("cashIncome");
        checkAndConnect();
        // Passing true makes canNewCheck open a fiscal day when the session is closed.
        universalBegin(-1, true);
        printStrings(topStrings);
        printing = true;
        try {
            // The coin amount is cast to int, so amounts beyond about 21 million units would not
            // fit.
            printer.cashIncome((int) sum.getCoins(100));
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized void cashFlow(Money sum, AlignedString[] topStrings) throws PluggableDeviceException {
        log.i("cashFlow");
        checkAndConnect();
        universalBegin(-1, true);
        printStrings(topStrings);
        printing = true;
        try {
            printer.cashOutcome((int) sum.getCoins(100));
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    /**
     * Polls the short status for up to 5 seconds without pausing between reads and returns early
     * once printing is over. Running out of time also returns normally, with no error.
     */
    private void waitForPrinting() throws PluggableDeviceException {
        final long expect = 5 * 1000;//5 sec
        Date started = new Date();
        try {
            while (true) {
                Date time = new Date();
                if (time.getTime() - started.getTime() < expect) {
                    ShortPrinterStatus psx = printer.readShortPrinterStatus();
                    int mode = psx.getMode();

                    //получить данные о подрежиме принтера
                    int subModeNumber = psx.getSubmode();
                    //продолжить
                    if (subModeNumber == ECRDriverFields.ПодрежимККТ_ПослеАктивногоОтсутствияБумаги) {
                        printer.continuePrint();
                        break;
                    }
                    //закончили
                    if ((mode == 0) || //замечено только на некоторых
                    (mode == ECRDriverFields.РежимККТ_ОткрытаяСмена24ЧасаНеКончились) ||
                    (mode == ECRDriverFields.РежимККТ_ОткрытаяСмена24ЧасаКончились) ||
                    (mode == ECRDriverFields.РежимККТ_ЗакрытаяСмена))
                        break;
                    //в остальных режимах ждём дальше до истечения времени
                } else {
                    break;
                }
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        } catch (Exception e){
            throw new PluggableDeviceException(e);
        }
    }

    @Override
    public synchronized int getDocumentNumber(boolean next) throws PluggableDeviceException {
        log.i("getDocumentNumber(" + next + ")");
        checkAndConnect();
        int num;
        try {
            if (printing) {
                waitForPrinting();
                printing = false;
            }
            num = printer.readOperRegister(152).getValue();
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
        if (next)
            num++;
        if (num > 9999)
            return 0;
        return num;
    }

    @Override
    public synchronized int getSession() throws PluggableDeviceException {
        log.i("getSession");
        checkAndConnect();
        try {
            LongPrinterStatus llog = printer.readLongPrinterStatus();
            return llog.getDayNumber() + 1;
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized String getTIN() throws PluggableDeviceException {
        log.i("getSession");
        checkAndConnect();
        try {
            LongPrinterStatus llog = printer.readLongPrinterStatus();
            return Long.toString(llog.getFiscalID());
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }


    /**
     * Cached UIN from table 18; it is cleared by connect and filled on the first getUin after
     * that.
     */
    private String mUin;

    @Override
    public synchronized String getSerial() throws PluggableDeviceException {
        log.i("getSerial()");
        checkAndConnect();
        //можно кэшировать в поле, вряд ли заводской номер будет меняться
        try {
            String serial = printer.readSerial();
            if( serial == null || serial.isEmpty() ){
                serial = null;
            }
            return serial;
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized String getUin() throws PluggableDeviceException {
        log.i("getUin()");
        checkAndConnect();
        //можно кэшировать в поле, вряд ли регистрационный номер будет меняться
        if (mUin == null) {
            try {
                int FNAttribute_RegID = 1;
                mUin = printer.readTable(18, 1, FNAttribute_RegID);// УИН
            } catch (JposException e) {
                LogJposException(e);
                throw new PluggableDeviceException(e.getMessage());
            }
        }
        log.i(mUin);
        return mUin;
    }

    /**
     * Writes the code as decimal text, for example 4 becomes "4"; universalBegin calls this at
     * each begin with the stored taxSystem.
     */
    private void setSNO(int sno) throws PluggableDeviceException {
        log.i("setSNO("+sno+")");
        try {
            //18-1-5
            String b = String.valueOf(sno);
            printer.writeTable(18, 1, 5, b);
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized int getSNO() throws PluggableDeviceException {
        log.i("getSNO()");
        return taxSystem;

    }

    @Override
    public synchronized List<Tax> getAllTaxes() throws PluggableDeviceException {
        log.i("getAllTaxes()");
        checkAndConnect();
        try {
            List<Tax> res = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                //6-1-n-1
                int table = 6;
                String salt = printer.readTable(table, i, 1);
                double qx = Double.parseDouble(salt) / 100D;
                String name = printer.readTable(table, i, 2);
                Tax tax = new Tax(i, qx);
                tax.setName(name);
                res.add(tax);
            }
            return res;
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized Money getCash() throws PluggableDeviceException {
        log.i("getCash()");
        checkAndConnect();
        try {
            long sum = printer.readCashRegister(241).getValue();
            return new Money( sum/100.0D);
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized int setLicense(int n, int licN) throws PluggableDeviceException {
        log.i("setLicense("+n+","+licN+")");

        checkAndConnect();
        try {

            WriteLicense command = new WriteLicense(licN, n);
            printer.executeCommand(command);

            return command.getResultCode();
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }




    @Override
    public synchronized void checkCanCloseCheque() throws PluggableDeviceException {
        log.i("checkCanCloseCheque()");
        checkAndConnect();
        try {

            // Loops until the mode allows closing. An open document is reset, and report printing
            // is waited out one second at a time. Modes not listed here are refused.
            while (true) {
                ShortPrinterStatus psx = printer.readShortPrinterStatus();
                int mode = psx.getMode();
                if ((mode == 0) ||
                        (mode == ECRDriverFields.РежимККТ_ОткрытаяСмена24ЧасаНеКончились) ||
                        (mode == ECRDriverFields.РежимККТ_ЗакрытаяСмена))
                {
                    break;
                }
                else
                if (mode == ECRDriverFields.РежимККТ_ОткрытаяСмена24ЧасаКончились) {
                    // An expired session stops the check until a Z report is taken.
                    throw new PluggableDeviceException("Требуется снять Z-отчёт");
                }
                else
                if (mode == ECRDriverFields.РежимККТ_БлокировкаПоНеправильномуПаролюНалоговогоИнспектора) {
                    throw new PluggableDeviceException("Блокировка по неправильному паролю налогового инспектора");
                }
                else
                if ((mode == ECRDriverFields.РежимККТ_ВыдачаДанных) ||
                        (mode == ECRDriverFields.РежимККТ_РазрешениеИзмененияПоложенияДесятичнойТочки) ||
                        (mode == ECRDriverFields.РежимККТ_РежимРазрешенияТехнологическогоОбнуления) ||
                        (mode == ECRDriverFields.РежимККТ_ОжиданиеПодтвержденияВводаДаты) ||
                        (mode == ECRDriverFields.РежимККТ_ТестовыйПрогон) ||
                        (mode == ECRDriverFields.РежимККТ_ПечатьПодкладногоДокумента) ||
                        (mode == ECRDriverFields.РежимККТ_ФискальныйПодкладнойДокументСформирован) ||
                        (mode == ECRDriverFields.РежимККТ_ПечатьПолногоФискальногоОтчета)) {
                    throw new PluggableDeviceException("Недоступный режим ККМ (ECRMode = "+String.valueOf(mode)+")");
                }
                else if ((mode == ECRDriverFields.РежимККТ_ОткрытыйДокумент) ||
                        (mode == ECRDriverFields.РежимККТ_РаботаСФискальнымПодкладнымДокументом)) {
                    // After the reset the loop reads the status again, so the next pass decides
                    // from the new mode.
                    printer.resetPrinter();
                }
                else if (mode == ECRDriverFields.РежимККТ_ПечатьОтчётаЭКЛЗ) {
                    try {
                        // An interrupt restores the flag and ends the wait with an error.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        throw new PluggableDeviceException(ex);
                    }
                }
                else {
                    throw new PluggableDeviceException("Недоступный режим ККМ (ECRMode = "+String.valueOf(mode)+")");
                }
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public synchronized Date getDate() throws PluggableDeviceException {
        log.i("getDate()");
        checkAndConnect();
        try {
            String response[] = new String[1];
            //устанавливаем тип даты,
            //чтобы полученные данные имели формат даты-времени
            int dateType = printer.getDateType();
            if (dateType != 4) //устанавливаем формат даты
                printer.setDateType(4);
            printer.getDate(response);
            String responseData = response[0];
            if (dateType != 4) //восстанавливаем тип даты
                printer.setDateType(dateType);

            // The pattern expects day, month, four-digit year, hours and minutes with no
            // separators.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmm");
            return format.parse(responseData);
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        } catch (ParseException e) {
            throw new PluggableDeviceException("Не верный формат даты");
        }
    }

    @Override
    public synchronized void setDate(Date currentDate) throws PluggableDeviceException {
        log.i("setDate()");
        checkAndConnect();
        try {
            SimpleDateFormat formatdate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
            String dateText = formatdate.format(currentDate);
            String timeText = formattime.format(currentDate);
            printer.writeDate(PrinterDate.parse(dateText));
            printer.confirmDate(PrinterDate.parse(dateText));
            printer.writeTime(PrinterTime.fromText(timeText));

        } catch (Exception e) {
            throw new PluggableDeviceException(e);
        }
    }

    @Override
    public synchronized boolean isSessionOpen() throws PluggableDeviceException {
        log.i("isSessionOpen()");
        checkAndConnect();
        try {
            if (printer.fsReadStatus().isDayOpened()) {
                return true;
            } else {
                return false;
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
	public synchronized DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException{
        log.i("getDiagnosticInfo()");
		checkAndConnect();
        DiagnosticInfo info = new DiagnosticInfo();
        try {
            info.isSessionOpen = printer.fsReadStatus().isDayOpened();

            ShortPrinterStatus status = printer.readShortPrinterStatus();
            int mode = status.getMode();
            // The mode byte is split into its low and high halves; for example 36 becomes 4 and 2.
            info.modeDescription = ShtrihProtocolECR.ПолучитьОписаниеРежима((byte)(mode % 16), (byte)(mode / 16));

            //Дата первой неподтвержденной записи о таблицы 5, 20-1-5
            String unfirmDateTime = printer.readTable(20, 1, 5);
            String unfirmDayQntyFormatted = "";
            String unfirmDateFormatted = "";
            // The value is expected as a date and a time separated by a space; with fewer parts
            // both date fields stay empty.
            String[] unfirmDates = unfirmDateTime.split(" ");
            if (unfirmDates.length >= 2) {
                StringBuilder formatedDate = new StringBuilder(unfirmDates[0]);
                // Two digits are inserted before the last two characters, so a date token ending
                // in yy becomes one ending in 20yy; the untouched token is what CalendarUtils uses
                // to count days.
                formatedDate.insert(formatedDate.length() - 2, "20"); // Добавляем 20 во вторую пару с конца
                unfirmDateFormatted = formatedDate.toString() + " в " + unfirmDates[1];
                unfirmDayQntyFormatted = String.valueOf(CalendarUtils.getDaysAfterDate(unfirmDates[0]));
            }
            else {
                log.d("getDiagnosticInfo():Bad data readed from table 20-1-5");
            }
            info.dateFirstNotSendCheckToOfd = unfirmDateFormatted;
            info.daysNotSendCheckToOfd = unfirmDayQntyFormatted;

            //таблица 20-1-3
            String numberNotSendChechToOfd = printer.readTable(20, 1, 3);
            info.numberNotSendChechToOfd = numberNotSendChechToOfd;

            FSReadExpDate fsReadExpDate = new FSReadExpDate();
            // The password comes from the same property as the raw commands; a non-numeric value
            // throws NumberFormatException, which is not caught here.
            fsReadExpDate.setSysPassword(Integer.valueOf(jposProperty("sysAdminPassword", defaultOperatorPassword)));
            printer.fsReadExpDate(fsReadExpDate);
            String fsExpDate = fsReadExpDate.getDate().toString();

            info.daysBeforeExpFN = String.valueOf(CalendarUtils.getDaysBeforeDate(fsExpDate));

        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
		return info;
	}

    @Override
    public synchronized void setCashier(String cashierName) {
        log.i("setCashier(" + cashierName + ")");
        this.cashierName = cashierName;
    }

    @Override
    public synchronized boolean canPrintZReport() throws PluggableDeviceException {
        log.i("canPrintZReport");
        checkAndConnect();
        try {
            ShortPrinterStatus ss = printer.readShortPrinterStatus();
            log.i("current mode=" + ss.getMode());

            return ((ss.getMode() == ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаКончились) ||
                    (ss.getMode() == ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаНеКончились));
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    /**
     * Returns the element at idx in coins, or 0 when the array is null, too short or holds null
     * there.
     */
    private static long arrayToMoneyfield (final Money [] arr, final int idx){
        long res=0;
        if ((arr!=null)&&(arr.length>idx)){
            if (arr[idx]!=null) {
                res=arr[idx].getCoins(100);
            }
        }
        return res;
    }

    /**
     * Keeps only the calendar day of the input as seen in the default time zone and returns
     * midnight of that day in GMT, so the tag value does not move with the local offset.
     */
    private static Calendar dateToCalendarConvert(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        Calendar result = Calendar.getInstance();
        result.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
        result.set(Calendar.MILLISECOND, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.HOUR, 0);
        result.set(Calendar.HOUR_OF_DAY, 0);

        result.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        result.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        result.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        return result;
    }

    @Override
    public synchronized void printCorrectionReceipt(final int docType,
                final Money [] sums, final Money [] types,
                String description, Date docDate, String docNum) throws PluggableDeviceException {
        log.i("printCorrectionReceipt ");
        isFiscal=true;
        openChequeECR();
        beginDocumentCorrection();
        //Проверка совпадения вводимой и вычисляемой стоимости
        if ((sums==null)||(sums.length==0)) {
            throw new PluggableDeviceException(new Exception("Суммы не заполнены"));
        }
        // sums[0] is the total and the rest are its parts; for example 150.00, 100.00 and 50.00
        // pass because 15000 equals 10000 plus 5000. A single element passes only if it is zero.
        long sum=sums[0].getCoins(100);
        long checkSum=0;
        for (int i=1;i<sums.length;i++){
            checkSum+=sums[i].getCoins(100);
        }
        if (sum!=checkSum) {
            throw new PluggableDeviceException(new Exception("Сумма итога не равна сумме по типам оплаты"));
        }
        // Добавление тэгов к чеку коррекции
        try {
            printer.fsStartCorrectionReceipt();
            if ((description!=null)&&(description.length()>0)){
                printer.fsWriteTag(1177,description);
            }
            if (docDate!=null){
                Calendar cal = dateToCalendarConvert(docDate);
                // The document date is sent as Unix seconds in 4 bytes.
                printer.fsWriteTag(1178, cal.getTimeInMillis() / 1000, 4);
            }
            if ((docNum!=null)&&(docNum.length()>0)){
                printer.fsWriteTag(1179, docNum);
            }
            // Missing parts default to 0, so a short sums array still sends all five fields.
            long s1=arrayToMoneyfield(sums,1);
            long s2=arrayToMoneyfield(sums,2);
            long s3=arrayToMoneyfield(sums,3);
            long s4=arrayToMoneyfield(sums,4);
            long s5=arrayToMoneyfield(sums,5);

            long p0=0;
            long p1=0;
            long p2=0;
            long p3=0;
            long p4=0;
            long p5=0;

            // Without types all six fields are sent as 0.
            if ((types!=null)&&(types.length>0)) {
                p0=arrayToMoneyfield(types,0);
                p1=arrayToMoneyfield(types,1);
                p2=arrayToMoneyfield(types,2);
                p3=arrayToMoneyfield(types,3);
                p4=arrayToMoneyfield(types,4);
                p5=arrayToMoneyfield(types,5);
            }
            printer.fsPrintCorrectionReceipt3(docType,1,sum,s1,s2,s3,s4,s5,
                    p0,p1,p2,p3,p4,p5,taxSystem);

        } catch ( JposException e){
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        } catch ( Exception e){
            log.i("probably, couldn't set tag value");
            throw new PluggableDeviceException(e);
        }
    }

    /**
     * Does nothing when no cashier was set; otherwise it reads table 2 row 30 field 2 and writes
     * only when the name differs, saving a table write when it matches.
     */
    private void updateCashier() {
        if (StrUtils.isNullOrEmpty(cashierName)) {
            return;
        }
        try {
            String current = printer.readTable(2, 30, 2);
            if (!cashierName.equals(current)) {
                printer.writeTable(2, 30, 2, cashierName);
            }
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }

    @Override
    public String getAttribute(ECRAttribute attr) {
        if (attr==null) {
            return null;
        }
        String result = null;
        try {
            switch (attr) {
                case FN: {
                    result = localFs;
                    break;
                }
                case TIN: {
                    result = localTin;
                    break;
                }
                case UIN: {
                    result = mUin;
                    break;
                }
                case RNKKT: {
                    result = localRnm;
                    break;
                }
                case SITE: {
                    result = localFtsSite;
                    break;
                }
                case SNO: {
                    result = printer.readTable(18, 1, 5);
                    break;
                }
                case CHEQUE_IN_SESSION: {
                    result = null;
                    break;
                }
                default: {
                    break;
                }
            }
        } catch ( Throwable e){
            log.e(e);
        }
        return result;
    }

    /**
     * Sends a raw command whose only payload is the sysAdminPassword as an int and returns the
     * device result code; endDocument calls it between closing the document and cutting paper.
     */
    public synchronized int printCliche() throws PluggableDeviceException {
        log.i("printCliche()");
        checkAndConnect();
        try {
            PrinterCommand coc = new PrinterCommand() {
                @Override
                public final void encode(CommandOutputStream stream)
                        throws Exception {
                    // Parsed each time the command is encoded, so a password change in
                    // setProperties takes effect without reconnecting.
                    stream.writeInt(Integer.valueOf(jposProperty("sysAdminPassword",
                            defaultOperatorPassword)));
                }

                @Override
                public int getCode() {
                    return 0x52;
                }

                @Override
                public String getText() {
                    return null;
                }

                // The command reads no answer fields; only the result code is used.
                @Override
                public void decode(CommandInputStream stream)
                        throws Exception {
                }
            };
            printer.executeCommand(coc);
            return coc.getResultCode();
        } catch (JposException e) {
            LogJposException(e);
            throw new PluggableDeviceException(e.getMessage());
        }
    }
}
