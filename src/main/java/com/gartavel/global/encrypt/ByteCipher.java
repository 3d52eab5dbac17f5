/*
 * Byte-array encrypt and decrypt pair; EncryptedObjectStore relies on decrypt reversing encrypt.
 */
package com.gartavel.global.encrypt;

public interface ByteCipher {

    byte[] encrypt(byte[] rawValue) throws EncryptionException;
    
    byte[] decrypt(byte[] encryptedValue) throws EncryptionException;
}
