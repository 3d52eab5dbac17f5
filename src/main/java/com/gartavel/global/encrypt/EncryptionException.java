/*
 * Checked exception for cipher failures; the Throwable constructor wraps causes such as stream
 * IOExceptions.
 */
package com.gartavel.global.encrypt;

public class EncryptionException extends Exception {

    public EncryptionException() {
    }

    public EncryptionException(Throwable throwable) {
        super(throwable);
    }
}
