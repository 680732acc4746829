/*
 * Defines the contract between a goods sales report and its screen, plus two helpers for the
 * report list. The first is a RecyclerView holder that caches the row's TextViews. The second is a
 * per-good row model that sums money, sales and refunds over repeated add calls and formats them
 * for display. The screen receives the rows through setData and the totals as text through
 * showSummary, and it switches between data, stub and empty states.
 */
package com.valrilix.kkt.model.views;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Date;
import java.util.List;

public interface GoodsReportView {

    /**
     * Looks up the five TextViews once per row view, so binding does not repeat findViewById; a
     * row layout without one of the ids leaves that field null.
     */
    public static class GoodReportViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView barcode;
        public final TextView sum;
        public final TextView sales;
        public final TextView refunds;

        public GoodReportViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            barcode = (TextView) v.findViewById(R.id.barcode);
            sum = (TextView) v.findViewById(R.id.sum);
            sales = (TextView) v.findViewById(R.id.sales);
            refunds = (TextView) v.findViewById(R.id.refunds);
        }
    }

    /**
     * Starts all totals at zero and grows them through add; id, name, barcode and article never
     * change after construction.
     */
    public static class GoodReportElement implements Comparable<GoodReportElement> {
        private final long id;
        private final String name;
        private final String barcode;
        private final String article;
        private Money sum;
        private Quantity sales;
        private Quantity refunds;

        public GoodReportElement(long id, String name, String barcode, String article) {
            this.id = id;
            this.name = name;
            this.barcode = barcode;
            this.article = article;

            sum = new Money(0);
            sales = new Quantity(0);
            refunds = new Quantity(0);
        }

        /**
         * Each total is replaced by the result of its add call, so several calls for the same good
         * accumulate.
         */
        public void add(Money sum, Quantity sales, Quantity refunds) {
            this.sales = this.sales.add(sales);
            this.sum = this.sum.add(sum);
            this.refunds = this.refunds.add(refunds);
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Builds one display line with a dash for each missing code: barcode 460123 and no article
         * give "ШК: 460123 / Артикул: -".
         */
        public String getBarcode() {
            String result = "ШК: ";

            if (!StrUtils.isNullOrEmpty(barcode))
                result += barcode;
            else
                result += "-";

            result += " / Артикул: ";

            if (!StrUtils.isNullOrEmpty(article))
                result += article;
            else
                result += "-";
            return result;
        }

        /**
         * Swaps every dot in the quantity text for a comma, so 1.5 becomes 1,5; getRefunds does
         * the same, while getSum keeps Money's own text.
         */
        public String getSales() {
            return sales.toString().replaceAll("\\.", ",");
        }

        public boolean hasSales() {
            return !sales.isZero();
        }

        public boolean hasRefunds() {
            return !refunds.isZero();
        }

        public String getSum() {
            return sum.toString();
        }

        public String getRefunds() {
            return refunds.toString().replaceAll("\\.", ",");
        }

        @Override
        public int compareTo(@NonNull GoodReportElement another) {
            return name.compareTo(another.name);
        }
    }
    void showCalendar(@Nullable Date begDate, @Nullable Date endDate);
    void setData(List<GoodReportElement> elements);
    /**
     * Totals arrive as ready-made text, so the view does no formatting of its own.
     */
    void showSummary(String totalSum, String totalRefunds);
    void showStub(boolean show);
    void showEmptyScreen();
}
