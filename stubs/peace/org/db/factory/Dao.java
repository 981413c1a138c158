// Stand-in for the IR SDK's (Kookong/seldeno) generated DAOs that the <Dto>DaoFactory classes create. Each DTO
// class reads the table of the same name; a column fills the DTO field of the same name in camel case
// (remote_key_id -> remoteKeyId), and columns without such a field are skipped.
package peace.org.db.factory;

import android.database.Cursor;

import com.seldeno.sdk.db.DbUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import peace.org.tools.BatchDb;

public class Dao<T> {

    private final Class<T> type;
    private final String keyColumn;

    Dao(Class<T> type) {
        this(type, null);
    }

    Dao(Class<T> type, String keyColumn) {
        this.type = type;
        this.keyColumn = keyColumn;
    }

    /**
     * args is one bind value or an Object[] of them. A limit above 0 pages the rows from offset.
     */
    public T[] find(DbUtils db, String where, Object args, String orderBy, int offset, int limit) throws Exception {
        String sql = "select * from " + type.getSimpleName() + " where " + where;
        if (orderBy != null) sql += orderBy;
        if (limit > 0) sql += " limit " + limit + " offset " + offset;
        final List<T> rows = new ArrayList<>();
        new BatchDb.Query() {
            @Override
            public void op(Cursor c) throws Exception {
                rows.add(toRow(c));
            }
        }.exec(db, sql, args);
        @SuppressWarnings("unchecked")
        T[] array = (T[]) Array.newInstance(type, rows.size());
        return rows.toArray(array);
    }

    /**
     * The row whose key column equals key, or null.
     */
    public T findByPrimaryKey(DbUtils db, Object key) throws Exception {
        T[] rows = find(db, keyColumn + "= ? ", key, null, 0, 1);
        return rows.length > 0 ? rows[0] : null;
    }

    private T toRow(Cursor c) throws Exception {
        T row = type.getDeclaredConstructor().newInstance();
        for (int i = 0; i < c.getColumnCount(); i++) {
            Field f;
            try {
                f = type.getDeclaredField(camelCase(c.getColumnName(i)));
            } catch (NoSuchFieldException e) {
                continue;
            }
            if (c.isNull(i)) continue;
            f.setAccessible(true);
            if (f.getType() == int.class) {
                f.setInt(row, c.getInt(i));
            } else if (f.getType() == byte[].class) {
                f.set(row, c.getBlob(i));
            } else {
                f.set(row, c.getString(i));
            }
        }
        return row;
    }

    private static String camelCase(String column) {
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char ch : column.toCharArray()) {
            if (ch == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(ch) : ch);
                upper = false;
            }
        }
        return sb.toString();
    }
}
