/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.yn.bbc.server.common.exception;

public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
