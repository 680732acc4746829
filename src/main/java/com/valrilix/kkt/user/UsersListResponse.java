/*
 * Jackson response carrying an error code with lists of users and user roles. The no-arg
 * constructor gives empty lists and error code 0. Deserialization goes through the @JsonCreator
 * constructor, which stores the given lists as they are.
 */
package com.valrilix.kkt.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.platform.model.UserRole;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect
public class UsersListResponse {
    private final int errorCode;
    private final List<KKTUser> users;
    private final List<UserRole> userRoles;
    
    public UsersListResponse() {
        this.userRoles = new ArrayList<UserRole>();
        this.users = new ArrayList<KKTUser>();
        this.errorCode = 0;
    }

    /**
     * A property missing from the JSON arrives as null for a list and 0 for errorCode, so getUsers
     * and getUserRoles can return null.
     */
    @JsonCreator
    public UsersListResponse (
            @JsonProperty("errorCode") int errorCode,
            @JsonProperty("users") List<KKTUser> users,
            @JsonProperty("userRoles") List<UserRole> userRoles
            ) 
    {
        this.errorCode = errorCode;
        this.users = users;
        this.userRoles = userRoles;
    }
    
    public List<KKTUser> getUsers(){
        return this.users;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }
}
