/*
 * Mutable bean of strings, flags, a type code and dates for one legal entity, filled through
 * setters rather than a constructor. A fresh instance therefore has a zero id, false flags and
 * null strings and dates until populated. Identity and hashing rest on id alone. Ordering comes
 * from BaseChangedComparable, newest changed first, with equal ids comparing as 0 regardless of
 * timestamp. Jackson can map it because the class keeps the implicit no-argument constructor and
 * public getter and setter pairs.
 */
package com.valrilix.kkt.admin;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect
public class LegalEntity extends BaseChangedComparable {

    /**
     * The only field that equals and hashCode use. Changing it after the object becomes a HashSet
     * element or HashMap key leaves it in the wrong bucket.
     */
    private long id;

    private long userId;

    private String name;

    private String description;

    private boolean enabled;

    private String tin;

    private String fullName;

    private String ceo;

    private String chiefAccountant;

    private String legalAddress;

    private String mailingAddress;

    private String kpp;

    private String okpo;

    private String ogrn;

    private String checkingAccount;

    private String bankFullName;

    private String bankCorrespondentAccount;

    private String bankBik;

    private String phone;

    private String email;

    private String passportData;

    private String ogrnip;

    private Date ogrnipDate;

    /**
     * Held as a raw int with no range check; setType accepts any value.
     */
    private int type;

    private boolean isDefault;

    private boolean isEmailConfirmed;

    /**
     * Transient, so Java serialization skips it. Unlike FrDevice it has no Jackson annotation, so
     * Jackson maps it through the getCreated and setCreated pair.
     */
    private transient Date created;
    
    private boolean isManuallyEdited;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTin() {
        return tin;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCeo() {
        return ceo;
    }

    public String getChiefAccountant() {
        return chiefAccountant;
    }

    public String getLegalAddress() {
        return legalAddress;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public String getKpp() {
        return kpp;
    }

    public String getOkpo() {
        return okpo;
    }

    public String getOgrn() {
        return ogrn;
    }

    public String getCheckingAccount() {
        return checkingAccount;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public String getBankCorrespondentAccount() {
        return bankCorrespondentAccount;
    }

    public String getBankBik() {
        return bankBik;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassportData() {
        return passportData;
    }

    public String getOgrnip() {
        return ogrnip;
    }

    public Date getOgrnipDate() {
        return ogrnipDate;
    }

    public int getType() {
        return type;
    }

    /**
     * Pins the JSON key to isDefault; without it, Jackson would derive the name default from this
     * getter and from setDefault.
     */
    @JsonProperty("isDefault")
    public boolean isDefault() {
        return isDefault;
    }

    public Date getCreated() {
        return created;
    }

    @JsonProperty("isEmailConfirmed")
    public boolean isEmailConfirmed() {
        return isEmailConfirmed;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setCeo(String ceo) {
        this.ceo = ceo;
    }

    public void setChiefAccountant(String chiefAccountant) {
        this.chiefAccountant = chiefAccountant;
    }

    public void setLegalAddress(String legalAddress) {
        this.legalAddress = legalAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public void setOkpo(String okpo) {
        this.okpo = okpo;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    public void setCheckingAccount(String checkingAccount) {
        this.checkingAccount = checkingAccount;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public void setBankCorrespondentAccount(String bankCorrespondentAccount) {
        this.bankCorrespondentAccount = bankCorrespondentAccount;
    }

    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassportData(String passportData) {
        this.passportData = passportData;
    }

    public void setOgrnip(String ogrnip) {
        this.ogrnip = ogrnip;
    }

    public void setOgrnipDate(Date ogrnipDate) {
        this.ogrnipDate = ogrnipDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Feeds the same property as isDefault(). Jackson pairs it with the annotated getter, so on
     * input it receives the isDefault key.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        isEmailConfirmed = emailConfirmed;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LegalEntity && this.id == ((LegalEntity) obj).id;
    }

    @Override
    public int hashCode() {
        return (int)(id & 0xFFFFFFFF);
    }

    public boolean isManuallyEdited() {
        return isManuallyEdited;
    }

    public void setManuallyEdited(boolean isManuallyEdited) {
        this.isManuallyEdited = isManuallyEdited;
    }
}
