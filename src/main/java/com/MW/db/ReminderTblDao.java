/*
 * Stores ReminderTbl objects in a one-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table, and AbstractDao calls the overridden hooks to bind
 * an entity into a statement, to build or refill an entity from a cursor row, and to write back
 * the row id SQLite assigns on insert. The column position, Property ordinal, bind index and
 * cursor offset must stay in step across these methods.
 */
package com.MW.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table REMINDER_TBL (key column only).
*/
public class ReminderTblDao extends AbstractDao<ReminderTbl, Long> {

    public static final String TABLENAME = "REMINDER_TBL";

    /**
     * Properties of entity ReminderTbl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset that readKey and readEntity use, true marks the key
         * column, and _id is the column name used in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public ReminderTblDao(DaoConfig config) {
        super(config);
    }
    
    public ReminderTblDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so a row inserted with a
        // NULL id gets the next free id.
        db.execSQL("CREATE TABLE " + constraint + "'REMINDER_TBL' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REMINDER_TBL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReminderTbl entity) {
        // Clearing first leaves parameter 1 NULL when the id is null, instead of a value kept from
        // an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReminderTbl readEntity(Cursor cursor, int offset) {
        ReminderTbl entity = new ReminderTbl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReminderTbl entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ReminderTbl entity, long rowId) {
        // AbstractDao passes the id of the inserted row; storing it gives the entity its key, so
        // rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReminderTbl entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
