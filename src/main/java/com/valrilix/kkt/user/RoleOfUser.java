/*
 * Role made of a set of Rights plus code, name and card strings, which Gson writes under "allow",
 * "code", "name" and "card". admin() fills the shared ADMIN instance with a fixed set of rights on
 * its first call and returns it. isAllow tests one right, and isEqualsRights tests a list of
 * numeric right ids against the set. equals and hashCode cover all four fields.
 */
package com.valrilix.kkt.user;

import com.google.gson.annotations.SerializedName;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@JsonAutoDetect
public class RoleOfUser implements Serializable {

    /**
     * Starts with no rights and empty strings; it gains rights only when admin() runs, so reading
     * ADMIN directly before that call sees an empty set.
     */
    public static final RoleOfUser ADMIN = new RoleOfUser("", "", "");

    @SerializedName("allow")
    private Set<Right> allow = new HashSet<Right>();

    @SerializedName("code")
    private String code = "0";

    @SerializedName("name")
    private String name = "";

    @SerializedName("card")
    private String card = "0";

    public RoleOfUser() {

    }

    public RoleOfUser(String code, String name, String card) {
        this.code = code;
        this.name = name;
        this.card = card;
    }

    /**
     * Upper bounds are exclusive, giving ids 7–20, 35–41, 44–55 and 60–64. These skip 34 and 43,
     * for which byCode would throw, and leave out 21–33, 42, 56, 91 and 92.
     */
    public static RoleOfUser admin() {
        if (ADMIN.allow.isEmpty()) {
            for (int i = 7; i < 21; i++) {
                ADMIN.allow.add(Right.byCode(i));
            }
            for (int i = 35; i < 42; i++) {
                ADMIN.allow.add(Right.byCode(i));
            }
            for (int i = 44; i < 56; i++) {
                ADMIN.allow.add(Right.byCode(i));
            }
            for (int i = 60; i < 65; i++) {
                ADMIN.allow.add(Right.byCode(i));
            }
        }
        return ADMIN;
    }

    public void addRight(final Right right) {
        if (!allow.contains(right)) {
            allow.add(right);
        }
    }

    /**
     * Returns true on the first element equal to the argument, so the result matches set
     * membership.
     */
    public boolean isAllow(final Right right) {
        for (Right r : allow) {
            if (r.equals(right)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when every given id is in the role, even if the role holds more. For example,
     * with allow {7, 8, 9}, [7, 8] gives true, [7, 35] gives false, and an empty list gives true.
     * An unknown id throws IllegalArgumentException, and a null element fails when it is unboxed.
     */
    public boolean isEqualsRights(List<Integer> rights) {
        Set<Right> list = new HashSet<Right>(rights.size());
        for (Integer integer : rights) {
            list.add(Right.byCode(integer));
        }
        // Whatever remains after removing the role's rights are ids the role lacks.
        list.removeAll(this.allow);
        return list.isEmpty();
    }

    public String getCard() {
        return card;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoleOfUser that = (RoleOfUser) o;

        // Because the rights set can change through addRight or getRights, the hash changes too; a
        // role already stored in a hash-based collection can then no longer be found.
        if (!allow.equals(that.allow)) return false;
        if (!code.equals(that.code)) return false;
        if (!name.equals(that.name)) return false;
        return card.equals(that.card);

    }

    @Override
    public int hashCode() {
        int result = allow.hashCode();
        result = 31 * result + code.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + card.hashCode();
        return result;
    }

    /**
     * Returns the live set rather than a copy, so changes made through it alter this role, its
     * equality and its hash.
     */
    public Set<Right> getRights() {
        return allow;
    }
}
