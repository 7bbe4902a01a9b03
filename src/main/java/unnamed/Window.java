package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The resource bundle of the application. It is read from a UTF-8 text file made of sections:
 * a header "[kind]" or "[kind name]" followed by "key = value" lines; "#" starts a comment.
 * Kinds: string, image ("blank WxH" or a path inside the jar), font ("system STYLE SIZE"),
 * data (a path inside the jar), theme NAME (style colours) and text LOCALE (the texts).
 */
public class Window {
	private static Window loaded;

	/** section name to a Hashtable of its key/value pairs */
	private final Hashtable sections = new Hashtable();
	/** images and fonts already made, by kind and key */
	private final Hashtable cache = new Hashtable();

	private Window() { }

	/**
	 * Reads a bundle from the class path.
	 * @param path resource path, e.g. "/MobiSpace.res"
	 * @return the bundle
	 * @throws IOException when the resource is missing or unreadable
	 */
	public static Window load(String path) throws IOException {
		InputStream in = Window.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException(path);
		}
		Window w = new Window();
		try {
			w.parse(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		loaded = w;
		return w;
	}

	/** @return the bundle read last, or null */
	static Window getLoaded() {
		return loaded;
	}

	private void parse(Reader r) throws IOException {
		Hashtable section = null;
		StringBuffer line = new StringBuffer();
		int c;
		do {
			c = r.read();
			if (c != -1 && c != '\n') {
				if (c != '\r') {
					line.append((char) c);
				}
				continue;
			}
			String s = line.toString().trim();
			line.setLength(0);
			if (s.length() == 0 || s.charAt(0) == '#') {
				continue;
			}
			if (s.charAt(0) == '[' && s.endsWith("]")) {
				String name = s.substring(1, s.length() - 1).trim();
				section = (Hashtable) sections.get(name);
				if (section == null) {
					section = new Hashtable();
					sections.put(name, section);
				}
				continue;
			}
			int eq = s.indexOf('=');
			if (eq > 0 && section != null) {
				section.put(s.substring(0, eq).trim(), s.substring(eq + 1).trim());
			}
		} while (c != -1);
	}

	/** @return the pairs of a section, or null */
	Hashtable getSection(String name) {
		return (Hashtable) sections.get(name);
	}

	private String value(String section, String key) {
		Hashtable t = getSection(section);
		return t == null ? null : (String) t.get(key);
	}

	/**
	 * @param key key of the [string] section
	 * @param dflt value when absent
	 * @return the plain value
	 */
	public String getString(String key, String dflt) {
		String v = value("string", key);
		return v == null ? dflt : v;
	}

	/**
	 * An image by key: a blank image of the given size ("blank WxH") or a PNG of the jar. An
	 * unknown key gives a blank 16x16 image.
	 * @param key image key
	 * @return the image
	 */
	public Icon getIcon(String key) {
		Icon icon = (Icon) cache.get("image:" + key);
		if (icon == null) {
			String v = value("image", key);
			if (v != null && v.startsWith("/")) {
				try {
					icon = Icon.load(v);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (icon == null) {
				int w = 16, h = 16;
				if (v != null && v.startsWith("blank")) {
					String size = v.substring(5).trim();
					int x = size.indexOf('x');
					w = Integer.parseInt(size.substring(0, x).trim());
					h = Integer.parseInt(size.substring(x + 1).trim());
				}
				icon = Icon.create(w, h, 0x00ffffff);
			}
			cache.put("image:" + key, icon);
		}
		return icon;
	}

	/**
	 * A font by name, mapped to a system font: "system [plain|bold] [small|medium|large]".
	 * @param name font name, e.g. "Arial12Bold"
	 * @return the font
	 */
	public Font getFont(String name) {
		Font f = (Font) cache.get("font:" + name);
		if (f == null) {
			String v = value("font", name);
			int style = javax.microedition.lcdui.Font.STYLE_PLAIN;
			int size = javax.microedition.lcdui.Font.SIZE_MEDIUM;
			if (v != null) {
				if (v.indexOf("bold") >= 0) {
					style = javax.microedition.lcdui.Font.STYLE_BOLD;
				}
				if (v.indexOf("small") >= 0) {
					size = javax.microedition.lcdui.Font.SIZE_SMALL;
				} else if (v.indexOf("large") >= 0) {
					size = javax.microedition.lcdui.Font.SIZE_LARGE;
				}
			}
			f = Font.createSystemFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, style, size);
			cache.put("font:" + name, f);
		}
		return f;
	}

	/**
	 * A theme: the colour pairs of its section, handed to Application.setTheme.
	 * @param key theme name, e.g. "MobiSpace_16acc"
	 * @return the theme table, or null
	 */
	public Hashtable getStyle(String key) {
		return getSection("theme " + key);
	}

	/**
	 * A raw data entry: the jar file its [data] value names.
	 * @param key data key, e.g. "CitiesDb"
	 * @return the stream, or null
	 */
	public InputStream getResourceAsStream(String key) {
		String v = value("data", key);
		return v == null ? null : Window.class.getResourceAsStream(v);
	}

	public Icon getImage(String key) {
		return getIcon(key);
	}
}
