package com.gartavel.global.encrypt;

import android.content.SharedPreferences;

import com.gartavel.global.session.EncryptedEditor;

import java.util.Map;
import java.util.Set;

/**
 * Copies every plain preference value into another store and records a data-store version there.
 */
public final class SecurePreferencesMigrator {

    /**
     * Migrate all data from the standard SharedPreferences to the secured.
     *
     * @param unsecuredStore SharedPreferences to migrate from
     * @param securedStore     SharedPreferences to migrate to
     * @param version    the preferences data store version which will be set for the secure store
     */
    @SuppressWarnings("unchecked")
    public static void migrate(SharedPreferences unsecuredStore,
                               SharedPreferences securedStore,
                               int version) {
        Map<String, Object> map = (Map<String, Object>) unsecuredStore.getAll();
        Set<String> keys = map.keySet();

        SharedPreferences.Editor securedStoreEdit = securedStore.edit();
        // Values are copied unchanged. Types other than String, Integer, Long, Float and Boolean,
        // such as string sets, match no branch and are skipped.
        for (String key : keys) {
            Object value = map.get(key);

            // A null entry removes that key from the target.
            if (value == null) {
                securedStoreEdit.remove(key);
            } else if (value instanceof String) {
                securedStoreEdit.putString(key, (String) value);
            } else if (value instanceof Integer) {
                securedStoreEdit.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                securedStoreEdit.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                securedStoreEdit.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                securedStoreEdit.putBoolean(key, (Boolean) value);
            }
        }

        // Written after the copied entries, so a source key with this same name is overwritten by
        // version.
        securedStoreEdit.putInt("SecurePreferences_version", version);
        // All copied entries and the version go out through one editor.
        EncryptedEditor.applyOrCommit(securedStoreEdit);
    }

    /**
     * Get the currently stored preferences data store version.
     *
     * @param sharedPreferences the SharedPreferences to be queried
     * @return the data store version
     */
    public static int getVersion(SharedPreferences sharedPreferences) {
        // Returns -1 when no version has been stored.
        return sharedPreferences.getInt("SecurePreferences_version", -1);
    }
}
