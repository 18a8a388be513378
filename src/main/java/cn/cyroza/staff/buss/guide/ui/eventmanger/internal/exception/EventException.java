/*
 * Unchecked exception for the event-manager package; each constructor hands its message, cause, or
 * both straight to RuntimeException.
 */
package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.exception;

public class EventException extends RuntimeException {

    public EventException(String detailMessage){
        super(detailMessage);
    }

    public EventException(Throwable throwable){
        super(throwable);
    }

    public EventException(String detailMessage, Throwable throwable){
        super(detailMessage, throwable);
    }
}
