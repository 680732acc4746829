/*
 * Checked exception whose four constructors pass the message and cause straight to Exception; the
 * fixed serialVersionUID keeps its serialized form stable.
 */
package ibox.pro.sdk.external;

/**
 * Payment exceptions
 *
 */
public class PaymentException extends Exception {
	private static final long serialVersionUID = 2749030833626120095L;

	public PaymentException() {
    }

    public PaymentException(String message) {
        super(message);
    }

    public PaymentException(Throwable cause) {
        super(cause);
    }

    public PaymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
