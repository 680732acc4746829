// Stand-in for the card payment SDK's transaction record (vendor SDK not available).
package ibox.pro.sdk.external.model;

import java.util.Calendar;
import java.util.Date;

public class j {

    /** Card used for a transaction. */
    public static class Card {
        private final String paymentSystem;
        private final String maskedNumber;

        public Card(String paymentSystem, String maskedNumber) {
            this.paymentSystem = paymentSystem;
            this.maskedNumber = maskedNumber;
        }

        public String a() {
            return paymentSystem;
        }

        public String d() {
            return maskedNumber;
        }
    }

    private final String rrn;
    private final String authCode;
    private final String invoice;
    private final Date date;
    private final Card card;
    private final String operation;
    private final double amount;
    private final double netAmount;
    private final boolean payment;
    private String status;
    private boolean reversed;

    public j(String rrn, String authCode, String invoice, Date date, Card card, String operation,
             double amount, double netAmount, boolean payment, String status) {
        this.rrn = rrn;
        this.authCode = authCode;
        this.invoice = invoice;
        this.date = date;
        this.card = card;
        this.operation = operation;
        this.amount = amount;
        this.netAmount = netAmount;
        this.payment = payment;
        this.status = status;
    }

    public String a() {
        return rrn;
    }

    public String F() {
        return authCode;
    }

    public Date c() {
        return date;
    }

    public String e() {
        return invoice;
    }

    public Card x() {
        return card;
    }

    public String m() {
        return operation;
    }

    public double i() {
        return amount;
    }

    /** Amount credited to the merchant after the acquirer's fee. */
    public Number j() {
        return netAmount;
    }

    public String l() {
        return status;
    }

    public void markReversed(String newStatus) {
        reversed = true;
        status = newStatus;
    }

    private boolean sameDay() {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** A payment of the open day (not settled yet) can be cancelled in full. */
    public boolean z() {
        return payment && !reversed && sameDay();
    }

    /** Partial cancellation: this stand-in supports none. */
    public boolean D() {
        return false;
    }

    /** A settled payment (an earlier day) can be returned in full. */
    public boolean A() {
        return payment && !reversed && !sameDay();
    }

    /** Partial return: this stand-in supports none. */
    public boolean E() {
        return false;
    }
}
