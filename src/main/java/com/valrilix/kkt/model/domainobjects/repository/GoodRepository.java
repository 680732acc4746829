/*
 * Converts goods between the domain Good object and a set of DAO records: the main good record,
 * plus feature, feature-barcode, barcode, unit, extra-property and vendor-mapping records linked
 * to it by owner code. add first calls setDeletedByCondition on every child table for the good's
 * code, then writes the main record, then rebuilds the children from the object. createGood goes
 * the other way: it reads the main record and then selects each kind of child by its Owner column.
 * get and query both go through createGood, so an empty record or one whose conversion throws
 * yields null. daoFactory is inherited from AbstractRepository and is set by injection after
 * construction.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.FeatureBarcode_dao;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.dao.GoodsFeature_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.GoodsUnit_dao;
import com.valrilix.kkt.model.dao.VendorMapping_dao;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.GoodsFeature;
import com.valrilix.kkt.model.domainobjects.GoodsUnit;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodRepository extends AbstractRepository<Good> {

    @Inject
    GoodRepository(){
    }

    @Override
    public Good get(ISpecification specification) {
        // getSingle picks the record for the specification, and createGood turns an empty record
        // into null.
        return createGood(getSingle(Good_dao.class,specification));
    }

    /**
     * Clearing the child tables first means that features, barcodes, units, properties or mappings
     * dropped from the object do not remain. The condition is built from the code, so code 15
     * gives "Owner = 15".
     */
    @Override
    public void add(Good item) {
        //удаление старых сведений о свойствах
        daoFactory.setDeletedByCondition(GoodsFeature_dao.class, "Owner = " + item.getCode());
        daoFactory.setDeletedByCondition(FeatureBarcode_dao.class, "Owner = " + item.getCode());
        daoFactory.setDeletedByCondition(GoodsBarcode_dao.class, "Owner = " + item.getCode());
        daoFactory.setDeletedByCondition(GoodsUnit_dao.class, "Owner = " + item.getCode());
        daoFactory.setDeletedByCondition(GoodsExtraProperty_dao.class, "Owner = " + item.getCode());
        daoFactory.setDeletedByCondition(VendorMapping_dao.class, "Owner = " + item.getCode());

        Good_dao dao = daoFactory.getDAO(Good_dao.class, item.getCode());
        // The parent group record is fetched by parent code and linked to the good through
        // setParent.
        GoodsGroup_dao groupDao = daoFactory.getDAO(GoodsGroup_dao.class, item.getParentCode());
        groupDao.empty();

        dao.setCode(item.getCode());
        dao.setName(item.getName());
        dao.setTextECR(item.getTextECR());
        dao.setPartitiveAllow(item.getPartitiveAllow());
        dao.setDepartment(item.getDepartment());
        dao.setMaxDiscount(item.getMaxDiscount());
        dao.setMaxBonus(item.getMaxBonus());
        dao.setTaxGroupCode(item.getTaxGroupCode());
        dao.setArticle(item.getArticle());
        dao.setQueryMark(item.getQueryMark());
        dao.setUseFeatures(item.getUseFeatures());
        // The balance is stored as the Quantity's raw value and the price as Money's double value,
        // the same forms createGood wraps again when reading.
        dao.setBalance(item.getBalance().getValue());
        dao.setRemoteId(item.getUid());
        dao.setParent(groupDao);
        dao.setPrice(item.getPrice().getDoubleValue());
        dao.setCounrtyId(item.getCounrtyId());
        dao.setMaxPriceIncrease(item.getMaxPriceIncrease());
        dao.store();

        //сохранение свойств
        if (item.getUseFeatures()) {
            // Feature rows and their barcodes are written only when useFeatures is set. Otherwise
            // the loop is skipped, and the earlier clearing leaves no feature rows for this owner.
            for(GoodsFeature feature:item.getFeatures()){
                GoodsFeature_dao fdao = daoFactory.getDAO(GoodsFeature_dao.class, feature.getCode(), item.getCode());
                fdao.setBalance(feature.getBalance().getValue());
                fdao.setDepartment(feature.getDepartment());
                fdao.setName(feature.getName());
                fdao.setPrice(feature.getPrice().getDoubleValue());
                fdao.setTextECR(feature.getTextECR());
                fdao.storeOnLoad();
                for(GoodsBarcode feature_barcode:feature.getBarcodes()){
                    // The feature barcode record is looked up by feature code and good code, and
                    // its code, owner and barcode are then set explicitly.
                    FeatureBarcode_dao fbdao = daoFactory.getDAO(FeatureBarcode_dao.class, feature.getCode(), item.getCode());
                    fbdao.setCode(feature.getCode());
                    fbdao.setOwnerCode(item.getCode());
                    fbdao.setBarcode(feature_barcode.getBarcode());
                    fbdao.storeOnLoad();
                }
            }
        }

        // Each plain barcode record is keyed by barcode text and good code. A unit, when present,
        // is stored under the same key pair in the unit table.
        for(GoodsBarcode barcode:item.getBarcodes()){
            GoodsBarcode_dao bdao = daoFactory.getDAO(GoodsBarcode_dao.class, barcode.getBarcode(), item.getCode());
            bdao.setCode(barcode.getBarcode());
            if (barcode.getUnit() != null) {
                GoodsUnit_dao unitDao = daoFactory.getDAO(GoodsUnit_dao.class, barcode.getBarcode(), item.getCode());
                unitDao.setName(barcode.getUnit().getName());
                unitDao.setPrice(barcode.getUnit().getPrice().getDoubleValue());
                unitDao.setRatio(barcode.getUnit().getRatio().getValue());
                unitDao.setTextECR(barcode.getUnit().getTextECR());
                unitDao.storeOnLoad();
            }

            bdao.storeOnLoad();
        }


        // Property keys become string codes, so key 7 is stored as "7". Null values are skipped,
        // and other values are saved through toString().
        for (Long key : item.getExtraKeys()) {
            if (item.getExtraProperty(key)!=null){
                GoodsExtraProperty_dao extraPropertydao = daoFactory.getDAO(GoodsExtraProperty_dao.class, String.valueOf(key), item.getCode());
                extraPropertydao.setValue(item.getExtraProperty(key).toString());
                extraPropertydao.storeOnLoad();
            }
        }

        for (Map.Entry<String,String> e : item.getVendorsMapping().entrySet()) {
            VendorMapping_dao vendorMappingDao = daoFactory.getDAO(VendorMapping_dao.class, e.getKey(), item.getCode());
            // The code is set only when the record is empty. The owner and the vendor good id are
            // set on every pass, then the record is stored.
            if (vendorMappingDao.empty()) {
                vendorMappingDao.setCode(e.getKey());
            }
            vendorMappingDao.setOwnerCode(item.getCode());
            vendorMappingDao.setVendorGoodId(e.getValue());
            vendorMappingDao.store();
        }
    }

    /**
     * Only the main record's delete() is called, and only when that record exists and is not
     * empty. This method does not touch the child tables.
     */
    @Override
    public void remove(Good item) {
        Good_dao dao = daoFactory.getDAO(Good_dao.class, item.getCode());
        if(dao!=null){
            if(!dao.empty()){
                dao.delete();
            }
        }
    }

    @Override
    public List<Good> query(ISpecification specification) {
        // Entries can be null wherever createGood returns null for a record.
        List<Good> result = new ArrayList<>();

        List<Good_dao> daoList = daoFactory.selectDAO(Good_dao.class, specification.toSqlCondition());
        for (Good_dao d : daoList) {
            Good good = createGood(d);
            result.add(good);
        }
        return result;
    }

    /**
     * Adds the change to both the offline balance and the balance, then stores the record. For
     * example, balance 10 and offline balance 3 with change -2 become 8 and 1. It does nothing if
     * the record is empty, and the passed Good's own balance is not updated.
     */
    public void changeGoodBalance(Good _good,Quantity _change){
        Good_dao dao = daoFactory.getDAO(Good_dao.class, _good.getCode());
        if(!dao.empty()){
            dao.setOfflineBalance(dao.getOfflineBalance()+_change.getValue());
            dao.setBalance(dao.getBalance()+_change.getValue());
            dao.store();
        }
    }

    /**
     * If any step throws, the whole good is dropped and null is returned, even when the main
     * fields were already copied.
     */
    private Good createGood(Good_dao dao) {
        if (dao.empty()) return null;

        try {
            Good good = new Good();
            good.setId(dao.getCode());
            good.setName(dao.getName());
            good.setTextECR(dao.getTextECR());
            good.setPartitiveAllow(dao.getPartitiveAllow());
            good.setDepartment(dao.getDepartment());
            good.setMaxDiscount(dao.getMaxDiscount());
            good.setMaxBonus(dao.getMaxBonus());
            good.setTaxGroupCode(dao.getTaxGroupCode());
            good.setArticle(dao.getArticle());
            good.setQueryMark(dao.getQueryMark());
            good.setUseFeatures(dao.getUseFeatures());
            good.setBalance(new Quantity(dao.getBalance()));
            good.setUid(dao.getRemoteId());
            good.setParentCode(dao.getParentGroupCode());
            // The disabled flag mirrors the record's deleted flag.
            good.setDisabled(dao.getDeleted());

            GoodsGroup_dao parentGroupDao = daoFactory.getDAO(GoodsGroup_dao.class, dao.getParentGroupCode());
            // A parent group whose record is empty gives remote parent id 0; otherwise the group's
            // remote id is used.
            if(parentGroupDao.empty()){
                good.setRemoteParentId(0L);
            }else{
                good.setRemoteParentId(parentGroupDao.getRemoteId());
            }

            double price = dao.getPrice();
            good.setPrice(new Money(price));
            good.setCounrtyId(dao.getCounrtyId());
            good.setMaxPriceIncrease(dao.getMaxPriceIncrease());

            if(good.getUseFeatures()){
                // Features are loaded only when useFeatures is set. Each feature's barcodes are
                // selected by both Code and Owner, so features with the same code under other
                // goods are not mixed in.
                List<GoodsFeature_dao> featureDaoList = daoFactory.selectDAO(GoodsFeature_dao.class, new ConditionSQL("Owner", dao.getCode()));
                for(GoodsFeature_dao f:featureDaoList){
                    GoodsFeature feature = new GoodsFeature();
                    feature.setCode(f.getCode());
                    feature.setOwner(good);
                    feature.setName(f.getName());
                    feature.setTextECR(f.getTextECR());
                    feature.setDepartment(f.getDepartment());
                    feature.setPrice(new Money(f.getPrice()));
                    feature.setBalance(new Quantity(f.getBalance()));

                    ConditionSQL con = new ConditionSQL("Code", feature.getCode());
                    con.addAnd("Owner", good.getId(), "=");
                    List<FeatureBarcode_dao> featureBarcodeDaoList = daoFactory.selectDAO(FeatureBarcode_dao.class, con);
                    for(FeatureBarcode_dao fb:featureBarcodeDaoList){
                        GoodsBarcode fb_barcode = new GoodsBarcode(fb.getBarcode(),good);
                        fb_barcode.setFeature(feature);
                        feature.getBarcodes().add(fb_barcode);
                    }
                    good.getFeatures().add(feature);
                }
            }
            // Barcodes are loaded for every good, whether or not it uses features.
            List<GoodsBarcode_dao> barcodeDaoList = daoFactory.selectDAO(GoodsBarcode_dao.class, new ConditionSQL("Owner", dao.getCode()));
            for(GoodsBarcode_dao b:barcodeDaoList){
                GoodsBarcode barcode = new GoodsBarcode();
                barcode.setBarcode(b.getCode());
                barcode.setOwner(good);
                GoodsUnit_dao unit_dao = b.getUnit();
                if (unit_dao != null) {
                    if (good.getUseFeatures()) {
                        // barcodes with units are skipped for goods with features
                        continue;
                    } else {
                        // The unit and the barcode are linked in both directions before the
                        // barcode is added to the good.
                        GoodsUnit unit = new GoodsUnit();
                        unit.setName(unit_dao.getName());
                        unit.setTextECR(unit_dao.getTextECR());
                        unit.setPrice(new Money(unit_dao.getPrice()));
                        unit.setRatio(new Quantity(unit_dao.getRatio()));
                        unit.setBarcode(barcode);
                        barcode.setUnit(unit);
                    }
                }
                good.getBarcodes().add(barcode);
            }

            List<GoodsExtraProperty_dao> extraPropertyDaoList = daoFactory.selectDAO(GoodsExtraProperty_dao.class, new ConditionSQL("Owner", dao.getCode()));
            for(GoodsExtraProperty_dao d:extraPropertyDaoList){
                try {
                    // A code that does not parse as a Long throws, and only that property is
                    // skipped. For example, "7" becomes key 7 while "abc" is dropped.
                    good.setExtraProperty(Long.valueOf(d.getCode()),d.getValue());
                } catch (Exception e) {
                }
            }


            List<VendorMapping_dao> vendorsMappingDaoList = daoFactory.selectDAO(VendorMapping_dao.class, new ConditionSQL("Owner", dao.getCode()));
            for(VendorMapping_dao d:vendorsMappingDaoList){
                // Map.put means that if two records share a code, the one selected later wins.
                good.getVendorsMapping().put(d.getCode(),d.getVendorGoodId());
            }

            return good;
        } catch (Exception e) {
            return null;
        }

    }
}
