/*
 * Callback that handles one item, given a graphics context and region.
 */
package unnamed;

public interface ItemHandler {
    void handleItem(Graphics2 graphics, Region area);
}
