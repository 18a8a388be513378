/*
 * Shared base for the login models, giving each an enabled flag that starts as true.
 */
package com.cyroza.mobile.login.model;

public abstract class BaseModel {
    public boolean enabled = true;
}
