/*
 * Immutable owner record that Jackson builds through the annotated constructor, matching each JSON
 * key to a parameter by name. Identity rests solely on id: equals ignores every other field.
 * hashCode truncates id to its low 32 bits, which keeps it consistent with that equality.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect
public class OwnerInfo {
    /**
     * The sole identity key: id 4294967296 hashes to 0 like id 0, yet the two are not equal.
     */
    private final long id;

    private final long phone;

    private final String login;

    private final String email;

    private final String name;

    private final String desc;

    private final Date creationDate;

    @JsonCreator
    public OwnerInfo(@JsonProperty("id") long id,
                     @JsonProperty("phone") long phone,
                     @JsonProperty("login")String login,
                     @JsonProperty("email")String email,
                     @JsonProperty("name")String name,
                     @JsonProperty("desc") String desc,
                     @JsonProperty("creationDate") Date creationDate) {
        this.id = id;
        this.phone = phone;
        this.login = login;
        this.email = email;
        this.name = name;
        this.desc = desc;
        this.creationDate = creationDate;
    }

    public long getId() {
        return id;
    }

    public long getPhone() {
        return phone;
    }
    public String getLogin() {
        return login;
    }
    public String getEmail() {
        return email;
    }
    public String getName() {
        return name;
    }
    public String getDesc() {
        return desc;
    }
    public Date getCreationDate() {
        return creationDate;
    }
    @Override
    public int hashCode() {
        return (int)id;
    }

    @Override
    public boolean equals(Object object) {
        if(object == null) return false;
        if(!(object instanceof OwnerInfo)) return false;
        return ((OwnerInfo)object).id == this.id;
    }
}
