/*
 * Look and feel of the toolkit: the installed theme (style values by style name), the locale, the
 * ticker speed and the soft-menu icons; builds the styles of the widgets and draws buttons.
 */
package unnamed;

import java.util.Hashtable;

public final class Application
{
    private static final Application instance = new Application();

    private Hashtable theme = new Hashtable();
    private String locale;
    private Icon menuIcon;
    private int progress;

    private Application()
    {
    }

    public static Application getInstance()
    {
        return instance;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    /** Installs the theme; widgets made later read their styles from it. */
    public void setTheme(Hashtable theme)
    {
        if (theme != null)
        {
            this.theme = theme;
            ScreenInfo.getInstance().repaint();
        }
    }

    /** The look and feel: this object. */
    public Application getLookAndFeel()
    {
        return this;
    }

    /** Pause between two steps of a scrolling label, in milliseconds. */
    public long getTickerSpeed()
    {
        return 50;
    }

    /** Soft-menu icons: select, cancel and menu. */
    public void setTitle(Icon select, Icon cancel, Icon menu)
    {
        menuIcon = menu;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    private Object value(String uiid, boolean selected, String attr)
    {
        String key = (selected ? "sel#" : "") + attr;
        Object v = uiid == null ? null : theme.get(uiid + "." + key);
        return v != null ? v : theme.get(key);
    }

    private static int toInt(Object v, int radix)
    {
        if (v instanceof Integer)
        {
            return ((Integer) v).intValue();
        }
        String s = v.toString().trim();
        return Integer.parseInt(s.startsWith("0x") ? s.substring(2) : s, radix);
    }

    private static int[] toSides(Object v)
    {
        int[] sides = new int[4];
        String s = v.toString();
        for (int i = 0; i < 4; i++)
        {
            int comma = s.indexOf(',');
            sides[i] = Integer.parseInt((comma < 0 ? s : s.substring(0, comma)).trim());
            s = comma < 0 ? s : s.substring(comma + 1);
        }
        return sides;
    }

    /** A new style for a style name, normal or selected, with the theme's values. */
    public Style createStyle(String uiid, boolean selected)
    {
        Style s = new Style();
        Object v;
        if ((v = value(uiid, selected, "fgColor")) != null)
        {
            s.setFgColor(toInt(v, 16));
        }
        if ((v = value(uiid, selected, "bgColor")) != null)
        {
            s.setBgColor(toInt(v, 16));
        }
        if ((v = value(uiid, selected, "transparency")) != null)
        {
            s.setBgTransparency(toInt(v, 10));
        }
        if ((v = value(uiid, selected, "padding")) != null)
        {
            int[] p = toSides(v);
            s.setPadding(p[0], p[1], p[2], p[3]);
        }
        if ((v = value(uiid, selected, "margin")) != null)
        {
            int[] m = toSides(v);
            s.setMargin(m[0], m[1], m[2], m[3]);
        }
        if ((v = value(uiid, selected, "font")) instanceof Font)
        {
            s.setFont((Font) v);
        }
        if ((v = value(uiid, selected, "bgImage")) instanceof Icon)
        {
            s.setBgImage((Icon) v);
        }
        return s;
    }

    /** Paints a button: background and border come from paintComponent, here icon and text. */
    public void attach(Graphics2 g, MenuItem button)
    {
        button.drawLabel(g);
    }

    /** Preferred size of a button: that of its label. */
    public Range create(MenuItem button)
    {
        return button.labelSize();
    }

    public Application getFactory()
    {
        return getLookAndFeel();
    }

    public Application getTitleBar()
    {
        return getLookAndFeel();
    }
}
