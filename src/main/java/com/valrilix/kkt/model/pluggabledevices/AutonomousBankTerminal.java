/*
 * Implements the bank-terminal interface without any device I/O. pay and refund each create a new
 * BehaviorSubject, push one fixed message into it and return it. The subject stays open until
 * successClose completes it and clears the field. checkResults and emergencyCancel return
 * Completables that fail at once with a BankTerminalException carrying a message. The view
 * callbacks toggle a pay button through the updater given to setViewUpdater. Most remaining
 * members do nothing or return null or false.
 */
package com.valrilix.kkt.model.pluggabledevices;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.BankTerminalException;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.views.IExtraViewImplementation;

import java.util.Map;

public class AutonomousBankTerminal extends AbstractPluggableDevice implements IAutonomousBankTerminal,IExtraViewImplementation {

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that attaches after onNext still
     * receives the message.
     */
    private Subject<String> mStringSubject = BehaviorSubject.create();
    private IViewUpdater mCaptionUpdater;

    @Override
    public Observable<String> pay(Money sum, int paymentWay) throws PluggableDeviceException {
        // Replacing the subject means a later successClose completes only the latest operation's
        // stream.
        mStringSubject = BehaviorSubject.create();
        mStringSubject.onNext("\u041f\u0440\u043e\u0432\u0435\u0434\u0438\u0442\u0435 \u043e\u043f\u043b\u0430\u0442\u0443 \u043d\u0430 POS-\u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u0435");
        return mStringSubject;
    }

    @Override
    public Observable<String> refund(Money sum, String slipNum, String authCode) throws PluggableDeviceException {
        mStringSubject = BehaviorSubject.create();
        mStringSubject.onNext("\u041f\u0440\u043e\u0432\u0435\u0434\u0438\u0442\u0435 \u0432\u043e\u0437\u0432\u0440\u0430\u0442 \u043d\u0430 POS-\u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u0435");
        return mStringSubject;
    }

    @Override
    public Completable checkResults() throws PluggableDeviceException {
        // These calls pass a BankTerminalException to Completable.a instead of throwing it.
        return Completable.error(new BankTerminalException("\u0412\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u0441\u0432\u0435\u0440\u043a\u0443 \u0438\u0442\u043e\u0433\u043e\u0432 \u043d\u0430 \u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u0435"));
    }

    @Override
    public Completable emergencyCancel(Money money) throws PluggableDeviceException {
        return Completable.error(new BankTerminalException("\u0412\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0443 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438 \u043d\u0430 \u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u0435"));
    }

    @Override
    public TerminalDriver getTerminalDriverType() {
        return TerminalDriver.AUTONOMOUS;
    }

    /**
     * Completing lets subscribers to the pay or refund stream finish. After the field is nulled, a
     * second call does nothing.
     */
    @Override
    public void successClose() {
        if (mStringSubject != null) {
            mStringSubject.onComplete();
        }
        mStringSubject = null;
    }

    @Override
    public void setViewUpdater(IViewUpdater updater) {
        mCaptionUpdater = updater;
    }

    /**
     * Relies on setViewUpdater having been called first; onPause turns the same button off.
     */
    @Override
    public void onResume() {
        mCaptionUpdater.setAutonomousTerminalPayButton(true);
    }

    @Override
    public void onPause() {
        mCaptionUpdater.setAutonomousTerminalPayButton(false);
    }

    @Override
    public void connect() throws PluggableDeviceException {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void onButtonClick(int index) {
    }

    @Override
    public String getSlip() {
        return null;
    }

    @Override
    public String getAuthcode() {
        return null;
    }

    @Override
    public String getRRN() {
        return null;
    }

    /**
     * Always throws a PluggableDeviceException with a fixed message.
     */
    @Override
    public String getDescription() throws PluggableDeviceException {
        throw new PluggableDeviceException("\u041d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f");
    }

    @Override
    public ISlipProcessor getSlipProcessor() {
        return null;
    }

    /**
     * Always reports not connected, since connect and disconnect do nothing.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        return null;
    }

    @Override
    public String getPropertyPage() {
        return null;
    }

    @Override
    public void setProperties(Map<String, String> stringStringMap) {
        
    }
}
