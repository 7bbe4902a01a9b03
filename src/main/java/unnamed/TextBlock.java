/*
 * Holds a text and draws it wrapped on word boundaries to the widget's inner width, with each line
 * aligned left, right or centre. wrap does the line breaking for both sizing and painting, so the
 * two agree on the number of lines.
 */
package unnamed;

import java.util.Vector;

/**
 * A text area: text wrapped on the words to the width of the widget, read-only unless made
 * editable.
 */
public class TextBlock extends Widget {

    private String text;
    private int rows;
    private int columns;
    /**
     * Uses the codes listed on setAlignment; paint draws any value other than 3 or 4 on the left.
     */
    private int alignment = 1;
    private boolean editable = true;

    public TextBlock(String text) {
        this(text, 1, 20);
    }

    public TextBlock(String text, int rows, int columns) {
        this.text = text == null ? "" : text;
        this.rows = rows;
        this.columns = columns;
        setFocusable(true);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        revalidate();
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /** Number of lines asked room for. */
    public void setRows(int rows) {
        this.rows = rows;
        revalidate();
    }

    /** 1 left, 3 right, 4 centre. */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    /** The text cut in lines no wider than width in the font. */
    Vector wrap(Font font, int width) {
        Vector lines = new Vector();
        String[] paragraphs = ResponseParser.split(text, "\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            // Tries shorter prefixes until one fits, stopping at 1, so a character wider than
            // width still forms its own line and rest always shrinks.
            while (font.stringWidth(rest) > width && rest.length() > 1) {
                int cut = rest.length() - 1;
                while (cut > 1 && font.stringWidth(rest.substring(0, cut)) > width) {
                    cut--;
                }
                // Backs up to the last space at or before cut; a space at index 0 is ignored so no
                // line is empty. With one pixel per character and width 10, "hello world foo" is
                // cut at 10, backs up to 5, gives "hello" and leaves "world foo".
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            lines.addElement(rest);
        }
        return lines;
    }

    protected Range getPreferredSize() {
        Style s = getStyle();
        Font f = s.getFont();
        // Preferred width is always columns times the width of "W"; the current width is used only
        // for wrapping once laid out, and the height allows at least rows lines.
        int w = f.stringWidth("W") * columns;
        int width = getWidth() > 0 ? getWidth() - s.getPadding(1) - s.getPadding(3) : w;
        int lines = Math.max(rows, wrap(f, Math.max(width, 1)).size());
        return new Range(w + s.getPadding(1) + s.getPadding(3), lines * f.getHeight() + s.getPadding(0) + s.getPadding(2));
    }

    public void paint(Graphics2 g) {
        Style s = getCurrentStyle();
        Font f = s.getFont();
        int x = getX() + s.getPadding(1);
        int y = getY() + s.getPadding(0);
        int w = getWidth() - s.getPadding(1) - s.getPadding(3);
        g.setFont(f);
        g.setColor(s.getFgColor());
        Vector lines = wrap(f, Math.max(w, 1));
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int lx = x;
            if (alignment == 4) {
                lx = x + (w - f.stringWidth(line)) / 2;
            } else if (alignment == 3) {
                lx = x + w - f.stringWidth(line);
            }
            g.drawString(line, lx, y + i * f.getHeight());
        }
    }
}
