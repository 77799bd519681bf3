/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): a table of the Store.
 */
package cn.dradavel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Rows of one kind (news, doctors, bookings, ...) kept as {@link JsonObject}s, in insertion order,
 * each with an int "id". Rows are live: a route may change a row's fields in place.
 */
public final class Table {

    private final String name;
    private final List<JsonObject> rows = new ArrayList<>();
    private int nextId = 1;

    Table(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /** Adds the row; gives it the next "id" unless it has an int "id" already. Returns the row. */
    public synchronized JsonObject insert(JsonObject row) {
        JsonElement id = row.get("id");
        int value = -1;
        if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
            value = id.getAsInt();
        }
        if (value < 0) {
            value = nextId;
            row.addProperty("id", value);
        }
        nextId = Math.max(nextId, value + 1);
        rows.add(row);
        return row;
    }

    /** The row with this "id", or null. */
    public synchronized JsonObject get(int id) {
        for (JsonObject row : rows) {
            if (Json.integer(row, "id", -1) == id) {
                return row;
            }
        }
        return null;
    }

    /** A copy of the list of rows (the rows themselves are live). */
    public synchronized List<JsonObject> all() {
        return new ArrayList<>(rows);
    }

    public synchronized List<JsonObject> where(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (test.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row that passes, or null. */
    public synchronized JsonObject first(Predicate<JsonObject> test) {
        for (JsonObject row : rows) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized boolean remove(int id) {
        return removeIf(row -> Json.integer(row, "id", -1) == id) > 0;
    }

    /** Removes the rows that pass; returns how many. */
    public synchronized int removeIf(Predicate<JsonObject> test) {
        int removed = 0;
        for (Iterator<JsonObject> it = rows.iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    public synchronized int size() {
        return rows.size();
    }
}
