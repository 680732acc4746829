package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass;

/**
 * Result of one camera scan: the barcode text and its format name, both null when the scan was
 * cancelled.
 */
public final class IntentResult {
    private final String contents;
    private final String formatName;

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}
