/*
 * Drives a screen that creates, edits, copies and deletes one good (a catalogue product), keeping
 * a CreateGoodInfo record in step with the view. Most handlers first pull the current form data
 * from the view into goodInfo, change one field, and call onUpdateView only when the value
 * changed, which pushes the record back to the view. onCreate must run before the group-index
 * methods, since it fills the group list they index into. Saving writes the good row, reconciles
 * its barcode rows and writes or removes its extra properties through the DAO factory; deleting
 * only marks the row as deleted.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ICreateGoodView;
import com.valrilix.kkt.model.views.info.CreateGoodInfo;
import com.valrilix.kkt.model.views.info.CreateTaxesInfo;

import java.util.ArrayList;
import java.util.List;

public class CreateGoodPresenter extends BasePresenter {

    /**
     * Used as the code, name and parent code of the synthetic root group, and as the fallback
     * location text when a good has no named group.
     */
    private static final String NAME_WITHOUT_PARENT = "";

    private CreateGoodInfo goodInfo = null;
    /**
     * Holds the first goodInfo instance shown by onUpdateView; onClickSaveGood compares the edited
     * data against it for analytics and clears it after a save.
     */
    private CreateGoodInfo tmpGoodInfo = null;

    /**
     * Rebuilt by onCreate with the root entry at index 0, so view indices map directly onto this
     * list.
     */
    private List<GoodsGroup> groups = new ArrayList<>();

    /**
     * Set when the good starts without a parent group; the first onUpdateView then assigns a
     * sequence code and clears it, so the code is generated once.
     */
    private boolean generateNewCode = false;

    /**
     * A null or empty parent code starts a record with only a name and asks for a fresh code;
     * otherwise the record is built from the parent code alone.
     */
    public CreateGoodPresenter(String name, String parentGroupCode) {
        if(parentGroupCode == null || parentGroupCode.isEmpty()) {
            goodInfo = new CreateGoodInfo(null, name);
            generateNewCode = true;
        } else {
            goodInfo = new CreateGoodInfo(parentGroupCode);
        }
    }

    /**
     * Takes the next value from the shared sequence, so each call gives a different code.
     */
    private void generateNewCode(CreateGoodInfo goodInfo) {
        goodInfo.code = String.valueOf(mSequence.next());
    }

    private GoodsGroup createRoot() {
        GoodsGroup rootGoodsGroup = new GoodsGroup();
        rootGoodsGroup.setCode(NAME_WITHOUT_PARENT);
        rootGoodsGroup.setName(NAME_WITHOUT_PARENT);
        rootGoodsGroup.setParentCode(NAME_WITHOUT_PARENT);

        return rootGoodsGroup;
    }

    public void onCreate(ICreateGoodView iView) {
        super.onCreate(iView);

        // Clearing first keeps repeated onCreate calls from stacking duplicate groups.
        groups.clear();
        groups.add(createRoot());
        groups.addAll(mGoodsGroupRepository.query(new SpecificationQueryAll()));

        // The barcode icon starts disabled until onResume or onClickEdit checks the device state.
        iView.enableBarcodeIcon(false);
    }

    public List<GoodsGroup> getGoodGroups() {
        return groups;
    }

    /**
     * The list position is the index that setTaxesIndex and getTaxesIndex use: NO_NDS is 0, NDS_18
     * is 1, NDS_10 is 2 and NDS_0 is 3.
     */
    public List<CreateTaxesInfo> getTaxes() {
        List<CreateTaxesInfo> taxesInfos = new ArrayList<>();
        taxesInfos.add(CreateTaxesInfo.NO_NDS);
        taxesInfos.add(CreateTaxesInfo.NDS_18);
        taxesInfos.add(CreateTaxesInfo.NDS_10);
        taxesInfos.add(CreateTaxesInfo.NDS_0);

        return taxesInfos;
    }

    public void setParentGroupIndex(int index) {
        // Reading the view first keeps the user's unsaved edits when only the parent changes.
        goodInfo = ((ICreateGoodView) view).getData();

        String code = groups.get(index).getCode();
        // A null parent code counts as a change, so picking the root (code "") from a fresh record
        // still triggers a refresh.
        if(goodInfo.parentGroupCode == null || !goodInfo.parentGroupCode.equals(code)) {
            goodInfo.parentGroupCode = code;
            onUpdateView();
        }
    }

    /**
     * Returns 0, the root entry, when no group code matches the stored parent code.
     */
    public int getParentGroupIndex() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getCode().equals(goodInfo.parentGroupCode))
                return i;
        }

        return 0;
    }

    public void setAlcoholType(String alcoholType) {
        goodInfo = ((ICreateGoodView) view).getData();

        goodInfo.alcoholType = alcoholType;
    }

    public String getAlcoholType() {
        return goodInfo.alcoholType;
    }

    public void setCountry(int countryId) {
        goodInfo = ((ICreateGoodView) view).getData();

        goodInfo.countryId = countryId;
    }

    public int getCountryId() {
        // an unset country defaults to code 643
        if(goodInfo.countryId == 0) {
            goodInfo.countryId = 643;
        }

        return goodInfo.countryId;
    }

    public void setPriceIncreaseRule(int ruleId) {
        goodInfo = ((ICreateGoodView) view).getData();

        goodInfo.maxPriceIncrease = String.valueOf(ruleId);
    }

    public void setDiscountRule(int ruleId) {
        goodInfo = ((ICreateGoodView) view).getData();

        goodInfo.maxDiscount = String.valueOf(ruleId);
    }

    /**
     * Turns the stored string back into a rule id; "0" and "-1" map to themselves and anything
     * else, null included, gives -2, so setPriceIncreaseRule(-2) stores "-2" and reads back as -2.
     */
    public int getPriceIncreaseRule() {
        if("0".equals(goodInfo.maxPriceIncrease)) {
            return 0;
        } else if("-1".equals(goodInfo.maxPriceIncrease)) {
            return -1;
        } else {
            return -2;
        }
    }

    /**
     * Uses the same mapping as getPriceIncreaseRule, but on maxDiscount.
     */
    public int getDiscountRule() {
        if("0".equals(goodInfo.maxDiscount)) {
            return 0;
        } else if("-1".equals(goodInfo.maxDiscount)) {
            return -1;
        } else {
            return -2;
        }
    }

    public void setTaxesIndex(int index) {
        goodInfo = ((ICreateGoodView) view).getData();

        // Index 0 and any index outside 1 to 3 fall through to "4"; getTaxesIndex maps "4" back to
        // 0, so the pair round-trips for indices 0 to 3.
        String tax = "4";
        switch(index) {
            case 1: {
                tax = "1";
                break;
            }
            case 2: {
                tax = "2";
                break;
            }
            case 3: {
                tax = "3";
                break;
            }
        }

        if(goodInfo.tax == null || !tax.equals(goodInfo.tax)) {
            goodInfo.tax = tax;
            onUpdateView();
        }
    }

    /**
     * Any tax code other than "1", "2" or "3" (including "4" and null) reports index 0.
     */
    public int getTaxesIndex() {
        if("1".equals(goodInfo.tax)) {
            return 1;
        } else if("2".equals(goodInfo.tax)) {
            return 2;
        } else if("3".equals(goodInfo.tax)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Turns on the connected devices; onResume and onClickEdit then read hasManuallyTurnedDevice
     * to enable the barcode icon.
     */
    public void onClickBarcode() {
        mDeviceManager.manuallyTurnOnAllConnectedDevices();
    }

    public void onClickEdit() {
        ((ICreateGoodView) view).setMode(ICreateGoodView.Mode.EDIT, goodInfo.code);
        ((ICreateGoodView) view).enableBarcodeIcon(mDeviceManager.hasManuallyTurnedDevice());
    }

    /**
     * Looks up the parent group only to show its name in the confirmation; a missing group gives
     * an empty name, and the location lines are then left out of the message.
     */
    public void onClickTrash() {
        GoodsGroup goodsGroup = mGoodsGroupRepository.get(new SpecificationByCode(goodInfo.parentGroupCode));
        String locationName = (goodsGroup == null)? NAME_WITHOUT_PARENT: goodsGroup.getName();

        getViewService().showNoYes("Вы действительно хотите\nудалить товар?\n\nНаименование:\n" + goodInfo.name + "\n\n"
                + (StrUtils.isNullOrEmpty(locationName)? NAME_WITHOUT_PARENT : "Расположение:\n" + locationName), "ОТМЕНА", "ДА, УДАЛИТЬ").observeOn(ui).subscribe((v) -> {

            // Runs only after the user confirms; errors from the dialog stream are ignored.
            mAnalytics.deleteProduct();

            Good_dao goodDAO = mDaoFactory.getDAO(Good_dao.class, goodInfo.code);
            // The row is flagged as deleted and marked for sync rather than removed, and only when
            // the DAO actually holds a row for this code.
            if (!goodDAO.empty()) {
                goodDAO.sync(true);
                goodDAO.setDeleted(true);
                goodDAO.store();
            }

            // The screen closes after confirmation even when no row was found.
            back();
        },(e) -> {});
    }

    /**
     * Any exception from reading, checking or saving is caught and reported as a single "good not
     * created" error.
     */
    public void onClickAddGood() {
        try {
            goodInfo = ((ICreateGoodView) view).getData();
            if(!((ICreateGoodView) view).isUserInputValid()) {
                getViewService().showError("Не заполнены необходимые поля!");
                return;
            }

            saveGood(goodInfo);
            mAnalytics.addProductTap();
            back();
        } catch (Exception e) {
            getViewService().showError("Товар не создан");
        }
    }

    // Appends " (n)" to the name, where n is one more than the highest index among goods sharing the base name
    public String incIndex(String name){
        // Example: "Milk (2)" gives prev 4, val 2 and base "Milk"; if goods "Milk (1)" and "Milk
        // (5)" exist, the loop raises val to 5 and the result is "Milk (6)". "Milk" alone starts
        // at val 0.
        int prev = name.lastIndexOf(" (");
        String stripedName = name;
        int val = 0;
        if (prev > 0) {
            String n = name.substring(prev + 2, name.length() - 1);
            try {
                val = Integer.valueOf(n);
                stripedName = name.substring(0, prev);
            } catch (Exception e) {
                // A suffix that is not a number, as in "Milk (x)", makes the method return "Milk
                // (x) (1)" without querying.
                val = -1;
            }
        }
        if (val < 0)
            return name + " (1)";

        int underVal = 0;
        ConditionSQL cSql = new ConditionSQL();
        // Finds every good whose name starts with the base name followed by " (", so existing
        // copies raise the index.
        cSql.addAnd("name", stripedName + " (%", "LIKE");

        for (Good_dao dao : mDaoFactory.selectDAO(Good_dao.class, cSql)) {
            try {
                String n = dao.getName();
                prev = n.lastIndexOf(" (");
                if (prev > 0) {
                    n = n.substring(prev + 2, n.length() - 1);
                    underVal = Integer.valueOf(n);
                }
            } catch (Exception e) {
                // An unparsable suffix gives -1, which never beats val, so such names are skipped.
                underVal = -1;
            }
            if (underVal > val)
                val = underVal;
        }

        return stripedName+" ("+String.valueOf(val+1)+")";
    }

    public void onClickCopyGood() {
        try {

            getViewService()
                    .showNoYes("Создать копию товара?", "ОТМЕНА", "ДА, КОПИРОВАТЬ ТОВАР")
                    .observeOn(ui)
                    .subscribe(
                        (clicked) -> {
                            // Clearing the code and then taking a new sequence code makes the next
                            // save write a new good rather than overwrite the source.
                            goodInfo.code = "";
                            goodInfo.name = incIndex(goodInfo.name);
                            // Switches the view to edit mode before the new code is generated, so
                            // setMode receives the cleared code.
                            onClickEdit();
                            generateNewCode(goodInfo);
                            ((ICreateGoodView) view).setData(goodInfo);
                        },
                        error -> {}
            );

        } catch (Exception e) {
            e.printStackTrace();
            getViewService().showError("Товар не скопирован");
        }
    }

    public void onClickSaveGood() {
        try {
            goodInfo = ((ICreateGoodView) view).getData();
            if(!((ICreateGoodView) view).isUserInputValid()) {
                getViewService().showError("Не заполнены необходимые поля!");
                return;
            }

            // A good with no stored row under this code (a new or copied good) is saved at once;
            // an existing one needs confirmation first.
            CreateGoodInfo createdGoodInfo = ((ICreateGoodView) view).getData();
            if(mGoodRepository.get(new SpecificationByCode(createdGoodInfo.code)) == null) {
                saveGood(createdGoodInfo);
                back();
            } else {
                getViewService().showNoYes("Вы уверены, что хотите сохранить изменения?", "ОТМЕНА", "ДА, СОХРАНИТЬ")
                        .observeOn(ui)
                        .subscribe(
                                (clicked) -> {
                                  try {
                                    // Reports which parts changed compared with tmpGoodInfo:
                                    // price, barcodes, parent group and the remaining fields.
                                    mAnalytics.editProduct(
                                            !createdGoodInfo.price.equals(tmpGoodInfo.price),
                                            !createdGoodInfo.barcode.equals(tmpGoodInfo.barcode),
                                            !createdGoodInfo.parentGroupCode.equals(tmpGoodInfo.parentGroupCode),
                                            !createdGoodInfo.equalsOtherParameters(tmpGoodInfo)
                                    );

                                    saveGood(createdGoodInfo);
                                    tmpGoodInfo = null;
                                    back();
                                  } catch (Exception e) {
                                    e.printStackTrace();
                                    getViewService().showError("Товар не сохранен");
                                  }
                                },
                                error -> {}
                        );
            }

        } catch (Exception e) {
            e.printStackTrace();
            getViewService().showError("Товар не сохранен");
        }
    }

    @Override
    public boolean onScannerBarcode(String barcode) {
        // Barcodes are taken only in create or edit mode and never empty; the method returns true
        // in every case.
        if((((ICreateGoodView) view).getMode().equals(ICreateGoodView.Mode.CREATE) || ((ICreateGoodView) view).getMode().equals(ICreateGoodView.Mode.EDIT))
                && !StrUtils.isNullOrEmpty(barcode)) {
            goodInfo = ((ICreateGoodView) view).getData();
            // Appends without checking duplicates; saveGood later matches stored and edited
            // barcodes one to one.
            goodInfo.barcode.add(barcode);
            onUpdateView();
        }

        return true;
    }

    @Override
    public void onResume() {
        // Re-checks the device state each time the screen resumes, since devices may have been
        // turned on elsewhere.
        super.onResume();

        ((ICreateGoodView) view).enableBarcodeIcon(mDeviceManager.hasManuallyTurnedDevice());
    }

    @Override
    public void onUpdateView() {
        // An empty record is filled from the stored good with this code and from its extra
        // properties not marked deleted.
        if(goodInfo.empty()) {
            ConditionSQL conditionSQL = new ConditionSQL("Owner", goodInfo.code);
            conditionSQL.addAnd("deleted", "0", "=");
            List<GoodsExtraProperty_dao> extraProperties = mDaoFactory.selectDAO(GoodsExtraProperty_dao.class, conditionSQL);

            goodInfo.fillGood(mGoodRepository.get(new SpecificationByCode(goodInfo.code)), extraProperties);
        }

        if(generateNewCode) {
            generateNewCode(goodInfo);
            generateNewCode = false;
        }

        if(tmpGoodInfo == null) {
            tmpGoodInfo = goodInfo;
        }

        ((ICreateGoodView) view).setData(goodInfo);
    }

    @Override
    public void back() {
        super.back();
    }

    private void saveGood(CreateGoodInfo createGoodInfo) {
        if(StrUtils.isNullOrEmpty(createGoodInfo.code)) {
            generateNewCode(createGoodInfo);
        }

        // The fields are written onto the DAO for this code and stored before the barcodes, so the
        // good row exists when barcode rows point to it as owner.
        Good_dao good_dao = mDaoFactory.getDAO(Good_dao.class, createGoodInfo.code);
        good_dao.setName(createGoodInfo.name);
        good_dao.setFieldByName("Parent", createGoodInfo.parentGroupCode);
        good_dao.setFieldByName("Price", createGoodInfo.price);
        good_dao.setArticle(createGoodInfo.article);
        good_dao.setFieldByName("Department", createGoodInfo.department);
        good_dao.setFieldByName("MaxDiscount", createGoodInfo.maxDiscount);
        good_dao.setFieldByName("MaxBonus", createGoodInfo.maxCharge);
        good_dao.setFieldByName("TaxCode", createGoodInfo.tax);
        good_dao.setFieldByName("PartitiveAllow", String.valueOf(createGoodInfo.isPartialAllowed));
        good_dao.setFieldByName("forSync", String.valueOf(true));
        good_dao.setCounrtyId(createGoodInfo.countryId);
        good_dao.setFieldByName("maxPriceIncrease", createGoodInfo.maxPriceIncrease);
        good_dao.store();

        // sync stored barcodes with the edited list: delete removed ones, add new ones
        ConditionSQL conditionSQL = new ConditionSQL("Owner", createGoodInfo.code);
        List<GoodsBarcode_dao> barcodes = mDaoFactory.selectDAO(GoodsBarcode_dao.class, conditionSQL);

        // Example: stored [A, B] and edited [B, C] end with delList [A] and checkList [C], so only
        // A is deleted and only C is added.
        List<String> checkList = new ArrayList<>(createGoodInfo.barcode);
        List<String> delList = new ArrayList<>();
        for(GoodsBarcode_dao barcodeDao: barcodes) {
            String code = barcodeDao.getFieldByName("Code");
            int index = checkList.indexOf(code);
            if(index != -1) {
                // Removing one matching entry at a time pairs duplicate barcodes one to one
                // between the stored and the edited lists.
                checkList.remove(index);
            } else {
                delList.add(code);
            }
        }

        for(String code: delList) {
            // The query runs again by owner and code, so every stored row with that barcode is
            // deleted.
            ConditionSQL cSql = new ConditionSQL("Owner", createGoodInfo.code);
            cSql.addAnd("Code", code, "=");
            for(GoodsBarcode_dao barcodeDao: mDaoFactory.selectDAO(GoodsBarcode_dao.class, cSql)) {
                barcodeDao.delete();
            }
        }

        for(String barcode: checkList) {
            GoodsBarcode_dao barcodeDao = mDaoFactory.createDAO(GoodsBarcode_dao.class);
            barcodeDao.setCode(barcode);
            barcodeDao.setOwnerCode(createGoodInfo.code);
            barcodeDao.store();
        }

        // A false excise flag passes null, which removes the property instead of storing a value.
        storeExtraProperty(createGoodInfo.code, "24", createGoodInfo.isAlcoholExcise ? "1" : null);
        storeExtraProperty(createGoodInfo.code, "22", createGoodInfo.alcoholType);
        storeExtraProperty(createGoodInfo.code, "23", createGoodInfo.tare);
        storeExtraProperty(createGoodInfo.code, "30", createGoodInfo.exciseCode);
    }

    private void removeExtraProperty(String ownerCode, String code) {
        GoodsExtraProperty_dao d = mDaoFactory.getDAO(GoodsExtraProperty_dao.class, code, ownerCode);
        d.delete();
    }

    /**
     * A null or empty value deletes the property under this code and owner, so clearing a field in
     * the form removes its stored row.
     */
    private void storeExtraProperty(String owner, String code, String value) {
        if(StrUtils.isNullOrEmpty(value)) {
            removeExtraProperty(owner, code);
            return;
        }

        GoodsExtraProperty_dao extraProperty_dao = mDaoFactory.getDAO(GoodsExtraProperty_dao.class, code, owner);
        extraProperty_dao.setCode(code);
        extraProperty_dao.setOwnerCode(owner);
        extraProperty_dao.setValue(value);
        extraProperty_dao.store();
    }
}
