/*
 * Periodically rings up a test sale. The constructor starts a single-thread scheduler that calls
 * run 20 seconds later and then 60 seconds after each run finishes. Each run picks a random good
 * from the DAO list and looks up the matching Good in the repository by its code. It adds one unit
 * of that good through the registration service. Once that completes, it sets a single cash
 * payment for the cheque total and closes the cheque. Errors from any step are discarded.
 */
package com.valrilix.kkt.model;

import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChequeTest implements Runnable{
    final IRegistrationService mRegistrationService;
    final IDAOFactory mDaoFactory;
    final IDataExchangeService mDataExchangeService;
    final IPresenterService mPresenterService;
    private ScheduledExecutorService mExecutor;
    GoodRepository mGoodRepository;
    public ChequeTest(IRegistrationService registrationService, IDAOFactory daoFactory, IDataExchangeService dataExchangeService, IPresenterService presenterService, GoodRepository goodRepository){
        mRegistrationService = registrationService;
        mDaoFactory = daoFactory;
        mDataExchangeService = dataExchangeService;
        mPresenterService = presenterService;
        mExecutor = Executors.newScheduledThreadPool(1);
        // With a fixed delay, a slow run pushes the next one back instead of overlapping it.
        mExecutor.scheduleWithFixedDelay(this, 20, 60, TimeUnit.SECONDS);
        mGoodRepository = goodRepository;
    }

    @Override
    public void run() {
        // Catching Throwable keeps the schedule alive, because a scheduled task that throws is
        // never run again.
        try {
            Good_dao goodDao = getRandomGoodDao();
            Good good = mGoodRepository.get(new SpecificationByCode(goodDao.getCode()));
            Buyable buyable = new Buyable(good);
            mRegistrationService.addBuy(buyable, new Quantity(1))
                    .subscribe(() -> {
                        IDocumentCheque cheque = mRegistrationService.getCheque();
                        PayType pt = new PayType("1", "cash", 0);
                        // One payment equal to the cheque total covers the whole cheque before it
                        // is closed.
                        cheque.setPayments(Arrays.asList(new Payment(pt, cheque.getTotal())));
                        mRegistrationService.closeCheque(mDataExchangeService)
                                .subscribe(() -> {}, o -> {});
                    }, o -> {});
        } catch (Throwable t){}
    }

    private Good_dao getRandomGoodDao() {
        List<Good_dao> goods = mDaoFactory.selectDAO(Good_dao.class, null);
        // With an empty list, nextInt(0) throws IllegalArgumentException, which run's catch
        // absorbs.
        return goods.get(new Random().nextInt(goods.size()));
    }
}
