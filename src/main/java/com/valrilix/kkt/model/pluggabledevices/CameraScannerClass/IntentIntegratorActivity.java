package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass;

import android.app.Activity;
import android.content.Intent;

import com.valrilix.kkt.app.views.activities.BaseActivity;

/**
 * Starts a camera scan ({@link CaptureActivity}) from an activity and reads its result back in
 * that activity's onActivityResult.
 */
public class IntentIntegratorActivity {
    public static final int REQUEST_CODE = 0x0BAC;

    private final Activity activity;

    public IntentIntegratorActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void initiateScan() {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }

    /**
     * @return null when the result is not a scan's; otherwise the scan, with null contents when it
     * was cancelled
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra(CaptureActivity.SCAN_RESULT),
                    intent.getStringExtra(CaptureActivity.SCAN_RESULT_FORMAT));
        }
        return new IntentResult(null, null);
    }
}
