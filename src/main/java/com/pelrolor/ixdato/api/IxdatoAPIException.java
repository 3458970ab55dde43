/*
 * Pairs an integer error code with the message and, as an IOException, is caught by IOException
 * handlers; code 404 with "Not found" prints as "404 - Not found".
 */
package com.pelrolor.ixdato.api;

import java.io.IOException;

/**
 * Exception triggered by error on REST API
 */
public class IxdatoAPIException extends IOException {

    int errorCode;

    public IxdatoAPIException() {

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String toString() {
        return getErrorCode() + " - " + getMessage();
    }

    public IxdatoAPIException(int errorCode, String message) {
        super(message);

        this.errorCode = errorCode;
    }
}
