package com.valrilix.kkt.app.views.fragments;

/**
 * The four strings are fixed at creation, so if the caller later reassigns its variables, the
 * update does not see it.
 */
final class ManualDiscountUpdateRunnable implements Runnable {
  private final ManualDiscountFragment fragment;

  private final String firstText;

  private final String secondText;

  private final String thirdText;

  private final String fourthText;

  private ManualDiscountUpdateRunnable(ManualDiscountFragment fragment, String firstText, String secondText,
      String thirdText, String fourthText) {
    this.fragment = fragment;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  /**
   * The order must match updateTexts. All four are Strings, so swapping two still compiles.
   */
  public static Runnable create(ManualDiscountFragment fragment, String firstText, String secondText, String thirdText,
                         String fourthText) {
    return new ManualDiscountUpdateRunnable(fragment, firstText, secondText, thirdText, fourthText);
  }

  @Override
  public void run() {
    ManualDiscountFragment.updateTexts(fragment, firstText, secondText, thirdText, fourthText);
  }
}
