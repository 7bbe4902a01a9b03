package unnamed;

/**
 * A category of points of interest and the labels of its sub-categories, one line of "/POIs.txt".
 */
public class PoiCategory {
    private String name;
    private String[] items;

    public PoiCategory() {
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String[] getItems() {
        return items;
    }

    public final void setItems(String[] items) {
        this.items = items;
    }
}
