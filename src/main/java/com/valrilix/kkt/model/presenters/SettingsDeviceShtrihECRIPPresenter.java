/*
 * Backs the settings screen of a device reached over IP. Each view callback stores the entered
 * text under a fixed settings key through the inherited changeParam. The tax-system choice is
 * offered as a ChoiceList built on demand and saved as both a name and a numeric id.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import com.valrilix.kkt.model.utils.SNO;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceShtrihECRIPPresenter
    extends AbstractSettingsOneDevicePresenter
{
    public static final String FIELD_PASSWORD           = "Password";

    public static final String FIELD_IP                 = "Device.IPAddress";
    public static final String FIELD_PORT               = "Device.IPPort";
    public static final String FIELD_CONNECTION_TIMEOUT = "Device.IPTimeout";
    public static final String FIELD_READ_TIMEOUT       = "Device.WorkTimeout";
    public static final String FIELD_USE_OFD            = "WithOFD";
    public static final String FIELD_TAX_SYSTEM         = "taxSystem";
    public static final String FIELD_TAX_SYSTEM_ID      = "taxSystemId";

    /**
     * Lists six tax systems by name, and a view selection reports a position in this list. setSNO
     * converts its argument with SNO.byOrdinal, so the two agree when this order matches the
     * declaration order of SNO.
     */
    private static class SNOFiller
        extends ChoiceList.Filler
    {
        @Override
        protected void executeFilling(List<String> target)
        {
            target.add(SNO.OSN    .getName());
            target.add(SNO.USN    .getName());
            target.add(SNO.USN_sub.getName());
            target.add(SNO.ENVD   .getName());
            target.add(SNO.ESN    .getName());
            target.add(SNO.PSN    .getName());
        }
    }

    @Inject
    public SettingsDeviceShtrihECRIPPresenter()
    {
    }

    public void onConnectionPasswordChanged(String val)
    {
        changeParam(FIELD_PASSWORD, val);
    }

    public void onConnectionIPChanged(String val)
    {
        changeParam(FIELD_IP, val);
    }

    public void onConnectionPortChanged(String val)
    {
        changeParam(FIELD_PORT, val);
    }

    public void onConnectionTimeoutChanged(String val)
    {
        changeParam(FIELD_CONNECTION_TIMEOUT, val);
    }

    public void onConnectionResponseTimeoutChanged(String val)
    {
        changeParam(FIELD_READ_TIMEOUT, val);
    }

    public void onConnectionOFDChanged(boolean val)
    {
        // The flag is kept in the same string map as the other parameters, so it is written as the
        // literal text true or false.
        changeParam(FIELD_USE_OFD, val ? "true" : "false");
    }

    @Override
    public void onUpdateView()
    {
        super.onUpdateView();

        setViewData();
    }

    private String getCurrentTaxSystem()
    {
        return getAppSettingsDevice().toMap().get(FIELD_TAX_SYSTEM);
    }

    public Single<ChoiceList> getSNOList()
    {
        // fromCallable puts off building the list until subscription, so the current tax system is
        // read then, not when getSNOList is called.
        return Single.fromCallable(() -> {
            ChoiceList res = new ChoiceList(false);
            res.setFiller(new SNOFiller());
            res.fill();
            res.setValue(getCurrentTaxSystem());
            return res;
        });
    }

    public void setSNO(int sno)
    {
        SNO snoObject = SNO.byOrdinal(sno);

        // Both parameters come from the same SNO value, so the stored name and id always describe
        // one tax system.
        changeParam(FIELD_TAX_SYSTEM   , snoObject.getName());
        changeParam(FIELD_TAX_SYSTEM_ID, String.valueOf(snoObject.getId()));
    }
}
