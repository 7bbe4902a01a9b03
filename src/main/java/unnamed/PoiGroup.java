package unnamed;

/**
 * A group of point of interest markers of a map answer ("Groups" of the map service).
 */
public final class PoiGroup {
    private Placement[] placements;

    PoiGroup(JsonObject json) throws ServiceException {
        JsonArray list = json.getArray("Placements");
        placements = new Placement[list == null ? 0 : list.size()];
        for (int i = 0; i < placements.length; i++) {
            placements[i] = new Placement((JsonObject) list.get(i));
        }
    }

    public final Placement[] getPlacements() {
        return placements;
    }
}
