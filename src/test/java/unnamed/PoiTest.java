/*
 * Exercises the points-of-interest screens end to end: searching around the user, result lists,
 * details, calls, comments, favourites and the result map, checking both the form's widgets and
 * the test server's store. Helpers find widgets by walking the current form's tree with first(),
 * read rows through the list model and its cell renderer, and change widget state through
 * callLater so it happens on the event thread. Setup logs on, marks the account paid and forces a
 * second log-on; home() returns to the main menu before each test, and post() calls the server's
 * protocol directly to seed or read data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.telrinex.main.AppConfig;

/**
 * Points of interest (issue 10), on a paid account. Runs in name order: the last test stops the server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PoiTest {

	@BeforeClass
	public static void paid() throws Exception {
		App.start();
		// Called once here, before any test reads App.platform, where the call test looks for the
		// dialled number.
		App.watchPlatform();
		App.waitFor("log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && AppConfig.userId != 0 && menu();
			}
		});
		Thread.sleep(2000); // the main menu, built again by the log-on, settles
		// Set after the first log-on has settled; clearing the flag makes the next job log on
		// again and read the 30 days.
		App.server.getStore().findAccount(AppConfig.userId).daysLeft = 30;
		AppConfig.loggedOn = false; // the next job logs on again, now paid
	}

	@Before
	public void home() throws Exception {
		// Waits for the menu or a form with Home, so a dialog still on screen is never sent Home.
		App.waitFor("the main menu or a form that goes home", new App.Check() {
			public boolean ok() {
				return menu() || hasCommand(s("menu.common.home"));
			}
		});
		if (!menu()) {
			App.command(s("menu.common.home"));
		}
		App.waitFor("the main menu", new App.Check() {
			public boolean ok() {
				return menu();
			}
		});
	}

	/** Whether the main menu shows (the only form with the Exit command). */
	static boolean menu() {
		return hasCommand(s("Exit"));
	}

	static boolean hasCommand(String text) {
		// With no form yet the command list is empty, so the answer is false.
		Vector c = App.form() == null ? new Vector() : App.form().getCommands();
		for (int i = 0; i < c.size(); i++) {
			if (text.equals(((MenuCommand2) c.elementAt(i)).getText())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aroundSearchListsNumberedPoisThenStreetsAndFilters() throws Exception {
		around("Zerktouni");
		assertEquals("[Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca, "
				+ "Station Shell Zerktouni 150 Boulevard Zerktouni, Casablanca, Boulevard Zerktouni Casablanca]", items().toString());
		// Rows are numbered from 1 and texts() joins each cell's texts with a bar, so index 2 is
		// the third row, the street.
		assertTrue(cellTexts(list(), 0).startsWith("1|Pharmacie Zerktouni| \u00e0 765m|"));
		assertTrue(cellTexts(list(), 2).startsWith("3|Boulevard Zerktouni Casablanca| \u00e0 726m|"));
		// The renderer's private expanded panel holds the row painted last; the first row's first
		// three children must lie left to right.
		java.lang.reflect.Field cell = CommentCellRenderer.class.getDeclaredField("expandedPanel");
		cell.setAccessible(true);
		Panel row = (Panel) ((Panel) cell.get(list().getRenderer())).getChild(0); // as painted last
		assertTrue(row.getChild(0).getX() < row.getChild(1).getX() && row.getChild(1).getX() < row.getChild(2).getX());
		App.type("pharm"); // the filter bar, over POIs and a street
		assertEquals("[Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca]", items().toString());
	}

	@Test
	public void callDialsTheNumber() throws Exception {
		details("Pharmacie", 0);
		App.tap(button("0522200008"));
		App.waitFor("the call", new App.Check() {
			public boolean ok() {
				return App.platform.contains("tel:+0522200008");
			}
		});
	}

	@Test
	public void categoryFromTheMainMenuList() throws Exception {
		choose(list(), 3); // Pharmacie
		waitForResults();
		assertEquals("[Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca, "
				+ "Pharmacie Abdelmoumen 101 Boulevard Abdelmoumen, Casablanca]", items().toString());
	}

	@Test
	public void commentAsksTheNicknameFirstAndReachesTheServer() throws Exception {
		// With no nickname the comment action must first ask for one.
		AppConfig.nickName = null;
		details("Pharmacie", 0);
		click(s("AddComment"));
		App.waitForText(s("NickNameDot"));
		App.type("Karim");
		click(s("Valid"));
		App.waitForText("[4]"); // the comment and its rating
		App.type("Toujours ouverte");
		App.command("4");
		App.waitForText(s("commentAdded"));
		App.command(s("Ok"));
		assertEquals("Karim", App.server.getStore().findAccount(AppConfig.userId).nickName);
		// Reads the stored comment straight from the server: the first entry of getCommentsResult.
		org.json.JSONObject c = new org.json.JSONObject(post("REST_MF_POI.svc/getComments", "{\"piId\":8}"))
				.getJSONArray("getCommentsResult").getJSONObject(0);
		assertEquals("Karim 4 Toujours ouverte", c.get("NickName") + " " + c.get("Note") + " " + c.get("Comment"));
	}

	@Test
	public void detailsShowThePoi() throws Exception {
		details("Pharmacie", 0);
		assertTrue(App.texts(), App.texts().startsWith("Pharmacie Zerktouni\nPharmacie Zerktouni\n40 Boulevard Zerktouni, Casablanca\n"
				+ "0522200008\n\nJour - Pharmacie de jour\n"));
		// Zero offset means the details form was not scrolled when it opened.
		assertEquals("the content fits: opened at its top", 0, App.form().getScrollOffset(App.form().getContentPane()));
	}

	@Test
	public void tapOnAResultOpensItsDetails() throws Exception {
		around("Pharmacie");
		final Model m = list(); // not focusable: the tap reaches it all the same
		// Ten pixels in from the list's top-left corner lands on the first row.
		App.tapAt(m.getAbsoluteX() + 10, m.getAbsoluteY() + 10);
		App.waitFor("the details of the first result", new App.Check() {
			public boolean ok() {
				return App.form().getTitle().equals(((PiRow) m.getModel().get(0)).getTitle());
			}
		});
	}

	@Test
	public void favouriteRemovedLeavesTheFavourites() throws Exception {
		details("Pharmacie", 0);
		click(s("AddFavorite"));
		App.command(s("menu.common.home"));
		favourites();
		choose(list(), items().indexOf("Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca"));
		App.waitForText(s("Delete"));
		click(s("Delete"));
		waitForTitle(s("MyFavorites"));
		// Checked on the list after the delete and again on a freshly opened favourites list, so
		// the removal is stored, not only shown.
		assertFalse(items().contains("Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca"));
		App.command(s("menu.common.home"));
		favourites();
		assertFalse(items().contains("Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca"));
	}

	@Test
	public void favouriteSavedIsInTheFavouritesList() throws Exception {
		details("Pharmacie", 1);
		click(s("AddFavorite"));
		App.command(s("menu.common.home"));
		favourites();
		assertTrue(items().contains("Pharmacie Abdelmoumen 101 Boulevard Abdelmoumen, Casablanca"));
	}

	@Test
	public void mapOfResultsNumbersTheMarkers() throws Exception {
		around("Pharmacie");
		click(s("TheMap"));
		App.waitFor("the map", new App.Check() {
			public boolean ok() {
				return first(App.form(), MapView.class, null) != null;
			}
		});
		PoiController c = (PoiController) field(AppConfig.mainMenu.getTelrinexApplication(), "displayed");
		Placement mark = c.poiLayers.getGroups()[0].getPlacements()[0];
		assertEquals(1, mark.getId()); // the number of the first result
		MapView map = (MapView) first(App.form(), MapView.class, null);
		// Turns the marker's map position into a point in the map widget by taking off the map's
		// scroll offset and a quarter of the image's size; the tap then adds the widget's absolute
		// position.
		int x = mark.getX() - map.getOffsetX() - map.getImage().getWidth() / 4;
		int y = mark.getY() - map.getOffsetY() - map.getImage().getHeight() / 4;
		App.tapAt(x + map.getAbsoluteX(), y + map.getAbsoluteY());
		final Placement m = mark;
		App.waitFor("the marker's label", new App.Check() {
			public boolean ok() {
				return "Pharmacie Zerktouni >> ".equals(m.getText());
			}
		});
		App.tapAt(x + 8, y + map.getY() + 10); // on the marker's label
		App.waitForText("0522200008");
	}

	@Test
	public void poiScreenSearchesACategoryAndKeyAroundAnAddress() throws Exception {
		click(s("POI"));
		click(s("ChoosePOI"));
		App.type("garde"); // the category filter keeps the matching items under their category
		App.waitForText("Garde");
		assertEquals(1, ((TreeWidget) first(App.form(), TreeWidget.class)).getChildCount());
		App.type(""); // cleared: every category again
		click("Resto");
		App.waitForText("Marocain");
		click("Marocain");
		App.waitForText(s("MyPos"));
		App.type("marocaine");
		click(s("MyPos"));
		App.waitForText(s("Adress"));
		click(s("Adress"));
		click(s("ChooseCity"));
		App.waitFor("the cities", new App.Check() {
			public boolean ok() {
				return list() != null;
			}
		});
		App.type("Rabat");
		choose(list(), 0);
		App.waitForText("Rabat");
		click(s("Valid"));
		App.waitForText(" Rabat");
		click(s("Valid"));
		waitForResults();
		assertEquals("[Dar Naji 10 Avenue Mohammed V, Rabat]", items().toString());
	}

	@Test
	public void readCommentsShowsTheirTextAndReportsOne() throws Exception {
		// Adds a rated comment through the server's protocol for the current session before the
		// screen reads the comments.
		post("REST_MF_POI.svc/addComment", "{\"sessId\":\"" + AppConfig.sessionId + "\",\"piId\":9,\"comment\":\"Ouverte la nuit\",\"note\":5}");
		details("Pharmacie", 1);
		click(s("Comments"));
		App.waitForText(s("Abuse"));
		// The cell must end with the rating 5, the text and a date of two, two and four digits,
		// each followed by a bar.
		assertTrue(cellTexts(list(), 0), cellTexts(list(), 0).matches(".*\\|5\\|Ouverte la nuit\\|\\d\\d/\\d\\d/\\d{4}\\|"));
		// Read before choosing, since the report is then checked on the server by this id.
		int id = ((FavoriteEntry) list().getModel().get(0)).getId();
		choose(list(), 0);
		click(s("Abuse"));
		App.waitFor("the report", new App.Check() {
			public boolean ok() {
				return App.server.getStore().isAbuse(id);
			}
		});
	}

	@Test
	public void shortTextOrPlaceholderAsksForAKeyword() throws Exception {
		// Both a two-letter text and the field's own placeholder must be refused; home() returns
		// to the menu between the two.
		String[] texts = { "ph", "<" + s("searchAround") + ">" };
		for (int i = 0; i < texts.length; i++) {
			App.type(texts[i]);
			// The field's owner panel holds the search button as its second child.
			App.tap(((Panel) App.form().getFocused().getOwner()).getChild(1));
			App.waitForText(s("KeySearchCriteria"));
			App.command(s("Ok"));
			home();
		}
	}

	@Test
	public void unreachableServerGivesMobileUnreach() throws Exception {
		// The name order runs this test last, so no later test needs the stopped server.
		App.server.stop();
		App.type("Pharmacie");
		App.tap(((Panel) App.form().getFocused().getOwner()).getChild(1));
		App.waitForText(s("mobileUnreach"));
		App.command(s("Ok"));
	}

	static String s(String key) {
		return Strings.lookupString(key);
	}

	/** Types the text in the main menu's field and presses the button beside it. */
	static void around(String text) throws Exception {
		App.type(text);
		App.tap(((Panel) App.form().getFocused().getOwner()).getChild(1));
		waitForResults();
	}

	/** Clicks the text once the current form shows it. */
	static void click(String text) throws Exception {
		App.waitForText(text);
		App.click(text);
	}

	/** The screen that the main menu shows (MainMenuBase.displayed). */
	static Object field(Object o, String name) throws Exception {
		// Reads a declared field of MainMenuBase from the given object, with setAccessible so a
		// private field can be read.
		java.lang.reflect.Field f = MainMenuBase.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The favourites list, from the main menu. */
	static void favourites() throws Exception {
		// home() keeps no state in the instance, so a new one is enough to reach the menu from a
		// static helper.
		new PoiTest().home();
		App.command(s("MyFavorites"));
		waitForTitle(s("MyFavorites"));
	}

	static void waitForTitle(final String title) throws Exception {
		App.waitFor(title, new App.Check() {
			public boolean ok() {
				return title.equals(App.form().getTitle());
			}
		});
	}

	/** Searches around and shows the details of a result. */
	static void details(String text, int index) throws Exception {
		around(text);
		// The row is read before choosing, so the wait compares the details title with the row
		// that was chosen.
		final Object row = list().getModel().get(index);
		choose(list(), index);
		App.waitFor("the details", new App.Check() {
			public boolean ok() {
				return App.form().getTitle().equals(((PiRow) row).getTitle());
			}
		});
	}

	static void waitForResults() throws Exception {
		App.waitFor("the results", new App.Check() {
			public boolean ok() {
				// The main menu has a list of its own, so results count only once the menu is
				// gone.
				return !menu() && list() != null;
			}
		});
	}

	/** What the server answers to a call of its protocol. */
	static String post(String method, String json) throws Exception {
		// Posts the JSON as UTF-8 to the server's MFREST path on its local port; setDoOutput makes
		// the request a POST, and the \A delimiter makes the scanner return the whole body as one
		// token, throwing if the body is empty.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + App.server.getPort() + "/MFREST/" + method).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The button showing the text (not a label with the same text). */
	static MenuItem button(String text) {
		return (MenuItem) first(App.form(), MenuItem.class, text);
	}

	/** The first list of the current form. */
	static Model list() {
		return (Model) first(App.form(), Model.class, null);
	}

	static Vector items() {
		Vector v = new Vector();
		Model m = list();
		// Expects a list on the form; with none, list() is null and this throws.
		for (int i = 0; i < m.getModel().size(); i++) {
			v.addElement(m.getModel().get(i).toString());
		}
		return v;
	}

	/** Chooses the item of the list, as a tap on it does. */
	static void choose(final Model m, final int index) throws InterruptedException {
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				m.setIndex(index);
				// Selects and fires on the event thread; the sleep only gives the action time to
				// start, without waiting for its result.
				m.fireAction(-1, -1);
			}
		});
		Thread.sleep(300);
	}

	/** The texts that the list's renderer shows for an item. */
	/** The texts of one list cell, rendered on the event thread (which shares the renderer while painting). */
	static String cellTexts(final Model m, final int index) throws InterruptedException {
		final StringBuffer b = new StringBuffer();
		// The test thread holds the lock on b before queuing the job, so the event thread cannot
		// notify until wait() releases it; after 5 s without notice the text gathered so far,
		// possibly empty, is returned.
		synchronized (b) {
			ScreenInfo.getInstance().callLater(new Runnable() {
				public void run() {
					synchronized (b) {
						texts(m.getRenderer().createComponent(m, m.getModel().get(index), index, false), b);
						b.notify();
					}
				}
			});
			b.wait(5000);
		}
		return b.toString();
	}

	static void texts(Widget w, StringBuffer b) {
		// Depth-first, each label and text block adds its text followed by a bar.
		if (w instanceof TextLabel) {
			b.append(((TextLabel) w).getText()).append('|');
		}
		if (w instanceof TextBlock) {
			b.append(((TextBlock) w).getText()).append('|');
		}
		for (int i = 0; w instanceof Panel && i < ((Panel) w).getChildCount(); i++) {
			texts(((Panel) w).getChild(i), b);
		}
	}

	static Widget first(Widget w, Class c) {
		return first(w, c, null);
	}

	/** The first widget of the class (showing the text, unless null) in the current form. */
	static Widget first(Widget w, Class c, String text) {
		// With a text, the matching widget is cast to TextLabel to compare, so the class asked for
		// must be a TextLabel kind.
		if (c.isInstance(w) && (text == null || text.equals(((TextLabel) w).getText()))) {
			return w;
		}
		// A city list is searched through its content pane rather than its children.
		if (w instanceof CityList) {
			return first(((CityList) w).getContentPane(), c, text);
		}
		for (int i = 0; w instanceof Panel && i < ((Panel) w).getChildCount(); i++) {
			Widget f = first(((Panel) w).getChild(i), c, text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
