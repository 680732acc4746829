/*
 * Base contract shared by screen views: each reports its orientation, receives lifecycle and
 * back-navigation callbacks, gets device key events, and inherits IScrollable.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.services.DeviceEvent;

public interface IBaseView extends IScrollable {
    enum Orientation {
        LANDSCAPE("ЛАНДШАФТ"),
        PORTRAIT("ПОРТРЕТ");

        private String name;

        Orientation(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Matches the display text ignoring case, not the constant name: "портрет" gives PORTRAIT,
         * while "PORTRAIT", null or unknown text give null.
         */
        public static Orientation fromName(String name) {
            if (name != null)
                for (Orientation o: Orientation.values())
                    if (name.equalsIgnoreCase(o.name))
                        return o;
            return null;
        }
    }

    Orientation getOrientation();

    void onPause();
    void onResume();
    void onBackPressed();
    void onBack();

    void onKeyEvent(DeviceEvent.KeyEvent event);
}
