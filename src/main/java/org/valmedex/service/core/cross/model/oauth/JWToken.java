/*
 * Holds the decoded claim set of a JSON Web Token as a plain bean that Moshi fills by mapping each
 * annotated JSON key onto the matching private field; the getters and setters only read and write
 * those fields, with no checks or conversions.
 */
package org.valmedex.service.core.cross.model.oauth;

import com.squareup.moshi.Json;

public class JWToken
{

    @Json(name = "at_hash")
    private String atHash;
    @Json(name = "aud")
    private String aud;
    @Json(name = "auditTrackingId")
    private String auditTrackingId;
    /**
     * auth_time is read into a long while exp and iat below use int; a key absent from the payload
     * leaves a numeric field at 0 and a string field at null.
     */
    @Json(name = "auth_time")
    private long authTime;
    @Json(name = "azp")
    private String azp;
    @Json(name = "c_hash")
    private String cHash;
    @Json(name = "exp")
    private int exp;
    @Json(name = "FID")
    private String fID;
    @Json(name = "family_name")
    private String familyName;
    @Json(name = "given_name")
    private String givenName;
    @Json(name = "iat")
    private int iat;
    @Json(name = "iss")
    private String iss;
    @Json(name = "KID")
    private String kID;
    @Json(name = "name")
    private String name;
    @Json(name = "org.forgerock.openidconnect.ops")
    private transient String orgForgerockOpenidconnectOps;
    @Json(name = "realm")
    private String realm;
    @Json(name = "sub")
    private String sub;
    @Json(name = "tokenName")
    private String tokenName;
    @Json(name = "tokenType")
    private String tokenType;

    /**
     * Moshi's reflective adapter can use this no-argument constructor to create the instance
     * before assigning fields from the JSON.
     */
    public JWToken() {
    }

    public String getAtHash() {
        return atHash;
    }

    public String getAud() {
        return aud;
    }

    public String getAuditTrackingId() {
        return auditTrackingId;
    }

    public long getAuthTime() {
        return authTime;
    }

    public String getAzp() {
        return azp;
    }

    public String getCHash() {
        return cHash;
    }

    /**
     * Returns the exp claim exactly as parsed; no time comparison happens here, so callers decide
     * whether the token has expired.
     */
    public int getExp() {
        return exp;
    }

    public String getFID() {
        return fID;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public int getIat() {
        return iat;
    }

    public String getIss() {
        return iss;
    }

    public String getKID() {
        return kID;
    }

    public String getName() {
        return name;
    }

    public String getOrgForgerockOpenidconnectOps() {
        return orgForgerockOpenidconnectOps;
    }

    public String getRealm() {
        return realm;
    }

    public String getSub() {
        return sub;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setAtHash(String atHash) {
        this.atHash = atHash;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public void setAuditTrackingId(String auditTrackingId) {
        this.auditTrackingId = auditTrackingId;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    public void setAzp(String azp) {
        this.azp = azp;
    }

    public void setCHash(String cHash) {
        this.cHash = cHash;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setFID(String fID) {
        this.fID = fID;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setIat(int iat) {
        this.iat = iat;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public void setKID(String kID) {
        this.kID = kID;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Values for this field come from callers of this setter, since JSON parsing skips the
     * transient field.
     */
    public void setOrgForgerockOpenidconnectOps(String orgForgerockOpenidconnectOps) {
        this.orgForgerockOpenidconnectOps = orgForgerockOpenidconnectOps;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    /**
     * Like every setter here, it stores the value as given, including null or an empty string.
     */
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

}
