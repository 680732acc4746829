package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click and its view to EditProfileFragment.access$1300 for the fragment given at
 * creation.
 */
final class EditProfileClickListener implements View.OnClickListener {
  private final EditProfileFragment fragment;

  private EditProfileClickListener(EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(EditProfileFragment fragment) {
    return new EditProfileClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    EditProfileFragment.access$1300(fragment, view);
  }
}
