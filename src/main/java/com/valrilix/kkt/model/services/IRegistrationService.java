package com.valrilix.kkt.model.services;

import io.reactivex.Completable;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;

import java.util.List;

/**
 * Сервис выполнения команд формирования документа
 */
public interface IRegistrationService {
    /**
     * Separate from isRegistrationStarted; each has its own setter and getter.
     */
    enum Mode {CHEQUE, VIEW_GOOD, CREATE_GOOD}

    void setMode(Mode mode);

    Mode getMode();

    /**
     * Режим фискального чека
     */
    boolean isRegistrationStarted();

    /**
     * Writes the same flag isRegistrationStarted reads, so it can be changed without going through
     * startRegistration.
     */
    void setRegistrationStarted(boolean registrationStarted);

    /**
     * Начинает регистрацию
     *
     * @param setOnEmpty if true - set payment as summ on empty pays
     */
    void startRegistration(boolean setOnEmpty);

    /**
     * Меняет тип чека на продажу
     */
    void openSaleCheque();

    /**
     * Меняет тип чека на возврат продажи
     */
    void openRefundSaleCheque();

    /**
     * Меняет тип чека на покупку
     */
    void openPurchaseCheque();

    /**
     * Меняет тип чека на возврат покупки
     */
    void openRefundPurchaseCheque();

    /**
     * Открывает чек возврата по переданному чеку
     *
     * @param cheque исходный чек
     */
    Completable openRefundCheque(IDocumentCheque cheque);

    /**
     * Регистрация откр/закр смены
     *
     * @return true если смена открыта
     */
    boolean isSessionOpen();

    /**
     * Добавлят покупку к чеку
     *
     * @param good     товар
     * @param quantity кол-во
     */
    Completable addBuy(Buyable good, Quantity quantity);

    /**
     * Добавляет копию покупки к чеку
     *
     * @param buy покупка
     */
    void addBuyCopy(Buy buy);

    /**
     * Добавляет сторнирующую покупку
     *
     * @param buyUid   идентификатор покупки из чека
     * @param quantity кол-во
     */
    Completable addVoidBuy(int buyUid, Quantity quantity, Money cumulativeDiscounts);

    /**
     * Проверяет можно ли редактировать цену у товара
     *
     * @param buyUid идентификатор покупки из чека
     * @return true если это возможно
     */
    boolean canEditPriceOfBuy(int buyUid);

    /**
     * Проверяет можно ли редактировать количество у товара
     *
     * @param buyUid идентификатор покупки из чека
     * @return true если это возможно
     */
    boolean canEditQuantityOfBuy(int buyUid);

    /**
     * Устанавливает новую цену на покупку из чека
     *
     * @param buyUid идентификатор покупки из чека
     * @param price  новая цена
     */
    Completable editPriceOfBuy(int buyUid, Money price);

    /**
     * Устанавливает новое кол-во на покупку из чека
     *
     * @param buyUid   идентификатор покупки из чека
     * @param quantity новое кол-во
     */
    Completable editQuantityOfBuy(int buyUid, Quantity quantity);

    /**
     * Изменяет отдел у продажи
     */
    Completable editDepartmentOfBuy(int saleUid, int departmentId);

    /**
     * Добавляет скидку к чеку
     *
     * @param amount скидка
     */
    Completable fixedDiscount(IDiscount amount);

    /**
     * Добавляет скидку к чеку на покупку
     *
     * @param uid    Uid покупки
     * @param amount сумма скидки
     */
    Completable fixedDiscount(int uid, IDiscount amount);

    /**
     * Устанавливает ручную скидку на все покупки
     */
    Completable manualDiscount(IDocumentCheque checkId, Money manualDiscountSum, boolean increaseDiscount);

    /**
     * Устанавливает ручную скидку на все покупки
     */
    Completable manualDiscount(IDocumentCheque checkId, double manualDiscountPercent, boolean increaseDiscount);

    /**
     * Устанавливает ручную скидку на покупку
     */
    Completable manualDiscount(IDocumentCheque checkId, int buyUid, Money manualDiscountSum, boolean increaseDiscount);

    /**
     * Устанавливает ручную скидку на покупку
     */
    Completable manualDiscount(IDocumentCheque checkUid, int buyUid, double manualDiscountPercent, boolean increaseDiscount);

    /**
     * Убирает последнюю скидку
     */
    Completable removeLastDiscount();

    /**
     * Убирает последнюю скидку с покупки
     */
    Completable removeLastDiscount(int uid);

    /**
     * Убирает все скидки
     */
    Completable removeAllDiscounts();

    /**
     * Убирает все скидки с покупки
     */
    Completable removeAllDiscounts(int buyUid);

    /**
     * Возвращает текущий чек
     */
    IDocumentCheque getCheque();

    /**
     * Применяет карту лояльности
     * @param loyaltyInfo данные карты лояльности
     */
    Completable applyLoyaltyCard(String loyaltyInfo);

    /**
     * Преобразует строку бар-кодов в список товаров
     *
     * @param ean      строка бар-кода
     * @param list     список товаров
     * @param lastItem последний товар
     * @return количество распарсенных бар-кодов
     */
    int expandFeaturesForBarcode(final String ean, final List<Buyable> list, Buyable lastItem);

    /**
     * Преобразует строку бар-кодов в список товаров
     *
     * @param ean     строка бар-кода
     * @param goddies список товаров
     * @return количество распарсенных бар-кодов
     */
    int convertBarcodeList(final String ean, List<Buyable> goddies);

    /**
     * Возвращает список типов оплат в которое каждому типу подключен конкретный подключенный банковский терминал
     */
    List<PayType> getPayTypes();

    /**
     * Записывает подтвержденную выплату
     *
     * @param approvedTransaction подтвержденная транзакция на выплату
     * @param suggestedOrderSum   сумма заказа
     * @param accepted            внесено наличными
     * @param driverName строковое имя нового драйвера для записи в платеж, если null то удаляет
     * @param driver              класс драйвера для записи
     */
    void writePayTransaction(final String approvedTransaction, final Money suggestedOrderSum,
                             final Money accepted, final String driverName, final String redundantNote, IBankTerminal.TerminalDriver driver);

    void setClientEmail(String email);

    /**
     * Quantity kept by the service itself; addBuy and the edit methods still take their own
     * Quantity argument.
     */
    Quantity getCurrentQuantity();

    /**
     * Setter for the value getCurrentQuantity returns.
     */
    void setCurrentQuantity(Quantity quantity);

    /**
     * The operation is addressed by an int id, like the buy uids used by the edit and discount
     * methods.
     */
    Completable reversal(int operationId);

    boolean getCloseAfterCheque();

    /**
     * Setter for the flag getCloseAfterCheque returns.
     */
    void setCloseAfterCheque(boolean closeAfterCheque);

    /**
     * xReport takes no IDataExchangeService, while zReport, closeCheque, cancelCheque, the
     * correction cheque and both cash operations require one.
     */
    Completable xReport();

    /**
     * Callers of this and the following operations must supply an IDataExchangeService.
     */
    Completable zReport(final IDataExchangeService dataExchangeService);

    Completable closeCheque(final IDataExchangeService dataExchangeService);

    Completable cancelCheque(final IDataExchangeService dataExchangeService);

    /**
     * Печатает копию чека
     */
    Completable copyCheque(IDocumentCheque cheque);

    /**
     * Конвертирует список покупок в список товаров и отправляет в чек коррекции
     */
    Completable checueCorrection(DocumentChequeCorrection corrChequeData,
                                     final IDataExchangeService dataExchangeService);

    /**
     * cashIncome and cashFlow take identical parameters, so only the method name tells the two
     * operations apart.
     */
    Completable cashIncome(Money amount, final IDataExchangeService dataExchangeService);

    Completable cashFlow(Money amount, final IDataExchangeService dataExchangeService);

    /**
     * Takes no cheque argument, unlike copyCheque and openRefundCheque.
     */
    Completable postponeCheque();
}
