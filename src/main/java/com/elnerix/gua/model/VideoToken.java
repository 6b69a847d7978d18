/*
 * Read-only holder of a temporary credential: key id, secret, session token and expiry, all
 * strings with getters only. The expiration is kept as text and never parsed here.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 阿里云STS凭证
 */
public class VideoToken implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
