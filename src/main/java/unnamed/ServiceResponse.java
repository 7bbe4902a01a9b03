/*
 * A map from the map service: the zoom level (-1 when the place cannot be located), the image
 * URL wrapped as "url(...)" (callers keep chars 4 to length-1), the status text, and the groups
 * of placements drawn on the map.
 */
package unnamed;

public final class ServiceResponse {

    private int zoom = -1;

    private String url = "";

    private String content = "";

    private PoiGroup[] groups = new PoiGroup[0];

    public ServiceResponse(String json, String key) throws ServiceException {
        JsonObject child = new JsonObject(json).getObject(key);
        if (child != null) {
            zoom = child.getInt("Zoom");
            url = child.getString("Url");
            content = child.getString("Content");
            JsonArray list = child.getArray("Groups");
            if (list != null) {
                groups = new PoiGroup[list.size()];
                for (int i = 0; i < groups.length; i++) {
                    groups[i] = new PoiGroup((JsonObject) list.get(i));
                }
            }
        }
    }

    public final int getLevel() {
        return zoom;
    }

    public final String getBody() {
        return url;
    }

    public final String getContent() {
        return content;
    }

    public final PoiGroup[] getGroups() {
        return groups;
    }

    public String getResponseText() {
        return getBody();
    }

    public String getUrl() {
        return getBody();
    }

    public int getZoom() {
        return getLevel();
    }
}
