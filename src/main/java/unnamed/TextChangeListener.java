package unnamed;

/**
 * Filters a list with the text of a search field each time the text changes; the placeholder
 * counts as no text.
 */
public class TextChangeListener implements ListListener {

    private BaseSearchScreen screen;
    private TextField field;
    private FilteredList list;

    public TextChangeListener(BaseSearchScreen screen, TextField field, FilteredList list) {
        this.screen = screen;
        this.field = field;
        this.list = list;
    }

    public void dataChanged(int type, int index) {
        String text = field.getText().trim();
        if (text.equals(BaseSearchScreen.findLabel)) {
            text = "";
        }
        list.filter(text);
    }
}
