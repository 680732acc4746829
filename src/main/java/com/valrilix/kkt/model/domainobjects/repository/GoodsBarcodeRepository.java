/*
 * Reads barcodes as domain objects. query selects barcode records by the specification's SQL
 * condition and attaches to each one the owner good, loaded by owner code through the injected
 * GoodRepository. get returns null, and add and remove do nothing.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.domainobjects.GoodsBarcode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodsBarcodeRepository extends AbstractRepository<GoodsBarcode> {

    @Inject
    GoodRepository mGoodRepository;

    @Inject
    GoodsBarcodeRepository(){
    }

    @Override
    public GoodsBarcode get(ISpecification specification) {
        return null;
    }

    @Override
    public void add(GoodsBarcode item) {

    }

    @Override
    public void remove(GoodsBarcode item) {

    }

    @Override
    public List<GoodsBarcode> query(ISpecification specification) {
        List<GoodsBarcode> result = new ArrayList<>();

        List<GoodsBarcode_dao> daoList = daoFactory.selectDAO(GoodsBarcode_dao.class, specification.toSqlCondition());
        for (GoodsBarcode_dao d : daoList) {
            // Each barcode causes a full good load, including all of that good's child records.
            // The owner is null when the good's record is empty or its conversion fails.
            GoodsBarcode barcode = new GoodsBarcode(d.getCode(), mGoodRepository.get(new SpecificationByCode(d.getOwnerCode())));
            result.add(barcode);
        }

        return result;
    }
}
