package com.valrilix.kkt.app.views.fragments;

final class MenuErrorConsumer implements io.reactivex.functions.Consumer {
  private final MenuFragment fragment;

  private MenuErrorConsumer(MenuFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(MenuFragment fragment) {
    return new MenuErrorConsumer(fragment);
  }

  /**
   * A non-null value that is not a Throwable fails the cast. The error is only logged.
   */
  @Override
  public void accept(Object error) throws Exception {
    fragment.log.e((Throwable) error);
  }
}
