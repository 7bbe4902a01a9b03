/*
 * A JSON array, a thin layer over org.json's JSONArray. Objects and arrays in it come back as
 * JsonObject and JsonArray; errors give a ServiceException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArray {

    private final JSONArray json;

    public JsonArray() {
        json = new JSONArray();
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }

    /** The org.json array this one stands for. */
    final JSONArray unwrap() {
        return json;
    }

    public final void put(int index, String value) throws ServiceException {
        try {
            json.put(index, value);
        } catch (RuntimeException e) {
            throw new ServiceException(e);
        }
    }

    public final int size() {
        return json.length();
    }

    /** The element at index: a JsonObject, a JsonArray, a plain value, or null for JSON null. */
    public final Object get(int index) throws ServiceException {
        Object value;
        try {
            value = json.get(index);
        } catch (RuntimeException e) {
            throw new ServiceException(e);
        }
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        if (JSONObject.NULL.equals(value)) {
            return null;
        }
        return value;
    }

    public final String getString(int index) throws ServiceException {
        return json.optString(index, "");
    }

    public int length() {
        return size();
    }
}
