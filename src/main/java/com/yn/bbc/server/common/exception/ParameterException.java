/*
 * Unchecked exception carrying only a message; the test expects it when checkSms gets an empty
 * code.
 */
package com.yn.bbc.server.common.exception;

public class ParameterException extends RuntimeException {

    public ParameterException(String message) {
        super(message);
    }
}
