/*
 * Runs a one-shot scan. onResume and the surface callbacks open the back camera once the
 * permission is held and the surface exists, and configure then applies the settings. Each preview
 * frame is decoded on a single-thread executor, and the volatile decoding flag drops any frame
 * that arrives while another is being decoded. finishScan runs on the UI thread; it sets the
 * activity result once and closes the screen. stopCamera, called from onPause and
 * surfaceDestroyed, cancels the focus loop and releases the camera.
 */
package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.camera.FrontLightMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Camera scan screen: shows the back camera's preview, decodes its frames and returns the first
 * barcode found in the extras {@link #SCAN_RESULT} and {@link #SCAN_RESULT_FORMAT}. Back, a
 * refused camera permission or a missing camera cancel the scan. The options come from
 * {@link CameraScannerSettings}.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_FORMAT = "SCAN_RESULT_FORMAT";

    private static final int PERMISSION_REQUEST = 1;
    private static final long FOCUS_INTERVAL_MS = 2000L;

    /**
     * One reader whose hints are set in onCreate; only the decoder thread uses it, and that thread
     * runs one task at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler handler = new Handler();
    /**
     * A new executor is made in each onResume and shut down in onPause, because a shut-down
     * executor refuses new tasks.
     */
    private ExecutorService decoder;
    private SurfaceHolder holder;
    private Camera camera;
    private int rotation;
    private int previewWidth;
    private int previewHeight;
    /**
     * True while a frame is queued or being decoded; onPreviewFrame sets it and the decoder thread
     * clears it, so it is volatile.
     */
    private volatile boolean decoding;
    /**
     * Once this is true, no camera is opened, no frame is decoded and no second result is set.
     */
    private boolean finished;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                try {
                    camera.autoFocus(null);
                } catch (RuntimeException ignored) {
                }
                // Posts itself again while the camera is open, and stopCamera removes it; a failed
                // autoFocus call is ignored so the next attempt still runs.
                handler.postDelayed(this, FOCUS_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CameraScannerSettings.getDisableAutoOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        SurfaceView view = new SurfaceView(this);
        setContentView(view);
        holder = view.getHolder();
        holder.addCallback(this);
        reader.setHints(decodeHints());
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoder = Executors.newSingleThreadExecutor();
        // Otherwise the camera starts here only if the surface is already valid; if it is not,
        // surfaceCreated starts it later.
        if (needsPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
        } else if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        // shutdownNow interrupts a decode that is running, and later execute calls throw
        // RejectedExecutionException, which onPreviewFrame catches.
        decoder.shutdownNow();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // An empty grantResults array, which Android returns when the request is interrupted,
        // counts as a refusal and cancels the scan.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                startCamera();
            }
        } else {
            finishScan(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Without the permission, the camera waits for onRequestPermissionsResult instead.
        if (!needsPermission()) {
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopCamera();
    }

    private boolean needsPermission() {
        // Below API 23 the permission is granted at install, so no runtime check is made.
        return Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    private void startCamera() {
        // onResume, surfaceCreated and the permission result can all call this; the guard opens
        // the camera only once and never after the scan has ended.
        if (camera != null || finished) {
            return;
        }
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = cameraId < 0 ? null : Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finishScan(null);
            return;
        }
        // Degrees to turn the preview: sensor orientation 90 with display ROTATION_0 (0) gives (90
        // - 0 + 360) % 360 = 90, and with ROTATION_90 (1) gives 0; adding 360 keeps the result
        // non-negative.
        rotation = (info.orientation - getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
        camera.setDisplayOrientation(rotation);
        boolean focusLoop = configure();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            stopCamera();
            finishScan(null);
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        if (focusLoop) {
            handler.postDelayed(focusTask, FOCUS_INTERVAL_MS);
        }
    }

    /**
     * Applies the scanner options to the camera.
     *
     * @return true when focusing must be triggered periodically
     */
    private boolean configure() {
        Camera.Parameters p = camera.getParameters();
        boolean focusLoop = false;
        List<String> focusModes = p.getSupportedFocusModes();
        if (CameraScannerSettings.getAutoFocus() && focusModes != null) {
            // Continuous picture focus needs no calls, but plain auto focus focuses once for each
            // autoFocus call, so choosing it turns on the periodic focusTask.
            if (!CameraScannerSettings.getDisableContinuousFocus() && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                focusLoop = true;
            }
        }
        // The torch burns only in mode ON; AUTO and OFF scan without it.
        List<String> flashModes = p.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                && FrontLightMode.ON.name().equals(CameraScannerSettings.getFrontLiteMode())) {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        List<String> sceneModes = p.getSupportedSceneModes();
        if (!CameraScannerSettings.getDisableBarcodeSceneMode() && sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_BARCODE)) {
            p.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
        }
        if (!CameraScannerSettings.getDisableMetering() && p.getMaxNumMeteringAreas() > 0) {
            // Camera.Area coordinates run from -1000 to 1000 on each axis, so this meters the
            // central 400 by 400 square with the highest weight, 1000.
            p.setMeteringAreas(Collections.singletonList(new Camera.Area(new Rect(-200, -200, 200, 200), 1000)));
        }
        if (!CameraScannerSettings.getDisableExposure() && p.getMaxExposureCompensation() > 0) {
            p.setExposureCompensation(0);
        }
        camera.setParameters(p);
        // Read back after setParameters to get the preview size the camera actually uses, which
        // decode needs to lay out each frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        return focusLoop;
    }

    private void stopCamera() {
        handler.removeCallbacks(focusTask);
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive during a decode or after the result are dropped, not queued.
        if (decoding || finished) {
            return;
        }
        decoding = true;
        final int width = previewWidth, height = previewHeight, rot = rotation;
        try {
            decoder.execute(() -> {
                final Result result = decode(data, width, height, rot);
                decoding = false;
                if (result != null) {
                    // finishScan sets the activity result and finishes the activity, so it runs on
                    // the UI thread; a null result just lets a later frame try.
                    runOnUiThread(() -> finishScan(result));
                }
            });
        } catch (RejectedExecutionException e) {
            // The executor has been shut down by onPause; the flag is cleared so the executor made
            // in the next onResume can take frames.
            decoding = false;
        }
    }

    private Result decode(byte[] data, int width, int height, int rot) {
        // Only the first width × height bytes, the frame's Y plane, are read as luminance.
        byte[] luminance = data;
        if (rot == 90 || rot == 270) {
            // Frames come in the sensor's landscape orientation: turn the luminance plane so a
            // barcode held level on a portrait screen lies level in the picture.
            luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Turns the picture a quarter turn clockwise: in a 4 × 2 frame, pixel (0, 0)
                    // goes to index 1 and pixel (3, 1) to index 6 of the 2-wide, 4-high result, so
                    // the top-left corner becomes the top-right.
                    luminance[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            int t = width;
            width = height;
            height = t;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            // A frame with no readable code throws ReaderException, which becomes null.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every frame so that no state from one decode carries into the next.
            reader.reset();
        }
    }

    private void finishScan(Result result) {
        // A second result, or a cancel after the first result, is ignored.
        if (finished) {
            return;
        }
        finished = true;
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            signal();
            Intent data = new Intent();
            data.putExtra(SCAN_RESULT, result.getText());
            data.putExtra(SCAN_RESULT_FORMAT, result.getBarcodeFormat().name());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private void signal() {
        if (CameraScannerSettings.getWithBeep()) {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // The generator is released after 300 ms, when the 150 ms beep has played.
            handler.postDelayed(tone::release, 300);
        }
        if (CameraScannerSettings.getWithVibrate()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            try {
                if (vibrator != null) {
                    vibrator.vibrate(200L);
                }
            } catch (SecurityException ignored) {
                // no VIBRATE permission: the scan still counts
            }
        }
    }

    private static Map<DecodeHintType, Object> decodeHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>(Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        // The 1D formats are always tried; the four 2D formats are added only when the option is
        // on.
        if (CameraScannerSettings.getBarcode2D()) {
            formats.addAll(Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC));
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (CameraScannerSettings.getInvertScan()) {
            hints.put(DecodeHintType.ALSO_INVERTED, Boolean.TRUE);
        }
        return hints;
    }
}
