package com.gartavel.global.database;

import android.database.sqlite.SQLiteDatabase;

import com.gartavel.global.adapter.AdapterItem;

import java.io.Serializable;

/**
 * Base for table repositories of entity type T with ids of type ID. Every call fetches the
 * helper's writable database.
 */
public abstract class BaseRepository<T extends AdapterItem, ID extends Serializable> {

    protected DatabaseHelper helper;

    public BaseRepository(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Each call takes its own reference on the shared connection, so a repository's db.close()
     * releases only that reference and never closes the connection other threads still use.
     */
    protected SQLiteDatabase getDatabase() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    /**
     * Runs r in a transaction when one can begin, and without one otherwise. Exceptions from r are
     * printed and swallowed. The transaction then rolls back because it was never marked
     * successful.
     */
    protected void runInTransaction(Runnable r) {
        boolean useTransaction = true;
        try {
            helper.getWritableDatabase().beginTransaction();
        } catch(Throwable error) {
            useTransaction = false;
            error.printStackTrace();
        }

        try {
            r.run();
            if(useTransaction) {
                helper.getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if(useTransaction) {
                try {
                    helper.getWritableDatabase().endTransaction();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
    }

    public abstract void delete(T item);

    public abstract void delete(ID id);

}
