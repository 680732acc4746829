/*
 * Contract for a cheque list screen, with keys for its arguments bundle, the sort orders, a
 * serializable wrapper for passing cheques, and methods to fill, refresh and sort the list.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.views.info.ChequeInfo;

import java.io.Serializable;
import java.util.List;

public interface IChequesView extends IBaseView {

	public static final String BUNDLE_TITLE = "Title";
	public static final String BUNDLE_CHEQUES = "Cheques";
	public static final String BUNDLE_USE_SALES = "UseSales";
	public static final String BUNDLE_USE_REFUND_SALES = "UseRefundSales";
	public static final String BUNDLE_USE_PURCHASES = "UsePurchases";
	public static final String BUNDLE_USE_REFUND_PURCHASES = "UseRefundPurchases";
	public static final String BUNDLE_ALLOW_CANCEL = "AllowCancel";

	public static enum ChequesSort {
		NONE,
		DATE,
		NUMBER,
		AMOUNT
	}

	/**
	 * Keeps the given list reference without copying it; serialization succeeds only if the list
	 * and every IDocument in it are serializable.
	 */
	public static class ChequeList implements Serializable {
		private List<IDocument> cheques = null;

		public ChequeList(List<IDocument> cheques) {
			this.cheques = cheques;
		}

		public List<IDocument> getCheques() {
			return cheques;
		}
	}

	void fillList(List<ChequeInfo> elements);
	void updateList();
	void setSort(ChequesSort sort);
}
