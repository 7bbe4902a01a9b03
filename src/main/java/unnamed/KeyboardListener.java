package unnamed;

/**
 * The one list listener that the favourites list registers; the list of favourites needs no
 * work on its changes, which are saved by the rows themselves.
 */
final class KeyboardListener implements ListListener {
    private static final KeyboardListener instance = new KeyboardListener();

    static KeyboardListener getInstance() {
        return instance;
    }

    public final void dataChanged(int type, int index) {
    }
}
