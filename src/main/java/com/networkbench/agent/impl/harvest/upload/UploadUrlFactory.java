/*
 * Maps each UploadType to the UploadUrl subclass that serves it, passing the host and secure flag
 * straight through to the chosen constructor. Callers receive the base type and use getUrl and
 * parseResult without knowing the concrete class.
 */
package com.networkbench.agent.impl.harvest.upload;

public class UploadUrlFactory {

    public static boolean enabled = true;

    public static UploadUrl create(UploadType type, String host, boolean secure) {

        // A null type is rejected here because switching on a null enum would throw a
        // NullPointerException instead.
        if (type == null) {
            throw new IllegalArgumentException("error uploadData");
        }

        UploadUrl url = null;
        // Each call creates a new instance, so no UploadUrl is shared between calls.
        switch (type) {
            case REDIRECT:
                url = new RedirectUrl(host, secure);
                break;
            case INIT_MOBILE:
                url = new InitMobileUrl(host, secure);
                break;
            case METIRC_DATA:
                url = new MetricDataUrl(host, secure);
                break;
            case ACTION_SELECTED:
                url = new ActionSelectedUrl(host, secure);
                break;
            case UPDATE_HINT:
                url = new UpdateHintUrl(host, secure);
                break;
            case USER_ACTION:
                url = new UserActionUrl(host, secure);
                break;
            case USER_PROFILE:
                url = new UserProfileUrl(host, secure);
                break;
            case CONTROLLER_DATA:
                url = new ControllerDataUrl(host, secure);
                break;
            case CRASH_DATA:
                url = new CrashDataUrl(host, secure);
                break;
            case ANR_DATA:
                url = new AnrDataUrl(host, secure);
                break;
            case RESOURE_HOST:
                url = new ResourceHostUrl(host, secure);
                break;
            case EXTENSION:
                url = new ExtensionUrl(host, secure);
                break;
            case EXTENSION_SEND:
                url = new ExtensionSendUrl(host, secure);
                break;
            case TRANSACTION_SPAN_DATA:
                url = new TransactionSpanUrl(host, secure);
                break;
            case VIDEO_CAPTURE:
                url = new VideoCaptureUrl(host, secure);
                break;
            case LOG_TASK_URL:
                url = new LogTaskUrl(host, secure);
                break;
            // Any type without a case leaves url null, so callers must check the result before
            // using it.
            default:
                break;
        }

        return url;

    }
}
