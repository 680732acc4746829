/*
 * On confirmation, clears the registration-started flag and returns to the supervisor view.
 */
package com.valrilix.kkt.model.presenters;

public class CorrectionChequeClosePresenter extends BasePresenter {
   @Override
    public void onOk() {
        mRegistrationService.setRegistrationStarted(false);
        getViewService().showSupervisor();
    }
}
