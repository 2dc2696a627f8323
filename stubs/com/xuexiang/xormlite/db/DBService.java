/*
 * Stand-in for XOrmLite's DBService (com.xuexiang.xormlite), which no registry here serves.
 * Only the members the app calls; the work is handed on to ormlite-android.
 */
package com.xuexiang.xormlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Table access for one entity class in a SQLite database of the app. The table is created when the
 * database is first opened.
 */
public class DBService<T> {
    private final Dao<T, ?> mDao;

    public DBService(Context context, Class<T> clazz, String dbName, int dbVersion) throws SQLException {
        Helper<T> helper = new Helper<>(context.getApplicationContext(), clazz, dbName, dbVersion);
        mDao = helper.getDao(clazz);
    }

    public QueryBuilder<T, ?> getQueryBuilder() {
        return mDao.queryBuilder();
    }

    public DeleteBuilder<T, ?> getDeleteBuilder() {
        return mDao.deleteBuilder();
    }

    public int insert(T data) throws SQLException {
        return mDao.create(data);
    }

    public List<T> queryAll() throws SQLException {
        return mDao.queryForAll();
    }

    private static class Helper<T> extends OrmLiteSqliteOpenHelper {
        private final Class<T> mClass;

        Helper(Context context, Class<T> clazz, String dbName, int dbVersion) {
            super(context, dbName, null, dbVersion);
            mClass = clazz;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, mClass);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            onCreate(database, connectionSource);
        }
    }
}
