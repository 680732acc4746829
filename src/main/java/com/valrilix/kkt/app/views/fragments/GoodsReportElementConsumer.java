/*
 * Provides one shared RxJava Consumer that accepts any element and discards it.
 */
package com.valrilix.kkt.app.views.fragments;

import io.reactivex.functions.Consumer;

final class GoodsReportElementConsumer implements Consumer {
  /**
   * Holds no state, so getInstance can return this one object to every caller.
   */
  private static final GoodsReportElementConsumer INSTANCE = new GoodsReportElementConsumer();

  private GoodsReportElementConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object element) throws Exception {
    // Selecting a report row does nothing.
  }
}
