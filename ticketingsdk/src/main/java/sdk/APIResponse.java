/*
 * Carries one SDK reply to the app: the request number it answers, a Status, a message, an
 * optional Bundle of data and an optional exception. The constructor fills each field through its
 * setter.
 */
package sdk;

import android.os.Bundle;

import java.io.Serializable;

public class APIResponse implements Serializable{
    private Bundle bundle;
    private String message;
    private int errorCode;
    private Exception exception;
    private Status status;
    private int requestId;

    public enum Status{ok,error,exception,running};

    /**
     * errorCode is not set here and stays 0 until setErrorCode is called.
     */
    public APIResponse(int requestId,Status status, String message, Bundle data, Exception exception){
        setStatus(status);
        setMessage(message);
        setException(exception);
        setBundle(data);
        setRequestID(requestId);
    }

    public Bundle getBundle(){return bundle;}

    public int getErrorCode(){return errorCode;}

    public Exception getException(){return exception;}

    public String getMessage(){return message;}

    public int getRequestID(){return requestId;}

    public Status getStatus(){return status;}

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestID(int requestID) { this.requestId = requestID;}

    public void setStatus(Status status) {
        this.status = status;
    }
}
