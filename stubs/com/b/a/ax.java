/*
 * Stand-in for the JSON mapper of the feedback SDK (its own short name com.b.a.ax): maps objects to JSON
 * and back by field name; it hands the work on to Gson.
 */
package com.b.a;

import com.google.gson.Gson;

public class ax {

    private final Gson gson = new Gson();

    /** JSON text into an object of the given type. */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** An object as JSON text. */
    public String b(Object o) {
        return gson.toJson(o);
    }
}
