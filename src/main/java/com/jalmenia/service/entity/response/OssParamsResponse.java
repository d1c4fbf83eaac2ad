/*
 * Holds the parameters returned for object storage access: an endpoint, a CDN url, an access key
 * id and secret, a security token and an int expiration. Each field has a matching setter and
 * getter, with the setters listed first and the getters after. Nothing here checks or converts the
 * values, and the unit of expiration is not defined in this class.
 */
package com.jalmenia.service.entity.response;

public class OssParamsResponse {
    private String endpoint;
    private String cdnUrl;
    private String accesskeyId;
    private String accesskeySecret;
    private String securityToken;
    private int expiration;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setAccesskeyId(String accesskeyId) {
        this.accesskeyId = accesskeyId;
    }

    public void setAccesskeySecret(String accesskeySecret) {
        this.accesskeySecret = accesskeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getAccesskeySecret() {
        return accesskeySecret;
    }

    public String getAccesskeyId() {
        return accesskeyId;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }
}
