package com.valrilix.kkt.model.pluggabledevices;

import android.support.annotation.Nullable;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;

import java.util.Date;
import java.util.List;

/**
 * Fiscal register contract; the calls throw PluggableDeviceException when the device fails.
 */
public interface IECRDevice extends IPluggableDevice {
    enum ECRAttribute {
        /**
         * Keys accepted by getAttribute, which returns null when a value is absent.
         */
        TIN, RNKKT, FN, SITE, UIN, SNO, CHEQUE_IN_SESSION
    }

    /**
     * Вид документов можно выставлять с помощью установки типов документов
     */
    enum DocType {
        SALE,
        Purchase,
        RefundSale,
        RefundPurchase,
    }

    /**
     * Tax slot in the register, identified by idInECR; the amount starts at zero.
     */
    class TaxData {
        int idInECR = 0;
        Money amount;

        public TaxData(int idInECR) {
            this.idInECR = idInECR;
            amount = new Money(0);
        }

        public Money getAmount() {
            return amount;
        }
    }

    /**
     * Данные, которые драйвер получает после печати отчетов (в основном - это X-, Z-отчет)
     */
    class ReportAttributes {
        private int sessionId = 0;
        private Money gain = new Money(0);
        /**
         * Set once in a constructor: false when built with data, true when built with the
         * no-argument constructor.
         */
        private final boolean isEmpty;

        public ReportAttributes(Money gain, int sessionId) {
            this.sessionId = sessionId;
            this.gain = gain;
            isEmpty = false;
        }

        /**
         * An empty report keeps sessionId 0 and a zero gain, so check isEmpty before reading them.
         */
        public ReportAttributes(){
            isEmpty = true;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public int getSessionId() {
            return sessionId;
        }

        public Money getGain() {
            return gain;
        }
    }

    /**
     * Отладочная информация
     */
    class DiagnosticInfo {
        //Режим работы ККТ, понятный обычному человеку
        public String modeDescription;
        /**
         * Except for this flag, the fields are strings and start out null until a driver fills
         * them.
         */
        public boolean isSessionOpen = false;
        //Число истекших суток до исчерпания свободной памяти ФН для хранения фискальных докетов
        public String daysBeforeExpFN;
        public String numberNotSendChechToOfd;
        //Дата первого непереданного документа
        public String dateFirstNotSendCheckToOfd;
        public String daysNotSendCheckToOfd;
    }

    /**
     * Открыть новый чек.
     */
    void openChequeECR() throws PluggableDeviceException;

    /**
     * Добавить позицию в чек.
     */
    void registerBuy(Money price, Quantity quantity, int idService, String name, TaxData[] taxes) throws PluggableDeviceException;

    /**
     * Выполнить операцию.
     */
    void closeCheque(Money sum, List<Payment> payments, @Nullable String phoneForBill) throws PluggableDeviceException;

    /**
     * Добавить строку в чек.
     */
    void printStrings(AlignedString[] values) throws PluggableDeviceException;

    /**
     * Отменить чек
     */
    void cancelCheque() throws PluggableDeviceException;

    /**
     * Напечатать коррекцию.
     * @param correctionReceiptType 1 - самостоятельная коррекция; 2 коррекция по предписанию налогового инспектора
     * @param sums 0 - налог на добавленную стоимость; 1 - акцизный сбор; 2 - общая сумма
     * @param taxSums сумма начисленного НДС
     * @param baseDocNumber номер документа основания
     * @param baseDocDate дата документа основания
     * @param baseDocText текст с кратким описанием документа
     */
    void printCorrectionReceipt(int correctionReceiptType, Money[] sums, Money[] taxSums,
                                String baseDocNumber, Date baseDocDate, String baseDocText)
            throws PluggableDeviceException;

    /**
     * Получить диагностическую информацию ФР
     */
    DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException;

    /**
     * Получить ИНН
     */
    String getTIN() throws PluggableDeviceException;

    /**
     * Получить серийный номер
     */
    String getSerial() throws PluggableDeviceException;

    /**
     * Распечатать Z-отчет.
     */
    ReportAttributes zReport(AlignedString[] reportTitles) throws PluggableDeviceException;

    /**
     * Распечатать X-отчет.
     */
    ReportAttributes xReport(AlignedString[] reportTitles) throws PluggableDeviceException;

    /**
     * Открыта ли сменя в ККТ
     */
    boolean isSessionOpen() throws PluggableDeviceException;

    /**
     * Можно ли напечатать Z-отчет?
     */
    boolean canPrintZReport() throws PluggableDeviceException;

    /**
     * Проверка того, что чек можно закрыть.
     */
    void checkCanCloseCheque() throws PluggableDeviceException;

    /**
     * Получить количество наличности
     * @return current cash values
     */
    Money getCash() throws PluggableDeviceException;

    /**
     * Добавить фиксированную сумму в кассу
     * @param sum добавляемая сумма
     * @param text назначение внесения суммы
     */
    void cashIncome(Money sum, AlignedString[] text) throws PluggableDeviceException;

    /**
     * Взять фиксированную сумму из кассы
     * @param sum забираемая сумма
     * @param text назначение выплаты суммы
     */
    void cashFlow(Money sum, AlignedString[] text) throws PluggableDeviceException;

    /**
     * Получает сумму начисленного НДС.
     */
    List<Tax> getAllTaxes() throws PluggableDeviceException;

    /**
     * Получить очередной номер документа
     * @param documentType - true, если номер документа нужно получить для возврата прихода/расхода.
     *                     - false, если номер документа нужно получить для обычного прихода/расхода
     */
    int getDocumentNumber(boolean documentType) throws PluggableDeviceException;

    /**
     * Получить дату
     */
    Date getDate() throws PluggableDeviceException;

    /**
     * Установить дату
     */
    void setDate(Date date) throws PluggableDeviceException;

    /*Функция для установки лицензий в ККТ*/
    int setLicense(int id, int data) throws PluggableDeviceException;

    /**
     * Означает, что документы, которые начиная с этого момента создаются, имеют существенную особенность
     * @param event  - тип документа
     * @param isBack - true, если документ нужно оформить как возврат
     */
    void setDocType(DocType event, boolean isBack);

    /**
     * Устанавливает кассира
     */
    void setCashier(String cashier);

    /**
     * Получить сессию.
     */
    int getSession() throws PluggableDeviceException;

    /**
     * Начать документ.
     */
    void beginDocument() throws PluggableDeviceException;

    /**
     * Закончить документ (она же - сейв документ).
     */
    void endDocument(boolean cutAndOpenCashbox) throws PluggableDeviceException;

    /**
     * Получить текущую систему налогообложения
     */
    int getSNO() throws PluggableDeviceException;

    /**
     * Получить УИН
     */
    String getUin() throws PluggableDeviceException;

    /**
     * Возвращает аттрибуты или null, если аттрибутов нет.
     */
    @Nullable
    String getAttribute( ECRAttribute attr );
}
