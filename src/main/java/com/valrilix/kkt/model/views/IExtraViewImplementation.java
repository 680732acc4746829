/*
 * Logic behind an extra view: the screen hands in an IViewUpdater, and the implementation drives
 * text, progress, buttons and closing through it. In return, the implementation receives lifecycle
 * callbacks and button clicks by id.
 */
package com.valrilix.kkt.model.views;

public interface IExtraViewImplementation {
    public interface IViewUpdater {
        void update(int order, String text);
        void update(int order, int progress, String text);
        void setCancelButtonEnabled(boolean enable);
        void updateProgressMessage(String message);
        void setAutonomousTerminalPayButton(boolean show);
        void close();
    }
    void setViewUpdater(IViewUpdater updater);

    void onResume();
    void onPause();

    void onButtonClick(int buttonId);
}
