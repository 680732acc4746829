/*
 * Adapts a cash register driver (ECRDriver) to the IECRDevice operations: connecting, printing
 * text and 2D barcodes, running cheques, X and Z reports, cash income and outcome, correction
 * receipts, and reading or writing the device's settings tables. Most driver exchanges follow one
 * pattern: set public driver fields, call a boolean command, then check both that return value and
 * ResultCode, turning either failure into a PluggableDeviceException. A single ReentrantLock
 * serialises access to the driver, and because it is reentrant, composite operations such as
 * zReport can call printStrings and getStatusReport while already holding it. A cheque runs
 * setDocType, openChequeECR, registerBuy for each item and then closeCheque, with checkSubTotal
 * and taxTotals carried between those calls and reset by openChequeECR. Table fields are read
 * lazily through the inner TableManager, which keeps table structures and field values until
 * connect or disconnect clears them.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.exceptions.ShownException;
import com.valrilix.kkt.model.pluggabledevices.ECR.ECRDriver;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.Cached;
import com.valrilix.kkt.model.utils.CalendarUtils;
import com.valrilix.kkt.model.utils.Source;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

public class ShtrihECR extends AbstractECRDevice implements IECRDevice {
    // Общее количество налогов в кассе (до четырёх)
    private static final int NUMBER_TAXES = 4;

    /**
     * Every device operation goes through this driver; methods that check it throw
     * PluggableDeviceException while it is null, and the property-page methods return an empty
     * string or null instead.
     */
    protected ECRDriver ecrDriver = null;

    /**
     * Bytes per LoadData block for 2D barcodes; the hex string is cut into chunks of twice this
     * many characters, so 128 hex characters per block.
     */
    private int BARCODE_BLOCK_SIZE=64;
    /**
     * Running cheque total in the units produced by getCoins(100); registerBuy and closeCheque
     * compare it with the driver's CheckSubTotal and throw on any mismatch.
     */
    private long checkSubTotal;
    /**
     * Last value read from each tax register, indexed by idInECR - 1, so registerBuy can report
     * how much tax each single item added rather than the cumulative register value.
     */
    private long[] taxTotals;
    /**
     * Set to true just before commands that print; getDocumentNumber then waits through
     * waitForPrinting before reading the document counter, and clears the flag.
     */
    private boolean printing;
    private boolean connected;
    /**
     * Decides whether openChequeECR and registerBuy talk to the device or only reset and
     * accumulate the local totals.
     */
    private boolean isFiscal;
    /**
     * Reentrant, so a method holding it can call another locking method (canNewCheck,
     * getCashRegister, printStrings, updateCashier) on the same thread without deadlocking.
     */
    private ReentrantLock lock;
    /**
     * Set by beginDocument once a non-fiscal document is open; endDocument only sends the close
     * commands while it is true.
     */
    private boolean isStartDocument;

    /**
     * Reads and writes device table fields and keeps their structure and values between calls;
     * cleared by connect and disconnect.
     */
    private TableManager mTableManager;

    /**
     * Only stored by setCashier; updateCashier writes it to table 2, row 10, field 2 before
     * documents, and skips the write when it is null or empty.
     */
    private String cashierName;

    /**
     * Holds the value produced by uinLoader for getUin; connect clears it so a new connection
     * reads it again.
     */
    private final Cached<String> mUin = new Cached<>();

    /**
     * Source for mUin: reads row 1, field 1 of table 13 or 18 (chosen by isCashCore) under the
     * lock, and throws if the driver is missing.
     */
    private final Source<String> uinLoader = new Source<String>() {
        @Override
        public String emit() {
            if (ecrDriver == null)
                throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
            lock.lock();
            try {
                String uin = mTableManager.readField(isCashCore() ? 13 : 18, 1, 1).valueString;
                log.i("uin " + uin);
                return uin;
            } finally {
                lock.unlock();
            }
        }
    };

    /**
     * Only sets up local state; no device command is sent here, and the driver reference stays
     * null at this point.
     */
    public ShtrihECR() {
        mTableManager = new TableManager();
        lock = new ReentrantLock();
        taxTotals = new long[NUMBER_TAXES];
        isStartDocument=false;
        connected = false;
        isFiscal = false;
    }

    // Открыть нефискальный документ ККТ
    /**
    * Проверка на canNewCheck здесь не делается
    *
    * @throws PluggableDeviceException
    */
    @Override
    public void beginDocument() throws PluggableDeviceException {
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        // Flags are reset before opening so getDocumentNumber does not wait for printing and
        // openChequeECR and registerBuy stay in non-fiscal mode.
        printing = false;
        isFiscal = false;
        lock.lock();
        try {
            if(!ecrDriver.OpenNonfiscalDocument())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            // ResultCode 0x37 is accepted alongside 0 here; endDocument reacts to the same code by
            // finishing the document through EndDocument.
            if((ecrDriver.ResultCode != 0) && (ecrDriver.ResultCode != 0x37))
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            // Lets endDocument know there is a non-fiscal document to close.
            isStartDocument=true;
        }finally {
            lock.unlock();
        }

    }

    /**
     * Установка типа документа ККТ согласно IECRDevice.DocType
     *
     * @param docType Тип документа, который нужно установить
     * @param isFiscal Фискальный ли документ
     */
    @Override
    public void setDocType(IECRDevice.DocType docType, boolean isFiscal) {
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        // canNewCheck either returns true or throws, so the busy loop that follows runs it once:
        // it cancels an open document, opens a closed session, interrupts a test run, or throws
        // for a session over 24 hours or an unsupported mode.
        this.isFiscal = isFiscal;
        // Приводим кассу в состояние готовности к печати чека
        while (!canNewCheck());
        // CheckType 0 to 3 is what registerBuy later switches on to pick the sale, purchase or
        // refund command; a DocType not listed leaves the previous CheckType in place.
        switch (docType) {
            case SALE:
                ecrDriver.CheckType = 0;
                break;
            case Purchase:
                ecrDriver.CheckType = 1;
                break;
            case RefundSale:
                ecrDriver.CheckType = 2;
                break;
            case RefundPurchase:
                ecrDriver.CheckType = 3;
                break;
        }

        // In non-fiscal mode these reads go through the table cache, so later getAttribute calls
        // for the same fields are answered without another device read.
        if (!isFiscal) {// В нефискальном режиме считываем атрибуты ККТ (ИНН, РНМ, ФН, сайт)
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 2);//ИНН
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 3);//РНМ
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 4);//ФН
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 13);//site
        }

        printing = false;

        if(!isFiscal) { // В нефискальном режиме считываем атрибуты ККТ (ИНН, РНМ, ФН, сайт)
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 2);//ИНН
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 3);//РНМ
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 4);//ФН
            mTableManager.readField(isCashCore() ? 13 : 18, 1, 13);//site
        }

        // Writes the current cashier name into the device before the document starts, if it
        // differs from what the device holds.
        updateCashier();
    }

    // Открыть Х-отчёт
    /**
     * Проверка canNewCheck здесь не запускается
     * @throws PluggableDeviceException
     */

    private void beginDocumentXReport() throws PluggableDeviceException {
        // No mode check is made for an X report; it only clears the printing flag and updates the
        // cashier.
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        printing = false;
        updateCashier();
    }

    // Открыть Z-отчёт
    /**
     * Если смена не открыта, выбрасывается исключение
     */

    private void beginDocumentZReport() throws PluggableDeviceException {
        // A Z report is allowed only in ECRMode 2 or 3, the same modes isSessionOpen treats as an
        // open session; anything else throws.
        if (!ecrDriver.GetShortECRStatus())
            throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
        if (ecrDriver.ResultCode != 0)
            throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        if ((ecrDriver.ECRMode != 2)
                && (ecrDriver.ECRMode != 3))
            throw new PluggableDeviceException(new Exception("Смена не открыта"));
        updateCashier();
    }

    /**
     * Завершение документа
     * @throws PluggableDeviceException
     */
    @Override
    public void endDocument(boolean cutPaper) throws PluggableDeviceException {
        // cutPaper is not consulted; closing depends only on isStartDocument.
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        // Without a preceding beginDocument this call does nothing, so calling it twice is
        // harmless.
        if(isStartDocument){
            lock.lock();
            try {
                if (!ecrDriver.CloseNonfiscalDocument())
                    throw new PluggableDeviceException(ecrDriver.GetErrorMessage());
                if (ecrDriver.ResultCode == 0x37) {
                    // Документ завершается через EndDocument с промоакцией
                    ecrDriver.WithPromo = 1;
                    if (!ecrDriver.EndDocument())
                        throw new PluggableDeviceException(ecrDriver.GetErrorMessage());
                    if (ecrDriver.ResultCode != 0)
                        throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                } else if (ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                // Flags are cleared only after a successful close; if an exception is thrown,
                // isStartDocument stays true and a later endDocument tries the close again.
                isStartDocument = false;
                printing = false;
                isFiscal = false;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Печать строк
     * @param strings массив строк для печати
     * @throws PluggableDeviceException
     */
    @Override
    public void printStrings(AlignedString[] strings) throws PluggableDeviceException {
        // Each AlignedString is printed either as a 2D barcode loaded into device memory block by
        // block, or as one or more text lines wrapped to the current character width.
        String s;

        if(this.ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        try {
            for (int i = 0; i < strings.length; ++i) {
                // The barcode payload is a hex string; two hex characters make one byte sent to
                // the device.
                if (strings[i].isBarcode2D()){//Если штрихкод — загрузить и напечатать двухмерный штрихкод

                    s=strings[i].toBarcode2D();
                    // An odd-length hex string gets a leading zero, for example "ABC" becomes
                    // "0ABC", which is two bytes.
                    if(s.length() % 2 == 1)
                        s = "0"+s;

                    // The real data length in bytes is recorded before padding, so the device
                    // ignores the zero fill that follows.
                    ecrDriver.BarcodeDataLength=s.length()/2;
                    // Pads with "00" to a whole number of 64-byte blocks: a 150-character string
                    // (75 bytes) grows to 256 characters, giving two blocks.
                    while ((s.length())%(2*BARCODE_BLOCK_SIZE)!=0)
                        s+="00";
                    int countBlock=(s.length())/(2*BARCODE_BLOCK_SIZE);
                    for (int j=0; j<countBlock; j++){
                        ecrDriver.BlockType=0;
                        ecrDriver.BlockNumber=j;
                        // Block j covers hex characters 128*j up to 128*(j+1), converted to bytes
                        // by stringToByteArray.
                        ecrDriver.BlockDataHex=stringToByteArray(s.substring(BARCODE_BLOCK_SIZE * 2 * j, BARCODE_BLOCK_SIZE * 2 * (j + 1)));
                        if(!ecrDriver.LoadData())
                            throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                        if(ecrDriver.ResultCode !=0)
                            throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
                    }
                    //Определяем ШК для печати, устанавливаем его параметры и печатаем
                    ecrDriver.BarcodeType=3;
                    ecrDriver.BarcodeStartBlockNumber=0;
                    ecrDriver.BarcodeParameter1=0;
                    ecrDriver.BarcodeParameter2=0;
                    ecrDriver.BarcodeParameter3=6;
                    ecrDriver.BarcodeParameter4=0;
                    ecrDriver.BarcodeParameter5=0;
                    ecrDriver.BarcodeAlignment=1;
                    //Непосредственно печатаем штрихкод
                    if(!ecrDriver.Print2DBarcode())
                        throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                    if(ecrDriver.ResultCode !=0)
                        throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
                }
                else {

                    // Font metrics are fetched here only when the width is still unknown; connect
                    // normally sets CharPrintWidth, falling back to 40.
                    if (ecrDriver.CharPrintWidth == 0) {
                        //Выбираем шрифт №1
                        ecrDriver.FontType = 1;
                        // Получаем параметры текущего типа шрифта
                        if(!ecrDriver.GetFontMetrics())
                            throw new ShownException("Невозможно получить настройки из ФР. Проверьте связь с ФР.");
                    }
                    //Ширина строки в символах; для жирного шрифта вдвое меньше
                    int iFontSize = strings[i].isBold() ? ecrDriver.CharPrintWidth / 2 : (int) ecrDriver.CharPrintWidth;

                    // Each returned byte array is one printed line already fitted to iFontSize
                    // characters; with a width of 40 a bold string wraps at 20.
                    for (byte[] curByte : strings[i].toMultilineByteArray(iFontSize, AlignedString.CodePage.CP1251)) { //Печатаем каждую строку
                        ecrDriver.StringForPrinting = curByte;
                        // Empty lines and lines whose first byte is zero are skipped rather than
                        // sent to the device.
                        if (curByte.length > 0  && curByte[0] != 0) {
                            if (strings[i].isBold()?!ecrDriver.PrintWideString():!ecrDriver.PrintString())
                                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                            if (ecrDriver.ResultCode != 0)
                                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    // Проверить готовность ККТ к началу чека (Начать новый чек)
    private boolean canNewCheck() throws PluggableDeviceException {
        // Returns true or throws; no path returns false, so callers' while loops end after the
        // first call.
        boolean success;
        try {
            lock.lock();
            if(!ecrDriver.GetShortECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            // An open document with ECRModeStatus 4 is taken as ready; any other open document is
            // cancelled.
            if (ecrDriver.ECRMode == ECRDriver.РежимККТ_ОткрытыйДокумент) {
                if(ecrDriver.ECRModeStatus == 4)
                    return true;
                //Попробуем сбросить документ
                success = ecrDriver.SysAdminCancelCheck();

            } else if (ecrDriver.ECRMode == ECRDriver.РежимККТ_ЗакрытаяСмена) {//Нужно открыть смену
                // A closed session is opened so a cheque can follow.
                success = ecrDriver.OpenDay();

            } else if (ecrDriver.ECRMode == ECRDriver.РежимККТ_ТестовыйПрогон) {
                success = ecrDriver.InterruptTest();
            } else if(ecrDriver.ECRMode == ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаКончились){
                throw new PluggableDeviceException(new Exception("Смена превысила 24 часа. Снимите Z-отчёт"));
            }else if(ecrDriver.ECRMode == ECRDriver.РежимККТ_ОткрытаяСмена24ЧасаНеКончились){
                // An open session under 24 hours needs no action.
                return true;
            } else {
                throw new PluggableDeviceException(new Exception("Команда не поддерживается в данном режиме(" +
                        ecrDriver.ECRMode + ")"));
            }

            // Checks the result of whichever recovery command ran above.
            if (!success)
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Открытие нового чека ККТ
     * @throws PluggableDeviceException
     */
    @Override
    public void openChequeECR() throws PluggableDeviceException {
        // Must be preceded by setDocType, which sets isFiscal and CheckType.
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        // In non-fiscal mode no device cheque is opened; only the local totals are reset.
        if(!isFiscal) {
            clearCounts();
            return;
        }
        lock.lock();
        try {
            // Up to three OpenCheck attempts: result code -96 sleeps 500 ms and retries, 0x16
            // throws the 24-hour message, any other non-zero code throws at once, and 0 stops the
            // loop.
            for (int i = 0; i < 3; i++) {
                if (!ecrDriver.OpenCheck())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if (ecrDriver.ResultCode == 0x16)
                    throw new PluggableDeviceException(new Exception("Смена превысила 24 часа. Снимите Z-отчёт"));
                if (ecrDriver.ResultCode == -96) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
                else
                    break;
            }
            // Reached with a non-zero code only when all three attempts returned -96, which then
            // throws.
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            // Totals are reset only after the device accepted the cheque, so a failed open leaves
            // the previous values.
            clearCounts();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Получение атрибутов из ККТ, описанных в ECRAttribute
     * @param attribute один из аттрибутов, описанных в IECRDevice
     * @return запрошенный атрибут
     */
    @Override
    public String getAttribute(ECRAttribute attribute) {
        // A null attribute gives null; any Throwable while reading is logged and turned into a
        // null result.
        if (attribute == null)
            return null;

        try {
            switch (attribute) {
                case FN:
                    // Table fields are served from the TableManager cache after their first read,
                    // so repeated calls cost one device read per field.
                    return mTableManager.readField(isCashCore() ? 13 : 18, 1, 4).valueString;

                case TIN:
                    return mTableManager.readField(isCashCore() ? 13 : 18, 1, 2).valueString;

                case RNKKT:
                    return mTableManager.readField(isCashCore() ? 13 : 18, 1, 3).valueString;

                case UIN:
                    // Значение кешируется
                    return getUin();

                case SITE:
                    return mTableManager.readField(isCashCore() ? 13 : 18, 1, 13).valueString;

                case SNO:
                    // This field is numeric, so its long value is returned as a decimal string.
                    return String.valueOf(mTableManager.readField(isCashCore() ? 13 : 18, 1, 5).valueLong);

                // No value is read for this attribute; null is returned.
                case CHEQUE_IN_SESSION:
                    return null;

            }
        } catch (Throwable e) {
            log.e(e);
        }

        return null;
    }


    // Зарегистрировать продажу
    @Override
    public void registerBuy(Money money, Quantity quantity, int taxNumber, String name, IECRDevice.TaxData[] taxes) throws PluggableDeviceException {
        // Non-fiscal items are only added to the running total; nothing is sent to the device.
        if(!isFiscal) {
            checkSubTotal += Money.multiply(money, quantity).getCoins(100);
            return;
        }
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));

        lock.lock();

        // Quantity goes to the driver in thousandths, rounded to the nearest: 1.5 becomes 1500,
        // 1.005 becomes 1005.
        ecrDriver.Quantity = Math.round(quantity.getValue() * 1000.0);
        // Price uses the same getCoins(100) units that the subtotal check relies on.
        ecrDriver.Price = money.getCoins(100);
        // The local total grows by price times quantity, in the same units the device reports as
        // CheckSubTotal, so a rounding difference on either side fails the check below.
        checkSubTotal+= Money.multiply(money,quantity).getCoins(100);
        ecrDriver.Summ1 = 0;
        ecrDriver.Summ2 = 0;
        // The taxNumber argument is sent as the department number.
        ecrDriver.Department = taxNumber;

        //Переносим внешнее обозначение налогов в ККТ
        copyTaxesToDriver(taxes);

        try{
            boolean isSuccess;
            // Without WithOFD one of four commands is chosen by CheckType; an unexpected CheckType
            // sets isSuccess to false, which throws with the driver's error message.
            if(!ecrDriver.WithOFD()) {
                ecrDriver.StringForPrinting=ECRDriver.StringNull;
                switch (ecrDriver.CheckType) {
                    case 0:
                        isSuccess = ecrDriver.Sale();
                        break;
                    case 1:
                        isSuccess = ecrDriver.Purchase();
                        break;
                    case 2:
                        isSuccess = ecrDriver.ReturnSale();
                        break;
                    case 3:
                        isSuccess = ecrDriver.ReturnPurchase();
                        break;
                    default:
                        isSuccess = false;
                        break;
                }
            } else {
                // Для онлайн-кассы передаём в строке название товара (не длиннее 61 символа)
                try {
                    String productName;
                    // Names over 61 characters are cut to 61, so the sent string is at most 63
                    // characters with the "//" prefix.
                    if(name.length() > 61) {
                        productName = name.substring(0, 61);
                    } else {
                        productName = name;
                    }
                    ecrDriver.StringForPrinting = ("//" + productName).getBytes("Cp1251");
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure the item is still registered, with the driver's empty
                    // string.
                    ecrDriver.StringForPrinting = ECRDriver.StringNull;
                }

                // CheckType 0, 1, 2, 3 map to FNTypeOperation 1, 3, 2, 4 respectively; other
                // CheckType values leave FNTypeOperation as it was.
                switch (ecrDriver.CheckType) {
                    case 0:
                        ecrDriver.FNTypeOperation = 1;
                        break;
                    case 1:
                        ecrDriver.FNTypeOperation = 3;
                        break;
                    case 2:
                        ecrDriver.FNTypeOperation = 2;
                        break;
                    case 3:
                        ecrDriver.FNTypeOperation = 4;
                        break;
                }

                // Barcode is always set to "0" for items registered this way.
                ecrDriver.Barcode = "0";

                isSuccess = ecrDriver.FNOperationWithDiscountAndCharge();
            }

            if (!isSuccess)
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode == 0x16)
                throw new PluggableDeviceException(new Exception("Смена превысила 24 часа. Снимите Z-отчёт"));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            // The subtotal is compared after the item has already been registered on the device,
            // so a mismatch throws with the item still in the cheque.
            if (!ecrDriver.GetSubTotal())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (checkSubTotal != ecrDriver.CheckSubTotal)
                throw new PluggableDeviceException(new Exception("Не совпадают подытоги"));
            if (taxes != null) {
                for (IECRDevice.TaxData taxData : taxes) {
                    // Only idInECR values 1 to 4 have registers; other values leave taxData.amount
                    // untouched.
                    if (taxData.idInECR > 0 && taxData.idInECR < NUMBER_TAXES + 1) {
                        // Register number is 104 + CheckType + (idInECR - 1) * 4; for CheckType 2
                        // and idInECR 3 that is 104 + 2 + 8 = 114.
                        long taxTotal = getCashReg(104 + ecrDriver.CheckType + (taxData.idInECR - 1) * NUMBER_TAXES);

                        // The item's tax is the register growth since the last read: with
                        // taxTotals at 0, a register of 1800 gives 18.00, and a later read of 2500
                        // gives 7.00 for the next item.
                        taxData.amount = new Money(((double) (taxTotal - taxTotals[taxData.idInECR - 1])) / 100);
                        taxTotals[taxData.idInECR - 1] = taxTotal;
                    }
                }
            }
        }finally {
            lock.unlock();
        }
    }

    /**
     * Takes no lock of its own; registerBuy calls it while already holding the lock.
     */
    private long getCashReg(int number) throws PluggableDeviceException {

        ecrDriver.RegisterNumber = number;
        if(!ecrDriver.GetCashReg())
            throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
        if(ecrDriver.ResultCode != 0)
            throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        return ecrDriver.ContentsOfCashRegister;
    }

    // Собирает TLV-структуру: тег, длина значения, значение (little-endian)
    private byte[] getTLVBytes(long tag, int tagSize, long valueLength, int sizeValueLength, byte[] bytes, int lengthBytes) {
        // Layout is tag, then value length, then value, each multi-byte number little-endian: tag
        // 1008 with tagSize 2 becomes F0 03, length 5 becomes 05 00, and a 5-byte value gives a
        // 9-byte packet.
        int packetSize = tagSize + sizeValueLength + lengthBytes;
        byte[] packetBytes = new byte[packetSize];

        // Bytes are taken lowest first by shifting the tag 8 bits per position.
        for(int i = 0; i < tagSize; i++)
            packetBytes[0 + i] = (byte)(tag >> (i*8));

        // Длина значения
        for(int i = 0; i < sizeValueLength; i++)
            packetBytes[tagSize + 0 + i] = (byte)(valueLength >> (i*8));

        // Copies lengthBytes bytes of the value; callers pass bytes.length, so the whole value is
        // included.
        System.arraycopy(bytes, 0,  packetBytes, tagSize + sizeValueLength, lengthBytes);

        return packetBytes;
    }


    // Закрыть чек
    /**
     * @throws PluggableDeviceException
     */
    @Override
    public void closeCheque(Money money, List<Payment> payments, String s) throws PluggableDeviceException {

        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));

        lock.lock();

        try {
            // Refuses to close if the device's running total differs from the locally accumulated
            // checkSubTotal.
            if(!ecrDriver.GetSubTotal())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(checkSubTotal != ecrDriver.CheckSubTotal)
                throw new PluggableDeviceException(new Exception("Не совпадают подытоги"));

            // A non-empty s is sent before closing as a TLV with tag 1008, encoded in CP1251, with
            // 2-byte tag and 2-byte length.
            if(s!= null && s.length()>0){
                byte[] bytes;
                try {
                    bytes = s.getBytes("Cp1251");
                } catch (UnsupportedEncodingException e) {
                    bytes = ECRDriver.StringNull;
                }
                ecrDriver.TLVStruct = getTLVBytes(1008, 2, bytes.length, 2, bytes, bytes.length);
                if(!ecrDriver.SendTLV())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if(ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            }

            // All four payment sums are zeroed first, so a payment type absent from the list
            // closes with 0.
            ecrDriver.Summ1 = 0;
            ecrDriver.Summ2 = 0;
            ecrDriver.Summ3 = 0;
            ecrDriver.Summ4 = 0;

            // Все оплаты должны приходить по четырём типам оплаты от ККТ
            for(Payment payment : payments) {
                // Only pay type ids 1 to 4 are applied; other ids are ignored, and a repeated id
                // overwrites the earlier amount instead of adding to it.
                switch (payment.getPayType().getIdInECR()) {
                    case 1:
                        ecrDriver.Summ1 = payment.getAmount().getCoins(100);
                        break;
                    case 2:
                        ecrDriver.Summ2 = payment.getAmount().getCoins(100);
                        break;
                    case 3:
                        ecrDriver.Summ3 = payment.getAmount().getCoins(100);
                        break;
                    case 4:
                        ecrDriver.Summ4 = payment.getAmount().getCoins(100);
                        break;
                }
            }

            ecrDriver.DiscountCharge = 0;

            // Tax fields are zeroed at close; per-item taxes were sent with each registerBuy.
            ecrDriver.Tax1 = 0;
            ecrDriver.Tax2 = 0;
            ecrDriver.Tax3 = 0;
            ecrDriver.Tax4 = 0;
            ecrDriver.StringForPrinting=ECRDriver.StringNull;

        // Set before CloseCheck so that getDocumentNumber waits for the receipt to finish
        // printing.
        printing = true;
        // A false return from CloseCheck is not fatal by itself: the state is re-read and an
        // exception follows only if the status read fails or the device is still in an
        // open-document mode.
        if(!ecrDriver.CloseCheck()) {
            if(!ecrDriver.GetShortECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            if(ecrDriver.ECRMode == ECRDriver.РежимККТ_ОткрытыйДокумент)
                throw new PluggableDeviceException(new Exception("Произошла ошибка при закрытии чека"));
        }
        else {
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        }

        }finally {
            lock.unlock();
        }
    }

    // Аннулировать документ
    @Override
    public void cancelCheque() throws PluggableDeviceException {
        // Flags are cleared before locking; the result of SysAdminCancelCheck is not checked, and
        // setSNO then writes the tax system back into the device tables.
        printing = false;
        isFiscal = false;
        lock.lock();
        try {
            ecrDriver.SysAdminCancelCheck();
            setSNO();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Locking variant of getCashReg used by report and cash queries; the lock is reentrant, so
     * callers that already hold it can use it.
     */
    private long getCashRegister(int registerNumber) {
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        try {

            ecrDriver.RegisterNumber = registerNumber;
            if (!ecrDriver.GetCashReg())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            long ljResult = ecrDriver.ContentsOfCashRegister;
            return ljResult;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Combines eight registers, adding 193, 197, 201, 205 and subtracting 195, 199, 203, 207; the
     * sum is divided by 100 into Money.
     */
    private ReportAttributes getStatusReport() {
        long s;
        lock.lock();
        try {
            s = 0;
            s = s
                    + getCashRegister(193)
                    - getCashRegister(195)
                    + getCashRegister(197)
                    - getCashRegister(199)
                    + getCashRegister(201)
                    - getCashRegister(203)
                    + getCashRegister(205)
                    - getCashRegister(207);
            if(!ecrDriver.GetECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            // Session is reported one above the driver's SessionNumber, matching getSession.
            int session = ecrDriver.SessionNumber + 1;
            ReportAttributes result = new ReportAttributes(
                    new Money(((double)s)/100.0),
                    session
            );
            return result;
        } finally {
            lock.unlock();
        }
    }

    // Z-отчёт
    /**
     * @param strings массив строк, содержащих текст чека
     * @return
     * @throws PluggableDeviceException
     */
    @Override
    public ReportAttributes zReport(AlignedString[] strings) throws PluggableDeviceException {
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        ReportAttributes result;
        try {
            // Order matters: the session check runs first, the header strings are printed, and the
            // register totals are read before the report command, so the returned values are those
            // in place when the report was requested.
            beginDocumentZReport();
            printStrings(strings);
            result = getStatusReport();

            // Set before the report command so getDocumentNumber waits for the report to print.
            printing = true;
            if(!ecrDriver.PrintReportWithCleaning())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public ReportAttributes xReport(AlignedString[] strings) throws PluggableDeviceException {
        // Same flow as zReport, but with no open-session check and with
        // PrintReportWithoutCleaning.
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        ReportAttributes result;

        try {
            beginDocumentXReport();
            printStrings(strings);
            result = getStatusReport();
            printing = true;
            if(!ecrDriver.PrintReportWithoutCleaning())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

        } finally {
            lock.unlock();
        }

        return result;
    }

    // Пополнение кассы
    /**
     * @throws PluggableDeviceException
     */
    @Override
    public void cashIncome(Money money, AlignedString[] strings) throws PluggableDeviceException {
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        try {
            while (!canNewCheck());
            // printing stays false while the header strings print and is set to true only for the
            // cash income command itself.
            printing = false;
            updateCashier();
            printStrings(strings);

            // Only Summ1 carries the amount, in getCoins(100) units.
            ecrDriver.Summ1 = money.getCoins(100);

            printing = true;
            if (!ecrDriver.CashIncome())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        } finally {
            lock.unlock();
        }
    }

    // Изъятие кассы
    /**
     * @throws PluggableDeviceException
     */
    @Override
    public void cashFlow(Money money, AlignedString[] strings) throws PluggableDeviceException {
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));

        lock.lock();
        try {
            while (!canNewCheck());
            // Same sequence as cashIncome, ending with CashOutcome instead.
            printing = false;
            updateCashier();
            printStrings(strings);
            ecrDriver.Summ1 = money.getCoins(100);

            printing = true;
            if (!ecrDriver.CashOutcome())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        } finally {
            lock.unlock();
        }
    }

    // Ожидать окончания печати (не более 5 секунд)
    private void waitForPrinting() throws PluggableDeviceException {
        // Polls the short status for up to 5000 ms; if none of the exit conditions is met in time
        // it returns without error.
        Date dateStart = new Date();
        lock.lock();
        try {
            while ((new Date().getTime() - dateStart.getTime()) < 5000) {
                if(!ecrDriver.GetShortECRStatus())
                    throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                // ECRAdvancedMode 3 is answered with ContinuePrint and ends the wait at once,
                // without checking that printing finished.
                if (ecrDriver.ECRAdvancedMode == 3) { //Печать приостановлена — продолжаем
                    ecrDriver.ContinuePrint();
                    break;
                } else if ((ecrDriver.ECRMode == 0) ||
                        (ecrDriver.ECRMode == 2) ||
                        (ecrDriver.ECRMode == 3) ||
                        (ecrDriver.ECRMode == 4)
                        ) {
                    break;
                }

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Получение номера чека с учётом того, что он мог ещё не напечататься.
     * Номера больше 9999 сбрасываются в 0
     *
     * @param next Если true, вернуть следующий номер, иначе текущий
     * @return Номер текущего или следующего документа
     * @throws PluggableDeviceException
     */
    @Override
    public int getDocumentNumber(boolean next) throws PluggableDeviceException {
        // The counter is read only after any pending print finishes, so the number reflects the
        // document just printed.
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        //Ждём, пока отпечатается чек
        if (printing) {
            waitForPrinting();
            printing = false;
        }

        lock.lock();
        try {
            // Register 152 is read with GetOperationReg, not GetCashReg.
            ecrDriver.RegisterNumber = 152;
            if (!ecrDriver.GetOperationReg())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        } finally {
            lock.unlock();
        }

        int docNumber = ecrDriver.ContentsOfOperationRegister;
        // Values over 9999 wrap to 0, and next adds one after that: 9999 with next gives 10000 and
        // then 0; 10005 gives 0 and then 1.
        if(docNumber > 9999)
            docNumber = 0;
        if(next)
            docNumber++;
        if(docNumber > 9999)
            docNumber = 0;

        return docNumber;

    }

    @Override
    public int getSession() throws PluggableDeviceException {
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        int shiftId;
        lock.lock();
        try {
            if(!ecrDriver.GetECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            // SessionNumber is returned plus one.
            shiftId = ecrDriver.SessionNumber; //номер смены
        } finally {
            lock.unlock();
        }
        return shiftId + 1;
    }

    @Override
    public String getTIN() throws PluggableDeviceException {
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        try {
            // The status command runs only while the driver's INN is empty; after that the stored
            // driver value is returned without a device call.
            if (ecrDriver.INN.length() == 0) {
                if (!ecrDriver.GetECRStatus())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if (ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            }
            return ecrDriver.INN;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getSerial() throws PluggableDeviceException {
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        try {
            // Same approach as getTIN, keyed on SerialNumber being null rather than empty.
            if (ecrDriver.SerialNumber == null) {
                if (!ecrDriver.GetECRStatus())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if (ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            }
            return ecrDriver.SerialNumber;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getUin() throws PluggableDeviceException {
        // Delegates to mUin with uinLoader as the source; connect clears mUin, so the next call
        // after connecting runs the loader.
        return mUin.cached(uinLoader);
    }

    @Override
    public int getSNO() throws PluggableDeviceException {
        log.i("getSNO()");
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        // Returns the driver's stored tax system without a device query; setSNO writes this same
        // value into the device.
        return ecrDriver.taxSystem;
    }

    @Override
    public List<Tax> getAllTaxes() throws PluggableDeviceException {
        if(ecrDriver == null) throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();
        try {
            List<Tax> result = new ArrayList<>();
            // Rows 1 to 4 of table 6 give the taxes; field 1 holds the rate in hundredths, so 2000
            // becomes 20.0, and field 2 holds the name.
            for(int i = 1; i <= NUMBER_TAXES; i++) {
                double rate = mTableManager.readField(6, i, 1).valueLong / 100.0;
                String name = mTableManager.readField(6, i, 2).valueString;
                Tax tax = new Tax(i, rate);
                tax.setName(name);
                result.add(tax);
            }
            return result;
        } finally {
            lock.unlock();
        }
    }

    // Строка до первого нулевого байта (поиск с индекса 2), пустая, если его нет
    private String tableFieldToString(byte[] data) {
        // The search for a zero byte starts at index 2, so bytes 0 and 1 are always kept; for
        // "ABC" followed by a zero byte the result is "ABC", while arrays of length 2 or less, or
        // with no zero at index 2 or beyond, give "".
        int i = 1;
        do{
            i++;
            if (i >= data.length) return "";
        }while(data[i]!=0x00);
        try {
            byte[] cRes = new byte[i];
            System.arraycopy(data, 0, cRes, 0, i);
            return new String(cRes, "Cp1251");
        }catch(UnsupportedEncodingException e){
            return "";
        }
    }

    @Override
    public Money getCash() throws PluggableDeviceException {
        lock.lock();
        try {
            // Register 241 holds the cash amount in hundredths; it is divided by 100 into Money.
            long cash = getCashRegister(241);
            return new Money(((double) cash) / 100);
        }finally {
            lock.unlock();
        }

    }

    @Override
    public int setLicense(int licenseId, int value) throws PluggableDeviceException {
        lock.lock();
        try {
            // Passed straight to the driver under the lock, with no result-code check.
            return ecrDriver.setLicense(licenseId,value);
        }finally {
            lock.unlock();
        }

    }

    @Override
    public void checkCanCloseCheque() throws PluggableDeviceException {
        lock.lock();
        try {
            // Keeps polling while the status request succeeds: modes 0, 2 and 4 return, modes 3,
            // 5, 7, 9, 0x0E and 0x0F throw, and the recoverable modes run a recovery command and
            // poll again.
            while(ecrDriver.GetShortECRStatus()) {
                if((ecrDriver.ECRMode == 0) || (ecrDriver.ECRMode == 2) || (ecrDriver.ECRMode == 4))
                    return;
                if(ecrDriver.ECRMode == 1) // Выдача данных
                    ecrDriver.InterruptDataStream();

                if(ecrDriver.ECRMode == 3)
                    throw new PluggableDeviceException("Требуется снять Z-отчёт");

                if((ecrDriver.ECRMode == 5) || (ecrDriver.ECRMode == 7) || (ecrDriver.ECRMode == 9)) {
                    if(ecrDriver.ECRMode == 5)
                        throw new PluggableDeviceException("Блокировка по неправильному паролю налогового инспектора");
                    throw new PluggableDeviceException( "Недоступный режим ККМ (ECRMode = " +
                            String.valueOf(ecrDriver.ECRMode) + ")");
                }
                // Mode 6 is cleared with ConfirmDate; a non-zero result code throws.
                if(ecrDriver.ECRMode == 6){
                    ecrDriver.ConfirmDate();
                    if(ecrDriver.ResultCode != 0){
                        throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                    }
                }
                if((ecrDriver.ECRMode == 8) || (ecrDriver.ECRMode == 0x0D)) // Открытый документ
                    ecrDriver.SysAdminCancelCheck();

                if(ecrDriver.ECRMode == 0x0A) // Тестовый прогон
                    ecrDriver.InterruptTest();
                if(ecrDriver.ECRMode == 0x0B) // Печать полного отчёта
                    ecrDriver.InterruptFullReport();

                // Mode 0x0C is waited out in one-second steps until the next status shows another
                // mode.
                if(ecrDriver.ECRMode == 0x0C) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }

                if((ecrDriver.ECRMode == 0x0E) || (ecrDriver.ECRMode == 0x0F))
                    throw new PluggableDeviceException( "Недоступный режим ККМ (ECRMode = " +
                            String.valueOf(ecrDriver.ECRMode) + ")");
            }
            // Reached only when GetShortECRStatus fails, reporting the driver's result
            // description.
            throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
        }finally {
            lock.unlock();
        }

    }
    @Override
    public Date getDate()throws PluggableDeviceException {
        String sres;
        lock.lock();
        try {
            if (!ecrDriver.GetECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            // Date and time are joined with a space and parsed as day.month.year
            // hours:minutes:seconds; a string that does not fit throws PluggableDeviceException.
            sres = ecrDriver.Date + " ";
            sres += ecrDriver.Time;
        }finally {
            lock.unlock();
        }

        try {
            return new SimpleDateFormat("dd.MM.yyy HH:mm:ss").parse(sres);
        }catch(ParseException e){
            throw new PluggableDeviceException("Не верный формат даты");
        }
    }

    @Override
    public void setDate(Date date) throws PluggableDeviceException {
        lock.lock();
        try {
            // Date and time are sent in three checked steps, SetDate, ConfirmDate and SetTime, in
            // that order; a failure stops the sequence at that step.
            ecrDriver.Date = new SimpleDateFormat("dd.MM.yyyy").format(date);
            ecrDriver.Time = new SimpleDateFormat("HH:mm:ss").format(date);
            if (!ecrDriver.SetDate())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            if (!ecrDriver.ConfirmDate())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            if (!ecrDriver.SetTime())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        }finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isSessionOpen() throws PluggableDeviceException {
        lock.lock();
        try {
            if (!ecrDriver.GetShortECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            // Only ECRMode 2 or 3 counts as an open session; canPrintZReport below applies the
            // same test.
            if ((ecrDriver.ECRMode != 2)
                    && (ecrDriver.ECRMode != 3))
                return false;
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public boolean canPrintZReport() throws PluggableDeviceException {
        lock.lock();
        try {
            if (!ecrDriver.GetShortECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            if ((ecrDriver.ECRMode != 2)
                    && (ecrDriver.ECRMode != 3))
                return false;
        } finally {
            lock.unlock();
        }
        return true;
    }
    /**
     * Returns 0 for a null array, an index past the end, or a null element, so short arrays fill
     * the remaining driver sums with zero.
     */
    private static long arrayToMoneyfield(Money[] moneys, int i) {
        if ((moneys == null) || (moneys.length <= i))
            return 0;
        long money = 0;
        if (moneys[i] != null)
            money = moneys[i].getCoins(100);
        return money;
    }
    /**
     * Little-endian: 1000 with 4 bytes gives E8 03 00 00; bits above lengthBytes * 8 are dropped.
     */
    private static byte[] longToByteArray(long longValue, int lengthBytes) {
        byte[] result = new byte[lengthBytes];
        for(int i = 0; i < lengthBytes; i++)
            result[i] = (byte)((longValue >>> (i*8)) & 0xFF);

        return result;
    }
    /**
     * Keeps only day, month and year from the date as seen in the default time zone and rebuilds
     * them as midnight in GMT, so the time of day and the local offset do not change the result.
     */
    private static Calendar dateToCalendarConvert(Date d){
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(d);

        Calendar newCal = Calendar.getInstance();
        newCal.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));

        newCal.set(Calendar.MILLISECOND,0);
        newCal.set(Calendar.SECOND, 0);
        newCal.set(Calendar.MINUTE, 0);
        newCal.set(Calendar.HOUR, 0);
        newCal.set(Calendar.HOUR_OF_DAY, 0);

        newCal.set(Calendar.DAY_OF_MONTH, curCalendar.get(Calendar.DAY_OF_MONTH));
        newCal.set(Calendar.MONTH, curCalendar.get(Calendar.MONTH));
        newCal.set(Calendar.YEAR, curCalendar.get(Calendar.YEAR));

        return newCal;
    }

    @Override
    public void printCorrectionReceipt(int type, Money[] summ, Money[] taxSumm, String docName, Date docDate, String docNumber) throws PluggableDeviceException {
        log.i("printCorrectionReceipt");
        // summ[0] is the total and must be present; a null or empty array throws before any device
        // command.
        if((summ == null) || (summ.length == 0))
            throw new PluggableDeviceException(new Exception( "Суммы не заполнены"));
        while(!canNewCheck());
        printing = false;
        updateCashier();
        // The total must equal the sum of the remaining entries: {100.00, 60.00, 40.00} passes,
        // while {100.00, 60.00} throws.
        long totalSumm = summ[0].getCoins(100);
        long sumSumm = 0;
        for(int i = 1; i < summ.length; i++)
            sumSumm += summ[i].getCoins(100);
        if(totalSumm != sumSumm)
            throw new PluggableDeviceException(new Exception( "Сумма итога не равна сумме по типам оплаты"));
        // corrType comes from the caller; corrOperation is always 1 here.
        ecrDriver.corrType = (byte) type;
        ecrDriver.corrOperation = 1;
        ecrDriver.CheckSubTotal = totalSumm;
        // Entries 1 to 5 of summ become Summ1 to Summ5; missing entries send 0.
        ecrDriver.Summ1 = arrayToMoneyfield(summ, 1);
        ecrDriver.Summ2 = arrayToMoneyfield(summ, 2);
        ecrDriver.Summ3 = arrayToMoneyfield(summ, 3);
        ecrDriver.Summ4 = arrayToMoneyfield(summ, 4);
        ecrDriver.Summ5 = arrayToMoneyfield(summ, 5);

        // Six tax sums are taken from indices 0 to 5 of taxSumm, with zeros where the array is
        // null or short.
        long []taxSums = new long[] {arrayToMoneyfield(taxSumm, 0),
                arrayToMoneyfield(taxSumm, 1),
                arrayToMoneyfield(taxSumm, 2),
                arrayToMoneyfield(taxSumm, 3),
                arrayToMoneyfield(taxSumm, 4),
                arrayToMoneyfield(taxSumm, 5)};


        ecrDriver.corrNalog = taxSums;

        lock.lock();
        try {
            // Any pending document is cancelled before the correction receipt begins; the result
            // of that call is not checked.
            ecrDriver.CancelDocumentFM();
            if(!ecrDriver.BeginCorrectionReceipt())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));

            // The document name goes as a TLV with tag 1177 in CP866, unlike the CP1251 used for
            // text elsewhere.
            if(docName != null && docName.length()>0){
                byte[] bytes;
                try {
                    bytes = docName.getBytes("Cp866");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bytes = ECRDriver.StringNull;
                }
                ecrDriver.TLVStruct = getTLVBytes(1177, 2, bytes.length, 2, bytes, bytes.length);
                if(!ecrDriver.SendTLV())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if(ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            }

            if(docDate != null){
                byte[] bytes;
                Calendar calendar = dateToCalendarConvert(docDate);

                // Seconds since the epoch for GMT midnight of that date, sent as 4 little-endian
                // bytes under tag 1178.
                long date = calendar.getTimeInMillis() / 1000;
                bytes = longToByteArray(date, 4);

                ecrDriver.TLVStruct = getTLVBytes(1178, 2, bytes.length, 2, bytes, bytes.length);
                if(!ecrDriver.SendTLV())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if(ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            }

            // The document number goes as a TLV with tag 1179, also in CP866.
            if(docNumber != null && docNumber.length()>0){
                byte[] bytes;
                try {
                    bytes = docNumber.getBytes("Cp866");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bytes = ECRDriver.StringNull;
                }
                ecrDriver.TLVStruct = getTLVBytes(1179, 2, bytes.length, 2, bytes, bytes.length);
                if(!ecrDriver.SendTLV())
                    throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
                if(ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            }

            if(!ecrDriver.PrintCorrectionReceipt())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if(ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
        } catch (PluggableDeviceException ex) {
            // The stack trace is printed and the same exception is rethrown; the lock is still
            // released by the finally block.
            ex.printStackTrace();
            throw ex;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException {
        DiagnosticInfo info = new DiagnosticInfo();
        lock.lock();
        try {
            if (!ecrDriver.GetECRStatus())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            if (ecrDriver.ResultCode != 0)
                throw new PluggableDeviceException(new Exception(ecrDriver.ResultCodeDescription));
            // The session counts as open in ECRMode 2 or 3, as in isSessionOpen.
            info.isSessionOpen = (ecrDriver.ECRMode == 2 ||
                    ecrDriver.ECRMode == 3);
            info.modeDescription = ecrDriver.ECRModeDescription;

            // Table 20, row 1, field 5 must hold at least two space-separated tokens; the first is
            // a dd.MM.yy date and the second is reported after " в ".
            String lastFooter = mTableManager.readField(20, 1, 5).valueString;
            String[] splitedLastFooter = lastFooter.split(" ");
            StringBuilder lastDateFooter = new StringBuilder(splitedLastFooter[0]);
            // "20" is inserted before the last two characters, turning a dd.MM.yy token into
            // dd.MM.20yy.
            lastDateFooter.insert(lastDateFooter.length() - 2, "20");
            info.dateFirstNotSendCheckToOfd = lastDateFooter.toString() + " в " + splitedLastFooter[1];
            info.daysNotSendCheckToOfd = String.valueOf(CalendarUtils.getDaysAfterDate(splitedLastFooter[0]));
            // Field 3 of the same row is reported as given, as a string.
            info.numberNotSendChechToOfd = mTableManager.readField(20, 1, 3).valueString;

            if (!ecrDriver.GetDataExpFN()) {
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            }
            // The expiry value from GetDataExpFN is turned into a count of days remaining by
            // CalendarUtils.
            info.daysBeforeExpFN = String.valueOf(CalendarUtils.getDaysBeforeDate(ecrDriver.DataExpFN));
        } finally {
            lock.unlock();
        }

        return info;
    }

    @Override
    public void setCashier(String cashierName) {
        // Only stored; the device sees the name on the next updateCashier, called at document,
        // report and cash operation starts.
        this.cashierName = cashierName;
    }

    @Override
    public String getPropertyPage() {
        // Without a driver an empty string is returned rather than an exception.
        if(ecrDriver == null) return "";
        return ecrDriver.GetSettings();
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        if(ecrDriver == null) return null;
        return ecrDriver.getPropertyFillers();
    }

    @Override
    public void setProperties(Map<String, String> properties) {
        if(ecrDriver != null) ecrDriver.SetSettings(properties);
    }

    private void setSNO() {
        // The tax system is written to table 18, row 1, field 5 as one byte only when isCashCore
        // is false; otherwise nothing is written.
        if (!isCashCore()) { //Записать СНО
            byte[] bytes = new byte[1];
            bytes[0] = ecrDriver.taxSystem;
            try {
                mTableManager.writeField(18, 1, 5, bytes);
            } catch (PluggableDeviceException e) {
                // A write failure is rethrown with a message naming the tax system setting.
                throw new PluggableDeviceException("Ошибка установки системы налогообложения: " + e.getMessage());
            }
        }
    }


    @Override
    public void connect() throws PluggableDeviceException {
        // Cleared before the null check so a previous connection's value is never reused.
        mUin.clear();
        if (ecrDriver == null)
            throw new PluggableDeviceException(new Exception("Некорректное создание класса"));
        lock.lock();

        try {

            if (!ecrDriver.Connect())
                throw new PluggableDeviceException(new Exception(ecrDriver.GetErrorMessage()));
            // connected is set as soon as the link is up; the catch block resets it if any later
            // setup step fails.
            connected = true;

            //Выбираем шрифт №1
            ecrDriver.FontType = 1;

            // Получаем параметры текущего типа шрифта, при ошибке ширина строки 40 символов
            if(!ecrDriver.GetFontMetrics() || ecrDriver.ResultCode != 0)
                ecrDriver.CharPrintWidth = 40;

            // Drops any cached table structures and values from a previous connection.
            mTableManager.init();

            setSNO(); // записываем в ККТ систему налогообложения

        } catch (Exception e) {
            // Any failure here, including a failed Connect, is logged and rethrown after the
            // driver is disconnected and the table cache cleared.
            log.e(e);
            connected = false;
            try {
                ecrDriver.Disconnect();
            } catch (Exception e2) {
                //
            }
            mTableManager.clear();
            throw new PluggableDeviceException(e);
        } finally {
            lock.unlock();
        }


    }

    /**
     * Decides whether table 13 or table 18 is used for device attributes and the tax system.
     */
    private boolean isCashCore() {
        return ecrDriver.isCashCore();
    }

    @Override
    public void disconnect() {
        // connected is cleared even without a driver; the table cache is cleared in finally, so it
        // is dropped even if Disconnect throws.
        connected = false;
        if (ecrDriver != null) {
            lock.lock();
            try {

                ecrDriver.Disconnect();

            } finally {
                mTableManager.clear();
                lock.unlock();
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public String getDeviceName() {
        // No device name is supplied; getDescription builds a descriptive string instead.
        return null;
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        String serial;
        if (ecrDriver != null) {
            lock.lock();

            try {
                // The serial number is taken from the status read first, then the device name from
                // GetDeviceMetrics, giving "name: serial".
                if (!ecrDriver.GetECRStatus())
                    throw new PluggableDeviceException(ecrDriver.GetErrorMessage());
                if (ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);

                serial = ecrDriver.SerialNumber;
                if (!ecrDriver.GetDeviceMetrics())
                    throw new PluggableDeviceException(ecrDriver.GetErrorMessage());
                if (ecrDriver.ResultCode != 0)
                    throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);

                return tableFieldToString(ecrDriver.DeviceName) + ": " + serial;

            } finally {
                lock.unlock();
            }
        }

        // Without a driver null is returned instead of an exception.
        return null;
    }

    private byte[] stringToByteArray(String s) {
       // Hex text to bytes, two characters per byte with a leading zero added for odd lengths:
       // "ABC" becomes {0x0A, 0xBC}; non-hex characters make Integer.parseInt throw.
       if(s.length() % 2 == 1)
           s = "0"+s;

        byte[] result=new byte[s.length()/2];
        for(int i=0;i<result.length;i++) {
            String subS = s.substring(2 * i, 2 * (i + 1));
            result[i] = (byte) Integer.parseInt(subS, 16);
        }

        return result;
    }
    /**
     * Reads the array as little-endian: {0x10, 0x27} gives 0x2710, which is 10000.
     */
    private long bytesToLong(byte[] s) {
        long sres=0;
        for (int i=s.length-1;i>=0;i--){
            int b;
            b=s[i] & 0xFF;
            sres=sres*256;
            sres+=b;
        }
        return sres;
    }

    private void copyTaxesToDriver(TaxData[] taxes) {
        // All four tax fields are zeroed first so none are left over from the previous item.
        ecrDriver.Tax1 = 0;
        ecrDriver.Tax2 = 0;
        ecrDriver.Tax3 = 0;
        ecrDriver.Tax4 = 0;

        if(taxes == null) {
            ecrDriver.Tax1 = 4; // Налог по умолчанию
            return;
        }

        // The first up to four entries map in order to Tax1 to Tax4 by their idInECR; entries
        // beyond four are ignored.
        if(taxes.length > 0) {
            ecrDriver.Tax1 = taxes[0].idInECR;
            if(taxes.length > 1) {
                ecrDriver.Tax2 = taxes[1].idInECR;
                if(taxes.length > 2) {
                    ecrDriver.Tax3 = taxes[2].idInECR;
                    if(taxes.length > 3) {
                        ecrDriver.Tax4 = taxes[3].idInECR;
                    }
                }
            }
        }
    }


    /**
     * Called when a cheque opens so subtotal checks and per-item tax deltas start from zero.
     */
    private void clearCounts() {
        taxTotals[0] = 0;
        taxTotals[1] = 0;
        taxTotals[2] = 0;
        taxTotals[3] = 0;
        checkSubTotal = 0;
    }

    private void updateCashier() {
        // Null or empty names leave the device value as it is.
        if(StrUtils.isNullOrEmpty(this.cashierName)) return;

        try {
            lock.lock();

            String oldCashierName;
            try {
                // A read failure counts as an empty name, so a write is still attempted.
                oldCashierName = mTableManager.readField(2, 10, 2).valueString;
            } catch (PluggableDeviceException ignored) {
                oldCashierName = "";
            }

            // No write when the device already holds the same name; the comparison can use a
            // cached value from an earlier read or write.
            if(this.cashierName.equals(oldCashierName)) return;
            // До трёх попыток записи имени кассира
            for (int i = 0; i < 3; i++) {
                try {
                    mTableManager.writeField(2, 10, 2, this.cashierName.getBytes("Cp1251"));
                    break;
                } catch (PluggableDeviceException e) {
                }
            }
        } catch (Exception e) {
            // Ignore
        } finally {
            lock.unlock();
        }
    }

    /**
     * Local picture of one device table: its name, row count and per-column type and title, with
     * rows created up front and their fields filled in on first access.
     */
    private static class Table {
        private String name;
        private int rowCount;
        /**
         * true marks a string column (driver FieldType 1); false columns are read as little-endian
         * numbers.
         */
        private boolean fieldTypes[];
        /**
         * Set to true in the constructor; while true, readField returns a field's stored value
         * after its first device read.
         */
        private boolean cacheable;
        private String columns[];
        private Row mRows[];

        Table(String name, int rowCound, int columnsCount) {
            this.name = name;
            this.rowCount = rowCound;
            fieldTypes = new boolean[columnsCount];
            cacheable = true;
            columns = new String[columnsCount];
            mRows = new Row[rowCound];
            for (int i = 0; i < rowCound; i++) {
                mRows[i] = new Row(fieldTypes.length);
            }
        }

        /**
         * Holds one slot per column; slots stay null until readField or writeField creates them.
         */
        private static class Row {
            Field mFields[];

            Row(int fieldCount) {
                mFields = new Field[fieldCount];
            }

            @Override
            public String toString() {
                // Prints each field's string value; it needs every slot filled, as a null field
                // makes the loop throw NullPointerException.
                String returnS = "|";
                for (Field field : mFields) {
                    returnS += " " + field.valueString + "\t\t\t |";
                }
                return returnS;
            }
        }

        /**
         * One cell: its type, its last value as long and string, and whether a device read has
         * filled it yet.
         */
        private static class Field {
            private boolean isString;
            private long valueLong;
            private String valueString;
            /**
             * false until readField gets the value from the device; readField uses it to skip
             * repeated reads.
             */
            private final Cached<Boolean> wasRead;

            Field(boolean isString) {
                this.valueLong = 0;
                this.valueString = null;
                this.wasRead = new Cached<>(false);
                this.isString = isString;
            }
        }

        String getValueStr(int row, int coll) {
            // Row and column are 0-based here, unlike the 1-based numbers used by readField and
            // writeField.
            return mRows[row].mFields[coll].valueString;
        }

        @Override
        public String toString() {
            // Header of column titles followed by one line per row, with "null" for any missing
            // row.
            String returnS = "|";
            for (String col : columns) {
                returnS += " " + col + "\t\t\t |";
            }
            returnS += "\n";
            for (Row row : mRows) {
                if (row == null)
                    returnS += "null\n";
                else
                    returnS += row.toString() + "\n";
            }
            return returnS;
        }
    }

    /**
     * Keeps tables in a list where index number - 1 holds table number, with null gaps for tables
     * not yet read.
     */
    private class TableManager {
        private List<Table> tables;
        /**
         * Starts at -1, which disables the early "table does not exist" check in getTable.
         */
        private int maxTable = -1;

        TableManager() {
            tables = new ArrayList<>();
        }

        void clear() {
            tables.clear();
        }

        /**
         * Initialisation is only a cache reset; structures are fetched lazily by getTable.
         */
        void init() throws PluggableDeviceException {
            clear();
        }

        // Считывает структуры всех таблиц подряд, пока ККТ не сообщит об их отсутствии
        private void readTables() throws PluggableDeviceException {
            // Reads tables from number 1 up until GetTableStruct fails with result code 0x5D,
            // which ends the scan; any other failure throws.
            tables = new ArrayList<>();
            int number = 0;
            while (true) {
                number++;
                ecrDriver.TableNumber = number;
                if (!ecrDriver.GetTableStruct()) {
                    if (ecrDriver.ResultCode != 0x5D)
                        throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                    return;
                }
                tables.add(new Table(tableFieldToString(ecrDriver.FieldValue), ecrDriver.RowNumber, ecrDriver.FieldNumber));
            }
        }

        private Table getTable(int number) throws PluggableDeviceException {
            // Table numbers are 1-based; 0 or negative throws.
            if (number <= 0)
                throw new PluggableDeviceException("Отрицательный номер таблицы");
            // Example: with an empty list, asking for table 18 reads its structure, adds 17 null
            // placeholders, and stores the table at index 17.
            if (number > tables.size()) {
                if ((maxTable >= 0) && (number >= maxTable))
                    throw new PluggableDeviceException("Таблица ККМ №" + String.valueOf(number) + " не существует");

                Table table = readTable(number);
                while (tables.size() < number - 1)
                    tables.add(null);
                tables.add(table);
                return table;
            } else {
                // A null placeholder left by an earlier padding is replaced by reading that
                // table's structure now.
                Table table = tables.get(number - 1);
                if (table == null) {
                    table = readTable(number);
                    tables.remove(number - 1);
                    tables.add(number - 1, table);
                }
                return table;
            }
        }


        private Table readTable(int number) {
            ecrDriver.TableNumber = number;
            // Result code 0x5D means the table does not exist and is reported as such; other
            // failures throw the driver's description.
            if (!ecrDriver.GetTableStruct()) {
                if (ecrDriver.ResultCode != 0x5D)
                    throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                if (maxTable > (number - 1))
                    maxTable = number - 1;
                throw new PluggableDeviceException("Таблица ККМ №" + String.valueOf(number) + " не существует");
            }

            return new Table(tableFieldToString(ecrDriver.FieldValue), ecrDriver.RowNumber, ecrDriver.FieldNumber);
        }

        public String getTableName(int index) throws PluggableDeviceException {
            // Uses a 0-based list index; a placeholder slot holds null, so this throws
            // NullPointerException for a table not yet read.
            return tables.get(index).name;
        }

        Table.Field readField(int tableNumber, int rowNumber, int fieldNumber) throws PluggableDeviceException {
            Table table = getTable(tableNumber);

            // Row and field numbers are 1-based, so row 1, field 1 is mRows[0].mFields[0]; numbers
            // out of range throw ArrayIndexOutOfBoundsException.
            Table.Row row = table.mRows[rowNumber - 1];
            Table.Field[] fields = row.mFields;
            Table.Field result = fields[fieldNumber - 1];
            if (result == null) {
                // The column type and title are fetched once per column, the first time any row of
                // that column is touched.
                if (table.columns[fieldNumber - 1] == null) {
                    ecrDriver.TableNumber = tableNumber;
                    ecrDriver.FieldNumber = fieldNumber;
                    if (!ecrDriver.GetFieldType()) {
                        throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                    }
                    table.fieldTypes[fieldNumber - 1] = (ecrDriver.FieldType == 1);
                    table.columns[fieldNumber - 1] = tableFieldToString(ecrDriver.FieldValue);
                }
                result = new Table.Field(table.fieldTypes[fieldNumber - 1]);
                table.mRows[rowNumber - 1].mFields[fieldNumber - 1] = result;
            }
            // Once a field has been read, the stored value is returned without a device call until
            // the table cache is cleared.
            if (table.cacheable) {
                Boolean wasRead = result.wasRead.get();
                if (wasRead != null && wasRead) // field was read -> ready to return
                    return result;
            }

            ecrDriver.TableNumber = tableNumber;
            ecrDriver.RowNumber = rowNumber;
            ecrDriver.FieldNumber = fieldNumber;
            if (!ecrDriver.ReadTable()) {
                throw new PluggableDeviceException(ecrDriver.GetErrorMessage());
            }
            if (ecrDriver.ResultCode != 0) {
                throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
            }
            result.wasRead.set(true); // field was read


            // String columns are cut at the first zero byte via tableFieldToString; numeric ones
            // are decoded little-endian and also kept as decimal text.
            if (result.isString) {
                result.valueString = tableFieldToString(ecrDriver.FieldValue);
            } else {
                result.valueLong = bytesToLong(ecrDriver.FieldValue);
                result.valueString = String.valueOf(result.valueLong);
            }

            return result;
        }

        void writeField(int tableNumber, int rowNumber, int fieldNumber, byte[] value) throws PluggableDeviceException {
            ecrDriver.TableNumber = tableNumber;
            ecrDriver.RowNumber = rowNumber;
            ecrDriver.FieldNumber = fieldNumber;
            // A missing buffer is created with 40 bytes; an existing buffer keeps its own length.
            if (ecrDriver.FieldValue == null) {
                ecrDriver.FieldValue = new byte[40];
            }
            // The buffer is zeroed first so a shorter value leaves no bytes from an earlier one; a
            // 50-byte value into a 40-byte buffer is cut to 40 bytes.
            Arrays.fill(ecrDriver.FieldValue, (byte) 0);
            System.arraycopy(value, 0, ecrDriver.FieldValue, 0, value.length < ecrDriver.FieldValue.length ? value.length : ecrDriver.FieldValue.length);

            if (!ecrDriver.WriteTable()) {
                throw new PluggableDeviceException("Ошибка записи таблицы №" + String.valueOf(tableNumber));
            }
            if (ecrDriver.ResultCode != 0) {
                throw new PluggableDeviceException("Ошибка записи таблицы №" + String.valueOf(tableNumber) + ": " + ecrDriver.ResultCodeDescription);
            }
            // After a successful write the cached field takes its value from the written buffer; a
            // field already read returns it from cache, while a field never read is still fetched
            // from the device by readField.
            Table table = getTable(tableNumber);
            Table.Row row = table.mRows[rowNumber - 1];
            Table.Field[] fields = row.mFields;
            Table.Field result = fields[fieldNumber - 1];
            if (result == null) {
                if (table.columns[fieldNumber - 1] == null) {
                    ecrDriver.TableNumber = tableNumber;
                    ecrDriver.FieldNumber = fieldNumber;
                    if (!ecrDriver.GetFieldType()) {
                        throw new PluggableDeviceException(ecrDriver.ResultCodeDescription);
                    }
                    table.fieldTypes[fieldNumber - 1] = (ecrDriver.FieldType == 1);
                    table.columns[fieldNumber - 1] = tableFieldToString(ecrDriver.FieldValue);
                }
                result = new Table.Field(table.fieldTypes[fieldNumber - 1]);
                table.mRows[rowNumber - 1].mFields[fieldNumber - 1] = result;
            }
            if (result.isString) {
                result.valueString = tableFieldToString(ecrDriver.FieldValue);
            } else {
                result.valueLong = bytesToLong(ecrDriver.FieldValue);
                result.valueString = String.valueOf(result.valueLong);
            }
        }
    }
}
