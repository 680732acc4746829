/*
 * Adds printing to the Wisepad2Device reader by rendering text to a bitmap. printText fills the
 * PrintBuffer, sets printing, calls device.a(1, 120) and blocks on lock. onRequestPrintData then
 * renders the buffer and sends the command bytes with the converted image, and onPrinterStatus or
 * onError stores a PrinterStatus in printResult and calls notifyAll to wake the caller. While
 * printing is true, reader errors become print results instead of reaching the base handler.
 */
package ibox.pro.sdk.external.device.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.device.DeviceListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class Wisepad2PlusDevice extends Wisepad2Device {

    private static final String TAG = "Wisepad2_PLUS";
    private PrintBuffer buffer = new PrintBuffer();
    private Object lock = new Object();
    /**
     * Null while a job is waiting; written by the printer callbacks under lock and read by
     * printText after it wakes.
     */
    private volatile PaymentController.PrinterStatus printResult;
    private volatile boolean printing = false;
    private final TextPaint textPaint = new TextPaint();
    private static Wisepad2PlusDevice instance;

    public Wisepad2PlusDevice(Context context, String defaultBtName, DeviceListener listener) {
        super(context, defaultBtName, listener, false);
        // Monospaced paint at size 18 used for every printText call; PrintBuffer.addText builds
        // its own paint instead.
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(18);
    }

    @Override
    public void onError(com.bbpos.b.a_2.u errorState, String errorMessage) {
        // && binds tighter than ||, so this returns when stopped, or when paused with no print job
        // running; a paused reader still receives print errors.
        if (stopped || paused && !printing) {
            return;
        }
        if (printing) {
            if (DEBUG) {
                Log.d(getDeviceName(), "onError:" + errorState);
            }
            synchronized (lock) {
                // Only TIMEOUT keeps its meaning; every other error becomes PRINTER_ERROR, and the
                // error is not passed to the base handler.
                printResult = errorState == com.bbpos.b.a_2.u.TIMEOUT ? PaymentController.PrinterStatus.TIMEOUT : PaymentController.PrinterStatus.PRINTER_ERROR;
                lock.notifyAll();
            }
        } else {
            super.onError(errorState, errorMessage);
        }
    }

    @Override
    public void onReady() {
        if (stopped || paused) {
            return;
        }
        super.onReady();
    }

    @Override
    public void onPrinterStatus(com.bbpos.b.a_2.ab status) {
        if (stopped || paused && !printing) {
            return;
        }
        if (DEBUG) {
            Log.d(getDeviceName(), "onReturnPrinterResult (" + status.toString() + ")");
        }
        if (printing) {
            synchronized (lock) {
                // SUCCESS and OVERHEAT map to their own statuses and every other status becomes
                // PRINTER_ERROR; a status arriving with no job running is ignored apart from the
                // debug log.
                if (status == com.bbpos.b.a_2.ab.SUCCESS) {
                    printResult = PaymentController.PrinterStatus.SUCCESS;
                } else {
                    switch (status) {
                        case OVERHEAT:
                            printResult = PaymentController.PrinterStatus.OVERHEAT;
                            break;
                        default:
                            printResult = PaymentController.PrinterStatus.PRINTER_ERROR;
                            break;
                    }
                }
                lock.notifyAll();
            }
        }
    }

    @Override
    public void onRequestPrintData(int index, boolean isEnd) {
        if (stopped || paused && !printing) {
            return;
        }
        super.onRequestPrintData(index, isEnd);

        if (DEBUG) {
            Log.d(getDeviceName(), "onRequestPrintData " + index + ", " + isEnd);
        }

        // Data is produced only while a job runs and the reader has not signalled the end, and the
        // buffer is rendered again on each such request.
        if (!isEnd && printing) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(PrinterCommands.INIT);
                baos.write(PrinterCommands.enableDevice);
                baos.write(com.bbpos.b.a_2.a(buffer.toBitmap(), 100));
                baos.write(PrinterCommands.disableDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            device.a(baos.toByteArray());
        }
    }

    @Override
    public void onPrintDataEnd() {
        if (stopped || paused && !printing) {
            return;
        }
        if (DEBUG) {
            Log.d(getDeviceName(), "onPrintDataEnd");
        }
    }

    @Override
    public void onPrintDataCancelled() {
        if (stopped || paused && !printing) {
            return;
        }
        if (DEBUG) {
            Log.d(getDeviceName(), "onPrintDataCancelled");
        }
    }

    /**
     * Blocking call that returns the job's PrinterStatus, or PRINTER_ERROR at once when the reader
     * is stopped; a paused reader still prints, since the printer callbacks drop events only when
     * paused and not printing.
     */
    public PaymentController.PrinterStatus printText(String printText, Layout.Alignment alignment) {
        if (stopped) {
            return PaymentController.PrinterStatus.PRINTER_ERROR;
        }
        if (DEBUG) {
            Log.d(getDeviceName(), "printText: " + printText + " | " + alignment);
        }
        buffer.clear();
        buffer.addTextLayout(printText, alignment, textPaint);

        // Reset first so the wait loop below does not return at once with the previous job's
        // result.
        printResult = null;
        printing = true;
        device.a(1, 120);

        // blocks until a printer callback delivers the result
        synchronized (lock) {
            // The callbacks must run on a thread other than the caller's, because this wait holds
            // the caller until one of them sets printResult. An interrupt ends the wait early, and
            // a result still null then comes back as PRINTER_ERROR.
            while (printResult == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        printing = false;
        return printResult == null ? PaymentController.PrinterStatus.PRINTER_ERROR : printResult;
    }

    @Override
    public boolean supportsPrinting() {
        return true;
    }

    @Override
    protected String getDeviceName() {
        return TAG;
    }

    /**
     * onRequestPrintData places the converted image after INIT and enableDevice and before
     * disableDevice.
     */
    private static class PrinterCommands {
        public static byte[] INIT = new byte[]{27, 64};
        public static byte[] enableDevice = new byte[]{27, '=', 1};
        public static byte[] disableDevice = new byte[]{27, '=', 2};
        public static byte[] lineFeed = new byte[]{10};
        public static byte[] alignLeft = new byte[]{27, 97, 0};
        public static byte[] alignCenter = new byte[]{27, 97, 1};
        public static byte[] alignRight = new byte[]{27, 97, 2};
        public static byte[] boldOn = new byte[]{27, 69, 1};
        public static byte[] boldOff = new byte[]{27, 69, 0};
        public static byte[] underlineOff = new byte[]{27, 77, 0};
        public static byte[] underlineOn = new byte[]{27, 77, 1};
        public static byte[] underlineThick = new byte[]{27, 77, 2};
        public static byte[] underlineExtraThick = new byte[]{27, 77, 3};
        public static byte[] sizeNormal = new byte[]{29, 33, 0};
        public static byte[] sizeDouble = new byte[]{29, 33, 17};
        public static byte[] fontA = new byte[]{27, 32, 0};
        public static byte[] fontB = new byte[]{27, 32, 1};
        public static byte[] tab = {72, 84};
        public static byte[] setTabs = new byte[]{27, 68};
    }

    /**
     * Collects text layouts and images for one job and stacks them top to bottom into one bitmap
     * WIDTH pixels wide whose height is the sum of the item heights.
     */
    private static class PrintBuffer {

        /**
         * Serves as both the StaticLayout wrap width and the bitmap width; images are drawn
         * unscaled at the left edge, so any part beyond it is cut off.
         */
        protected static int WIDTH = 384;
        protected int height = 0;
        protected ArrayList<PrintItem> items;
        public PrintBuffer() {
            clear();
        }

        public void clear() {
            items = new ArrayList<>();
            height = 0;
        }

        public void addBase64Image(String image) {
            byte[] imageByte = Base64.decode(image, Base64.NO_WRAP);

            // decodeByteArray returns null for data it cannot decode, and addImage then fails on
            // getHeight.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);

            addImage(bitmap);
        }

        public void addImage(Bitmap bitmap) {
            PrintItem item = new PrintItem();
            item.itemType = ItemType.Image;
            item.bitmap = bitmap;
            items.add(item);
            height += bitmap.getHeight();
        }

        public enum TextAlign {
            ALIGN_NORMAL,
            ALIGN_CENTER,
            ALIGN_OPPOSITE
        }

        public void addText(String text, TextAlign textAlign, TextStyle textStyle) {
            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(Typeface.create(textStyle.fontName, Typeface.NORMAL));
            textPaint.setTextSize(textStyle.fontSize);
            Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
            if (textAlign.equals(TextAlign.ALIGN_NORMAL)) {
                align = Layout.Alignment.ALIGN_NORMAL;
            } else if (textAlign.equals(TextAlign.ALIGN_CENTER)) {
                align = Layout.Alignment.ALIGN_CENTER;
            } else if (textAlign.equals(TextAlign.ALIGN_OPPOSITE)) {
                align = Layout.Alignment.ALIGN_OPPOSITE;
            }
            addTextLayout(text, align, textPaint);
        }


        public void addTextLayout(String text, Layout.Alignment align, TextPaint textPaint) {
            PrintItem item = new PrintItem();
            item.itemType = ItemType.Text;
            // Lines wrap at WIDTH with a spacing multiplier of 1, one extra pixel per line and no
            // font padding; the layout's total height is added to the buffer height.
            item.layout = new StaticLayout(text, textPaint, WIDTH, align, 1.0F, 1.0F, false);
            items.add(item);
            height += item.layout.getHeight();
        }

        public Bitmap toBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float translateHeight = 0;
            // Each item is drawn at the canvas origin and the canvas is then moved down by that
            // item's height, so offsets accumulate. With a 40-pixel text and a 60-pixel image, the
            // text lands at 0 and the image at 40, in a bitmap 100 high.
            for (PrintItem item : items) {
                int itemHeight = 0;
                if (item.itemType.equals(ItemType.Text)) {
                    item.layout.draw(canvas);
                    itemHeight = item.layout.getHeight();
                    translateHeight = itemHeight;
                } else if (item.itemType.equals(ItemType.Image)) {
                    canvas.drawBitmap(item.bitmap, 0, 0, null);
                    itemHeight = item.bitmap.getHeight();
                    translateHeight = itemHeight;
                }
                canvas.translate(0, translateHeight);
            }
            return bitmap;
        }

        protected enum ItemType {
            Text,
            Image
        }

        private class PrintItem {
            public ItemType itemType;
            public Bitmap bitmap;
            public StaticLayout layout;
        }

        class TextStyle {
            public TextStyle(String fontName, int fontSize) {
                this.fontName = fontName;
                this.fontSize = fontSize;

            }

            public String fontName;
            public int fontSize;
        }
    }
}
