/*
 * Edits the connection and fiscal settings of a single device. Each UI callback turns its input
 * into a string and stores it under a fixed key through changeParam. getSNOList lazily builds a
 * list of six tax systems and preselects the one currently stored under taxSystem.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import com.valrilix.kkt.model.utils.SNO;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceSmartPosFPresenter extends AbstractSettingsOneDevicePresenter {

	public static final String FIELD_TAX_SYSTEM = "taxSystem";
	public static final String FIELD_TAX_SYSTEM_ID = "taxSystemId";
	public static final String FIELD_PASSWORD = "Password";
	public static final String FIELD_CONNECTION_TIMEOUT = "Device.IPTimeout";
	public static final String FIELD_READ_TIMEOUT = "Device.WorkTimeout";
	public static final String FIELD_USE_OFD = "WithOFD";
	
	@Inject
	SettingsDeviceSmartPosFPresenter() {}

	public Single<ChoiceList> getSNOList() {
		// fromCallable defers the work until subscription, so the list and the current value are
		// read fresh each time the Single is subscribed.
		return Single.fromCallable(() -> {
			ChoiceList result = new ChoiceList(false);
			result.setFiller(new SNOFiller());
			result.fill();
			result.setValue(getCurrentTaxSystem());
			return result;
		});
	}

	/**
	 * Stores both the name and the id of the chosen tax system, so the two keys stay paired for
	 * the same SNO.
	 */
	public void setSNO(int index) {
		SNO sno = SNO.byOrdinal(index);
		
		changeParam(FIELD_TAX_SYSTEM, sno.getName());
		changeParam(FIELD_TAX_SYSTEM_ID, String.valueOf(sno.getId()));
	}
	
	public void onConnectionPasswordChanged(String value) {
		changeParam(FIELD_PASSWORD, value);
	}

	public void onConnectionTimeoutChanged(String value) {
		changeParam(FIELD_CONNECTION_TIMEOUT, value);
	}

	public void onConnectionResponseTimeoutChanged(String value) {
		changeParam(FIELD_READ_TIMEOUT, value);
	}

	public void onConnectionOFDChanged(boolean value) {
		// The flag is stored as the literal text true or false, like the other values, which are
		// all strings.
		changeParam(FIELD_USE_OFD, value ? "true" : "false");
	}

	private String getCurrentTaxSystem() {
		return getAppSettingsDevice().toMap().get(FIELD_TAX_SYSTEM);
	}

	@Override
	public void onUpdateView() {
		super.onUpdateView();

		setViewData();
	}

	/**
	 * These six names appear in the list in this order. setSNO maps a picked index back through
	 * SNO.byOrdinal, so this order and the SNO ordinals must agree.
	 */
	private static class SNOFiller extends ChoiceList.Filler {
		@Override
		protected void executeFilling(List<String> list) {
			list.add(SNO.OSN.getName());
			list.add(SNO.USN.getName());
			list.add(SNO.USN_sub.getName());
			list.add(SNO.ENVD.getName());
			list.add(SNO.ESN.getName());
			list.add(SNO.PSN.getName());
		}
	}

}
