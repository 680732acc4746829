/*
 * Plain Jackson data holder for a user's credentials: an id, then for secret, password and PIN
 * each a value and a hash string, plus two Date fields each for password and PIN. No field is
 * validated or derived from another; setting a value does not update its hash. With
 * @JsonAutoDetect's default visibility, the public getter and setter pairs define the JSON
 * properties, named usrId, usrSecret and so on.
 */
package com.valrilix.kkt.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.Date;

@JsonAutoDetect
public class UserAuthData {
    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long usrId;
    private String usrSecret;
    private String usrSecretHash;
    private String usrPass;
    private String usrPassHash;
    /**
     * The Date fields are mutable; getters return the stored object itself, so a caller that
     * changes it changes this holder.
     */
    private Date usrPassLastChange;
    private Date usrPassTill;
    private String usrPin;
    private String usrPinHash;
    private Date usrPinLastChange;
    private Date usrPinTill;
    
    public long getUsrId() {
        return usrId;
    }
    public void setUsrId(long usrId) {
        this.usrId = usrId;
    }
    public String getUsrSecret() {
        return usrSecret;
    }
    public void setUsrSecret(String usrSecret) {
        this.usrSecret = usrSecret;
    }
    public String getUsrSecretHash() {
        return usrSecretHash;
    }
    public void setUsrSecretHash(String usrSecretHash) {
        this.usrSecretHash = usrSecretHash;
    }
    public String getUsrPass() {
        return usrPass;
    }
    public void setUsrPass(String usrPass) {
        this.usrPass = usrPass;
    }
    public String getUsrPassHash() {
        return usrPassHash;
    }
    public void setUsrPassHash(String usrPassHash) {
        this.usrPassHash = usrPassHash;
    }
    public Date getUsrPassLastChange() {
        return usrPassLastChange;
    }
    public void setUsrPassLastChange(Date usrPassLastChange) {
        this.usrPassLastChange = usrPassLastChange;
    }
    public Date getUsrPassTill() {
        return usrPassTill;
    }
    public void setUsrPassTill(Date usrPassTill) {
        this.usrPassTill = usrPassTill;
    }
    public String getUsrPin() {
        return usrPin;
    }
    public void setUsrPin(String usrPin) {
        this.usrPin = usrPin;
    }
    public String getUsrPinHash() {
        return usrPinHash;
    }
    public void setUsrPinHash(String usrPinHash) {
        this.usrPinHash = usrPinHash;
    }
    public Date getUsrPinLastChange() {
        return usrPinLastChange;
    }
    public void setUsrPinLastChange(Date usrPinLastChange) {
        this.usrPinLastChange = usrPinLastChange;
    }
    public Date getUsrPinTill() {
        return usrPinTill;
    }
    public void setUsrPinTill(Date usrPinTill) {
        this.usrPinTill = usrPinTill;
    }
}
