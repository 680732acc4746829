package com.valrilix.kkt.model.pluggabledevices;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;

public interface IBankTerminal extends IPluggableDevice {
    /**
     * Each kind carries a fixed numeric value; STUB uses -1.
     */
    enum TerminalDriver {
        GALTATRA(2),
        IBOX(3),
        ARCUS(4),
        UCS(5),
        AUTONOMOUS(999),
        STUB(-1)
        ;

        TerminalDriver(int value) {
            this.value = value;
        }

        public final int value;
    }

    /**
     * Вид терминала с точки зрения драйвера.
     */
    TerminalDriver getTerminalDriverType();

    /**
     * Выполняет операцию "Пин-пад (списание)"
     * @param amount сумма операции
     * @param timeoutSeconds таймаут ожидания как источника данных
     */
    Observable<String> pay( Money amount, int timeoutSeconds ) throws PluggableDeviceException;

    /**
     * Выполняет операцию "Пин-пад (возврат)"
     * @param amount сумма операции
     * @param rrn ссылочный номер
     * @param authcode номер авторизации
     */
    Observable<String> refund( Money amount, String rrn, String authcode ) throws PluggableDeviceException;

    /**
     * Проверяет результаты эквайринговой операции
     */
    Completable checkResults() throws PluggableDeviceException;

    /**
     * Аварийная отмена
     */
    Completable emergencyCancel(Money amount) throws PluggableDeviceException;

    /**
     * @return SLIP - слипчек для напечатания
     */
    String getSlip();

    /**
     * @return слип-процессор, который можно использовать вместо чистой строки {@link #getSlip()}.
     */
    ISlipProcessor getSlipProcessor();

    /**
     * @return Authcode последней операции
     */
    String getAuthcode();

    /**
     * @return RRN последней операции
     */
    String getRRN();
}
