/*
 * Maps IntegralBean objects to rows of the INTEGRAL_BEAN SQLite table and back. Properties gives
 * each field its ordinal and column name, and createTable lays out the columns in the same order.
 * bindValues writes an entity into statement slots 1–11, and both readEntity methods read cursor
 * columns offset to offset+10, so all four must keep one order. The key is a nullable Long id:
 * null on insert lets SQLite assign one, and updateKeyAfterInsert copies it back.
 */
package com.branolio.calculator.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.branolio.calculator.bean.IntegralBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTEGRAL_BEAN", in the form the greenDAO 3 generator writes.
 */
public class IntegralBeanDao extends AbstractDao<IntegralBean, Long> {

    public static final String TABLENAME = "INTEGRAL_BEAN";

    /**
     * The ordinal is the column's position in the table and in cursors. The true flag marks _id as
     * the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property DateString = new Property(2, String.class, "dateString", false, "DATE_STRING");
        public final static Property Total = new Property(3, long.class, "total", false, "TOTAL");
        public final static Property Integral = new Property(4, long.class, "integral", false, "INTEGRAL");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property IsSigned = new Property(6, boolean.class, "isSigned", false, "IS_SIGNED");
        public final static Property IsShared = new Property(7, boolean.class, "isShared", false, "IS_SHARED");
        public final static Property IsExpresserenced = new Property(8, boolean.class, "isExpresserenced", false, "IS_EXPRESSERENCED");
        public final static Property IsWatched = new Property(9, boolean.class, "isWatched", false, "IS_WATCHED");
        public final static Property IsComputed = new Property(10, boolean.class, "isComputed", false, "IS_COMPUTED");
    }

    public IntegralBeanDao(DaoConfig config) {
        super(config);
    }

    public IntegralBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Booleans are stored as INTEGER 0/1 and the date as INTEGER; only DATE_STRING and TYPE
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"INTEGRAL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DATE\" INTEGER NOT NULL ," +
                "\"DATE_STRING\" TEXT," +
                "\"TOTAL\" INTEGER NOT NULL ," +
                "\"INTEGRAL\" INTEGER NOT NULL ," +
                "\"TYPE\" TEXT," +
                "\"IS_SIGNED\" INTEGER NOT NULL ," +
                "\"IS_SHARED\" INTEGER NOT NULL ," +
                "\"IS_EXPRESSERENCED\" INTEGER NOT NULL ," +
                "\"IS_WATCHED\" INTEGER NOT NULL ," +
                "\"IS_COMPUTED\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTEGRAL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntegralBean entity) {
        // The compiled statement is reused across entities. Clearing first makes a null id,
        // dateString or type bind as NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Slot n equals property ordinal + 1, because SQL parameters count from 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        String dateString = entity.getDateString();
        if (dateString != null) {
            stmt.bindString(3, dateString);
        }
        stmt.bindLong(4, entity.getTotal());
        stmt.bindLong(5, entity.getIntegral());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        // true → 1 and false → 0, matching the NOT NULL INTEGER columns.
        stmt.bindLong(7, entity.getIsSigned() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsShared() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsExpresserenced() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsWatched() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsComputed() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntegralBean entity) {
        // Adapts the Android statement to the same binding code, so both paths write identical
        // values.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public IntegralBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query. Each value is read at offset + ordinal. Nullable text columns become null, and
        // any non-zero flag value reads as true.
        return new IntegralBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getShort(offset + 6) != 0,
                cursor.getShort(offset + 7) != 0,
                cursor.getShort(offset + 8) != 0,
                cursor.getShort(offset + 9) != 0,
                cursor.getShort(offset + 10) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, IntegralBean entity, int offset) {
        // Fills an existing object in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setDateString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotal(cursor.getLong(offset + 3));
        entity.setIntegral(cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSigned(cursor.getShort(offset + 6) != 0);
        entity.setIsShared(cursor.getShort(offset + 7) != 0);
        entity.setIsExpresserenced(cursor.getShort(offset + 8) != 0);
        entity.setIsWatched(cursor.getShort(offset + 9) != 0);
        entity.setIsComputed(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(IntegralBean entity, long rowId) {
        // Called after an insert with the new row id, so the entity's id is non-null from then on
        // and hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IntegralBean entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IntegralBean entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates of existing rows of this table.
        return true;
    }
}
