/*
 * Carries four preformatted texts into a Runnable that writes them into four panels of a
 * ManualDiscountFragment when it runs. Strings are immutable, so the panels show the values as
 * they were when create was called.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.R;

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
   * The order must match setResults: percent, rubles, without and with discount. All four are
   * Strings, so swapping two still compiles.
   */
  public static Runnable create(ManualDiscountFragment fragment, String firstText, String secondText, String thirdText,
                         String fourthText) {
    return new ManualDiscountUpdateRunnable(fragment, firstText, secondText, thirdText, fourthText);
  }

  @Override
  public void run() {
    // Every panel's text view uses the same id q_text2, so the panel id alone picks the target.
    // firstText through fourthText go to q_panel2 through q_panel5 in that order.
    fragment.setTextByIds(R.id.q_panel2, R.id.q_text2, firstText);
    fragment.setTextByIds(R.id.q_panel3, R.id.q_text2, secondText);
    fragment.setTextByIds(R.id.q_panel4, R.id.q_text2, thirdText);
    fragment.setTextByIds(R.id.q_panel5, R.id.q_text2, fourthText);
  }
}
