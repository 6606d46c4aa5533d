/*
 * Keeps a registry of open databases by name and offers fluent query builders over them.
 * createSqliteDatabase stores a handle and from(name) looks it up. Each query method builds a
 * Query whose constructor makes sure the bean's table exists before any SQL runs. Find and delete
 * can bind ? values, while update and the plain where(String) forms send their text exactly as
 * given.
 */
package ttyy.com.datasdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry to the bean tables of one database: Datas.from(name).findQuery(Bean.class)...
 * Where and set clauses are SQL text as the caller writes them; values added here are bound.
 */
public class Datas {

    /**
     * Shared by all threads; every read and write of it holds its lock.
     */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    private final SQLiteDatabase db;

    private Datas(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens the builder's database and registers it under its name, replacing an earlier one. */
    public static void createSqliteDatabase(DaoBuilder builder) {
        SQLiteDatabase db = builder.open();
        SQLiteDatabase old;
        synchronized (DATABASES) {
            old = DATABASES.put(builder.getDbName(), db);
        }
        // The replaced handle is closed after the lock is released, and a Datas built on it
        // earlier can no longer run queries.
        if (old != null && old != db) {
            old.close();
        }
    }

    public static Datas from(String dbName) {
        SQLiteDatabase db;
        synchronized (DATABASES) {
            db = DATABASES.get(dbName);
        }
        if (db == null) {
            // createSqliteDatabase must have run for this name first.
            throw new IllegalStateException("database " + dbName + " is not created");
        }
        return new Datas(db);
    }

    /** Works on the given handle, e.g. inside DaoBuilder.Callback.onUpgrade. */
    public static Datas from(SQLiteDatabase db) {
        return new Datas(db);
    }

    public <T> InsertQuery<T> insertQuery(Class<T> type) {
        return new InsertQuery<>(db, type);
    }

    public <T> FindQuery<T> findQuery(Class<T> type) {
        return new FindQuery<>(db, type);
    }

    public <T> UpdateQuery<T> updateQuery(Class<T> type) {
        return new UpdateQuery<>(db, type);
    }

    public <T> DeleteQuery<T> deleteQuery(Class<T> type) {
        return new DeleteQuery<>(db, type);
    }

    public <T> AlterQuery<T> alterQuery(Class<T> type) {
        return new AlterQuery<>(db, type);
    }

    static class Query<T> {
        final SQLiteDatabase db;
        final BeanTable<T> table;
        String where;
        /**
         * Empty rather than null, so statements without a where clause still pass a valid argument
         * array.
         */
        String[] whereArgs = new String[0];

        Query(SQLiteDatabase db, Class<T> type) {
            this.db = db;
            // Runs CREATE TABLE IF NOT EXISTS on every new query, so the first query for a class
            // creates its table.
            this.table = BeanTable.of(type).ensure(db);
        }

        static String[] bind(Object[] args) {
            String[] bound = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                // Every value is bound as text: 3 becomes "3", and null becomes the text "null".
                bound[i] = String.valueOf(args[i]);
            }
            return bound;
        }

        String whereClause() {
            // With no where clause, the statement covers every row.
            return where == null ? "" : " WHERE " + where;
        }
    }

    public static class InsertQuery<T> extends Query<T> {
        InsertQuery(SQLiteDatabase db, Class<T> type) {
            super(db, type);
        }

        public void insert(T bean) {
            table.insert(db, bean);
        }
    }

    public static class FindQuery<T> extends Query<T> {
        private String orderBy;

        FindQuery(SQLiteDatabase db, Class<T> type) {
            super(db, type);
        }

        public FindQuery<T> where(String where) {
            // Used exactly as written; any args set by an earlier where(String, Object...) stay in
            // place.
            this.where = where;
            return this;
        }

        /** A where clause with ? placeholders and the values bound to them. */
        public FindQuery<T> where(String where, Object... args) {
            this.where = where;
            this.whereArgs = bind(args);
            return this;
        }

        /** Adds a sort key, e.g. orderBy("msgTime", "desc"); without one rows come in insertion order. */
        public FindQuery<T> orderBy(String column, String direction) {
            String key = column + " " + direction;
            // Sort keys accumulate, so orderBy("a", "desc").orderBy("b", "asc") gives "a desc, b
            // asc".
            orderBy = orderBy == null ? key : orderBy + ", " + key;
            return this;
        }

        /** All matching rows; an empty list when none match. */
        public List<T> selectAll() {
            return select("", null);
        }

        /** Rows from index from (inclusive) to index to (exclusive) of the matching rows. */
        public List<T> selectAllAt(int from, int to) {
            // For example, from 10 and to 30 gives LIMIT 20 OFFSET 10; a to at or below from gives
            // LIMIT 0 and an empty list.
            return select(" LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(Math.max(0, to - from)), String.valueOf(from)});
        }

        public T selectFirst() {
            // Reads only one row, the first in the sort order.
            List<T> list = select(" LIMIT 1", null);
            return list.isEmpty() ? null : list.get(0);
        }

        public T selectLast() {
            // Reads every matching row and keeps the final one in the sort order.
            List<T> list = selectAll();
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }

        private List<T> select(String limit, String[] limitArgs) {
            String[] args = whereArgs;
            // The limit values go after the where values, matching the order of their ? marks in
            // the SQL.
            if (limitArgs != null) {
                args = java.util.Arrays.copyOf(whereArgs, whereArgs.length + limitArgs.length);
                System.arraycopy(limitArgs, 0, args, whereArgs.length, limitArgs.length);
            }
            String sql = "SELECT * FROM " + table.name + whereClause()
                    + " ORDER BY " + (orderBy == null ? "rowid" : orderBy) + limit;
            ArrayList<T> list = new ArrayList<>();
            Cursor cursor = db.rawQuery(sql, args);
            try {
                // Each row becomes a new bean, and the cursor is closed even when a row fails to
                // convert.
                while (cursor.moveToNext()) {
                    list.add(table.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    public static class UpdateQuery<T> extends Query<T> {
        private String set;

        UpdateQuery(SQLiteDatabase db, Class<T> type) {
            super(db, type);
        }

        public UpdateQuery<T> where(String where) {
            this.where = where;
            return this;
        }

        /** The SET clause as SQL text, e.g. "isRead = 1,readCount = 0". */
        public UpdateQuery<T> set(String set) {
            this.set = set;
            return this;
        }

        public void update() {
            // Runs with no bound values, so both set and where must carry their values in the
            // text.
            db.execSQL("UPDATE " + table.name + " SET " + set + whereClause());
        }
    }

    public static class DeleteQuery<T> extends Query<T> {
        DeleteQuery(SQLiteDatabase db, Class<T> type) {
            super(db, type);
        }

        public DeleteQuery<T> where(String where) {
            this.where = where;
            return this;
        }

        /** A where clause with ? placeholders and the values bound to them. */
        public DeleteQuery<T> where(String where, Object... args) {
            this.where = where;
            this.whereArgs = bind(args);
            return this;
        }

        public void delete() {
            // whereArgs is empty unless where(String, Object...) was called.
            db.execSQL("DELETE FROM " + table.name + whereClause(), whereArgs);
        }
    }

    public static class AlterQuery<T> extends Query<T> {
        AlterQuery(SQLiteDatabase db, Class<T> type) {
            super(db, type);
        }

        /** Adds the column unless the table already has it. */
        public AlterQuery<T> addColumn(String column, Class<?> javaType) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.name + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    // Case is ignored, because SQLite matches column names without regard to case.
                    if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                        // Returning inside the try block still closes the cursor through finally.
                        return this;
                    }
                }
            } finally {
                cursor.close();
            }
            // For example, addColumn("readCount", int.class) on Msg runs ALTER TABLE "Msg" ADD
            // COLUMN "readCount" INTEGER; existing rows get NULL there, which fromCursor skips.
            db.execSQL("ALTER TABLE " + table.name + " ADD COLUMN " + BeanTable.quote(column) + " "
                    + BeanTable.sqlType(javaType));
            return this;
        }
    }
}
