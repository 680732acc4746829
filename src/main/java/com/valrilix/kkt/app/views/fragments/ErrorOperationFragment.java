/*
 * Shows an error result with a cross icon and one button, and beeps when the screen opens. Every
 * way out goes to CorrectionChequeClosePresenter.back: the Enter key, the cancel key and the
 * button all do the same thing.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.CorrectionChequeClosePresenter;
import com.valrilix.kkt.model.views.ISuccessCloseChequeView;

import java.util.List;

public class ErrorOperationFragment extends BaseFragment implements ISuccessCloseChequeView {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			super.onCreateView(inflater, container, savedInstanceState);
			
			view = inflater.inflate(R.layout.screen_result3, null);
			getViewService().beep();
			
			presenter = presenterService.getCorrectionChequeClose();
			
			final CorrectionChequeClosePresenter presenter=(CorrectionChequeClosePresenter)this.presenter;
			presenter.onCreate(this);
			
			// The Texts argument must hold at least two strings, the message first and the button
			// label second; fewer throws, and the catch below returns no view.
			TextList texts= (TextList) getArguments().getSerializable("Texts");
			List<String> textsList= texts.getTexts();
			setTextByIds(R.id.q_panel1,R.id.q_text1,textsList.get(0));
			setTextByIds(R.id.q_panel6,R.id.q_button1,textsList.get(1));
			setDrawableByIds(R.id.q_panel_icon,R.id.icon1, R.drawable.icon_x);
			
			inputWatcher=new InputWatcher(view,KeypadController.FLAG_ENTER_OR_CANCEL) {
				@Override
				public void onCancel() {
					presenter.back();
				}
				@Override
				public void onConfirm() {
					presenter.back();
				}
			};
			
			attachClickByIds(R.id.q_panel6,R.id.q_button1, v -> presenter.back());
			
			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
