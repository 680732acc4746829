/*
 * Edits one device's settings. Each handler turns a value from the settings view into a string and
 * stores it with changeParam under a fixed key. The tax-system picker is built as a choice list
 * whose selection is read back from the stored settings.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import com.valrilix.kkt.model.utils.SNO;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceJposShtrihECRPresenter extends AbstractSettingsOneDevicePresenter {
	public static final String FIELD_PASSWORD = "Password";
	public static final String FIELD_IP = "Device.IPAddress";
	public static final String FIELD_PORT = "Device.IPPort";
	public static final String FIELD_CONNECTION_TIMEOUT = "Device.IPTimeout";
	public static final String FIELD_READ_TIMEOUT = "Device.WorkTimeout";
	public static final String FIELD_USE_OFD = "WithOFD";
	public static final String FIELD_TAX_SYSTEM = "taxSystem";
	public static final String FIELD_TAX_SYSTEM_ID = "taxSystemId";

	@Inject
	public SettingsDeviceJposShtrihECRPresenter() {
		super();
	}

	public void onConnectionPasswordChanged(String password) {
		changeParam(FIELD_PASSWORD, password);
	}

	public void onConnectionIPChanged(String ip) {
		changeParam(FIELD_IP, ip);
	}

	public void onConnectionPortChanged(String port) {
		changeParam(FIELD_PORT, port);
	}

	public void onConnectionTimeoutChanged(String timeout) {
		changeParam(FIELD_CONNECTION_TIMEOUT, timeout);
	}

	public void onConnectionResponseTimeoutChanged(String timeout) {
		changeParam(FIELD_READ_TIMEOUT, timeout);
	}

	/**
	 * The flag is stored as the text true or false, since changeParam receives a string for every
	 * field here.
	 */
	public void onConnectionOFDChanged(boolean use_OFD) {
		changeParam(FIELD_USE_OFD, use_OFD ? "true" : "false");
	}

	@Override
	public void onUpdateView() {
		// The parent's view update runs first, and this presenter's own view data is set after it.
		super.onUpdateView();
		setViewData();
	}

	private String getCurrentTaxSystem() {
		return getAppSettingsDevice().toMap().get(FIELD_TAX_SYSTEM);
	}

	public Single<ChoiceList> getSNOList() {
		// fromCallable defers the work until subscription, and each subscription builds a new list
		// with the current stored tax system.
		return Single.fromCallable(() -> {
			ChoiceList SNOList = new ChoiceList(false);
			SNOList.setFiller(new SNOFiller());
			SNOList.fill();
			// Selects the entry by the stored name, which is the same name setSNO writes under
			// FIELD_TAX_SYSTEM.
			SNOList.setValue(getCurrentTaxSystem());
			return SNOList;
		});
	}

	/**
	 * Stores both the name and the numeric id of the chosen system, so the two keys stay in step
	 * on every change.
	 */
	public void setSNO(int position) {
	  // The list position is passed straight to SNO.byOrdinal, so the order the filler adds names
	  // in is what ties a position to a tax system.
	  SNO sno = SNO.byOrdinal(position);
		changeParam(FIELD_TAX_SYSTEM, sno.getName());
		changeParam(FIELD_TAX_SYSTEM_ID, String.valueOf(sno.getId()));
	}

	private static class SNOFiller extends ChoiceList.Filler {
		@Override
		protected void executeFilling(List<String> params) {
			// These six names fill positions 0 to 5, for example position 1 is USN, so reordering
			// them changes which system setSNO receives.
			params.add(SNO.OSN.getName());
			params.add(SNO.USN.getName());
			params.add(SNO.USN_sub.getName());
			params.add(SNO.ENVD.getName());
			params.add(SNO.ESN.getName());
			params.add(SNO.PSN.getName());
		}
	}
}
