/*
 * Stores arbitrary serializable objects as encrypted strings. On the write path, encodeObject
 * serializes the value with Java serialization, encrypts the bytes with the supplied ByteCipher
 * and Base64-encodes them; the caller is left to put the string into SharedPreferences. On the
 * read path, getObject reads the string back through loadStream and decodeStream, which reverse
 * those steps, then deserializes the object. Failures on either path are logged rather than
 * thrown, so callers get the default value or null instead of an exception.
 */
package com.gartavel.global.encrypt;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EncryptedObjectStore {

    private ByteCipher cipher;

    public EncryptedObjectStore(ByteCipher cipher) {
        this.cipher = cipher;
    }

    public Object getObject(SharedPreferences settings, String key, Object defaultValue) {
        // The default is returned when the key is absent, when decoding or decrypting fails, or
        // when readObject throws.
        Object v = defaultValue;
        ObjectInputStream in = loadStream(settings, key);
        if (in != null) {
            try {
                v = in.readObject();
            } catch (IOException e) {
                Log.e("Error", key, e);
            } catch (ClassNotFoundException e) {
                Log.e("Error", key, e);
            }
        }
        return v;
    }

    public String encodeObject(Object value) {
        // Stays null for a null value or for any serialization or encryption failure.
        String encodedValue = null;
        if (value != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(baos);
                out.writeObject(value);
                byte[] bytes = baos.toByteArray();
                byte[] encryptedValue = cipher.encrypt(bytes);
                encodedValue = Base64.encodeToString(encryptedValue, Base64.DEFAULT);
            } catch (IOException e) {
                Log.e("Error encoding value", e.getMessage());
            } catch (EncryptionException e) {
                Log.e("Error encoding value", e.getMessage());
            }
        }
        return encodedValue;
    }

    private ObjectInputStream loadStream(SharedPreferences settings, String key) {
        ObjectInputStream in = null;

        // A missing key yields a null stream, which getObject turns into the default value.
        String encodedValue = settings.getString(key, null);
        if (encodedValue != null) {
            try {
                in = decodeStream(encodedValue);
            } catch (EncryptionException e) {
                Log.e("Error", key, e);
            }
        }
        return in;
    }

    private ObjectInputStream decodeStream(String encodedValue) throws EncryptionException {
        // Uses the same Base64.DEFAULT flags as encodeObject; the two must match for a stored
        // value to decode.
        byte[] encryptedValue = Base64.decode(encodedValue, Base64.DEFAULT);
        byte[] original = cipher.decrypt(encryptedValue);
        try {
            return new ObjectInputStream(new ByteArrayInputStream(original));
        } catch (IOException e) {
            // Wrapping a bad stream header as EncryptionException lets loadStream's single catch
            // handle it.
            throw new EncryptionException(e);
        }
    }
}
