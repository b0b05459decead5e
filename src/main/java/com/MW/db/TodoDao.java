package com.MW.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table TODO: maps each Todo field to a text column, the key to _id.
*/
public class TodoDao extends AbstractDao<Todo, Long> {

    /**
     * This name must match the literal table name used in createTable and dropTable; changing one
     * without the others points them at different tables.
     */
    public static final String TABLENAME = "TODO";

    /**
     * Properties of entity Todo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, and readEntity uses it as the cursor
         * offset; true marks the key; the last argument is the column name that createTable
         * declares.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 17 are all String, non-key properties held in TEXT columns, and each
         * ordinal must equal the column's place in createTable and be one less than its bind index
         * in bindValues.
         */
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property ObjId = new Property(3, String.class, "objId", false, "OBJ_ID");
        public final static Property Location = new Property(4, String.class, "Location", false, "LOCATION");
        public final static Property LastUpdate = new Property(5, String.class, "LastUpdate", false, "LAST_UPDATE");
        public final static Property Distance = new Property(6, String.class, "Distance", false, "DISTANCE");
        public final static Property WhatTime = new Property(7, String.class, "WhatTime", false, "WHAT_TIME");
        public final static Property ParkName = new Property(8, String.class, "ParkName", false, "PARK_NAME");
        public final static Property Longitude = new Property(9, String.class, "Longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(10, String.class, "Latitude", false, "LATITUDE");
        public final static Property Description = new Property(11, String.class, "Description", false, "DESCRIPTION");
        public final static Property EventInsDate = new Property(12, String.class, "EventInsDate", false, "EVENT_INS_DATE");
        public final static Property URL = new Property(13, String.class, "URL", false, "URL");
        public final static Property SubCatId = new Property(14, String.class, "subCatId", false, "SUB_CAT_ID");
        public final static Property IsFastPass = new Property(15, String.class, "isFastPass", false, "IS_FAST_PASS");
        public final static Property FastPass = new Property(16, String.class, "fastPass", false, "FAST_PASS");
        public final static Property Fp_postedon = new Property(17, String.class, "fp_postedon", false, "FP_POSTEDON");
    };


    public TodoDao(DaoConfig config) {
        super(config);
    }
    
    public TodoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here sets the positions that the Property ordinals and cursor offsets
        // refer to; _id as INTEGER PRIMARY KEY makes it SQLite's row id, so a NULL id on insert
        // gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "'TODO' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'TITLE' TEXT," + // 1: Title
                "'NAME' TEXT," + // 2: Name
                "'OBJ_ID' TEXT," + // 3: objId
                "'LOCATION' TEXT," + // 4: Location
                "'LAST_UPDATE' TEXT," + // 5: LastUpdate
                "'DISTANCE' TEXT," + // 6: Distance
                "'WHAT_TIME' TEXT," + // 7: WhatTime
                "'PARK_NAME' TEXT," + // 8: ParkName
                "'LONGITUDE' TEXT," + // 9: Longitude
                "'LATITUDE' TEXT," + // 10: Latitude
                "'DESCRIPTION' TEXT," + // 11: Description
                "'EVENT_INS_DATE' TEXT," + // 12: EventInsDate
                "'URL' TEXT," + // 13: URL
                "'SUB_CAT_ID' TEXT," + // 14: subCatId
                "'IS_FAST_PASS' TEXT," + // 15: isFastPass
                "'FAST_PASS' TEXT," + // 16: fastPass
                "'FP_POSTEDON' TEXT);"); // 17: fp_postedon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws an SQL exception if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TODO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Todo entity) {
        // The statement can be reused for many entities, so clearing resets every parameter to
        // NULL; a field skipped below because it is null is then stored as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indices start at 1 and are the Property ordinal plus one: id, ordinal 0, goes to
        // index 1, and fp_postedon, ordinal 17, goes to index 18.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each text field is bound only when non-null, so a null stays NULL from the clear above;
        // an empty string is bound as an empty string.
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String objId = entity.getObjId();
        if (objId != null) {
            stmt.bindString(4, objId);
        }
 
        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(5, Location);
        }
 
        String LastUpdate = entity.getLastUpdate();
        if (LastUpdate != null) {
            stmt.bindString(6, LastUpdate);
        }
 
        String Distance = entity.getDistance();
        if (Distance != null) {
            stmt.bindString(7, Distance);
        }
 
        String WhatTime = entity.getWhatTime();
        if (WhatTime != null) {
            stmt.bindString(8, WhatTime);
        }
 
        String ParkName = entity.getParkName();
        if (ParkName != null) {
            stmt.bindString(9, ParkName);
        }
 
        String Longitude = entity.getLongitude();
        if (Longitude != null) {
            stmt.bindString(10, Longitude);
        }
 
        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            stmt.bindString(11, Latitude);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(12, Description);
        }
 
        String EventInsDate = entity.getEventInsDate();
        if (EventInsDate != null) {
            stmt.bindString(13, EventInsDate);
        }
 
        String URL = entity.getURL();
        if (URL != null) {
            stmt.bindString(14, URL);
        }
 
        String subCatId = entity.getSubCatId();
        if (subCatId != null) {
            stmt.bindString(15, subCatId);
        }
 
        String isFastPass = entity.getIsFastPass();
        if (isFastPass != null) {
            stmt.bindString(16, isFastPass);
        }
 
        String fastPass = entity.getFastPass();
        if (fastPass != null) {
            stmt.bindString(17, fastPass);
        }
 
        String fp_postedon = entity.getFp_postedon();
        if (fp_postedon != null) {
            stmt.bindString(18, fp_postedon);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Todo readEntity(Cursor cursor, int offset) {
        Todo entity = new Todo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // objId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Location
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LastUpdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Distance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // WhatTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ParkName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Longitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Latitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Description
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // EventInsDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // URL
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // subCatId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isFastPass
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fastPass
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // fp_postedon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Todo entity, int offset) {
        // Fills an existing object in place with the same offsets as the constructor form, so
        // every field is overwritten, including those the row has as NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastUpdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDistance(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWhatTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParkName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEventInsDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setURL(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubCatId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsFastPass(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFastPass(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFp_postedon(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Todo entity, long rowId) {
        // AbstractDao passes the id of the inserted row; setting it on the entity and returning it
        // as the key means an insert with a null id leaves the object holding its new id, for
        // example 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Todo entity) {
        // A null entity yields a null key, not an exception.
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
