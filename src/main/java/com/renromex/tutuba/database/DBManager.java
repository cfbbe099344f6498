/*
 * Eagerly created singleton that holds one static DbUtils, which the rest of the app reaches
 * through getDbInstance. initialization must run first, because until then getDbInstance returns
 * null.
 */
package com.renromex.tutuba.database;

import android.content.Context;

import com.renromex.tutuba.utils.LogUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class DBManager {
    private static DbUtils dbUtils;

    private static DBManager instance = new DBManager();

    private DBManager() {

    }

    public static DBManager getInstance() {
        return instance;
    }

    public DbUtils getDbInstance() {
        return dbUtils;
    }

    public void initialization(Context context, String dbName, int version, Class<?>[] tableList, DbUtils.DbUpgradeListener upgradeListener) {
        try {
            // version and upgradeListener go to DbUtils, which handles schema upgrades when the
            // stored version differs.
            dbUtils = DbUtils.create(context, dbName, version, upgradeListener);
            dbUtils.configAllowTransaction(true); // 配置允许事务操作
            dbUtils.configDebug(true);
            if (tableList != null) {
                for (Class<?> t : tableList) {
                    // Each listed table is created only if absent. A DbException here is only
                    // logged, which leaves dbUtils assigned with just the tables created before
                    // the failure.
                    dbUtils.createTableIfNotExist(t);
                }
            }
            LogUtils.d("数据库初始化");
        } catch (DbException e) {
            LogUtils.d("数据库初始化异常" + e.getMessage());
        }
    }

}
