package com.norvavel.libs_download.download.exception;

/**
 * A download that failed while its body was read or written.
 */
public class HttpTimeException extends RuntimeException {

    /**
     * Unchecked, so it can be thrown inside Rx operators without being declared.
     */
    public HttpTimeException(String message) {
        super(message);
    }
}
