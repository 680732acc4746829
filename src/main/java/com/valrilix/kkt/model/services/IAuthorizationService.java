package com.valrilix.kkt.model.services;

import c.b.ag;
import c.b.c_2;

import com.valrilix.kkt.model.domainobjects.User;

import java.util.List;

public interface IAuthorizationService {
	/**
	 * The temporary user is kept apart from getUser; see setTemporaryUser and getTemporaryUser.
	 */
	c_2 loginTemporaryUser(String pPassword);

	void logout();

	User getUser();

	String getUserCode();

	void setTemporaryUser(User pUser);

	User getTemporaryUser();

	ag<List<User>> getAllowedUsers();

	ag<List<User>> getAdmins();

}
