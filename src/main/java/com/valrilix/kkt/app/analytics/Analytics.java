/*
 * Declares only method signatures and holds no behavior of its own. The calls cover a screen name,
 * named parameters, a current flow, and one call per step of attaching or creating a cash register
 * and accounts, adding and choosing coworkers, PIN entry, deposits, withdrawals, checks, reports,
 * and product and group edits.
 */
package com.valrilix.kkt.app.analytics;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Records user actions as analytics events (AnalyticsImpl).
 */
public interface Analytics {
  /**
   * The screen can be given as an Activity or as a support-library Fragment.
   */
  void setScreenName(Activity activity);
  void setScreenName(Fragment fragment);
  /**
   * This is overloaded with a Long version, so a numeric value can be passed as a number rather
   * than as text.
   */
  void putParam(String field, String value);
  void putParam(String field, Long value);
  void clearParams();
  void setFlow(String currentFlow);
  void firstAppLaunch();
  void enterCashRegister();
  void attachCashRegisterTap();
  void attachRegisterPhoneAndPassword();
  void attachRegisterSmsCode();
  void createAccountTap();
  void createAccountPhone();
  void createAccountSmsCode();
  void createAccountPassword();
  void createAccountPin();
  void addCoworkerTap(String source);
  void addCoworkerAdminPin();
  void addCoworkerCoworkerPin();
  void addCoworkerPinConfirmation();
  void coworkerAdded();
  void detachCashRegister();
  void coworkersListOpen(String source);
  void chooseAccount(String source, String role);
  void successfulPinEntry();
  void blockCashRegister();
  void quitAccount();
  void makeDeposit();
  void depositSumFieldTap();
  /**
   * The sum is passed as a String, not as a number.
   */
  void successfulDeposit(String sum);
  void makeWithdrawal();
  void withdrawalSumFieldTap();
  void successfulWithdrawal(String sum);
  void salesChecksOpen();
  void refundChecksOpen();
  void printXReport();
  void printZReport();
  void plusProductTap();
  void addProductTap();
  void copyProduct();
  /**
   * The four flags are separate parameters, so one call can report several kinds of change
   * together.
   */
  void editProduct(boolean is_price, boolean is_barcode, boolean is_location, boolean is_other);
  void deleteProduct();
  void plusGroupTap();
  void addGroupTap();
  void editGroup(boolean is_title, boolean is_location);
  void deleteGroup();
}
