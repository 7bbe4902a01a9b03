package unnamed;

import java.util.Hashtable;

/**
 * Texts of the application by key, read from the resource bundle for the current locale.
 */
public final class Strings {
	private static Hashtable texts = new Hashtable();

	private Strings() { }

	/**
	 * Fills the key to text table from the last loaded bundle, for the locale it names.
	 */
	public static void loadTranslations() {
		Window w = Window.getLoaded();
		if (w != null) {
			Hashtable t = w.getSection("text " + w.getString("localize", "fr"));
			if (t != null) {
				texts = t;
			}
		}
	}

	/**
	 * @param key text key
	 * @return the text, or the key itself when the bundle has none
	 */
	public static String lookupString(String key) {
		String s = (String) texts.get(key);
		return s == null ? key : s;
	}

	public static String translate(String key) {
		return lookupString(key);
	}
}
