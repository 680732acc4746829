/*
 * Serializable wrapper around an optional User that supplies display values; with no user, each
 * display getter returns "" or 0. getShape parses the user code as an integer and returns 100 when
 * parsing fails.
 */
package com.valrilix.kkt.model.views.info;

import com.valrilix.kkt.model.domainobjects.User;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private User user = null;

	public UserInfo(){
		
	}
	
	public UserInfo(User user){
		this.user = user;
	}
	
	public String getName(){
		if(user == null){
			return "";
		}
		
		return user.getName();
	}
	
	/**
	 * Takes the first letter and the letter after the first space, then uppercases them: "ab cd"
	 * gives "AC", while a space at index 0 or at the end adds nothing.
	 */
	public String getInitials(){
		if(user == null){
			return "";
		}
		
		String name = user.getName();
		int pos = name.indexOf(" ");
		
		String initials = name.isEmpty() ? "" : name.substring(0, 1);
		if(pos > 0 && pos + 2 <= name.length()){
			initials += name.substring(pos + 1, pos + 2);
		}
		
		return initials.toUpperCase();
	}
	
	public String getRole(){
		if(user == null){
			return "";
		}
		
		return user.getRole().getName();
	}

	public int getShape(){
		if(user == null){
			return 0;
		}
		try {
			return Integer.valueOf(user.getCode()).intValue();
		}
		catch (Exception ex){
			return 100;
		}
	}

	public User getUser(){
		return user;
	}
}
