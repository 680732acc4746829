/*
 * Checks a typed PIN against the selected user's stored bcrypt hash with BCrypt.checkpw and
 * returns true on a match. TemporaryLoginController runs it on the IO scheduler because bcrypt
 * hashing is costly.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.model.domainobjects.User;
import org.mindrot.jbcrypt.BCrypt;

import java.util.concurrent.Callable;

final class PasswordCheckCallable implements Callable<Boolean> {
    private final String password;
    private final User user;

    private PasswordCheckCallable(String password, User user) {
        this.password = password;
        this.user = user;
    }

    public static Callable<Boolean> create(String password, User user) {
        return new PasswordCheckCallable(password, user);
    }

    @Override public Boolean call() throws Exception {
        return BCrypt.checkpw(password, user.getHashedPassword());
    }
}
