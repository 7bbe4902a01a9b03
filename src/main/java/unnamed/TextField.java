package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A one-line editable text: the fire key (or a click) opens the phone's native text box through
 * the platform service; the text it gives back is committed and the listeners are told.
 */
public class TextField extends TextBlock {

    private Vector listeners = new Vector();
    private KeyMap keyMap = new KeyMap();
    private String hint = "";
    private String inputModes = "";
    private int caret;
    private long lastEventTime;
    private boolean pressed;
    private boolean selected;

    public TextField() {
        this("");
    }

    public TextField(String text) {
        super(text, 1, 20);
        caret = getText().length();
    }

    /** Text shown while the field is empty. */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /** Input modes of the editor ("123" = numbers only). */
    public void setInputModes(String modes) {
        this.inputModes = modes;
    }

    public void addListener(ListListener l) {
        listeners.addElement(l);
    }

    public void setText(String text) {
        String old = getText();
        super.setText(text);
        if (caret > getText().length() || caret == old.length()) {
            caret = getText().length();
        }
        if (!old.equals(getText())) {
            for (int i = 0; i < listeners.size(); i++) {
                ((ListListener) listeners.elementAt(i)).dataChanged(2, -1);
            }
        }
    }

    /** Apply the text given by the editor (hook). */
    public void commitText() {
        caret = getText().length();
        repaint();
    }

    /** Whether text may be typed in. */
    public boolean isEditable() {
        return super.isEditable();
    }

    /** Type name given to the editor. */
    public String getTypeName() {
        return "TextField";
    }

    /** Whether the text is accepted as the field's text. */
    public boolean acceptsText(String s) {
        return !"123".equals(inputModes) || isNumber(s);
    }

    private static boolean isNumber(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < '0' || c > '9') && c != '+' && c != ' ') {
                return false;
            }
        }
        return true;
    }

    public void setCaret(int position) {
        caret = Math.max(0, Math.min(position, getText().length()));
        repaint();
    }

    public int getCaretPosition() {
        return caret;
    }

    /** Delete the character before the caret. */
    public void deleteLast() {
        if (caret > 0) {
            String t = getText();
            int at = caret;
            setText(t.substring(0, at - 1) + t.substring(at));
            setCaret(at - 1);
        }
    }

    public void clearText() {
        setText("");
        caret = 0;
    }

    static void setLastEventTime(TextField field, long time) {
        field.lastEventTime = time;
    }

    static void setPressed(TextField field, boolean pressed) {
        field.pressed = pressed;
    }

    static void setSelected(TextField field, boolean selected) {
        field.selected = selected;
    }

    public KeyMap getKeyMap() {
        return keyMap;
    }

    /** Give this field the focus of its form. */
    public void requestFocus() {
        CityList form = getForm();
        if (form != null) {
            form.setFocused(this);
        }
    }

    /** Open the native editor on this field. */
    public void edit() {
        if (!isEditable()) {
            return;
        }
        int constraints = "123".equals(inputModes) ? javax.microedition.lcdui.TextField.PHONENUMBER : javax.microedition.lcdui.TextField.ANY;
        ScreenInfo.getInstance().editString(this, getText(), 256, constraints);
    }

    /** The text of the native editor comes back (OK pressed). */
    void applyText(String text) {
        if (acceptsText(text)) {
            setText(text);
            commitText();
        }
    }

    /** Key handling: bound actions first, fire opens the editor, clear deletes. */
    public void onKeyDown(int code) {
        int action = ScreenInfo.getInstance().getKeyAction(code);
        ActionListener bound = (ActionListener) keyMap.actions.get(new Integer(action));
        if (bound != null) {
            bound.actionPerformed(new ActionEvent(this, code));
        } else if (action == Canvas.FIRE) {
            edit();
        } else if (action == Canvas.LEFT && caret > 0) {
            setCaret(caret - 1);
        } else if (action == Canvas.RIGHT && caret < getText().length()) {
            setCaret(caret + 1);
        } else if (code == -8) {
            deleteLast();
        }
    }

    public void onPointerReleased(int x, int y) {
        edit();
    }

    public void paint(Graphics2 g) {
        if (getText().length() == 0 && hint.length() > 0 && !hasFocus()) {
            Style s = getStyle();
            g.setFont(s.getFont());
            g.setColor(s.getFgColor());
            g.drawString(hint, getX() + s.getPadding(1), getY() + s.getPadding(0));
            return;
        }
        super.paint(g);
    }

    /** The actions bound to key actions of a field. */
    public static final class KeyMap {
        private Hashtable actions = new Hashtable();

        public void bind(int action, ActionListener listener) {
            actions.put(new Integer(action), listener);
        }
    }

    public int getCursor() {
        return getCaretPosition();
    }
}
