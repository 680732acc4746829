/*
 * Immutable Jackson model of a role nested in ChequeUserTransport; the creator maps four keys to
 * final fields.
 */
package com.valrilix.kkt.data.network.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Set;

/**
 * Role of the cashier: ids of its rights, code, name and card.
 */
public class ChequeUserRoleTransport {
    /**
     * The set is stored and returned as given, without a copy, so changes made through getRightIds
     * reach this object; repeated ids in the JSON array collapse to one entry each.
     */
    private final Set<String> rightIds;
    private final String code;
    private final String name;
    private final String card;

    @JsonCreator
    public ChequeUserRoleTransport(@JsonProperty("rightIds") Set<String> rightIds,
            @JsonProperty("code") String code,
            @JsonProperty("name") String name,
            @JsonProperty("card") String card) {
        this.rightIds = rightIds;
        this.code = code;
        this.name = name;
        this.card = card;
    }

    public Set<String> getRightIds() {
        return rightIds;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }
}
