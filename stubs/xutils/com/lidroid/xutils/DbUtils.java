// Stand-in for xUtils 2's DbUtils: stores entity objects in an SQLite database of the app, one
// table per entity class (see the db.annotation types for the mapping), and reads them back with a
// Selector. Values always go to SQLite as parameters; execNonQuery runs the caller's own SQL.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens a new DbUtils, with its own table cache, on every call, whereas xUtils hands back one
     * shared instance per database name.
     */
    public static DbUtils create(Context context, String dbName, int version, DbUpgradeListener upgradeListener) {
        DbUtils db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != version) {
            // When the version changes and no listener is given, the tables are left as they are
            // here; xUtils drops every table in that case.
            if (oldVersion != 0 && upgradeListener != null) {
                upgradeListener.onUpgrade(db, oldVersion, version);
            }
            db.database.setVersion(version);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        table(entityType);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        inTransaction(() -> saveOrUpdateOne(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        inTransaction(() -> {
            for (Object entity : entities) {
                saveOrUpdateOne(entity);
            }
        });
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        EntityTable table = table(entityType);
        run(() -> database.delete(table.quotedName, Selector.quote(table.idColumn) + " = ?", new String[]{String.valueOf(idValue)}));
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        inTransaction(() -> {
            for (Object entity : entities) {
                EntityTable table = table(entity.getClass());
                database.delete(table.quotedName, Selector.quote(table.idColumn) + " = ?", new String[]{String.valueOf(table.id.get(entity))});
            }
        });
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        EntityTable table = table(entityType);
        run(() -> database.delete(table.quotedName, null, null));
    }

    /**
     * A missing table is created first, so a class that was never saved gives an empty list here,
     * where xUtils returns null.
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        EntityTable table = table(selector.getEntityType());
        String sql = "SELECT * FROM " + table.quotedName + selector.getWhereClause() + selector.getOrderAndLimitClause();
        List<T> result = new ArrayList<>();
        run(() -> {
            try (Cursor cursor = query(sql, selector.getWhereArgs())) {
                while (cursor.moveToNext()) {
                    result.add(table.read(cursor));
                }
            }
        });
        return result;
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        EntityTable table = table(entityType);
        List<T> found = findAll(Selector.from(entityType).where(table.idColumn, "=", idValue).limit(1));
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = findAll(selector.limit(1));
        return found.isEmpty() ? null : found.get(0);
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        EntityTable table = table(selector.getEntityType());
        String sql = "SELECT COUNT(*) FROM " + table.quotedName + selector.getWhereClause();
        long[] count = new long[1];
        run(() -> {
            try (Cursor cursor = query(sql, selector.getWhereArgs())) {
                count[0] = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
        });
        return count[0];
    }

    /** Writes the given columns (all when none are named) of each entity to its row. */
    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null) {
            return;
        }
        inTransaction(() -> {
            for (Object entity : entities) {
                EntityTable table = table(entity.getClass());
                ContentValues values = table.values(entity, false);
                if (updateColumnNames != null && updateColumnNames.length > 0) {
                    values.keySet().retainAll(Arrays.asList(updateColumnNames));
                }
                database.update(table.quotedName, values, Selector.quote(table.idColumn) + " = ?", new String[]{String.valueOf(table.id.get(entity))});
            }
        });
    }

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        run(() -> database.execSQL(sql));
    }

    private void saveOrUpdateOne(Object entity) throws Exception {
        EntityTable table = table(entity.getClass());
        Object id = table.id.get(entity);
        if (table.autoIncrement && (id == null || ((Number) id).longValue() == 0)) {
            long rowId = database.insertOrThrow(table.quotedName, null, table.values(entity, false));
            table.setId(entity, rowId);
        } else {
            database.replaceOrThrow(table.quotedName, null, table.values(entity, true));
        }
    }

    private Cursor query(String sql, String[] args) {
        debugSql(sql + " " + Arrays.toString(args));
        return database.rawQuery(sql, args);
    }

    private void debugSql(String sql) {
        if (debug) {
            LogUtils.d(sql);
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    private void run(Work work) throws DbException {
        try {
            work.run();
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void inTransaction(Work work) throws DbException {
        if (!allowTransaction) {
            run(work);
            return;
        }
        database.beginTransaction();
        try {
            run(work);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private EntityTable table(Class<?> entityType) throws DbException {
        EntityTable table = tables.get(entityType);
        if (table == null) {
            table = new EntityTable(entityType);
            String sql = table.createSql();
            debugSql(sql);
            try {
                database.execSQL(sql);
            } catch (SQLException e) {
                throw new DbException(e);
            }
            tables.put(entityType, table);
        }
        return table;
    }

    /** How an entity class maps to its table: one column per stored field. */
    private static class EntityTable {

        final String quotedName;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final Constructor<?> constructor;
        Field id;
        String idColumn;
        boolean autoIncrement;

        EntityTable(Class<?> type) throws DbException {
            Table tableAnnotation = type.getAnnotation(Table.class);
            String name = tableAnnotation != null && !tableAnnotation.name().isEmpty() ? tableAnnotation.name() : type.getName().replace('.', '_');
            quotedName = Selector.quote(name);
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null
                            || columns.containsValue(field)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    Id idAnnotation = field.getAnnotation(Id.class);
                    String columnName = idAnnotation != null && !idAnnotation.column().isEmpty() ? idAnnotation.column()
                            : column != null && !column.column().isEmpty() ? column.column() : field.getName();
                    if (idAnnotation != null || (id == null && (field.getName().equals("id") || field.getName().equals("_id")))) {
                        id = field;
                        idColumn = columnName;
                    }
                    columns.put(columnName, field);
                }
            }
            if (id == null) {
                throw new DbException("no id field in " + type.getName());
            }
            Class<?> idType = id.getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
        }

        String createSql() {
            List<String> definitions = new ArrayList<>();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                String definition = Selector.quote(column.getKey()) + " " + sqlType(column.getValue().getType());
                if (column.getValue() == id) {
                    definition += autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
                }
                definitions.add(definition);
            }
            return "CREATE TABLE IF NOT EXISTS " + quotedName + " (" + android.text.TextUtils.join(", ", definitions) + ")";
        }

        ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (column.getValue() == id && !withId) {
                    continue;
                }
                Object value = column.getValue().get(entity);
                if (value == null) {
                    values.putNull(column.getKey());
                } else if (value instanceof Boolean) {
                    values.put(column.getKey(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column.getKey(), ((Date) value).getTime());
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column.getKey(), ((Number) value).longValue());
                } else {
                    values.put(column.getKey(), value.toString());
                }
            }
            return values;
        }

        void setId(Object entity, long rowId) throws IllegalAccessException {
            Class<?> type = id.getType();
            id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        @SuppressWarnings("unchecked")
        <T> T read(Cursor cursor) throws Exception {
            Object entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = columns.get(cursor.getColumnName(i));
                if (field == null || cursor.isNull(i)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(i));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(i) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(i));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(i));
                } else if (type == Date.class) {
                    field.set(entity, new Date(cursor.getLong(i)));
                }
            }
            return (T) entity;
        }

        /**
         * Fields of any other type get no column and are skipped; xUtils also stores byte[] as a
         * BLOB and stores byte, char and java.sql.Date fields.
         */
        static String sqlType(Class<?> type) {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == short.class
                    || type == Short.class || type == boolean.class || type == Boolean.class || type == Date.class) {
                return "INTEGER";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            return null;
        }
    }
}
