/*
 * Dialog callback that receives the pressed button's number and its text.
 */
package com.valrilix.kkt.model.services;

public interface IMenuDialogCallBack extends IDialogCallBack {
    void onButton(int button, String text);
}
