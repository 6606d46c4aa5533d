/*
 * Maps one bean class to an SQLite table by reflection. Each @Column field declared on the class
 * itself, not on its superclasses, becomes a column named after the field. Instances are cached
 * per class, so the reflective scan runs only once. ensure creates the table, insert writes a bean
 * and fromCursor reads one back. int values are stored as INTEGER and every other type as text,
 * which fromText parses back.
 */
package ttyy.com.datasdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttyy.com.datasdao.annos.Column;

/**
 * The table of one bean class: named after the class, one column per @Column field.
 */
class BeanTable<T> {

    /**
     * One table object per class for the whole process, guarded by the synchronized method of.
     */
    private static final Map<Class<?>, BeanTable<?>> CACHE = new HashMap<>();

    final Class<T> type;
    final String name;
    /**
     * Ensure and insert both walk this same list in the same order, so column names and bound
     * values always line up.
     */
    final List<Field> columns = new ArrayList<>();

    private BeanTable(Class<T> type) {
        this.type = type;
        this.name = quote(type.getSimpleName());
        for (Field f : type.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                // Lets insert and fromCursor read and write private fields.
                f.setAccessible(true);
                columns.add(f);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> BeanTable<T> of(Class<T> type) {
        BeanTable<T> table = (BeanTable<T>) CACHE.get(type);
        if (table == null) {
            table = new BeanTable<>(type);
            CACHE.put(type, table);
        }
        return table;
    }

    static String quote(String identifier) {
        // Wraps the name in double quotes and doubles any inner quotes, so Msg becomes "Msg" and
        // a"b becomes "a""b"; names that are SQL keywords then still work as identifiers.
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    static String sqlType(Class<?> javaType) {
        // Only int and Integer get INTEGER; long, boolean, double and every other type are stored
        // as TEXT.
        return javaType == int.class || javaType == Integer.class ? "INTEGER" : "TEXT";
    }

    /** Creates the table when it is not there yet. */
    BeanTable<T> ensure(SQLiteDatabase db) {
        // For example, a class Msg with @Column int id and String text gives CREATE TABLE IF NOT
        // EXISTS "Msg" ("id" INTEGER, "text" TEXT). An existing table is left unchanged, so a
        // newly added field needs AlterQuery.addColumn.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Field f = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return this;
    }

    /** INSERT with one bound value per column. */
    void insert(SQLiteDatabase db, T bean) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(name).append(" (");
        StringBuilder marks = new StringBuilder();
        // One value per column, in column order, matching the ? marks.
        Object[] args = new Object[columns.size()];
        try {
            for (int i = 0; i < columns.size(); i++) {
                Field f = columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(f.getName()));
                marks.append(i == 0 ? "?" : ", ?");
                Object value = f.get(bean);
                // null and Integer values pass through unchanged; anything else is bound as its
                // String.valueOf text, so a long 5 becomes "5" and true becomes "true".
                args[i] = value == null || value instanceof Integer ? value : String.valueOf(value);
            }
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        db.execSQL(sql.append(") VALUES (").append(marks).append(')').toString(), args);
    }

    /** Reads the cursor's current row into a new bean made by its no-arg constructor. */
    T fromCursor(Cursor cursor) {
        try {
            // Needs a no-argument constructor; its default values stay in place for columns that
            // are missing or NULL.
            T bean = type.getDeclaredConstructor().newInstance();
            for (Field f : columns) {
                // The index is -1 when the result has no column of that name, for example for a
                // table created before the field existed.
                int index = cursor.getColumnIndex(f.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                if (f.getType() == int.class || f.getType() == Integer.class) {
                    // Autoboxing lets this call fill both int and Integer fields.
                    f.set(bean, cursor.getInt(index));
                } else {
                    f.set(bean, fromText(f.getType(), cursor.getString(index)));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns text written by insert back into a value of the field's type. */
    private static Object fromText(Class<?> t, String s) {
        // Reverses insert's String.valueOf, so "5" in a long field gives 5L and "true" in a
        // boolean field gives true.
        if (t == long.class || t == Long.class) return Long.valueOf(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(s);
        if (t == double.class || t == Double.class) return Double.valueOf(s);
        if (t == float.class || t == Float.class) return Float.valueOf(s);
        if (t == short.class || t == Short.class) return Short.valueOf(s);
        if (t == byte.class || t == Byte.class) return Byte.valueOf(s);
        // A char was stored as its one-character text.
        if (t == char.class || t == Character.class) return s.charAt(0);
        // String fields take the text as it is.
        return s;
    }
}
