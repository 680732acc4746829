package com.valrilix.kkt.platform.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Role as the server sends it: id, name and the ids of the operations (rights) it allows.
 * Jackson reads and writes the public fields under their own names.
 */
public class UserRole {
    public int roleId;
    public String roleName;
    public Set<Integer> operations = new HashSet<>();
}
