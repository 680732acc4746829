/*
 * RxJava Consumer that passes each received CompanyInfo to setCompanyInfo on a captured
 * QiwiAuthPresenter.CompanyData, so one holder receives every item given to accept. lambdaFactory$
 * creates a new Consumer for each holder.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$69 implements Consumer {
    private final QiwiAuthPresenter.CompanyData arg$1;

    private QiwiAuthPresenter$$Lambda$69(QiwiAuthPresenter.CompanyData companyData) {
        this.arg$1 = companyData;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter.CompanyData companyData) {
        return new QiwiAuthPresenter$$Lambda$69(companyData);
    }

    @Override
    public void accept(Object obj) {
        this.arg$1.setCompanyInfo((CompanyInfo) obj);
    }
}
