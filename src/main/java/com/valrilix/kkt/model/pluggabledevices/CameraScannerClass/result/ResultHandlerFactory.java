/*
 * Turns a raw scan result into a handler for the capture activity. The raw result is converted to
 * a ParsedResult through ResultParser, and the parsed and raw forms both go into a new
 * SimpleResultHandler.
 */
package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.Result;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.CaptureActivity;

/**
 * Factory class that converts a raw scan result to a {@link ResultHandler}.
 */
public final class ResultHandlerFactory {

    /**
     * Private, so the class is used only through its static factory method.
     */
    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
        ParsedResult result = parseResult(rawResult);
        return new SimpleResultHandler(activity, result, rawResult);
    }

    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.d(rawResult);
    }

}
