/*
 * Checked exception for network failures, built from either a message or a cause.
 */
package com.flyup.net;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
