/*
 * Declares one factory method per screen, each returning an IBasePresenter, with parameters
 * carrying what that screen starts from: a barcode, a good, a selected buy index, money status
 * notifications or cheque filters. A presenter is handed back through remove.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.IBasePresenter;

import java.util.List;

/**
 * Сервис навигации между презентерами
 */
public interface IPresenterService {

    IBasePresenter getMenu();

    IBasePresenter getEditVoidBuy();

    IBasePresenter getEditBuyPrice(Buyable good);

    IBasePresenter getHelp();

    IBasePresenter getMenuUsers();

    IBasePresenter getSupervisor();

    /**
     * There are two ways to build the cheque list: by four document-type switches plus whether
     * cancelling is allowed, or from a list the caller has already filtered.
     */
    IBasePresenter getCheques(boolean useSales, boolean useRefundSales, boolean usePurchases, boolean useRefundPurchases, boolean allowCancel);
    IBasePresenter getCheques(List<IDocument> filteredChequeList);

    IBasePresenter getCreateGoodGroup(final String ean, final String name, final String uid);
    IBasePresenter getCreateGood(final String ean);
    IBasePresenter getInspectGood(final String ean);
    IBasePresenter getSelectGood();
    IBasePresenter getMenuService(List<Notification> moneyStatus);
    IBasePresenter getCashIn();
    IBasePresenter getCashOut();
    IBasePresenter getSuccessCloseCheque();
    IBasePresenter getCorrectionChequeClose();
    IBasePresenter getEditBuy();
    IBasePresenter getAppSettings();
    IBasePresenter getCorrectionCheque();
    IBasePresenter getManualDiscount(int selectedBuy);

    void remove(IBasePresenter presenter);

    IBasePresenter getInputExciseMark();
}
