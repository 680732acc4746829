/*
 * Consumer that passes each received CompanyInfo to setCompanyInfo on the captured
 * QiwiAuthPresenter.CompanyData.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import io.reactivex.functions.Consumer;

import com.valrilix.kkt.admin.CompanyInfo;

final class QiwiAuthPresenter$$Lambda$60 implements Consumer {
    private final QiwiAuthPresenter.CompanyData arg$1;

    private QiwiAuthPresenter$$Lambda$60(QiwiAuthPresenter.CompanyData companyData) {
        this.arg$1 = companyData;
    }

    public static Consumer lambdaFactory$(QiwiAuthPresenter.CompanyData companyData) {
        return new QiwiAuthPresenter$$Lambda$60(companyData);
    }

    @Override
    public void accept(Object obj) {
        // This object is bound to a CompanyData object, not to a presenter, and accept() declares
        // no checked exception.
        this.arg$1.setCompanyInfo((CompanyInfo) obj);
    }
}
