/*
 * Turns receipt data into printable lines through AlignedString.Builder: header, device and
 * registration lines, a block per purchased item, a cheque discount note, totals with payments and
 * change, and tax sums per rate with the taxation system name. Most methods make their own builder
 * and return built lines. getTotalLines instead returns its builder unbuilt, and getTaxLines
 * appends to a builder it is given, so a caller can put totals and taxes into one block before
 * build(). No state is kept between calls.
 */
package com.valrilix.kkt.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.AlignedString;
import com.valrilix.kkt.model.utils.SNO;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.info.CreateTaxesInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptBuilder {

    public AlignedString[] getHeadLines(int payId, String cashier) throws PluggableDeviceException {
        AlignedString.Builder asb = new AlignedString.Builder();
        asb.center().format("Чек №%d", payId).next()
            .center().format("Кассир: %s", cashier).next();
        return asb.build();
    }

    public AlignedString[] getECRLines(int ktsNumber
            , @NonNull Date dateTime
            , int mode
            , @Nullable String ecrNumber
            , @Nullable String cashier
            , @Nullable String inn
            , @Nullable String rnKktPrinted
            , @Nullable String zn_fn
            , @Nullable String siteFns
            , @Nullable String shift
            , @Nullable String check
    ) {
        // Zero-pads to four digits after "#", e.g. 7 gives "#0007"; it is printed right-aligned on
        // the serial number line.
        final String ktsNumberAsString = String.format("#%04d", ktsNumber);
        // A new formatter per call; two-digit year, 24-hour clock, no seconds.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy HH:mm");
        final String dateTimeAsString = sdf.format(dateTime);
        AlignedString.Builder asb = new AlignedString.Builder();
        // Each optional line is written only when its value is neither null nor empty; the number
        // and the date ride only on the serial and INN lines, so they vanish with them.
        if (!StrUtils.isNullOrEmpty(ecrNumber))
            asb.format("ЗН ККТ:%s", ecrNumber).right(ktsNumberAsString).next();
        if (!StrUtils.isNullOrEmpty(inn))
            asb.format("ИНН:%s", inn).right(dateTimeAsString).next();
        if (!StrUtils.isNullOrEmpty(cashier))
            asb.format("Кассир:%s", cashier).next();
        String type;
        // Modes 1 to 4 pick specific titles; any other value, 0 included, prints the income
        // receipt title.
        switch (mode) {
            case 1: type = "КАССОВЫЙ ЧЕК/РАСХОД"; break;
            case 2: type = "КАССОВЫЙ ЧЕК/ВОЗВРАТ ПРИХОДА"; break;
            case 3: type = "КАССОВЫЙ ЧЕК/ВОЗВРАТ РАСХОДА"; break;
            case 4: type = "ПРЕЧЕК"; break;
            default: type = "КАССОВЫЙ ЧЕК/ПРИХОД"; break;
        }
        asb.text(type).next();
        if (!StrUtils.isNullOrEmpty(rnKktPrinted))
            asb.format("РН ККТ:%s", rnKktPrinted).next();
        if (!StrUtils.isNullOrEmpty(zn_fn))
            asb.format("ФН:%s", zn_fn).next();
        if (!StrUtils.isNullOrEmpty(siteFns))
            asb.text("Сайт ФНС:").right(siteFns).next();
        // The check number is appended only to a shift line, e.g. shift "12" and check "5" give
        // "СМЕНА:12 ЧЕК:5"; a check with no shift is not printed.
        if (!StrUtils.isNullOrEmpty(shift))
            asb.format("СМЕНА:%s", shift + (StrUtils.isNullOrEmpty(check) ? "" : String.format(" ЧЕК:%s", check))).next();
        return asb.build();
    }

    public AlignedString[] getBuyLines(int n, Buy buy, boolean printTax) {
        AlignedString.Builder asb = new AlignedString.Builder();
        // Prefers the item's device text and falls back to its name when that is null or empty.
        String buyName = buy.getTextECR();
        if (StrUtils.isNullOrEmpty(buyName)) {
            buyName = buy.getName();
        }
        // The item's own discount plus its share of the cheque discount. A positive total prints
        // as "(-x)", a negative one as "(+x)" using the absolute value, and the amount on the
        // right is the item amount minus that total, so a surcharge raises it.
        Money countBuyDiscount = Money.add(buy.getDiscountAmount(), buy.getChequePathDiscountAmount());
        String strBuyDiscount = !countBuyDiscount.isZero()
                ? "(" + (countBuyDiscount.isGreater(Money.ZERO) ? "-" : "+") + countBuyDiscount.getAbs().toString() + ")"
                : "";
        asb.format("%d. %s", n, buyName).next()
                .format("%s x %s %s", buy.getQuantity(), buy.getPrice(), strBuyDiscount)
                .right("=" + Money.subtract(buy.getAmount(), countBuyDiscount))
                .next();
        // Printed only when asked and the item has both a tax group and taxes; VAT is taken from
        // the item total less its share of the cheque discount.
        if (printTax) {
            if (buy.getTaxGroup() != null && buy.getTaxes() != null) {
                CreateTaxesInfo tax = CreateTaxesInfo.byCode(buy.getTaxGroup().getCode());
                Money nds = tax.getNDS(buy.getTotal().subtract(buy.getChequePathDiscountAmount()));
                asb.format("  В т. ч. %s", tax.getName()).right("=" + nds);
            }
        }
        return asb.build();
    }

    public AlignedString[] getDiscountLines(List<IDiscount> discounts) {
        AlignedString.Builder asb = new AlignedString.Builder();
        // Separator filled with '='; it is written even when there are no discounts.
        asb.fill('=').next();
        Money cDiscount = new Money(0);
        for (IDiscount discount : discounts) {
            cDiscount.add(discount.getCalculatedAmount());
        }
        // A positive sum is described as a discount, a negative one as a surcharge, and the amount
        // is shown without sign; a zero sum or an empty list adds nothing more.
        if (!cDiscount.isZero()) {
            String discountComment = "Все цены и суммы позиций чека указаны с учетом " + (cDiscount.isGreater(Money.ZERO) ? "скидки" : "надбавки") + " на чек в размере";
            asb.text(discountComment).right(cDiscount.getAbs().toString())
                    .next();
        }
        return asb.build();
    }

    /**
     * Returns the builder unbuilt so tax lines can be appended to the same block.
     */
    public AlignedString.Builder getTotalLines(Money total, List<Payment> payments) {
        AlignedString.Builder asb = new AlignedString.Builder();
        asb.bold("ИТОГ").right("=" + total).next();
        Payment changePayment = null;
        // If several payments carry change, the last one in the list wins and only its change is
        // printed.
        for (Payment payment : payments) {
            if (payment.getAmountBack().isGreater(Money.ZERO)) {
                changePayment = payment;
            }
        }
        // The heading appears only when there is at least one payment; each payment then follows
        // on its own indented line.
        if (!payments.isEmpty()) {
            asb.text("ПОЛУЧЕНО:").next();
        }
        for (Payment payment : payments) {
            asb.text("  " + payment.getPayType().getName())
                    .right("=" + payment.getAmount()).next();
        }
        if (changePayment != null) {
            asb.text("СДАЧА").right("=" + changePayment.getAmountBack()).next();
        }
        return asb;
    }

    /**
     * Writes into the caller's builder; nothing is returned and the closing СНО line is not
     * followed by next().
     */
    public void getTaxLines(AlignedString.Builder asb, IDocumentCheque cheque, SNO sno) {
        Map<CreateTaxesInfo, Money> taxMap = new HashMap<>();
        for (int i = 0; i < cheque.getBuyCount(); i++) {
            Buy buy = cheque.getBuy(i);
            if (buy.getTaxGroup() != null && buy.getTaxes() != null) {
                // Under OSN items are grouped by their own tax code; under any other system every
                // taxed item goes into NO_NDS. Each item adds getValue of its total less its
                // cheque discount share to the running sum for its rate.
                CreateTaxesInfo taxesType = sno == SNO.OSN ? CreateTaxesInfo.byCode(buy.getTaxGroup().getCode()) : CreateTaxesInfo.NO_NDS;
                Money sum = taxMap.get(taxesType);
                if (sum == null) {
                    sum = new Money(0);
                }
                taxMap.put(taxesType, sum.add(taxesType.getValue(buy.getTotal().subtract(buy.getChequePathDiscountAmount()))));
            }
        }
        // Rates are printed in this fixed order, and a rate with no collected sum is skipped.
        fill(CreateTaxesInfo.NDS_18, taxMap, asb);
        fill(CreateTaxesInfo.NDS_10, taxMap, asb);
        fill(CreateTaxesInfo.NDS_0, taxMap, asb);
        fill(CreateTaxesInfo.NO_NDS, taxMap, asb);
        asb.text("СНО:").right(sno.getName());
    }

    /**
     * One line per rate, only when the map holds a sum for it.
     */
    private void fill(CreateTaxesInfo tax, Map<CreateTaxesInfo, Money> taxMap, AlignedString.Builder asb) {
        Money sum = taxMap.get(tax);
        if (sum != null) {
            asb.format("%s:СУММА %s", tax.getLiter(), tax.getName())
                    .right("=" + sum.toString()).next();
        }
    }
}
