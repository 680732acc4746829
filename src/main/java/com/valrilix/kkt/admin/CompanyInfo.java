/*
 * Models a company snapshot decoded from JSON: owner, legal entities, store chains, stores, sale
 * points and FrDevice entries, plus an error code. Jackson builds each immutable object through
 * its @JsonCreator constructor, matching keys to parameters by their @JsonProperty names. The
 * getters return the same collections the constructor received, so a caller that modifies a list
 * modifies this object's state. StoreInfo and CashierInfo base identity on id alone.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;
import java.util.Set;

@JsonAutoDetect
public class CompanyInfo {
    private final int errorCode;

    private final OwnerInfo owner;

    private final List<LegalEntity> legalEntities;

    private final List<StoreChain> storeChains;

    private final List<StoreInfo> stores;

    private final List<SalePoint> salePoints;

    private final List<FrDevice> frDevices;

    /**
     * Every parameter is bound by name, so JSON key order does not matter. The lists are stored by
     * reference with no copying and no null checks.
     */
    @JsonCreator
    public CompanyInfo(@JsonProperty("errorCode")int errorCode,
                       @JsonProperty("owner") OwnerInfo owner,
                       @JsonProperty("legalEntities")List<LegalEntity> legalEntities,
                       @JsonProperty("storeChains") List<StoreChain> storeChains,
                       @JsonProperty("stores") List<StoreInfo> stores,
                       @JsonProperty("salePoints") List<SalePoint> salePoints,
                       @JsonProperty("frDevices") List<FrDevice> frDevices) {
        this.errorCode = errorCode;
        this.owner = owner;
        this.legalEntities = legalEntities;
        this.storeChains = storeChains;
        this.stores = stores;
        this.salePoints = salePoints;
        this.frDevices = frDevices;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public OwnerInfo getOwner() {
        return owner;
    }

    public List<LegalEntity> getLegalEntities() {
        return legalEntities;
    }

    public List<StoreChain> getStoreChains() {
        return storeChains;
    }

    public List<StoreInfo> getStores() {
        return stores;
    }

    public List<SalePoint> getSalePoints() {
        return salePoints;
    }

    public List<FrDevice> getFrDevices() {
        return frDevices;
    }

    @JsonAutoDetect
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StoreInfo {
        private final long id;

        private final long storeChainId;

        private final String name;

        private final boolean enabled;

        private final boolean isDefault;

        /**
         * Read as a Set of Long, so repeated ids in the JSON array collapse into a single entry.
         */
        private final Set<Long> salePoints;

        @JsonCreator
        public StoreInfo(@JsonProperty("id") long id,
                         @JsonProperty("storeChainId") long storeChainId,
                         @JsonProperty("name") String name,
                         @JsonProperty("enabled") boolean enabled,
                         @JsonProperty("isDefault") boolean isDefault,
                         @JsonProperty("salePoints")Set<Long> salePoints) {
            this.id = id;
            this.storeChainId = storeChainId;
            this.name = name;
            this.enabled = enabled;
            this.isDefault = isDefault;
            this.salePoints = salePoints;
        }

        public long getId() {
            return id;
        }

        public long getStoreChainId() {
            return storeChainId;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public Set<Long> getSalePoints() {
            return salePoints;
        }

        /**
         * Narrows the long id to its low 32 bits. Ids 1 and 4294967297 both hash to 1 but stay
         * unequal, because equals compares the full id.
         */
        @Override
        public int hashCode() {
            return (int)id;
        }

        @Override
        public boolean equals(Object object) {
            if(object == null) return false;
            if(!(object instanceof StoreInfo)) return false;
            return ((StoreInfo)object).id == this.id;
        }
    }

    /**
     * Carries no Jackson annotations, unlike its siblings here. Like StoreInfo, it rests identity
     * on id alone.
     */
    public static class CashierInfo {
        private final long id;

        private final long phone;

        private final String login;

        private final String name;

        private final String desc;

        private final Date creationDate;

        private final int role;

        public CashierInfo(long id, long phone, String login, String name, String desc, Date creationDate, int role) {
            this.id = id;
            this.phone = phone;
            this.login = login;
            this.name = name;
            this.desc = desc;
            this.creationDate = creationDate;
            this.role = role;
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

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public Date getCreationDate() {
            return creationDate;
        }

        public int getRole() {
            return role;
        }

        /**
         * Uses the same truncated id as StoreInfo, so equal ids always give equal hashes, as
         * equals requires.
         */
        @Override
        public int hashCode() {
            return (int)id;
        }

        @Override
        public boolean equals(Object object) {
            if(object == null) return false;
            if(!(object instanceof CashierInfo)) return false;
            return ((CashierInfo)object).id == this.id;
        }
    }
}
