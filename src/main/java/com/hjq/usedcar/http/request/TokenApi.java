/*
 * Requests a new OAuth token from the oauth endpoint, carrying grant type, client id, client
 * secret and refresh token as plain fields. It declares no body type, unlike the JSON requests
 * around it, so the library's default encoding applies. The underscore field names match the
 * standard OAuth 2.0 parameter names.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :最新 token 获取
 */
public class TokenApi implements IRequestApi {
    private String grant_type;
    private String client_id;
    private String client_secret;
    private String refresh_token;

    public TokenApi setGrant_type(String grant_type) {
        this.grant_type = grant_type;
        return this;
    }

    public TokenApi setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public TokenApi setClient_secret(String client_secret) {
        this.client_secret = client_secret;
        return this;
    }

    public TokenApi setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
        return this;
    }

    @Override
    public String getApi() {
        return "oauth/oauth/token";
    }
}
