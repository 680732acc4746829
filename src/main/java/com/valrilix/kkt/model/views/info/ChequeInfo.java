/*
 * Holds one cheque's display values: number, payment type code, the total and date as preformatted
 * strings, and the cheque id, all in public mutable fields.
 */
package com.valrilix.kkt.model.views.info;

public class ChequeInfo {
    public int number; // номер чека
    public int payType; // тип платежа
    public String total; // сумма чека
    public String date;
    public long chequeId;

    public ChequeInfo(int number, int payType, String total, String date, long chequeId) {
        this.number = number;
        this.payType = payType;
        this.total = total;
        this.date = date;
        this.chequeId = chequeId;

    }
}
