/*
 * Builds the first-login activity and checks through the app log that the predefined data was
 * loaded at start, looking for the log line that reports predefined.txt loaded successfully.
 */
package com.valrilix.kkt.app.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrilix.kkt.AppTestSupport;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At the program's start the sync service loads the bundled predefined data (raw predefined_data) once. */
@RunWith(RobolectricTestRunner.class)
public class PredefinedDataTest {
    @Test
    public void bundledDataIsLoadedAtStart() {
        Robolectric.buildActivity(QiwiFirstLoginActivity.class).setup();
        String log = AppTestSupport.appLog();
        assertTrue(log, log.contains("Файл predefined.txt загружен успешно"));
        // After the load, no predefined.txt file is left in the app's files directory.
        assertFalse(AppTestSupport.app().getFile("predefined.txt").exists());
    }
}
