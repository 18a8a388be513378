// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the status and message that a plugin sends back
// to one JS callback.
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {
    public enum Status { NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR }

    private final Status status;
    /** The message as a JS expression: a JSON text, a quoted string, or null. */
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, null, false);
    }

    public PluginResult(Status status, String message) {
        this(status, message, false);
    }

    /** With isJson the message is JSON text handed to JS as is; else it is sent as a string. */
    public PluginResult(Status status, String message, boolean isJson) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : isJson ? message : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message == null ? null : message.toString(), true);
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public Status getStatus() {
        return status;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }
}
