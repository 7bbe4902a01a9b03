package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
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

	static CityList menu;

	@BeforeClass
	public static void paid() throws Exception {
		App.start();
		App.watchPlatform();
		App.waitFor("log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && AppConfig.userId != 0;
			}
		});
		App.server.getStore().findAccount(AppConfig.userId).daysLeft = 30;
		AppConfig.loggedOn = false; // the next job logs on again, now paid
		App.waitForText(s("POI"));
		menu = App.form();
	}

	@Before
	public void home() throws Exception {
		if (App.form() != menu) {
			App.command(s("menu.common.home"));
		}
		App.waitFor("the main menu", new App.Check() {
			public boolean ok() {
				return App.form() == menu;
			}
		});
	}

	@Test
	public void aroundSearchListsPoisAndStreetsAndFilters() throws Exception {
		around("Zerktouni");
		Vector items = items();
		System.out.println("ITEMS " + items + cellTexts(list(), 0) + cellTexts(list(), 2));
		assertTrue(items.contains("Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca"));
		assertTrue(items.contains("Boulevard Zerktouni Casablanca"));
		App.type("pharm");
		assertEquals("[Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca]", items().toString());
	}

	@Test
	public void categoryFromTheMainMenuList() throws Exception {
		choose(list(), 3);
		waitForResults();
		assertEquals("[Pharmacie Zerktouni 40 Boulevard Zerktouni, Casablanca, "
				+ "Pharmacie Abdelmoumen 101 Boulevard Abdelmoumen, Casablanca]", items().toString());
	}

	@Test
	public void commentAsksTheNicknameFirstAndReachesTheServer() throws Exception {
		AppConfig.nickName = null;
		details("Pharmacie", 0);
		App.click(s("AddComment"));
		App.waitForText(s("NickNameDot"));
		App.type("Karim");
		App.click(s("Valid"));
		App.waitForText("Pharmacie Zerktouni");
		App.type("Toujours ouverte");
		App.command("4");
		App.waitForText(s("commentAdded"));
		App.command(s("Ok"));
		assertEquals("Karim", App.server.getStore().findAccount(AppConfig.userId).nickName);
		String comments = post("REST_MF_POI.svc/getComments", "{\"sessId\":\"x\",\"piId\":8}");
		assertTrue(comments, comments.indexOf("\"Comment\":\"Toujours ouverte\"") > 0 && comments.indexOf("\"Note\":4") > 0);
	}

	@Test
	public void detailsCallAndFavourites() throws Exception {
		details("Pharmacie", 0);
		System.out.println("DETAILS " + App.texts());
		App.tap(button("0522200008"));
		Thread.sleep(500);
		System.out.println("PLATFORM " + App.platform);
	}

	@Test
	public void favourites() throws Exception {
		details("Pharmacie", 1);
		App.click(s("AddFavorite"));
		App.command(s("menu.common.home"));
		home();
		App.command(s("MyFavorites"));
		App.waitForText(s("MyFavorites"));
		System.out.println("FAV " + items());
		choose(list(), 0);
		App.waitForText(s("Delete"));
		App.click(s("Delete"));
		Thread.sleep(1000);
		System.out.println("FAV2 " + App.texts() + items());
	}

	@Test
	public void mapOfResults() throws Exception {
		around("Pharmacie");
		App.click(s("TheMap"));
		Thread.sleep(3000);
		System.out.println("MAP " + App.texts());
	}

	@Test
	public void readAndReportComments() throws Exception {
		post("REST_MF_POI.svc/addComment", "{\"sessId\":\"" + AppConfig.sessionId + "\",\"piId\":9,\"comment\":\"Ouverte la nuit\",\"note\":5}");
		details("Pharmacie", 1);
		App.click(s("Comments"));
		Thread.sleep(1000);
		System.out.println("COMMENTS " + App.texts() + cellTexts(list(), 0));
		choose(list(), 0);
		App.click(s("Abuse"));
		Thread.sleep(500);
		System.out.println("ABUSE " + App.server.getStore().isAbuse(1) + App.server.getStore().isAbuse(2));
	}

	@Test
	public void shortTextOrPlaceholderAsksForAKeyword() throws Exception {
		String[] texts = { "ph", "<" + s("searchAround") + ">" };
		for (int i = 0; i < texts.length; i++) {
			App.type(texts[i]);
			App.tap(((Panel) App.form().getFocused().getOwner()).getChild(1));
			App.waitForText(s("KeySearchCriteria"));
			App.command(s("Ok"));
			home();
		}
	}

	@Test
	public void unreachableServerGivesMobileUnreach() throws Exception {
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

	/** Searches around and shows the details of a result. */
	static void details(String text, int index) throws Exception {
		around(text);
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
				return App.form() != menu && list() != null;
			}
		});
	}

	/** What the server answers to a call of its protocol. */
	static String post(String method, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + App.server.getPort() + "/MFREST/" + method).openConnection();
		c.setDoOutput(true);
		OutputStream o = c.getOutputStream();
		o.write(json.getBytes("UTF-8"));
		o.close();
		InputStream in = c.getInputStream();
		StringBuffer b = new StringBuffer();
		for (int ch; (ch = in.read()) != -1;) {
			b.append((char) ch);
		}
		return b.toString();
	}

	/** The button showing the text. */
	static MenuItem button(String text) {
		return (MenuItem) find(App.form().getContentPane(), text);
	}

	static Widget find(Widget w, String text) {
		if (w instanceof MenuItem && text.equals(((MenuItem) w).getText())) {
			return w;
		}
		for (int i = 0; w instanceof Panel && i < ((Panel) w).getChildCount(); i++) {
			Widget f = find(((Panel) w).getChild(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The first list of the current form. */
	static Model list() {
		return (Model) first(App.form(), Model.class);
	}

	static Vector items() {
		Vector v = new Vector();
		Model m = list();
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
				m.fireAction(-1, -1);
			}
		});
		Thread.sleep(300);
	}

	/** The texts that the list's renderer shows for an item. */
	static String cellTexts(Model m, int index) {
		StringBuffer b = new StringBuffer();
		texts(m.getRenderer().createComponent(m, m.getModel().get(index), index, false), b);
		return b.toString();
	}

	static void texts(Widget w, StringBuffer b) {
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
		if (c.isInstance(w)) {
			return w;
		}
		if (w instanceof CityList) {
			return first(((CityList) w).getContentPane(), c);
		}
		for (int i = 0; w instanceof Panel && i < ((Panel) w).getChildCount(); i++) {
			Widget f = first(((Panel) w).getChild(i), c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
