/*
 * RxJava Consumer that holds one QiwiAuthPresenter.CompanyData. accept casts each item to
 * CompanyInfo and passes it to that holder's setCompanyInfo, so a stream fills the holder as a
 * side effect.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$8 implements Consumer {
    private final QiwiAuthPresenter.CompanyData arg$1;

    private QiwiAuthPresenter$$Lambda$8(QiwiAuthPresenter.CompanyData companyData) {
        this.arg$1 = companyData;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter.CompanyData companyData) {
        return new QiwiAuthPresenter$$Lambda$8(companyData);
    }

    @Override
    public void accept(Object obj) {
        this.arg$1.setCompanyInfo((CompanyInfo) obj);
    }
}
