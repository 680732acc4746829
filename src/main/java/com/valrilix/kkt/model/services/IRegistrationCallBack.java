/*
 * Registration result callback: success, or a failure carrying a description and an INFO or ERROR
 * type.
 */
package com.valrilix.kkt.model.services;

public interface IRegistrationCallBack {
    void onSuccess();
    void onFail(String description, FailType failType);

    enum FailType {
        INFO,
        ERROR
    }
}
