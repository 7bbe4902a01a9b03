/*
 * Turns a JSON response into read-only favorite records. loadAll takes the array under the given
 * key and builds one entry per element with the private constructor, which copies the NickName,
 * Note, Comment, comDate and Id fields.
 */
package unnamed;

public final class FavoriteEntry {
    private String nickName;
    private int note;
    private String comment;
    private String comDate;
    private int id;

    public FavoriteEntry() {
    }

    /**
     * Returns null rather than an empty array when getArray gives null; an empty JSON array yields
     * a zero-length result.
     */
    public static FavoriteEntry[] loadAll(String fullJson, String key) throws ServiceException {
        FavoriteEntry[] result = null;
        JsonObject container = new JsonObject(fullJson);
        JsonArray array = container.getArray(key);
        if (array != null) {
            result = new FavoriteEntry[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Each element is cast to JsonObject, so an element of any other type throws
                // ClassCastException.
                result[i] = new FavoriteEntry((JsonObject) array.get(i));
            }
        }
        return result;
    }

    private FavoriteEntry(JsonObject obj) throws ServiceException {
        // A null element leaves the fields at their defaults (null strings, zero ints) instead of
        // failing.
        if (obj != null) {
            this.nickName = obj.getString("NickName");
            this.note = obj.getInt("Note");
            this.comment = obj.getString("Comment");
            this.comDate = obj.getString("comDate");
            this.id = obj.getInt("Id");
        }
    }

    public final String getNickName() {
        return nickName;
    }

    public final int getNote() {
        return note;
    }

    public final String getComment() {
        return comment;
    }

    public final int getId() {
        return id;
    }

    public final String getComDate() {
        return comDate;
    }
}
