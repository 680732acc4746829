/*
 * Passes a click straight to the group presenter's onClickSaveGroup without touching any fragment
 * or the keyboard.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CreateGoodGroupPresenter;

final class CreateGoodGroupPresenterOnlyClickListener implements View.OnClickListener {

    /**
     * The only state. Because create takes no fragment, this listener can be built from the
     * presenter alone.
     */
    private final CreateGoodGroupPresenter presenter;

    private CreateGoodGroupPresenterOnlyClickListener(CreateGoodGroupPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CreateGoodGroupPresenter presenter) {
        return new CreateGoodGroupPresenterOnlyClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        // Each click asks the captured presenter to save the group.
        presenter.onClickSaveGroup();
    }
}
