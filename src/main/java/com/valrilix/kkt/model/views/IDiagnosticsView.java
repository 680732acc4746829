/*
 * Diagnostics screen that receives ready-made text for each status line, link state for FR and the
 * server, warnings, and a wait indicator switched by showWait and hideWait.
 */
package com.valrilix.kkt.model.views;

public interface IDiagnosticsView extends IMenuView {
    void setMode(String mode);
    void setID(String id);

    void setDateLastPingToServer(String dateLastPingToServer);
    void setDateFirstNotSendCheckToServer(String dateLastPingToServer);
    void setDateFirstNotSendCheckToOfd(String dateLastPingToServer);
    void setDaysBeforeEndFN(String daysBeforeEndFN);
    void setNetworkType(String networType);
    void setNumberOfNotSendCheckToOFD(String numberOfNotSendCheckToOFD);
    void setNumberOfNotSendCheckToServer(String numberOfNotSendCheckToOFD);

    /**
     * Link state with FR is set by two calls that take no arguments, while server link state
     * arrives as text.
     */
    void setHasLinkWithFR();
    void setHasNotLinkWithFR();
    void setHasLinkWithServer(String hasLinkWithServer);
    void setDaysNotSendCheck(String daysNotSendCheck);
    void showWarningExpFN(String msg);
    void showWarningNotSendCheck(String msg);

    void showWait();
    void hideWait();

}
