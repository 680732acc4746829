/*
 * Creates presenters on demand and caches them, so each screen's presenter is reused until it is
 * removed. Every getter looks for a cached presenter by its exact class. Only if none exists does
 * it build one with the given arguments, pass it through the MainComponent for field injection and
 * cache it. Because reuse is by class alone, arguments passed when a presenter already exists are
 * ignored, and getCreateGood and getInspectGood share the CreateGoodPresenter slot. Callers must
 * call remove to get a freshly built presenter.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.app.MainComponent;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.AppSettingsPresenter;
import com.valrilix.kkt.model.presenters.BasePresenter;
import com.valrilix.kkt.model.presenters.CashInPresenter;
import com.valrilix.kkt.model.presenters.CashOutPresenter;
import com.valrilix.kkt.model.presenters.ChequesPresenter;
import com.valrilix.kkt.model.presenters.CorrectionChequeClosePresenter;
import com.valrilix.kkt.model.presenters.CorrectionChequePresenter;
import com.valrilix.kkt.model.presenters.CreateGoodGroupPresenter;
import com.valrilix.kkt.model.presenters.CreateGoodPresenter;
import com.valrilix.kkt.model.presenters.EditBuyPresenter;
import com.valrilix.kkt.model.presenters.EditBuyPricePresenter;
import com.valrilix.kkt.model.presenters.EditVoidBuyPresenter;
import com.valrilix.kkt.model.presenters.FilteredChequesPresenter;
import com.valrilix.kkt.model.presenters.HelpPresenter;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.presenters.InputExciseMarkPresenter;
import com.valrilix.kkt.model.presenters.ManualDiscountPresenter;
import com.valrilix.kkt.model.presenters.MenuPresenter;
import com.valrilix.kkt.model.presenters.MenuServicePresenter;
import com.valrilix.kkt.model.presenters.MenuUsersPresenter;
import com.valrilix.kkt.model.presenters.SelectGoodPresenter;
import com.valrilix.kkt.model.presenters.SuccessCloseChequePresenter;
import com.valrilix.kkt.model.presenters.SupervisorPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a singleton, so the presenter cache is shared by everyone who injects this service.
 */
@Singleton
public class DefaultPresenterService implements IPresenterService {

    /**
     * Holds at most one presenter per class, since presenters are added only after get finds none
     * of that class, and the filtered cheque list is removed before it is replaced.
     */
    private List<IBasePresenter> presenters = new ArrayList<>();

    /**
     * Used once for each newly built presenter, to inject its dependencies.
     */
    private final MainComponent mInjector;


    @Inject
    DefaultPresenterService(MainComponent injector) {
        mInjector = injector;
    }

    // получение инстанса
    protected IBasePresenter get(Class clazz) {

        // Compares exact classes, so a subclass instance never matches its parent's class. Returns
        // null when nothing matches.
        for (IBasePresenter presenter : presenters) {
            if (presenter.getClass() == clazz) {
                return presenter;
            }
        }
        return null;
    }

    // добавление инстанса с внедрением зависимостей
    protected void add(IBasePresenter o) {
        // Injection happens before caching. The cast requires every presenter passed in to be a
        // BasePresenter.
        mInjector.inject((BasePresenter)o);
        presenters.add(o);
    }

    // удаление инстанса
    @Override
    public void remove(IBasePresenter o) {
        // Null is ignored. After removal, the matching getter builds a new presenter on its next
        // call.
        if (o != null) {
            presenters.remove(o);
        }
    }

    // одиночные получение по запросам
    @Override
    public IBasePresenter getAppSettings() {
        IBasePresenter presenter = get(AppSettingsPresenter.class);
        if (presenter == null) {
            presenter = new AppSettingsPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getEditBuy() {
        IBasePresenter presenter = get(EditBuyPresenter.class);
        if (presenter == null) {
            presenter = new EditBuyPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getEditVoidBuy() {
        IBasePresenter presenter = get(EditVoidBuyPresenter.class);
        if (presenter == null) {
            presenter = new EditVoidBuyPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getEditBuyPrice(Buyable buyable) {
        // The buyable reaches only a newly built presenter; a cached one keeps the buyable it was
        // created with.
        IBasePresenter presenter = get(EditBuyPricePresenter.class);
        if (presenter == null) {
            presenter = new EditBuyPricePresenter(buyable);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCashIn() {
        IBasePresenter presenter = get(CashInPresenter.class);
        if (presenter == null) {
            presenter = new CashInPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCashOut(){
        IBasePresenter presenter = get(CashOutPresenter.class);
        if (presenter == null) {
            presenter = new CashOutPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCorrectionCheque() {
        IBasePresenter presenter = get(CorrectionChequePresenter.class);
        if (presenter == null) {
            presenter = new CorrectionChequePresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getManualDiscount(int discountId) {
        // discountId is used only when the presenter is created; later calls return the cached one
        // whatever id they pass.
        IBasePresenter presenter = get(ManualDiscountPresenter.class);
        if (presenter == null) {
            presenter = new ManualDiscountPresenter(discountId);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCheques(List<IDocument> documents) {
        // The documents list is used only on creation; a cached presenter keeps the list it was
        // built with.
        IBasePresenter presenter = get(ChequesPresenter.class);

        if (presenter == null) {
            presenter = new ChequesPresenter(documents);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCheques(boolean useSales, boolean useRefundSales, boolean usePurchases, boolean useRefundPurchases, boolean allowCancel) {
        IBasePresenter presenter = get(FilteredChequesPresenter.class);
        // A list made for other flags (sales vs. refunds) is dropped, not reused.
        if (presenter != null && !((FilteredChequesPresenter) presenter).hasFlags(useSales, useRefundSales, usePurchases, useRefundPurchases, allowCancel)) {
            remove(presenter);
            presenter = null;
        }

        if (presenter == null) {
            presenter = new FilteredChequesPresenter(useSales, useRefundSales, usePurchases, useRefundPurchases, allowCancel);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getSupervisor() {
        IBasePresenter presenter = get(SupervisorPresenter.class);
        if (presenter == null) {
            presenter = new SupervisorPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getMenuUsers() {
        IBasePresenter presenter = get(MenuUsersPresenter.class);
        if (presenter == null) {
            presenter = new MenuUsersPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getInputExciseMark() {
        IBasePresenter presenter = get(InputExciseMarkPresenter.class);
        if (presenter == null) {
            presenter = new InputExciseMarkPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCreateGoodGroup(String unitName, String groupName, String exciseCode) {
        // The three names are used only when the presenter is created.
        IBasePresenter presenter = get(CreateGoodGroupPresenter.class);
        if (presenter == null) {
            presenter = new CreateGoodGroupPresenter(unitName, groupName, exciseCode);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCreateGood(String goodName) {
        IBasePresenter presenter = get(CreateGoodPresenter.class);
        if (presenter == null) {
            // Passes an empty second argument, while getInspectGood fills the second argument
            // instead. Both cache under CreateGoodPresenter, so whichever runs first decides what
            // the other returns until remove is called.
            presenter = new CreateGoodPresenter(goodName, "");
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getInspectGood(String exciseMark) {
        IBasePresenter presenter = get(CreateGoodPresenter.class);
        if (presenter == null) {
            presenter = new CreateGoodPresenter("", exciseMark);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getMenu(){
        IBasePresenter presenter = get(MenuPresenter.class);
        if (presenter == null) {
            presenter = new MenuPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getMenuService(List<Notification> notifications){
        // The notifications list is used only when the presenter is created.
        IBasePresenter presenter = get(MenuServicePresenter.class);
        if (presenter == null) {
            presenter = new MenuServicePresenter(notifications);
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getSuccessCloseCheque(){
        IBasePresenter presenter = get(SuccessCloseChequePresenter.class);
        if (presenter == null) {
            presenter = new SuccessCloseChequePresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getHelp(){
        IBasePresenter presenter = get(HelpPresenter.class);
        if (presenter == null) {
            presenter = new HelpPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getSelectGood(){
        IBasePresenter presenter = get(SelectGoodPresenter.class);
        if (presenter == null) {
            presenter = new SelectGoodPresenter();
            add(presenter);
        }
        return presenter;
    }

    @Override
    public IBasePresenter getCorrectionChequeClose(){
        IBasePresenter presenter = get(CorrectionChequeClosePresenter.class);
        if (presenter == null) {
            presenter = new CorrectionChequeClosePresenter();
            add(presenter);
        }
        return presenter;
    }
}
