/*
 * Declares no methods; it serves as the listener type DXCaptchaView stores and returns.
 */
package com.dx.mobile.captcha;

public interface DXCaptchaListener {
}
