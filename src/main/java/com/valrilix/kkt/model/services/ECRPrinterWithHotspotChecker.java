/*
 * Wraps every overridden ECRPrinter operation so that HotspotChecker.checkHotspot runs right after
 * the inherited call finishes. Synchronous methods call super first, keep its result, run the
 * check, then return the saved result. If super throws, the check is skipped. Reactive methods
 * attach the check with doOnSuccess or doOnComplete, so it runs only when the caller subscribes
 * and the inner Single or Completable succeeds, not on error.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.AlignedString;
import com.valrilix.kkt.model.pluggabledevices.IECRDevice;
import com.valrilix.kkt.model.wifi.HotspotChecker;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ECRPrinterWithHotspotChecker extends ECRPrinter{

    /**
     * Shared by all overrides; the constructor is its only writer.
     */
    private final HotspotChecker mHotspotChecker;

    @Inject
    public ECRPrinterWithHotspotChecker(HotspotChecker hotspotChecker) {
        mHotspotChecker = hotspotChecker;
    }

    @Override
    public List<Tax> getTaxes() throws PluggableDeviceException {
        // The result is captured before the check, so the caller gets exactly what the printer
        // reported, whatever the check does.
        List<Tax> result = super.getTaxes();
        mHotspotChecker.checkHotspot();
        return result;
    }

    @Override
    public Single<IECRDevice.ReportAttributes> zReport() throws PluggableDeviceException {
        // super.zReport() is called at once, so an exception it throws while building the Single
        // reaches the caller before any subscription; the check waits for a successful report.
        return super.zReport().doOnSuccess(reportAttributes -> mHotspotChecker.checkHotspot());
    }

    @Override
    public Single<IECRDevice.ReportAttributes> xReport() throws PluggableDeviceException {
        return super.xReport().doOnSuccess(reportAttributes -> mHotspotChecker.checkHotspot());
    }

    @Override
    public Completable chequeCorrection(DocumentChequeCorrection cheque) {
        // doOnComplete fires only after the correction completes without error; an error passes
        // through with no check.
        return super.chequeCorrection(cheque).doOnComplete(()-> mHotspotChecker.checkHotspot());
    }

    @Override
    public Completable cashIncome(Money amount) {
        return super.cashIncome(amount).doOnComplete(()-> mHotspotChecker.checkHotspot());
    }

    @Override
    public Completable cashFlow(Money amount) {
        return super.cashFlow(amount).doOnComplete(()-> mHotspotChecker.checkHotspot());
    }

    @Override
    public int getDocumentNumber(boolean isCurrentCheque) {
        int result = super.getDocumentNumber(isCurrentCheque);
        mHotspotChecker.checkHotspot();
        return result;
    }

    @Override
    public void printUnfiscal(AlignedString[] pText) throws PluggableDeviceException {
        // The check follows printing only when printing returned without throwing.
        super.printUnfiscal(pText);
        mHotspotChecker.checkHotspot();
    }

    @Override
    public void printUnfiscal(String s) throws PluggableDeviceException {
        super.printUnfiscal(s);
        mHotspotChecker.checkHotspot();
    }

    @Override
    public Money getCash() {
        Money result = super.getCash();
        mHotspotChecker.checkHotspot();
        return result;
    }

    @Override
    public void checkCanCloseCheque() throws PluggableDeviceException {
        super.checkCanCloseCheque();
        mHotspotChecker.checkHotspot();
    }

    @Override
    public String checkDateTime(IAppSettingsCacheService.DateTimeActions atDifference, int deltaMinutes) throws PluggableDeviceException {
        // The arguments pass straight to the base class; the check neither sees nor changes the
        // returned string.
        String result = super.checkDateTime(atDifference, deltaMinutes);
        mHotspotChecker.checkHotspot();
        return result;
    }

    @Override
    public boolean isSessionOpen() throws PluggableDeviceException {
        boolean result = super.isSessionOpen();
        mHotspotChecker.checkHotspot();
        return result;
    }

    @Override
    public boolean canPrintZReport() throws PluggableDeviceException {
        boolean result = super.canPrintZReport();
        mHotspotChecker.checkHotspot();
        return result;
    }

    @Override
    public IECRDevice.DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException {
        IECRDevice.DiagnosticInfo result = super.getDiagnosticInfo();
        mHotspotChecker.checkHotspot();
        return result;
    }
}
