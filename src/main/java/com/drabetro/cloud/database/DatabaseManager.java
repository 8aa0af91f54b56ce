/*
 * Process-wide SQLiteOpenHelper singleton that owns the database file. onCreate and onUpgrade do
 * nothing because EntityDao creates tables on demand. The wrapper methods are synchronized on the
 * manager, so writes and queries made through it run one at a time across threads.
 */
package com.drabetro.cloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 应用数据库。表由各实体的 @Table/@Column 注解在首次使用时建立，读写经 EntityDao 完成
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "cj_yun.db";
    private static final int DB_VERSION = 1;
    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        // The application context keeps the static instance from holding on to an activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized <T> long saveEntity(EntityDao<T> dao, T entity) {
        return dao.save(entity);
    }

    public synchronized <T> int deleteEntity(EntityDao<T> dao, T entity) {
        return dao.deleteEntity(entity);
    }

    public synchronized <T> int delete(EntityDao<T> dao, Class<T> cls, String whereClause, String[] whereArgs) {
        return dao.delete(cls, whereClause, whereArgs);
    }

    /**
     * @param where 以 " where" 开头的条件，可为空
     * @return 查询结果，没有数据时返回 null
     */
    public synchronized <T> List<T> query(EntityDao<T> dao, Class<T> cls, String table, String where, String[] whereArgs) {
        List<T> list = dao.query(cls, table, where, whereArgs);
        // Callers test for null, not emptiness; for example, markRead saves a record only when
        // this returns null.
        return list.isEmpty() ? null : list;
    }
}
