/*
 * Contract for an asynchronous reset that takes a password and emits a Boolean result.
 */
package com.valrilix.kkt.model;

import io.reactivex.Single;

public interface IReset {

    Single<Boolean> reset(String password);
}
