/*
 * Drives a screen for picking goods: it walks the goods-group hierarchy, a favorites section built
 * from hot keys ("F"), a recent-goods section ("R") and a text search, then adds the chosen good
 * to the cheque, or in create-good mode opens it for inspection. Navigation state is shared by
 * every handler: currentGroupCode is the level being shown, groupStack holds the levels above it,
 * and filter is the search text. A list click goes through onClickListCell, which pushes the
 * current level and moves down, or adds goods. back() pops a level. onUpdateView loads a
 * FindResult on a computation thread, and fillList renders it on the UI thread. The cell codes
 * built in fillList ("F", "R", "G"+code, plain good code) are what onClickListCell dispatches on.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.IGoodsHierarchyDAO;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.domainobjects.HotKey;
import com.valrilix.kkt.model.domainobjects.HotKeyGood;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.repository.GoodsHierarchyRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByOwner;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IVisualSearchView;
import com.valrilix.kkt.user.Right;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Презентер для такой вот виртуальной иерархии выбора товаров
 */
@Singleton
public class VisualSearchPresenter extends BasePresenter {
    /**
     * Row cap passed to getResents when recent goods load; fillList applies its own literal cap of
     * 100 to the rows it draws.
     */
    private static final int RESENTS_LIMIT = 100;

    @Inject
    GoodsHierarchyRepository mGoodsHierarchyRepository;
    /**
     * Subscription of the running background load; onUpdateView disposes it before starting
     * another so an older result cannot arrive after a newer one.
     */
    private Disposable finder = null;
    /**
     * onOk indexes items by list position and compares the position with levelItemsCount; it
     * starts as an empty list with zero level items.
     */
    private VisualSearchFindResult findResult = new VisualSearchFindResult(new ArrayList<IGoodsHierarchyDAO>(), 0, null);
    private String currentGroupCode = null; // id закладки, которая отображается в текущий момент, или null
    /**
     * The stack size is the navigation depth: in favorites, depth 1 shows the hot keys and depth 2
     * shows the goods of one hot key. The position is stored as a string and parsed back with
     * Integer.valueOf in back().
     */
    private List<String[]> groupStack = new ArrayList<>(); //{currentGroupCode, listTop} - запоминать текущее дерево
    /**
     * Null means no search; onInputChanged turns an empty string into null, so a non-null filter
     * is never empty.
     */
    private String filter = null;
    private static final boolean IS_SHOW_WAIT = false;
    /**
     * Last loaded result; the loader returns it unchanged when none of its branches assigns a new
     * one.
     */
    private FindResult data;
    private boolean showHierarchy = true;
    /**
     * Set once input devices are connected in onCreate and cleared when onDestroy disconnects
     * them, so they are not connected twice.
     */
    private boolean isDevisesConnectes = false;

    @Inject
    VisualSearchPresenter() {
    }


    @Override
    public void onScannerOn() {
        mDeviceManager.manuallyTurnOnAllConnectedDevices();
    }


    @Override
    public boolean onScannerBarcode(String barcode) {
        // In cheque mode a scanned barcode becomes a purchase; otherwise the code goes to
        // editGood. The result is false in both cases.
        if(isChequeMode())
            addBuyByBarcode(barcode);
        else {
            editGood(barcode);
        }
        return false;
    }

    @Override
    public void onListItemClick(int position) {
        super.onListItemClick(position);
        // onOk runs only when hideKeyboard() reports false.
        if (!((IVisualSearchView) view).hideKeyboard()) {
            onOk();

        }
    }


    @Override
    public void onOk() {
        try {
            // Any exception here, such as a position outside the list or a group that cannot be
            // loaded, falls to the catch block and shows one generic error.
            IGoodsHierarchyDAO item_res = findResult.items.get(getListPosition());
            String code = item_res.getCode();
            if (item_res.isGood()) {
                if(isCreateGoodMode())
                    getViewService().showError("Товар не найден");
                else
                    mNotificationService.notify(INotification.Code.BUY_ADD_BY_CODE, item_res.getName(), code, "");

            } else {
                // Positions below levelItemsCount count as entries of the current level, so
                // opening one moves to that group's parent; later positions open the group itself.
                // With levelItemsCount 2, position 1 goes to the parent and position 3 goes into
                // the group.
                if (getListPosition() < findResult.levelItemsCount) {
                    GoodsGroup group_dao = mGoodsGroupRepository.get(new SpecificationByCode(code));
                    currentGroupCode = group_dao.getParentCode();
                } else
                    currentGroupCode = code;
                // The reload is requested through a notification instead of a direct onUpdateView
                // call.
                mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);

            }
        } catch (Exception ex) {
            /*TODO нужно как-то обрабатывать ошибки нужно или нет?*/
            getViewService().showError("Не удалось открыть выбранный элемент");
        }
    }

    @Override
    public void back() {
        // An empty stack means the root is shown, so back leaves the screen and keeps the scroll
        // position for the next visit.
        if (groupStack.size() == 0) { // выход из режима визуального выбора
            setListPosition(((IVisualSearchView) view).getTopListPosition());
            filter = null;
            super.back();
            return;
        }
        // иначе переходим на выше расположенную страницу
        if (filter != null && filter.length() > 0){
            // сброс фильтра
            currentGroupCode = null;
            groupStack.clear();
            filter = null;
            ((IVisualSearchView) view).clearInput();
            mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
            onUpdateView();
            return;
        }
        // Restores the level saved by pushGroupInStack; for {"F","12"} the current code becomes
        // "F" and the list returns to position 12.
        String[] sa = groupStack.remove(groupStack.size()-1);
        currentGroupCode = sa[0];
        mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
        setListPosition(Integer.valueOf(sa[1]));

    }

    @Override
    public void onUpdateView() {
        // Cancels a load still in flight so its result never reaches fillList.
        if (finder!=null)
            finder.dispose();

        // загрузка данных в фоне, заполнение списка в потоке UI
        finder = Maybe.fromCallable(() -> {
            // Starts from the previous data; in favorites at a depth other than 1 or 2 no branch
            // assigns, so the old result is shown again.
            FindResult result = data;
            if (filter == null) {
                //Сейчас нужно добавить, что в поле поиска будут данные но нужно загрузить избранное.
                if(isFavorites()){
                    // Depth 1 in favorites loads the top-level hot keys (null owner); depth 2
                    // loads the hot key whose code is currentGroupCode.
                    if(groupStack.size() == 1)
                        result = mDaoFactory.getHotKeys(null);
                    else if(groupStack.size() == 2)
                        result = mDaoFactory.getHotKeys(currentGroupCode);
                }else if(isResent()) {
                    result = mDaoFactory.getResents(RESENTS_LIMIT);
                    // Marks the result so fillList first shows the goods already in the current
                    // cheque.
                    result.useCurrentCheque = true;
                } else
                    result = mDaoFactory.findGoods(currentGroupCode);
            } else
                result = mDaoFactory.filterGoods(filter, isFavorites(), isResent());

            return result;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(ui).subscribe((item) -> {
            data = item;
            fillList(data);
            ((IVisualSearchView) this.view).setTopListPosition(getListPosition());
        }, (error) -> {
        }, () -> {
            fillList(data);
            ((IVisualSearchView) this.view).setTopListPosition(getListPosition());
        });

    }

    public void onInputChanged(String pString) {
        // Empty input is stored as null so onUpdateView takes the browsing branch.
        if (StrUtils.isNullOrEmpty(pString))
            filter = null;
        else
            filter = pString;
        onUpdateView();
    }

    @Override
    protected void onAddBuySuccess() {

        // After an add the cheque selects its last position and the quantity goes back to 1, so
        // the next good does not reuse the previous quantity.
        mRegistrationService.getCheque().setSelectedLastPosition();
        mRegistrationService.setCurrentQuantity(new Quantity(1));
        // With the keep-open setting a toast is shown; otherwise close(false) leaves the screen.
        if (mAppSettingsCacheService.getNoCloseVisualSearchAfterSelect())
            getViewService().showToast("Товар добавлен");
        else
            close(false);

    }

    @Override
    public void onResume() {
        // Puts back the scroll position that onPause saved in the presenter.
        super.onResume();
        ((IVisualSearchView) view).setTopListPosition(getListPosition());
    }

    @Override
    public void onPause() {
        setListPosition(((IVisualSearchView) view).getTopListPosition());

        super.onPause();
    }


    @Override
    public void onCreate(IBaseView view) {
        super.onCreate(view);

        // The do/while(false) body runs once: devices are connected only on the first create and
        // only when no registration is running.
        if ((!isDevisesConnectes)&&(!mRegistrationService.isRegistrationStarted())) do
        {
            connectInputDevices();
            isDevisesConnectes = true;
        } while(false);
    }

    @Override
    public void onDestroy() {
        // While a registration is running the devices stay connected and the flag stays true.
        if (!mRegistrationService.isRegistrationStarted()) do
        {
            disconnectInputDevices();
            isDevisesConnectes = false;
        } while(false);
        super.onDestroy();
    }


    //---------------------------------------------------------------
    public void onAddVoidBuy() {
        getViewService().showEditVoidBuy();
    }

    private void pushGroupInStack(){
        // Saves the current level and its scroll position so back() can restore both.
        int listTop_savedValue = ((IVisualSearchView) view).getTopListPosition();
        groupStack.add(new String[] { currentGroupCode, String.valueOf(listTop_savedValue) });
    }

    /**
     * Dispatches on the codes written by fillList: empty is ignored, "F"/"R" open the quick-access
     * sections, a "G" prefix marks a group or hot key, and anything else is a good code.
     */
    public void onClickListCell(String code) {
        if(StrUtils.isNullOrEmpty(code)){
            return ;
        } else if(code.equals("F") || (code.equals("R"))){
            // Entering a section pushes the root, so the stack depth becomes 1 and
            // isFavorites/isResent see "F" or "R" as the current code.
            pushGroupInStack();
            currentGroupCode = code;
            onUpdateView();
            return;
        }

        if (code.startsWith("G")) {
            // G = код группы
            if(isFavorites()) {
                // At depth 1 in favorites the "G" cell carries a hot-key code; the key is found by
                // a linear scan over all hot keys.
                if (groupStack.size() == 1){
                    String str = code.substring(1);
                    //Если код не групповой то это будет кнопка. Нужно найти эту кнопку и наполнить данными.
                    HotKey selectedHotKey = null;
                    for(HotKey hotKey: mHotKeyRepository.query(new SpecificationQueryAll())){
                        if(hotKey.getCode().equals(str)){
                            selectedHotKey = hotKey;
                            break;
                        }
                    }
                    if(selectedHotKey == null){
                        // Не нашли кнопку.
                        return;
                    }
                    List<HotKeyGood> goods = mHotKeyGoodRepository.query(new SpecificationByOwner(str));
                    // A hot key with no goods does nothing on click.
                    if(goods == null || goods.size() <= 0){
                        //Если продуктов нет в наборе - ничего не делаем
                        return;
                    }
                    // A plain key with several goods is opened as a level at depth 2, with the key
                    // code as the current code. A kit, or a key with exactly one good, adds each
                    // of its goods: a kit of 3 adds 3 goods.
                    if(!selectedHotKey.isKit() && goods.size() != 1){
                        // не набор и несколько товаров - переходим внутрь кнопки
                        pushGroupInStack();
                        currentGroupCode = code.substring(1);
                        onUpdateView();
                        return;
                    }
                    // набор или единственный товар - добавляем всё в чек
                    for(HotKeyGood hotKeyeGood : goods){
                        addOneGood(hotKeyeGood.getGoodCode());
                    }
                } else if(groupStack.size() == 2){
                    // At depth 2 the clicked code is compared with the HotKeyGood code, and the
                    // matching entry's good code is what gets added.
                    String str = code.substring(1);
                    HotKeyGood selectedHotKeyGood = null;
                    // Сгруппированные - теперь нужно добавить в чек.
                    for(HotKeyGood hotKeyeGood : mHotKeyGoodRepository.query(new SpecificationByOwner(currentGroupCode))){
                        // Every good of the current hotkey whose code matches is added; each add's
                        // success closes the screen (onAddBuySuccess).
                        if(hotKeyeGood.getCode().equals(str)){
                            //Добавить эл. в чек
                            selectedHotKeyGood = hotKeyeGood;
                            addOneGood(selectedHotKeyGood.getGoodCode());
                        }
                    }
                }
            } else {
                // Outside favorites a "G" cell opens that group one level down.
                pushGroupInStack();
                currentGroupCode = code.substring(1);
                onUpdateView();
            }
        } else {
            // Переходим к отображению пошаговой реализации, если он в списке товаров
            if(isCreateGoodMode()){
                getViewService().showInspectGood(code, false);
            }else {
                addOneGood(code);
            }

        }
    }



    private void addOneGood(String code) {
        // A code with no stored good is ignored without an error.
        Good good = mGoodRepository.get(new SpecificationByCode(code));
        if (good != null) {
            Buyable buyable = new Buyable(good);
            addBuy(buyable);
        }
    }

    private void close(boolean force) {
        // Closing clears the stack first, so back() takes its empty-stack branch and leaves the
        // screen. Group and filter are reset in every case.
        if(force || !mAppSettingsCacheService.getNoCloseVisualSearchAfterSelect()){
            groupStack.clear();
            back();
        }
        currentGroupCode = null;
        filter = null;
    }

    private boolean isFavorites(){

        // Favorites is on when the current level is "F" (depth 1) or when the entry at index 1 is
        // "F". Entering from the root pushes {null,…}, and opening a key pushes {"F",…}, so
        // [{null,"0"},{"F","5"}] gives true.
        if(groupStack == null || groupStack.size() == 0){
            return false;
        }else if("F".equals(currentGroupCode))
            return true;

        if(groupStack.size() < 2)
            return false;

        return "F".equals(groupStack.get(1)[0]);
    }

    /**
     * @return - на текущих условиях запускается загрузка последних товаров?
     */
    private boolean isResent(){
        // Same test as isFavorites, for the "R" section.
        if(groupStack == null || groupStack.size() == 0){
            return false;
        }else if("R".equals(currentGroupCode))
            return true;

        if(groupStack.size() < 2)
            return false;

        return "R".equals(groupStack.get(1)[0]);
    }
    /**
     * Статический класс для результатов поиска групп и товаров на лету
     */
    public static class VisualSearchFindResult {
        /**
         * Result shape read by onOk: the items by list position and the count of entries that
         * belong to the current level.
         */
        public List<IGoodsHierarchyDAO> items = null;
        public int levelItemsCount = 0;
        String usedFilter;

        public VisualSearchFindResult(List<IGoodsHierarchyDAO> items, int level_items, String used_filter) {
            this.items = items;
            this.levelItemsCount = level_items;
            usedFilter = used_filter;
        }

    }


    /**
     * Rebuilds the list in a fixed order: goods from the current cheque for recent results, the
     * quick-access block at the unfiltered root, groups under one header, then goods. The header
     * title and buttons come last.
     */
    public void fillList(FindResult pFindedList) {
        IVisualSearchView view = (IVisualSearchView) this.view;
        view.clearList();

        // In create-good mode goods are shown as "code - name" via asArray.
        boolean isFilterMode = isCreateGoodMode();
        Map<String, FindItem> buyedGoodsMap = null;
        int limit = 0;
        //формирование набора записей для списка

        if(pFindedList.useCurrentCheque) {
            IDocumentCheque currentCheque = mRegistrationService.getCheque();
            if(currentCheque != null){
                buyedGoodsMap = new HashMap<>();
                // Walks the buys from the last one backwards, so the newest comes first. Repeats
                // by code are skipped, so buys A, B, A show A then B.
                int index = currentCheque.getBuyCount() - 1;
                for (; index >= 0; index--) {
                    Good good = currentCheque.getBuy(index).getGood();
                    if (good == null || buyedGoodsMap.get(good.getCode()) != null)
                        continue;
                    // Only the first barcode is shown, or an empty string when the good has none.
                    FindItem findItem = new FindItem(good.getCode(), good.getName(), good.getPrice().getDoubleValue(), good.getBalance().getValue(),
                            good.getPartitiveAllow(), good.getBarcodes().isEmpty() ?"" : good.getBarcodes().get(0).getBarcode(), good.getArticle());
                    buyedGoodsMap.put(good.getCode(), findItem);
                    view.addListCell(IVisualSearchView.ListCellType.GOOD, findItem.code, findItem.asArray(isFilterMode));
                    limit++;
                    if(limit >= 100)
                        break;
                }
            }
        }

        // The quick-access cells only appear at the unfiltered root and outside create-good mode;
        // their codes "F"/"R" are what onClickListCell recognises.
        if(!isCreateGoodMode() && pFindedList.isRoot && StrUtils.isNullOrEmpty(pFindedList.filter)) {
            // Выведем блок "быстрый доступ"
            view.addListCell(IVisualSearchView.ListCellType.COMMENT, "", "Быстрый доступ");
            view.addListCell(IVisualSearchView.ListCellType.FAVORITES, "F", "Избранные товары");
            view.addListCell(IVisualSearchView.ListCellType.LAST_GOODS, "R", "Последние товары");
        }

        // The "Группы товаров" header is emitted once, before the first group; group cells get the
        // "G" prefix.
        boolean shPodgruppy = false;
        for (FindGroup item : pFindedList.items) {
            if (item.isGroup()){
                if(!shPodgruppy){
                    view.addListCell(IVisualSearchView.ListCellType.COMMENT, "", "Группы товаров");
                    shPodgruppy = true;
                }
                view.addListCell(IVisualSearchView.ListCellType.GOOD_GROUP, "G" + item.code, item.asArray(isFilterMode));
            } else {
                if(buyedGoodsMap == null){
                    view.addListCell(IVisualSearchView.ListCellType.GOOD, item.code, item .asArray(isFilterMode));
                } else {
                    // The cap counts the cheque rows too: 40 cheque goods leave room for 60 more.
                    // The break ends the whole loop, so groups after that point are not drawn
                    // either.
                    if(limit >= 100)
                        break;
                    FindItem itemInMap = buyedGoodsMap.get(item.code);
                    // Goods already listed from the cheque are not repeated.
                    if(itemInMap != null)
                        continue;
                    view.addListCell(IVisualSearchView.ListCellType.GOOD, item.code, item.asArray(isFilterMode));
                    limit++;
                }
            }
        }

        GoodsGroup group = mGoodsGroupRepository.get(new SpecificationByCode(currentGroupCode));
        // When no group name is found, the title is "Группа товаров" if a current code is set, or
        // "Выбор товара" at the root.
        String groupTitle = (group == null) ? "" : group.getName();
        if(groupTitle.isEmpty()){
            groupTitle = !(currentGroupCode == null) ? "Группа товаров" : "Выбор товара";
        }
        boolean modeCreateGood = isCreateGoodMode();
        // The create button appears only in create-good mode inside a group; the barcode button
        // only when the create button is hidden and a device was turned on manually.
        boolean showCreateGoodBtn = modeCreateGood && currentGroupCode != null;
        boolean showBarcodeBtn = !showCreateGoodBtn && mDeviceManager.hasManuallyTurnedDevice();
        view.setHeader(groupTitle, showCreateGoodBtn, showBarcodeBtn);
        view.updateList();
    }

    public void onCreateGood() {
        getViewService().showCreateGood(currentGroupCode);
    }

    public void onCreateGoodGroup() {
        getViewService().showCreateGoodGroup(currentGroupCode, "", "");
    }

    public boolean mustShowAddVoidButton() {
        // Refund cheques are checked against the refund right, sales against the add-void-buy
        // right.
        if(mRegistrationService.getCheque().isRefund()){
            return mPermissionChecker.canBePermited(Right.REFUND_VOID_BUY_BY);
        } else {
            return mPermissionChecker.canBePermited(Right.ADD_VOID_BUY);
        }
    }


    public void onClickBarcode() {
        mDeviceManager.manuallyTurnOnAllConnectedDevices();
    }

    public void onClickEdit() {
        // The edit dialog gets the current group's parent code, its own code and its name.
        GoodsGroup group = mGoodsGroupRepository.get(new SpecificationByCode(currentGroupCode));
        String name = group.getName();
        String parentCode = group.getParentCode();
        getViewService().showCreateGoodGroup(parentCode, currentGroupCode, name);
    }

    public void onClickTrash() {

        // Counts children whose Parent is the current group, filtered by the condition on deleted;
        // any child blocks the deletion.
        int children_count = mGoodsHierarchyRepository.query(() -> {
            // parent_code, deleted
            ConditionSQL cond = new ConditionSQL("Parent", currentGroupCode);
            cond.addAnd("deleted", "1", "<");
            return cond;
        }).size();

        GoodsGroup group = mGoodsGroupRepository.get(new SpecificationByCode(currentGroupCode));
        String name = group.getName();

        if(children_count > 0) { // тут можно показать уведомление (пока так)
            getViewService().showError("Группа не пуста. Для удаления группы нужно удалить всё содержимое и дождаться синхронизации с сервером.");
            return;
        }
        // The parent's name is shown as the location in the prompt, and that line is left out when
        // the name is empty.
        GoodsGroup parent_gg = mGoodsGroupRepository.get(new SpecificationByCode(currentGroupCode));
        String parent = parent_gg.getParentCode();

        GoodsGroup parentGroup = mGoodsGroupRepository.get(new SpecificationByCode(parent));

        String parentPlaceName = (parentGroup == null) ? "" : parentGroup.getName();

        // When the dialog emits, the group DAO, if it has data, is marked deleted, flagged for
        // sync and stored, and back() leaves its level. Errors from the dialog are ignored.
        getViewService().showNoYes("Вы действительно хотите удалить группу?\n\n" +
                "Наименование:\n" +
                name + "\n\n" +
                (StrUtils.isNullOrEmpty(parentPlaceName) ? "" : "Расположение:\n" + parentPlaceName),
                "ОТМЕНА", "ДА, УДАЛИТЬ")
                .observeOn(ui)
                .subscribe((res) -> {
                    // удаляем группу / и возвращаемся
                    mAnalytics.deleteGroup();
                    GoodsGroup_dao dao = mDaoFactory.getDAO(GoodsGroup_dao.class, currentGroupCode);
                    if(!dao.empty()) {
                        dao.setDeleted(true);
                        dao.sync(true);
                        dao.store();
                    }
                    back();
                }, (err) -> {});
    }

    /**
     * Статический класс для результатов поиска групп и товаров на лету
     */
    public static class FindResult {
        /**
         * isRoot turns on the quick-access block, useCurrentCheque is set only by the recent-goods
         * load, and filter suppresses quick access when it is not empty.
         */
        List<FindGroup> items; //набор данных
        boolean isRoot; // корень иерархии
        boolean useCurrentCheque;
        String filter;

        public FindResult(List<FindGroup> items, boolean isRoot, String filter) {
            this.items = items;
            this.isRoot = isRoot;
            this.filter = filter;
            useCurrentCheque = false;
        }
    }

    /**
     * Статический класс для результатов поиска групп
     */
    public static class FindGroup {
        String code;
        String name;

        public FindGroup(String pCode, String pName) {
            code = pCode;
            name = pName;
        }

        /**
         * A group row shows only its name; isShowCode has no effect here.
         */
        String[] asArray(boolean isShowCode) {
            return new String[]{name};
        }

        /**
         * fillList uses this to tell groups, which are prefixed with "G", from goods.
         */
        boolean isGroup() {
            return true;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Статический класс для результатов поиска товаров
     */
    public static class FindItem extends FindGroup {
        double price;

        double balance;
        boolean isPartitive;
        List<String> barcodes;
        String article;

        public FindItem(String pCode, String pName, double pPrice, double pBalance,
                        boolean isParitive, String pBarcode, String pArticle) {
            super(pCode, pName);
            price = pPrice;
            balance = pBalance;
            isPartitive = isParitive;
            barcodes = new ArrayList<>();
            // The list always starts with the given barcode, even an empty one; asArray skips
            // empty entries.
            barcodes.add(pBarcode);
            article = pArticle;
        }

        @Override
        boolean isGroup() {
            return false;
        }

        @Override
        String[] asArray(boolean isShowCode) {
            // With isShowCode the row reads "code - name", otherwise just the name.
            String name_str = (isShowCode ? "" : name);
            if (isShowCode)
                name_str = code + " - " + name;

            // Non-partitive stock is truncated after adding 1e-6, so 2.9999999 shows as 3, while
            // 0.9 still shows as 0.
            String balance_str = "Остаток: " + (isPartitive ? new Quantity(balance).toString() : String.valueOf((int) (balance + 1e-6))); // Если не партионно то еще и просто int (0.9 -> 0)
            StringBuilder barcodeStrBuilder = new StringBuilder();
            for (String b_code : barcodes) {
                if (StrUtils.isNullOrEmpty(b_code))
                    continue;
                // Non-empty barcodes are joined with ", ": ["", "123", "456"] becomes "123, 456".
                if (barcodeStrBuilder.length() != 0){
                    barcodeStrBuilder.append(", ");
                    barcodeStrBuilder.append(b_code);
                }else {
                    barcodeStrBuilder.append(b_code);
                }
            }
            // The view receives five cells in this order: name, price, balance, barcodes, article.
            return new String[]{name_str, new Money(price).toString(), balance_str, barcodeStrBuilder.toString(), article};
        }

        public void addBarcode(String barcode) {
            // The barcode is appended after the constructor's one and joined into the barcode cell
            // by asArray.
            barcodes.add(barcode);
        }
    }

}
