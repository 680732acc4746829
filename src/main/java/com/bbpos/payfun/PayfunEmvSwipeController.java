package com.bbpos.payfun;

import android.content.Context;

import java.util.Hashtable;

/**
 * EMV Swipe Controller to manage devices which perform both EMV and magnetic swipe transactions.
 */
public class PayfunEmvSwipeController extends PayfunEmvBaseController {

    /**
     * The listener interface for receiving controller events.
     *
     */
    public interface PayfunEmvSwipeControllerListener extends PayfunEmvBaseController.PayfunEmvControllerListener {

        /**
         * Called when integrity check finishes.
         *
         * @param isAuthentic authenticity of the integrity check result
         */
        public void onIntegrityCheck(boolean isAuthentic);

        /**
         * Called with a returned data result.
         *
         * @param success successful status of the request
         * @param data returned tag-value pairs
         */
        public void onReturnDataResult(boolean success, Hashtable<String, String> data);

        /**
         * Called when key exchange finishes.
         *
         * @param success successful status of the key exchange
         * @param data included tag-value pairs from the original key exchange result
         */
        public void onKeyExchangeResult(boolean success, Hashtable<String, String> data);
    }

    /**
     * One instance per class loader, shared by every caller of getInstance until delete clears it.
     */
    private static PayfunEmvSwipeController instance = null;

    protected PayfunEmvSwipeController(Context context, PayfunEmvSwipeControllerListener listener) {
        super(context, listener);
    }

    /**
     * Creates singleton controller instance. If instance is already created, it will be returned
     * and listener will be updated to latest parameter.
     *
     * @param context application context associated with the instance
     * @param listener its listener will be notified of the final result, for handling
     * @return singleton controller instance of this type
     */
    public static PayfunEmvSwipeController getInstance(Context context, PayfunEmvSwipeControllerListener listener) {
        // The listener is checked on every call, including calls that return an existing instance.
        if (listener == null) {
            throw new IllegalArgumentException("PayfunEmvSwipeControllerListener cannot be null");
        }

        if (instance == null) {
            // The context is only checked and used when the instance is first built. Later calls
            // ignore it, even when it is null, and the instance keeps its original context.
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            instance = new PayfunEmvSwipeController(context, listener);
        } else {
            // When reusing the instance, only the shared listener is replaced, so the previous
            // listener stops receiving events.
            PayfunController.listener = listener;
        }
        // This is set on every call, so the controller returned most recently through getInstance
        // becomes the current one.
        PayfunController.currentController = instance;

        return instance;
    }

    /**
     * Frees all resources and reference to this instance.
     */
    public void delete() {
        PayfunLogger.debug("[PayfunEmvSwipeController] [deletePayfunEmvSwipeController]");
        // Resources are released before the reference is dropped. The next getInstance then builds
        // a fresh instance and needs a non-null context again.
        release();
        instance = null;
    }

}
