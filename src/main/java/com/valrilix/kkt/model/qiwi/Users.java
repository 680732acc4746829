/*
 * Models the JSON of the users endpoint through Gson field names. The outer class is the load
 * response, holding an error code, a user list and a role list. Role and UserLogin are the list
 * entries. Auth is the body sent to add a user, UserPin is the body for setting a PIN, and
 * PinResult is the reply to that call. Instances come either from Gson or from the constructors.
 * Only Auth has setters.
 */
package com.valrilix.kkt.model.qiwi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Класс для парсинга ответов от /oauth/oauth/users
 */
public class Users {
    public Users(int errorCode, List<UserLogin> users, List<Role> userRoles) {
        this.errorCode = errorCode;
        this.users = users;
        this.userRoles = userRoles;
    }

    /**
     * Exposed through getErrorCode; this class gives no value a meaning.
     */
    @SerializedName(a="errorCode") int errorCode;
    @SerializedName(a="users") List<UserLogin> users;
    @SerializedName(a="userRoles") List<Role> userRoles;

    public List<Users.Role> getUserRoles() {
        return userRoles;
    }

    public List<Users.UserLogin> getUsers() {
        return users;
    }

    public static class Role {
        @SerializedName(a="roleId") int roleId;
        @SerializedName(a="roleName") String roleName;
        @SerializedName(a="operations") List<Integer> operations;

        public Role(String roleName, int roleId, List<Integer> operations) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.operations = operations;
        }

        /**
         * Known ids override the server text. A roleId of 2 returns the fixed cashier label even
         * if roleName holds something else. An id such as 7 falls to default and returns roleName,
         * which stays null if the JSON lacked that field.
         */
        public String getRoleName() {
            final String result;
            switch (roleId) {
                case 1:
                    result = "Администратор";
                    break;
                case 2:
                    result = "Кассир";
                    break;
                case 3:
                    result = "Старший кассир";
                    break;
                default:
                    result = this.roleName;
                    break;
            }
            return result;
        }

        public int getRoleId() {
            return roleId;
        }

        public List<Integer> getOperations() {
            return operations;
        }
    }


    public int getErrorCode() {
        return errorCode;
    }

    public static class UserLogin {
        @SerializedName(a="id") int id;
        @SerializedName(a="category") int category;
        /**
         * Carried exactly as received or passed in; nothing here hashes or compares it.
         */
        @SerializedName(a="pinHash") String pinHash;
        @SerializedName(a="name") String name;
        @SerializedName(a="role") int role;

        public UserLogin(int id, String name, int role, int category, String pinHash) {
            this.id = id;
            this.name = name;
            this.role = role;
            this.category = category;
            this.pinHash = pinHash;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        public int getCategory() {return category;}

        public String getPinHash() { return pinHash; }

    }

    /**
     * Request body for UsersApi.add. It has only the implicit no-argument constructor and is
     * filled through setters, so role stays 0 until setRole is called.
     */
    public static class Auth {
        @SerializedName(a = "pinHash") String pinHash;
        @SerializedName(a = "name") String name;
        @SerializedName(a = "role") int role;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getPinHash() {
            return pinHash;
        }

        public void setPinHash(String pinHash) {
            this.pinHash = pinHash;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Request body for UsersApi.setPin that pairs a user id with the new PIN hash; it has no
     * getters.
     */
    public static class UserPin {
        @SerializedName(a = "userId") int userId;
        @SerializedName(a = "pinHash") String pinHash;

        public UserPin(int userId, String pinHash) {
            this.userId = userId;
            this.pinHash = pinHash;
        }
    }

    /**
     * Reply to UsersApi.setPin; only the error code is mapped.
     */
    public static class PinResult {
        @SerializedName(a = "errorCode") int errorCode;

        public PinResult(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
