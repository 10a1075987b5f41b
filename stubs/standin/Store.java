/*
 * Keeps rows in per-table lists that are made on first use, and every method except nextId is
 * synchronized on the store. The rows handed back are the stored objects themselves, so an
 * endpoint that edits one edits the store. Matching goes through text(), so the number 5 and the
 * string "5" are equal.
 */
package standin;

/*
 * Part of the stand-in server (see StandInServer): the in-memory store of what the app has sent, by table name.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** Rows (JSON objects) kept by table name for the stand-in server's endpoints to answer from. */
public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** A fresh id, unique within this server. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Adds a copy of ROW to TABLE and returns the copy. */
    public synchronized JsonObject add(String table, JsonObject row) {
        JsonObject copy = row.deepCopy();
        rows(table).add(copy);
        return copy;
    }

    /** Adds ROW, or merges it into the row whose KEY field has the same value; returns the stored row. */
    public synchronized JsonObject put(String table, String key, JsonObject row) {
        JsonObject old = first(table, key, text(row.get(key)));
        if (old == null) {
            return add(table, row);
        }
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            old.add(e.getKey(), e.getValue().deepCopy());
        }
        return old;
    }

    /** Every row of TABLE (a copy of the list). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(rows(table));
    }

    /** The rows of TABLE whose FIELD has VALUE (compared as text). */
    public synchronized List<JsonObject> find(String table, String field, String value) {
        return where(table, r -> eq(r, field, value));
    }

    /** The rows of TABLE that pass TEST. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(table)) {
            if (test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first row of TABLE whose FIELD has VALUE, or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> l = find(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Removes the rows of TABLE whose FIELD has VALUE; returns how many. */
    public synchronized int remove(String table, String field, String value) {
        int n = 0;
        for (Iterator<JsonObject> it = rows(table).iterator(); it.hasNext(); ) {
            if (eq(it.next(), field, value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A field's value as text (null when absent). */
    public static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean eq(JsonObject row, String field, String value) {
        String v = text(row.get(field));
        return v == null ? value == null : v.equals(value);
    }

    private List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }
}
