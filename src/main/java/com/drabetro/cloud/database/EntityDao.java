/*
 * Reflection-based mapper between annotated entity classes and SQLite rows. Every public operation
 * first calls createTable, which builds the CREATE TABLE and index statements from the entity's
 * @Column fields once per database path and table, remembered in a static set shared by all
 * instances. save turns the column fields into ContentValues via putValue and inserts with
 * replace-on-conflict, writing a generated key back to the entity. query reads rows back into new
 * instances made with a no-arg constructor, matching columns by field name. The database handle
 * comes from the DatabaseManager singleton.
 */
package com.drabetro.cloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytero.librarys.db.Column;
import com.cytero.librarys.db.Foreign;
import com.cytero.librarys.db.Id;
import com.cytero.librarys.db.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按实体注解读写一张表：@Column 字段为列，@Id 为主键，@Foreign 字段建索引
 */
public class EntityDao<T> {
    /**
     * Keys are the database path joined to the table name; the set is shared across instances, so
     * each table's DDL runs once per process.
     */
    private static final Set<String> createdTables = new HashSet<String>();
    private final SQLiteDatabase db;

    public EntityDao(Context context) {
        db = DatabaseManager.getInstance(context).getWritableDatabase();
    }

    private static String tableName(Class<?> cls) {
        // The class must carry @Table, because the table name is read from it.
        return cls.getAnnotation(Table.class).name();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        // Walks up the class hierarchy, so @Column fields from superclasses also become columns,
        // with the subclass's own fields first.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> cls) {
        for (Field field : columns(cls)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        // Null when no column carries @Id.
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        // Every other type, including int, long and boolean, is stored as INTEGER.
        return "INTEGER";
    }

    private void createTable(Class<?> cls) {
        String table = tableName(cls);
        synchronized (createdTables) {
            // The check and the marking happen inside the lock, so two threads cannot both build
            // the same table.
            if (createdTables.contains(db.getPath() + table)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            List<String> indexes = new ArrayList<String>();
            boolean first = true;
            for (Field field : columns(cls)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                // Column names are the Java field names; for example, an @Id(autoIncrement) int id
                // and a @Column String title give (id INTEGER PRIMARY KEY AUTOINCREMENT, title
                // TEXT).
                sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
                Id id = field.getAnnotation(Id.class);
                if (id != null) {
                    sql.append(id.autoIncrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                if (field.isAnnotationPresent(Foreign.class)) {
                    // The index is named table_field; for example, news_userId on news (userId).
                    indexes.add("CREATE INDEX IF NOT EXISTS " + table + "_" + field.getName() + " ON " + table + " (" + field.getName() + ")");
                }
            }
            // IF NOT EXISTS makes this harmless when the table already exists on disk from an
            // earlier run; existing columns are not altered to match a changed class.
            db.execSQL(sql.append(')').toString());
            for (String index : indexes) {
                db.execSQL(index);
            }
            createdTables.add(db.getPath() + table);
        }
    }

    /**
     * 保存实体，主键相同的行被替换；主键为 0 或自增时由数据库分配并写回实体
     */
    public long save(T entity) {
        Class<?> cls = entity.getClass();
        createTable(cls);
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : columns(cls)) {
                Object value = field.get(entity);
                Id id = field.getAnnotation(Id.class);
                // The id is left out of the values when it auto-increments or is zero, so SQLite
                // assigns it; the cast requires the @Id field to be numeric.
                if (id != null && (id.autoIncrement() || ((Number) value).longValue() == 0)) {
                    idField = field;
                    continue;
                }
                putValue(values, field.getName(), value);
            }
            // Replace-on-conflict deletes a row with the same primary key and inserts the new one;
            // -1 signals failure.
            long rowId = db.insertWithOnConflict(tableName(cls), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // The write-back is skipped on failure; for example, saving an entity with id 0 into
            // an empty table returns 1 and sets its id to 1.
            if (idField != null && rowId != -1) {
                if (idField.getType() == long.class) {
                    idField.setLong(entity, rowId);
                } else {
                    // Ids that are not long are narrowed to int.
                    idField.setInt(entity, (int) rowId);
                }
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            // Booleans become 1 or 0, matching the INTEGER column and the != 0 test when reading
            // in query.
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            // Any other type is stored as its toString text.
            values.put(key, value.toString());
        }
    }

    /**
     * 按主键删除实体对应的行
     */
    public int deleteEntity(T entity) {
        Class<?> cls = entity.getClass();
        createTable(cls);
        Field idField = idField(cls);
        try {
            // Matches on the id's string form; for example, id 7 is bound as "7" to "id = ?".
            return db.delete(tableName(cls), idField.getName() + " = ?", new String[]{String.valueOf(idField.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(Class<T> cls, String whereClause, String[] whereArgs) {
        createTable(cls);
        return db.delete(tableName(cls), whereClause, whereArgs);
    }

    public List<T> query(Class<T> cls, String table, String where, String[] whereArgs) {
        createTable(cls);
        List<T> list = new ArrayList<T>();
        // The where text is appended verbatim, so it must begin with a space and the keyword, as
        // in " where readed = ?"; null returns all rows. The table name comes from the argument,
        // not from the annotation.
        Cursor cursor = db.rawQuery("select * from " + table + (where == null ? "" : where), whereArgs);
        try {
            List<Field> fields = columns(cls);
            while (cursor.moveToNext()) {
                // The entity class needs an accessible no-argument constructor.
                T entity = cls.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing or NULL column leaves the field with the value the constructor
                    // gave it.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
