package com.valrilix.kkt.app.views.fragments;

final class RegistrationBooleanConsumer implements io.reactivex.functions.Consumer {
  private final RegistrationFragment fragment;

  private RegistrationBooleanConsumer(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(RegistrationFragment fragment) {
    return new RegistrationBooleanConsumer(fragment);
  }

  /**
   * A non-null value that is not a Boolean throws ClassCastException before anything changes.
   * Send-to data is cleared before the box is set, so the panel title re-read there reflects it.
   */
  @Override
  public void accept(Object value) throws Exception {
    boolean checked = (Boolean) value;
    if (!checked) {
      fragment.registrationPresenter.clearSendToData();
    }
    fragment.setSendToChecked(checked);
  }
}
