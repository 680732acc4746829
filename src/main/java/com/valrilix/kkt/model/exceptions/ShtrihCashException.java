package com.valrilix.kkt.model.exceptions;

/**
 * Базовое исключение программы. Непроверяемое.
 */
public class ShtrihCashException extends RuntimeException {

    public ShtrihCashException(String description) {
        super(description);
    }

    public ShtrihCashException(Throwable cause) {
        super(cause);
    }

    /**
     * Текст ошибки для ответа: сообщение исключения, а без него - имя его класса.
     */
    public static String toString(Throwable e) {
        String message = e.getMessage();
        return message == null || message.isEmpty() ? e.getClass().getSimpleName() : message;
    }
}
