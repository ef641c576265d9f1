/*
 * Maps City objects to and from the keyless CITY table for greenDAO. createTable and dropTable
 * build the schema that DaoMaster runs. bindValues writes id, pid and name into statements, and
 * readEntity builds a City from three cursor columns starting at offset. Because the entity has no
 * key, the key methods return null or false, and refreshing an existing City from a cursor throws.
 */
package com.dorromex.port.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY" (an entity without a key).
 */
public class CityDao extends AbstractDao<City, Void> {

    public static final String TABLENAME = "CITY";

    public static class Properties {
        /**
         * Ordinals 0 to 2 match bind indexes 1 to 3 and cursor columns offset to offset+2; none of
         * them is a primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is NOT NULL, while PID and NAME may be null, which matches the null checks when
        // binding.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (\"ID\" INTEGER NOT NULL ,\"PID\" TEXT,\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // After clearBindings, a null pid or name stays unbound, and SQLite stores an unbound
        // parameter as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        if (entity.getPid() != null) {
            stmt.bindString(2, entity.getPid());
        }
        if (entity.getName() != null) {
            stmt.bindString(3, entity.getName());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        if (entity.getPid() != null) {
            stmt.bindString(2, entity.getPid());
        }
        if (entity.getName() != null) {
            stmt.bindString(3, entity.getName());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // The text columns are checked with isNull first so that they come back as null, and ID is
        // read with getInt.
        return new City(cursor.getInt(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        throw new UnsupportedOperationException("City has no key to refresh by");
    }

    @Override
    protected final Void updateKeyAfterInsert(City entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(City entity) {
        return null;
    }

    @Override
    public boolean hasKey(City entity) {
        // Reports every City as keyless, which matches getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
