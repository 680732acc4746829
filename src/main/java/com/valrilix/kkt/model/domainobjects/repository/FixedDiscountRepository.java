/*
 * Reads fixed discounts. get and query select FixedDiscount_dao rows by a specification's SQL
 * condition and convert each row with createFixedDiscount. That method turns the stored magnitude,
 * sign code and kind code into either a money amount or a percent.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.FixedDiscount_dao;
import com.valrilix.kkt.model.domainobjects.FixedDiscount;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FixedDiscountRepository extends AbstractRepository<FixedDiscount> {
    @Inject FixedDiscountRepository() {}

    @Override
    public void add(FixedDiscount obj) {

    }

    @Override
    public FixedDiscount get(ISpecification specification) {
        FixedDiscount_dao discount_dao = getSingle(FixedDiscount_dao.class, specification);
        if (null == discount_dao)
            return null;
        // getSingle throws when several rows match, so only a single or newly created DAO reaches
        // the conversion.
        return createFixedDiscount(discount_dao);
    }

    @Override
    public List<FixedDiscount> query(ISpecification specification) {
        List<FixedDiscount> result = new ArrayList<>();
        List<FixedDiscount_dao> fixedDiscount_daos = daoFactory.selectDAO(FixedDiscount_dao.class, specification.toSqlCondition());
        for (FixedDiscount_dao fixedDiscount_dao : fixedDiscount_daos) {
            result.add(createFixedDiscount(fixedDiscount_dao));
        }
        return result;
    }

    @Override
    public void remove(FixedDiscount obj) {

    }

    private FixedDiscount createFixedDiscount(FixedDiscount_dao fixedDiscount_dao) {
        FixedDiscount fixedDiscount = new FixedDiscount(fixedDiscount_dao.getCode());
        fixedDiscount.setName(fixedDiscount_dao.getName());
        fixedDiscount.setTextECR(fixedDiscount_dao.getTextECR());
        // Only the magnitude of the stored value is kept, and the sign field decides the sign. For
        // example, a stored -5 with sign 1 gives 5.
        double discountValue = Math.abs(fixedDiscount_dao.getValue());
        // знак 2 означает отрицательное значение
        int sign = fixedDiscount_dao.getSign();
        // Any sign code other than 2 leaves the value positive.
        if (sign == 2) {
            discountValue *= -1;
        }
        // вид 2 - сумма, иначе - процент
        int discountKind = fixedDiscount_dao.getKind();
        // Only one of amount or percent is set. For example, value 10 with sign 2 and kind 2 gives
        // an amount of Money(-10.0), while the same row with kind 1 gives a percent of -10.0.
        if (discountKind == 2) {
            fixedDiscount.setAmount(new Money(discountValue));
        } else {
            fixedDiscount.setPercent(discountValue);
        }
        return fixedDiscount;
    }
}
