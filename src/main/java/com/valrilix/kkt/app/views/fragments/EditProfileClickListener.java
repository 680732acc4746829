/*
 * Adapts an EditProfileFragment to View.OnClickListener by forwarding clicks to its presenter.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click calls editProfilePresenter.back() of the fragment given at creation.
 */
final class EditProfileClickListener implements View.OnClickListener {
  /**
   * The presenter is looked up on the fragment at each click, not captured here, so a later
   * reassignment of the field takes effect.
   */
  private final EditProfileFragment fragment;

  private EditProfileClickListener(EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(EditProfileFragment fragment) {
    return new EditProfileClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // Throws NullPointerException if the fragment's presenter has not been injected yet.
    fragment.editProfilePresenter.back();
  }
}
