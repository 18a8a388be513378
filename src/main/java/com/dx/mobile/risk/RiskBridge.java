/*
 * Forwards a call to DXRiskInternal.invoke and, if class linkage fails, reports the error to
 * LinkErrorHandler with the application context before aborting.
 */
package com.dx.mobile.risk;

import com.dx.mobile.risk.apk.LinkErrorHandler;
import com.dx.mobile.risk.util.ContextHolder;

import java.util.HashMap;

public class RiskBridge {

    public static String invokeInternal(String eTk, HashMap<String, String> args) {
        try {
            return DXRiskInternal.invoke(eTk, args);
        } catch (LinkageError e) {
            LinkErrorHandler.handle(ContextHolder.getContext(), e);
            // throw null raises a NullPointerException, so the caller never gets a result after a
            // linkage failure.
            throw null;
        }
    }
}
