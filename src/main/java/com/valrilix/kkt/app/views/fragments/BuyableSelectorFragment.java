/*
 * Shows a list of buyables passed in by the caller and lets the user pick one. newInstance stores
 * the title and an ArrayList copy of the list in the fragment arguments. onCreateView reads them
 * back, takes the presenter from the application component, and fills a RecyclerView.
 * BuyableAdapter creates rows, and a row tap calls the presenter's onSelectBuyable. Cancel calls
 * back. presenter.onCreate runs only after every view is wired.
 */
package com.valrilix.kkt.app.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.presenters.BuyableSelectorPresenter;
import com.valrilix.kkt.model.qiwi.ItemLineDecorator;
import com.valrilix.kkt.model.qiwi.SelectAdapter;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyableSelectorFragment extends BaseFragment {

    private static final String TITLE_KEY = "title";
    private static final String LIST_KEY = "list";

    public static BuyableSelectorFragment newInstance(String title, List<Buyable> buyables) {
        final Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        // The list is copied into an ArrayList so it can be stored with putSerializable. Its
        // elements must also be serializable whenever the arguments are serialized.
        args.putSerializable(LIST_KEY, new ArrayList<>(buyables));

        BuyableSelectorFragment instance = new BuyableSelectorFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This screen takes its presenter from the application component rather than from
        // presenterService, so the presenter is not added to that service here.
        presenter = ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().getBuyableSelectorPresenter();
        BuyableSelectorPresenter iBuyableSelector = (BuyableSelectorPresenter) presenter;
        view = inflater.inflate(R.layout.screen_alcohol2, container, false);

        setTextByIds(R.id.q_panel_header, R.id.q_text1, getArguments().getString(TITLE_KEY));

        RecyclerView recyclerView = (RecyclerView) findViewByIds(R.id.q_panel_list, R.id.q_list);
        // Hides panel 5 entirely; the view id 0 means the entry view itself.
        setIntByIds(R.id.q_panel5, 0, View.GONE);

        // An unchecked cast of the serialized list stored by newInstance.
        List<Buyable> cartItems = (List<Buyable>) getArguments().getSerializable(LIST_KEY);

        // The handler is a raw Consumer, so each tapped item is cast to Buyable before it reaches
        // the presenter.
        io.reactivex.functions.Consumer handler = item -> iBuyableSelector.onSelectBuyable((Buyable) item);
        recyclerView.setAdapter(new BuyableAdapter(cartItems, handler));

        Context context = inflater.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The divider height dimension is truncated to whole pixels.
        int thickness = (int) getResources().getDimension(R.dimen.list_divider_height);
        recyclerView.addItemDecoration(new ItemLineDecorator(thickness));

        view.findViewById(R.id.btnCancel).setOnClickListener(v -> presenter.back());
        presenter.onCreate(this);
        return view;
    }

    /**
     * Row holders are created by createRowHolder. bindViewHolder casts the generic holder and
     * element, then delegates to bindRow.
     */
    public static final class BuyableAdapter extends SelectAdapter {

        BuyableAdapter(List items, io.reactivex.functions.Consumer handler) {
            super(items, handler);
        }

        protected void bindRow(@NonNull BuyableViewHolder holder, Buyable buyable, int position) {
            holder.labelView.setText(buildBarcodeLabel(buyable));
            // The price is shown with toString, so a buyable whose price is null throws here.
            holder.priceView.setText(buyable.getPrice().toString());
            holder.nameView.setText(buyable.getName());
        }

        @NonNull
        public BuyableViewHolder createRowHolder(@NonNull ViewGroup parent, int viewType) {
            return new BuyableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_buy_select, parent, false));

        }

        @Override
        protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object element, int i) {
            bindRow((BuyableViewHolder) holder, (Buyable) element, i);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createRowHolder(parent, viewType);
        }

        /**
         * Missing parts become "-". For example, barcode "46" with no article gives "ШК: 46 /
         * Артикул: -", and no barcode with article "A1" gives "- / Артикул: A1".
         */
        private String buildBarcodeLabel(Buyable buyable) {
            String barcode = buyable.getBarcode();
            String article = buyable.getArticle();
            String label = StrUtils.isNullOrEmpty(barcode) ? "-" : "ШК: " + barcode;

            if (StrUtils.isNullOrEmpty(article)) {
                label += " / Артикул: -";

            } else {
                label += " / Артикул: " + article;
            }

            return label;
        }

        static final class BuyableViewHolder extends RecyclerView.ViewHolder {

            private final TextView nameView;

            private final TextView priceView;

            private final TextView labelView;

            /**
             * Caches the three text views once per row: q_text1 holds the name, q_text2 the price
             * and q_text3 the barcode/article label.
             */
            BuyableViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.q_text1);
                priceView = (TextView) itemView.findViewById(R.id.q_text2);
                labelView = (TextView) itemView.findViewById(R.id.q_text3);
            }
        }
    }
}
