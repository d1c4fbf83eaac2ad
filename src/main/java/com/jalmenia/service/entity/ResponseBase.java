/*
 * Holds a decoded service reply: error fields, a command value and a typed data payload.
 * isServiceOK reads only errorCode, and ServiceError carries the same error fields without the
 * data.
 */
package com.jalmenia.service.entity;

/**
 * Envelope of every service response: {"errorCode","errorMessage","errorDescription","command","data"}.
 * errorCode 0 means the call succeeded; a nonzero command asks the app to act on the session.
 */
public class ResponseBase<T> {
    /**
     * Defaults to 0 when never set, which isServiceOK treats as success.
     */
    private int errorCode;
    private String errorMessage;
    private String errorDescription;
    private int command;
    private T data;

    /**
     * An empty constructor plus setters let the object be built field by field.
     */
    public ResponseBase() {
    }

    /**
     * Only errorCode is checked, so a reply with code 0 counts as successful even when command is
     * nonzero or data is null.
     */
    public boolean isServiceOK() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The error part of a failed response, handed to error callbacks.
     */
    public static class ServiceError {
        public int errorCode;
        public String errorMessage;
        public String errorDescription;
        public int command;

        /**
         * Copies the four values as given; nothing here checks that errorCode is nonzero.
         */
        public ServiceError(int errorCode, String errorMessage, String errorDescription, int command) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDescription = errorDescription;
            this.command = command;
        }
    }
}
