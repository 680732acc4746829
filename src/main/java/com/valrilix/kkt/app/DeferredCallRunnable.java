/*
 * Captures a ViewServiceImpl and a string so that handleDeferredCall(argument) runs later on
 * whatever thread executes this Runnable; the argument is fixed at create time.
 */
package com.valrilix.kkt.app;

final class DeferredCallRunnable implements Runnable {
  private final ViewServiceImpl owner;
  private final String argument;

  private DeferredCallRunnable(ViewServiceImpl owner, String argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Runnable create(ViewServiceImpl owner, String argument) {
    return new DeferredCallRunnable(owner, argument);
  }

  @Override public void run() {
    owner.handleDeferredCall(argument);
  }
}
