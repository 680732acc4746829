package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.result;

import com.b.b.b.a.q;
import com.b.b.b.a.u;
import com.b.b.r;
import com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.CaptureActivity;

/**
 * Factory class that converts a raw scan result to a {@link ResultHandler}.
 */
public final class ResultHandlerFactory {

    /**
     * Static factory only, so it cannot be instantiated.
     */
    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(CaptureActivity activity, r rawResult) {
        q result = parseResult(rawResult);
        // Every parsed result gets the same button-less handler, whatever its type.
        return new SimpleResultHandler(activity, result, rawResult);
    }

    private static q parseResult(r rawResult) {
        return u.d(rawResult);
    }

}
