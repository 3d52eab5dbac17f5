package com.gartavel.global.database;

import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.adapter.AdapterItem;

import java.io.Serializable;

/**
 * Base for table repositories. Every call fetches the helper's writable database.
 */
public abstract class BaseRepository {

    protected DatabaseHelper helper;

    public BaseRepository(DatabaseHelper helper) {
        this.helper = helper;
    }

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Runs r in a transaction when one can begin, and without one otherwise. Exceptions from r are
     * printed and swallowed. The transaction then rolls back because it was never marked
     * successful.
     */
    protected void runInTransaction(Runnable r) {
        boolean useTransaction = true;
        try {
            getDatabase().beginTransaction();
        } catch(Throwable error) {
            useTransaction = false;
            error.printStackTrace();
        }

        try {
            r.run();
            if(useTransaction) {
                getDatabase().setTransactionSuccessful();
            }
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if(useTransaction) {
                try {
                    getDatabase().endTransaction();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    public abstract void delete(AdapterItem item);

    public abstract void delete(Serializable id);

}
