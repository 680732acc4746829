/*
 * Contract for user sessions: reactive temporary-user login by password, logout, access to current
 * and temporary users, and reactive lists of allowed users and admins.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.model.domainobjects.User;

import java.util.List;

public interface IAuthorizationService {
	Completable loginTemporaryUser(String pPassword);

	void logout();

	User getUser();

	String getUserCode();

	void setTemporaryUser(User pUser);

	User getTemporaryUser();

	Single<List<User>> getAllowedUsers();

	Single<List<User>> getAdmins();

}
