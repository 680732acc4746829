/*
 * Maps numeric user-status ids to constants and back through a static map filled once when the
 * enum loads.
 */
package com.valrilix.kkt.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.HashMap;
import java.util.Map;

/* 
* User Status Enumeration
*/

@JsonAutoDetect
public enum UserStatus {
    USER_REGISTER_START(10),
    USER_REGISTER_VCODE_VALIDATED(11),
    USER_REGISTER_PASSWORD_SET(12),
    USER_REGISTER_START_V2(20),
    USER_REGISTER_VCODE_VALIDATED_V2(21),
    USER_REGISTER_PASSWORD_SET_V2(22),
    USER_SIMPLE_LOGIN_STARTED(31),
    USER_IS_NOT_ACTIVE(0),
    USER_IS_ACTIVE(1),
    USER_DISABLED(2);

    private final int id;
    UserStatus(int id) { this.id = id; }
    public int getId() { return id; }

    private static final Map<Integer,UserStatus> map = new HashMap<>();
    static {
        for (UserStatus us : UserStatus.values())
            map.put(us.getId(), us);
        }

    public static UserStatus valueOf(int id) {
        // Returns null for an id with no constant; for example, valueOf(5) is null and valueOf(22)
        // is USER_REGISTER_PASSWORD_SET_V2. This int overload is separate from valueOf(String).
        return map.get(id);
        }
}
