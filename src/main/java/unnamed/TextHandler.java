package unnamed;

/**
 * Keeps the "&lt;...&gt;" placeholder of a text field: puts it back, centred, when the text is emptied.
 */
public class TextHandler implements ListListener {

    private TextField field;
    private String placeholder;

    public TextHandler(TextField field, String placeholder) {
        this.field = field;
        this.placeholder = placeholder;
    }

    public void dataChanged(int type, int index) {
        if (field.getText().trim().length() == 0) {
            field.setText(placeholder);
            BaseSearchScreen.centerText(field, placeholder);
        }
    }
}
