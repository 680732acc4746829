/*
 * Declares the steps of sending excise marks: checking the connection and sending SendData
 * records, both able to fail with a checked exception, plus confirm, cancel, restore and slip
 * printing.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.ShtrihCashException;

import java.util.List;

public interface IUtmService {
    void checkConnection() throws ShtrihCashException;
    void sendExciseMarks(List<SendData> data, boolean incomeMode) throws ShtrihCashException;
    void confirm();
    void emergencyCancel();
    void restore();
    void printSlip();

    class SendData {
        public int IndexOfEcr;
        public int SessinonInEcr;
        public int chequeNumberInEcr;
        public String Ean;
        public String Barcode;
        public long Volume;
        public Money Price;
    }
}
