/*
 * Hides the keyboard and then calls back on the group presenter it was created with, in that
 * order.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.presenters.CreateGoodGroupPresenter;

final class CreateGoodGroupPresenterClickListener implements View.OnClickListener {

    private final CreateGoodGroupFragment fragment;
    /**
     * Held apart from the fragment, so the click goes to the presenter given to create, not one
     * read from the fragment at click time.
     */
    private final CreateGoodGroupPresenter presenter;

    private CreateGoodGroupPresenterClickListener(CreateGoodGroupFragment fragment,
                                                  CreateGoodGroupPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CreateGoodGroupFragment fragment,
                                              CreateGoodGroupPresenter presenter) {
        return new CreateGoodGroupPresenterClickListener(fragment, presenter);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the captured presenter goes back.
        fragment.showKeyboardFor(null);
        presenter.back();
    }
}
