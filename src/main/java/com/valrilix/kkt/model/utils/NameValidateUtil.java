/*
 * Accepts a name only when its trimmed length is between 2 and 100 characters. validateName just
 * returns the result. validateNameAndAccept also passes the first failing rule's message to the
 * consumer and ignores any exception the consumer throws.
 */
package com.valrilix.kkt.model.utils;

import io.reactivex.functions.Consumer;

public class NameValidateUtil {

    public static boolean validateName(String name) {
        if (name == null)
            return false;
        // Example: "  A " trims to "A", which has length 1 and fails; 100 characters after
        // trimming still pass.
        String clearName = name.trim();
        return clearName.length() >= 2 && clearName.length() <= 100;
    }

    public static boolean validateNameAndAccept(String name, Consumer<String> onError) {
        if (name == null) {
            try {
                onError.accept("Введите имя и фамилию сотрудника");
            } catch (Exception ignored) {

            }
            return false;
        }

        String clearName = name.trim();
        // Blank input gets the same message as null.
        if (clearName.length() == 0) {
            try {
                onError.accept("Введите имя и фамилию сотрудника");
            } catch (Exception ignored) {

            };
            return false;
        }

        if (clearName.length() == 1) {
            try {
                onError.accept("Ведите не менее 2 символов");
            } catch (Exception ignored) {

            };
            return false;
        }
        if(clearName.length() > 100) {
            try {
                onError.accept("Ведите меньше 100 символов");
            } catch (Exception ignored) {

            };
            return false;
        }
        return true;
    }
}
