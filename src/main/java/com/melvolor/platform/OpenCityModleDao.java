/*
 * Maps OpenCityModle objects to and from the OPEN_CITY_MODLE table for greenDAO. Properties fix
 * each field's column order and name, and bindValues and the readers depend on that order: bind
 * positions are one-based (id at 1), while cursor columns are zero-based from an offset. An insert
 * with a null id leaves the key unbound so SQLite assigns the row id, and updateKeyAfterInsert
 * copies it into the entity. The boolean flag is stored as INTEGER 1 or 0.
 */
package com.melvolor.platform;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OPEN_CITY_MODLE".
 */
public class OpenCityModleDao extends AbstractDao<OpenCityModle, Long> {

    public static final String TABLENAME = "OPEN_CITY_MODLE";

    /**
     * Properties of entity OpenCityModle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks the primary key, stored in column _id; its ordinal 0 matches offset + 0 in
         * the readers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Is_show = new Property(2, Boolean.class, "is_show", false, "IS_SHOW");
    };


    public OpenCityModleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the bind and cursor positions
        // below.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_CITY_MODLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_SHOW\" INTEGER);"); // 2: is_show
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_CITY_MODLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OpenCityModle entity) {
        // Null fields are left unbound below, so clearing first makes them go in as NULL rather
        // than as a value bound earlier on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean is_show = entity.getIs_show();
        if (is_show != null) {
            // true binds 1 and false binds 0; the readers map any nonzero value back to true.
            stmt.bindLong(3, is_show ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so an entity can be read
        // from a row where its columns do not begin at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OpenCityModle readEntity(Cursor cursor, int offset) {
        // A NULL is_show stays null rather than false; e.g. a stored 0 gives false and 1 gives
        // true.
        OpenCityModle entity = new OpenCityModle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // is_show
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OpenCityModle entity, int offset) {
        // Fills an existing entity in place, with the same column mapping as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_show(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(OpenCityModle entity, long rowId) {
        // rowId is SQLite's value for the INTEGER PRIMARY KEY column; without this, an entity
        // inserted with a null id would still hold null.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OpenCityModle entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
