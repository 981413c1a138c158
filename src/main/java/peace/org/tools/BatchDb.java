/*
 * Runs SQL queries with optional bind arguments and walks the returned cursor. It can hand each
 * row to a callback subclass, add first-column strings to a collection, or gather first-column
 * ints into an array. Bind arguments follow one rule throughout: null means none, an Object[]
 * spreads into several, and anything else is one. Each cursor is closed in a finally block whether
 * or not iteration throws.
 */
package peace.org.tools;

import android.database.Cursor;

import com.seldeno.sdk.db.DbUtils;
import com.seldeno.sdk.db.IOUtils;
import com.seldeno.sdk.db.SqlInfo;

import java.util.Collection;

public class BatchDb {

    public static abstract class Query {
        public abstract void op(Cursor c) throws Exception;

        /**
         * @param arg single bind argument OR array of bind arguments OR null
         */
        public void exec(DbUtils db, String sql, Object arg) throws Exception {

            SqlInfo sqlinfo = new SqlInfo();
            if (arg != null) {
                // An Object[] binds each element in order as separate arguments, while any other
                // value binds as one argument.
                if (arg.getClass().isArray())
                    sqlinfo.addBindArgs((Object[]) arg);
                else
                    sqlinfo.addBindArgs(arg);
            }

            sqlinfo.setSql(sql);
            Cursor c = db.execQuery(sqlinfo);
            try {
                // op runs once per row with the cursor on that row. An exception from op stops the
                // loop and propagates after the cursor is closed.
                while (c.moveToNext()) {
                    op(c);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                IOUtils.closeQuietly(c);
            }
        }

    }

    /**
     * Adds the first column of every result row to the given collection.
     */
    public static void query1Field(DbUtils db, String sql,
                                          Object arg, Collection<String> c) throws Exception {

        // Rows are added in cursor order, and whether duplicates are kept depends on the
        // collection passed in.
        Cursor cursor = db.execQuery(getSqlInfo(sql, arg));

        try {
            while (cursor.moveToNext()) {
                String s = cursor.getString(0);
                c.add(s);
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Shared bind-argument rule for the static queries, the same logic that Query.exec repeats
     * inline.
     */
    private static SqlInfo getSqlInfo(String sql, Object arg) {
        SqlInfo sqlinfo = new SqlInfo();
        if (arg != null) {
            if (arg.getClass().isArray())
                sqlinfo.addBindArgs((Object[]) arg);
            else
                sqlinfo.addBindArgs(arg);
        }
        sqlinfo.setSql(sql);
        return sqlinfo;
    }

    public static int[] queryIntField(DbUtils db, String sql,
                                      Object arg) throws Exception {
        Cursor cursor = db.execQuery(getSqlInfo(sql, arg));

        try {
            int i = 0;
            // The array is sized from the row count before iterating, so each row fills one slot.
            // Three rows give length 3 filled at indices 0 to 2, and zero rows give an empty
            // array.
            int[] datas = new int[cursor.getCount()];

            while (cursor.moveToNext()) {
                datas[i] = cursor.getInt(0);
                ++i;
            }
            return datas;
        } catch (Exception ex) {
            throw ex;
        } finally {
            IOUtils.closeQuietly(cursor);
        }

    }
}
