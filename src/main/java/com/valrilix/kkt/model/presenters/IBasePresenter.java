/*
 * Operations a view can invoke on its presenter. They cover lifecycle callbacks taking the view in
 * onCreate, list position and clicks, code, barcode, scanner and scale input, login and
 * registration, and cheque, cash and report actions. onCreate passes the IBaseView that
 * implementations later cast to their own view type, so it must come before any callback that
 * reads the view.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.services.KeyboardMap;
import com.valrilix.kkt.model.views.IBaseView;

public interface IBasePresenter {

    KeyboardMap getKeyboardMap();

    void onCreate(IBaseView view);

    void onResume();

    void onPause();

    void onDestroy();

    void onBackPressed();

    void onListItemClick(int position);

    void onListItemSelect(int position);

    void onListItemLongClick(int position);

    int getListPosition();

    void setListPosition(int position);

    void addBuyByCode(String code);

    void addBuyByBarcode(String barcode);

    /**
     * Returns a flag for the scanned barcode. InputExciseMarkPresenter returns true on every path,
     * after adding, removing or rejecting the mark.
     */
    boolean onScannerBarcode(String barcode);

    void onScannerOn();

    void scaleZero();

    void scaleWeight(Quantity quantity);

    void scaleTare(Quantity quantity);

    void openSettings();

    void login();

    void startRegistration(boolean fiscal);

    void openMoneyBox();

    void cancelCheque();

    void copyCheque(IDocumentCheque cheque);

    void onUpdateView();

    void preCheque();

    void pay(String fromEmail);

    void sale();

    void purchase();

    void refundSale();

    void refundPurchase();

    void cashIncome();

    void asyncDisconnectAllDevices();

    void enterEmail();

    void xReport();

    void cashFlow();

    void onOk();

    void applyLoyaltyCard(String cardNumber);

    void closeSession();

    void onExitRegistration();

    void postponeCheque();

    void back();

    void removeAllDiscounts(int position);

    void refundByChequeNumber();

    void correctionCheque();

    void refundWithoutChequeNumber();

    void reversal();
}
