/*
 * A JSON object, a thin layer over org.json's JSONObject. A missing key reads as "", 0, false
 * or null; bad JSON text or a bad value gives a ServiceException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonObject {

    private final JSONObject json;

    public JsonObject() {
        json = new JSONObject();
    }

    /**
     * Any RuntimeException from org.json parsing, as for malformed text, comes back as a
     * ServiceException, so callers catch one type.
     */
    public JsonObject(String text) throws ServiceException {
        try {
            json = new JSONObject(text);
        } catch (RuntimeException e) {
            throw new ServiceException(e);
        }
    }

    /**
     * Wraps the given org.json object itself without copying, so writes through this wrapper and
     * through any other holder of that object show in both.
     */
    JsonObject(JSONObject json) {
        this.json = json;
    }

    /** The org.json object this one stands for. */
    final JSONObject unwrap() {
        return json;
    }

    public final void put(String key, String value) throws ServiceException {
        set(key, value);
    }

    public final void put(String key, int value) throws ServiceException {
        set(key, new Integer(value));
    }

    public final void put(String key, long value) throws ServiceException {
        set(key, new Long(value));
    }

    public final void put(String key, boolean value) throws ServiceException {
        set(key, value ? Boolean.TRUE : Boolean.FALSE);
    }

    public final void put(String key, double value) throws ServiceException {
        set(key, new Double(value));
    }

    /**
     * A null value is passed on to org.json's put, which removes the key; a non-null child is
     * stored as its own underlying object, so later changes to it show here.
     */
    public final void put(String key, JsonObject value) throws ServiceException {
        set(key, value == null ? null : value.json);
    }

    public final void put(String key, JsonArray value) throws ServiceException {
        set(key, value == null ? null : value.unwrap());
    }

    /**
     * Every put overload funnels here; org.json rejects, for example, a null key or a NaN or
     * infinite double, and that failure becomes a ServiceException.
     */
    private void set(String key, Object value) throws ServiceException {
        try {
            json.put(key, value);
        } catch (RuntimeException e) {
            throw new ServiceException(e);
        }
    }

    /**
     * The opt readers return the given default instead of throwing: a missing key or JSON null
     * gives "", and a number comes back in its string form, e.g. 5 reads as "5".
     */
    public final String getString(String key) throws ServiceException {
        return json.optString(key, "");
    }

    public final int getInt(String key) throws ServiceException {
        // A numeric string also converts, e.g. "12" gives 12; a value that is not a number gives
        // 0.
        return json.optInt(key, 0);
    }

    public final long getLong(String key) throws ServiceException {
        return json.optLong(key, 0);
    }

    public final double getDouble(String key) throws ServiceException {
        return json.optDouble(key, 0);
    }

    public final float getFloat(String key) throws ServiceException {
        return json.optFloat(key, 0);
    }

    public final boolean getBoolean(String key) throws ServiceException {
        return json.optBoolean(key, false);
    }

    /** The child object under key, or null when there is none. */
    public final JsonObject getObject(String key) throws ServiceException {
        JSONObject child = json.optJSONObject(key);
        return child == null ? null : new JsonObject(child);
    }

    /** The child array under key, or null when there is none. */
    public final JsonArray getArray(String key) throws ServiceException {
        JSONArray child = json.optJSONArray(key);
        return child == null ? null : new JsonArray(child);
    }

    public final String toString() {
        return json.toString();
    }
}
