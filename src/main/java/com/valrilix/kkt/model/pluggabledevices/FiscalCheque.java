/*
 * Turns a cheque document into printable rows whose totals already include the cheque-level
 * discount. This leaves the cash device nothing to calculate. The constructor first builds one
 * FiscalBuy per printable line. It then splits any row where price times quantity does not
 * reproduce the row's discounted total. getDelta measures how far the sum of row totals still is
 * from the cheque total.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;

import java.util.ArrayList;
import java.util.List;

/**
 * Объект, представляющий чек с уже рассчитанными стоимостями
 * и разбиением строк. Позволяет кассовому устройству заниматься
 * чисто печатью переданных ему данных.
 */
public class FiscalCheque {
    /**
     * These rows are filled only by the constructor, in the original line order, with each split
     * row followed by its extra row.
     */
    private List<FiscalBuy> consist = new ArrayList<>();
    private Money total;

    /**
     * Возвращает покупку по индексу не выходя за пределы
     * @param index индекс
     * @return покупка или null, если индекс вне списка
     */
    public FiscalBuy getBuy(int index) {
        FiscalBuy result = null;
        try {
            result = consist.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getBuyCount() {
        return consist.size();
    }
    public Money getTotal(){
        return total;
    }
    /**
     * For example, a cheque total of 10.00 and rows whose price-times-quantity totals add up to
     * 9.99 give 1, if getCoins(100) returns the amount in hundredths.
     */
    public long getDelta(){
        long d = 0L;
        for (FiscalBuy buy :consist){
            d+=buy.getTotal().getCoins(100);
        }
        // Throws NullPointerException if the source cheque returned a null total.
        return total.getCoins(100)-d;
    }

    public FiscalCheque(IDocumentCheque originalCheque,
                        IAppSettingsCacheService settings){
        // This temporary list holds the unsplit rows. The second loop decides which of them go
        // into consist as they are and which are split.
        ArrayList<FiscalBuy> tmp = new ArrayList<>();
        total  = originalCheque.getTotal();

        for(int i=0; i<originalCheque.getBuyCount();i++){
            Buy next = originalCheque.getBuy(i);
            // Reversed lines and zero-quantity lines never produce a row. Their index i is still
            // used as the next printed row's originalIndex, so originalIndex keeps pointing at the
            // source line.
            if (next.isReversal()) {
                continue;
            } else {
                Quantity quantity = next.getQuantity();
                if (quantity.isZero()) {
                    continue;
                }
            }

            // The tax code stays 0 when the line has no tax group or the settings hold no tax list
            // for it.
            int tcode = 0;
            if (next.getTaxGroup() != null) {
                List<Tax> taxes = settings.getTaxes(next.getTaxGroup().getCode());
                // список налогов может отсутствовать
                if (taxes != null)
                    for (Tax x : taxes) {
                        tcode = x.getIdInECR(); //используется код последнего налога группы
                    }
            }

            FiscalBuy fbuy = new FiscalBuy(i,
                    next.getTextECR(),
                    Money.subtract(next.getTotal(),next.getChequePathDiscountAmount()),
                    tcode);
            fbuy.setQuantity(next.getQuantity());
            fbuy.setDepartment(next.getDepartment());
            // The price is derived from the discounted total divided by quantity. Whatever
            // rounding Money.divide applies is what makes getTotal and getOrigTotal disagree
            // later.
            fbuy.setPrice(Money.divide(Money.subtract(next.getTotal(),next.getChequePathDiscountAmount()),next.getQuantity()));
            tmp.add(fbuy);
        }


        // разбиение строк, у которых цена*кол-во не совпадает с исходной стоимостью
        for(FiscalBuy fb:tmp){
            // For example, a total of 10.00 at quantity 3 gives a price of 3.33 if divide rounds
            // to hundredths. That makes getTotal 9.99 against an origTotal of 10.00, so the row is
            // split.
            if(fb.getOrigTotal().equals(fb.getTotal())){
                // стоимость строки просчитана точно
                consist.add(fb);
                continue;
            }
            // при количестве больше единицы строка делится на две:
            // [кол-во минус 1] по цене и одна единица с добавленной разницей в копейках
            if(fb.getQuantity().toGram()>1000){
                //разница в копейках для переноса в дополнительную строку
                long delta = fb.getOrigTotal().getCoins(100)-fb.getTotal().getCoins(100);

                //оставляем основную строку на [к-во минус 1]
                Quantity origem = fb.getQuantity();
                Money origTotal = fb.getOrigTotal();
                // Continuing the example: the main row becomes quantity 2 at 3.33, with origTotal
                // 6.66. The extra row gets origTotal 10.00 - 6.66 = 3.34 and price 3.33 + 0.01 =
                // 3.34. The two rows then print 10.00 again.
                fb.setQuantity(Quantity.subtract(origem,new Quantity(1)));
                fb.setOrigTotal(Money.multiply(fb.getPrice(),fb.getQuantity()));

                consist.add(fb);

                // и в дополнительную добавляем один + дельта цены
                FiscalBuy extraBuy = new FiscalBuy(fb.getOriginalIndex(),
                        fb.getName(),
                        Money.subtract(origTotal,fb.getOrigTotal()),
                    fb.getTaxCode());
                extraBuy.setTaxCode(fb.getTaxCode());
                extraBuy.setQuantity(new Quantity(1));
                extraBuy.setPrice(Money.add(fb.getPrice(),new Money(delta/100.0d)));
                extraBuy.setDepartment(fb.getDepartment());
                consist.add(extraBuy);
            } else {
                // строку не на что делить, оставляем как есть
                consist.add(fb);
            }
        }

    }
    /**
     * A single printable row. getTotal is always recomputed as price times quantity, while
     * origTotal is the stored discounted amount the row must reach. A newly built row has price 0,
     * quantity 1 and department 0 until the setters run.
     */
    public class FiscalBuy {
        private int originalIndex;
        private String name;
        private Money price;
        private Quantity quantity;
        private Money origTotal;
        private int taxCode;
        private int department;
        public FiscalBuy(int originalIndex, String name,Money origTotal, int taxCode) {
            this.originalIndex = originalIndex;
            this.name = name;
            this.price = new Money(0);
            this.quantity = new Quantity(1);
            this.taxCode = taxCode;
            this.origTotal = origTotal;
        }

        public int getOriginalIndex() {
            return originalIndex;
        }

        public String getName() {
            return name;
        }

        public int getTaxCode() {
            return taxCode;
        }
        public void setTaxCode(int taxCode) {
            this.taxCode = taxCode;
        }

        public Money getPrice() {
            return price;
        }

        public void setPrice(Money price) {
            this.price = price;
        }

        public Quantity getQuantity() {
            return quantity;
        }


        public int getDepartment() {
            return department;
        }
        public void setDepartment(int department) {
            this.department = department;
        }
        public void setQuantity(Quantity quantity) {
           this.quantity= quantity;
        }

        public Money getTotal() {
            return Money.multiply(price,quantity);
        }
        public Money getOrigTotal() {
            return origTotal;
        }
        /**
         * This setter is package-private, so only code in this package can change the target
         * total, as the splitting step does.
         */
        void setOrigTotal(Money money){
            this.origTotal = money;
        }
    }

}
