/*
 * Two-choice dialog callback whose no and yes handlers each receive a string parameter.
 */
package com.valrilix.kkt.model.services;

public interface INoYesCallBack extends IDialogCallBack {
    void onNo(String callBackParam);
    void onYes(String callBackParam);
}
