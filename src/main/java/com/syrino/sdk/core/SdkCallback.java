/*
 * Two-way result contract for SDK calls. Exactly one of the two methods reports each outcome, and
 * errors carry a code, a text and the id of the reply message.
 */
package com.syrino.sdk.core;

/**
 * Result of one SDK call: onSuccess with the response, or onError with an ErrorInfo.
 */
public interface SdkCallback<T> {

    void onSuccess(T rsp);

    void onError(ErrorInfo error);

    /**
     * Error code and text, with the id of the message that carried the error (-1 if none).
     */
    class ErrorInfo {
        /**
         * These fields have no modifier, so other code in this package can set them directly.
         */
        int code;
        String message;
        /**
         * -1 when the error did not come from a reply message.
         */
        int respMessageId;

        public ErrorInfo(int code, String message, int respMessageId) {
            this.code = code;
            this.message = message;
            this.respMessageId = respMessageId;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getRespMessageId() {
            return respMessageId;
        }

        /**
         * Changes this object in place and returns it, so the text can be replaced within a single
         * expression.
         */
        public ErrorInfo setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public String toString() {
            return "ErrorInfo{code=" + code + ", message='" + message + "', respMessageId="
                    + respMessageId + "}";
        }
    }
}
