/*
 * Drives the paid map screens from the main menu and checks both what each screen shows and what
 * reached the test server. A default response cache records every URL the app requests; maps() and
 * tiles() reduce that record to map images and their tile counts, which waitForMap() polls. The
 * class setup creates an account by SMS and marks it paid before the log-on that reads it. home()
 * returns to the menu and clears the record before each test, so map counts start at one, and
 * server() reads the zoom and position the server holds for the session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

import server.MapState;

/** The paid screens of the main menu: "Ma position" and the address map, their zoom and pan, Home (issue 8). */
public class MainMenuTest {

	/** Every URL the MIDlet asked for (seen through the JDK's response cache hook). */
	static final Vector urls = new Vector();

	@BeforeClass
	public static void paidAccount() throws Exception {
		// The JDK consults the default cache before a URL connection fetches; get() records the
		// URI and returns null, a miss, so the request still reaches the server, and put() returns
		// null so nothing is ever stored.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map headers) {
				urls.addElement(uri.toString());
				return null;
			}

			public CacheRequest put(URI uri, URLConnection c) {
				return null;
			}
		});
		// account made by SMS: its days left are set (test only) before the log-on that reads them
		System.setProperty("mobifine.httpCreation", "false");
		final server.Store store = App.start().getStore();
		App.waitFor("the creation SMS", new App.Check() {
			public boolean ok() {
				if (App.texts().indexOf("[OK]") >= 0) {
					// While a form with an OK command shows, its first command is queued to the
					// event thread inside a Fonts runnable; the wait itself ends only once the
					// store has received an SMS.
					ScreenInfo.getInstance().callLater(new Fonts(null, (MenuCommand2) App.form().getCommands().elementAt(0)));
				}
				return !store.sms.isEmpty();
			}
		});
		String sms = (String) store.sms.elementAt(0);
		// The account id is the SMS text from its fourth character up to the first comma; its days
		// left are set before the paid log-on reads them.
		store.findAccountByUid(sms.substring(3, sms.indexOf(','))).daysLeft = 30;
		App.waitFor("the paid log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && AppFlags.debugMode && isMenu();
			}
		});
		Thread.sleep(1500); // the menu is built again after the creation's log-on
	}

	/** The main menu shows (its Exit command), with no wait popup over it. */
	static boolean isMenu() {
		String t = App.texts();
		return t.indexOf("[Quitter]") >= 0 && t.indexOf("patienter") < 0;
	}

	@Before
	public void home() throws Exception {
		if (!isMenu()) {
			App.command("Accueil");
		}
		App.waitFor("the main menu", new App.Check() {
			public boolean ok() {
				return isMenu();
			}
		});
		// Cleared only after the menu shows, so URLs from an earlier test never count toward this
		// test's maps.
		urls.removeAllElements();
	}

	static MapState server() {
		return new MapState(App.server.getStore(), AppConfig.sessionId);
	}

	/** Waits until the latest map's 16 tiles were asked for and the wait popup is gone; returns that map's URL. */
	static String waitForMap(final int count) throws Exception {
		// Needs exactly count maps: with count 2, a third map request makes the check fail for
		// good, and 15 of 16 tiles keeps it waiting.
		App.waitFor("map " + count + " and its tiles", new App.Check() {
			public boolean ok() {
				return maps().size() == count && tiles((String) maps().lastElement()) == 16
						&& App.texts().indexOf("patienter") < 0;
			}
		});
		return (String) maps().lastElement();
	}

	/** The map images asked for, without the tile number: ".../img/88x88/map3_". */
	static Vector maps() {
		Vector v = new Vector();
		for (int i = 0; i < urls.size(); i++) {
			String u = (String) urls.elementAt(i);
			// A URL counts when /img/ appears after its first character; everything up to and
			// including the last underscore names its map, kept once, so .../map3_1.png and
			// .../map3_2.png give one entry.
			if (u.indexOf("/img/") > 0 && !v.contains(u.substring(0, u.lastIndexOf('_') + 1))) {
				v.addElement(u.substring(0, u.lastIndexOf('_') + 1));
			}
		}
		return v;
	}

	static int tiles(String map) {
		int n = 0;
		for (int j = 1; j <= 16; j++) {
			n += urls.contains(map + j + ".png") ? 1 : 0;
		}
		return n;
	}

	static BaseMapScreen screen(String button) {
		// The main menu maps each button widget to its screen; the key is the widget found by its
		// text on the current form.
		return (BaseMapScreen) ((MainMenuBase) AppConfig.mainMenu.getTelrinexApplication()).buttonMap.get(App.find(App.form(), button));
	}

	@Test
	public void myPositionShowsMapAroundUserThenZoomsAndPans() throws Exception {
		App.click("Ma position");
		String tile = waitForMap(1);
		assertTrue(tile, tile.indexOf("/img/88x88/") > 0);
		assertTrue(App.texts(), App.form().getTitle().endsWith("Casablanca"));
		assertTrue(App.texts().indexOf("[Zoom +]") > 0 && App.texts().indexOf("[Zoom -]") > 0);
		MapState at = server();
		assertEquals(5, at.zoom);
		assertEquals(33.5895, at.lat, 1e-6);
		assertEquals(-7.6250, at.lon, 1e-6);

		App.command("Zoom +");
		waitForMap(2);
		assertEquals(4, server().zoom);
		App.command("Zoom -");
		waitForMap(3);
		assertEquals(5, server().zoom);

		int[] keys = { -4, -4, -2, -2, -4 }; // right, down: scroll to the image's edges; then the map beside it
		for (int i = 0; i < keys.length; i++) {
			App.key(keys[i]);
			Thread.sleep(1000);
		}
		// Exactly one new map must be asked for during the five keys, else the count of four is
		// never met.
		waitForMap(4);
		assertEquals(5, server().zoom);
		assertTrue("moved south", server().lat < at.lat - 0.01);
		assertTrue("moved east", server().lon > at.lon + 0.01);
	}

	@Test
	public void addressMapTakesCityCompletesStreetAndShowsMap() throws Exception {
		App.click("Carte");
		App.waitForText("Choisir la ville");
		App.click("Choisir la ville");
		App.waitForText("Liste des villes");
		Vector cities = PoiTest.items();
		assertEquals(30, cities.size());
		assertTrue(cities.toString(), cities.contains("Casablanca") && cities.contains("Fès") && cities.contains("Témara"));
		PoiTest.choose(PoiTest.list(), cities.indexOf("Rabat"));
		App.waitForText("Rabat");
		App.click("Choisir la rue");
		App.waitForText(Strings.lookupString("typeCharStreet"));
		App.type("Has");
		App.waitFor("the streets", new App.Check() {
			public boolean ok() {
				return PoiTest.list() != null && PoiTest.items().size() > 0 && App.texts().indexOf("patienter") < 0;
			}
		});
		assertEquals("[Boulevard Hassan II]", PoiTest.items().toString());
		assertTrue(urls.toString(), urls.toString().indexOf("REST_MF_Adress.svc/getListComplemAdress") > 0);
		PoiTest.choose(PoiTest.list(), 0);
		String tile = waitForMap(1);
		assertTrue(tile, tile.indexOf("/img/88x88/") > 0);
		assertTrue("the map form paints", App.form().isVisible());
		assertEquals(34.0230, server().lat, 1e-6);
		assertEquals(-6.8300, server().lon, 1e-6);
		assertTrue(App.texts().indexOf("[Zoom +]") > 0 && App.texts().indexOf("[Zoom -]") > 0);
	}

	@Test
	public void homeDisposesScreenAndShowsMenu() throws Exception {
		BaseMapScreen carte = screen("Carte");
		App.click("Carte");
		App.waitForText("Choisir la ville");
		// While the address screen is open its parent is the current form; after Home it must be
		// null.
		assertTrue(carte.parentScreen == App.form());
		App.command("Accueil");
		App.waitFor("the main menu", new App.Check() {
			public boolean ok() {
				return isMenu();
			}
		});
		assertNull(carte.parentScreen);
	}
}
