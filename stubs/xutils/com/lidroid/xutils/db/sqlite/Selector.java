// Stand-in for xUtils 2's Selector: a query on an entity's table (conditions joined with AND,
// order, offset, limit). Values go to SQLite as parameters ("in" takes an array or a collection).
package com.lidroid.xutils.db.sqlite;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Has no or, expr or orderBy by column name alone, which the xUtils Selector offers.
 */
public class Selector {

    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "like", "in", "not in");

    private final Class<?> entityType;
    private final List<String> conditions = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private int limit = -1;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        conditions.clear();
        args.clear();
        return and(columnName, op, value);
    }

    public Selector and(String columnName, String op, Object value) {
        String operator = op.trim().toLowerCase(Locale.ROOT);
        // Any operator not in OPERATORS throws here, "between" and "not between" too, which xUtils
        // accepts with a two-item value.
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        String column = quote(columnName);
        if (operator.endsWith("in")) {
            List<String> placeholders = new ArrayList<>();
            for (Object item : items(value)) {
                placeholders.add("?");
                args.add(sqlValue(item));
            }
            conditions.add(column + " " + operator.toUpperCase(Locale.ROOT) + " (" + TextUtils.join(",", placeholders) + ")");
        } else if (value == null) {
            conditions.add(column + (operator.equals("=") ? " IS NULL" : " IS NOT NULL"));
        } else {
            conditions.add(column + " " + operator.toUpperCase(Locale.ROOT) + " ?");
            args.add(sqlValue(value));
        }
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orders.add(quote(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** " WHERE ..." with a "?" for each value, or "" (used by DbUtils). */
    public String getWhereClause() {
        return conditions.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", conditions);
    }

    /** The values of the "?" in getWhereClause(), in order (used by DbUtils). */
    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }

    /** " ORDER BY ... LIMIT ... OFFSET ...", or "" (used by DbUtils). */
    public String getOrderAndLimitClause() {
        StringBuilder sql = new StringBuilder();
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(TextUtils.join(", ", orders));
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
        } else {
            items.add(value);
        }
        return items;
    }

    private static String sqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
