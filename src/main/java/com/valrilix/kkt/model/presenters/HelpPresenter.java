/*
 * Help-screen presenter whose version text comes only from constant literals, and whose four click
 * handlers have empty bodies.
 */
package com.valrilix.kkt.model.presenters;

public class HelpPresenter extends BasePresenter {

    public String getVersion() {
        return "ПЛЮС Кассир" + "\nВерсия 1.6" + " (126) от 15.08.2018";
    }

    public void onClickAccount() {
    }

    public void onClickCall() {
    }

    public void onClickMail() {
    }

    public void onClickQuestions() {
    }
}
