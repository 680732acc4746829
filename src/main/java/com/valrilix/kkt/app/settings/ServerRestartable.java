/*
 * Restart contract; SettingsServer reads both waits as seconds, before stopping and before
 * starting again.
 */
package com.valrilix.kkt.app.settings;

public interface ServerRestartable {
    /**
     * Перезапуск WEB-сервера настроек
     */
    public void restart(int waitBefore, int waitAfter);
}
