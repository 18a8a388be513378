/*
 * Wraps one public token string, which stays null when the empty constructor is used.
 */
package com.cyroza.mobile.login.model;

public final class TokenModel extends BaseModel {
    public String token;

    public TokenModel() {
    }

    public TokenModel(String token) {
        this.token = token;
    }
}
