package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

/** The itinerary (issue 9): start, arrival, route type, summary, road map, step detail, maps, back. */
public class ItineraryTest {

	@BeforeClass
	public static void paidAccount() throws Exception {
		App.start();
		App.waitFor("the account", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && AppConfig.userId != 0;
			}
		});
		// the screen is behind the subscription check: a paid account (test only), read by the next log-on
		App.server.getStore().findAccount(AppConfig.userId).daysLeft = 30;
		AppConfig.loggedOn = false;
		// the menu shown after the creation logs on again; else the first menu button does
		for (int i = 0; i < 100 && !AppFlags.debugMode; i++) {
			Thread.sleep(100);
		}
	}

	/** Opens the itinerary form from the main menu. */
	private static void open() throws Exception {
		App.waitFor("the main menu", new App.Check() {
			public boolean ok() {
				return App.texts().indexOf("Points d'intérêt") >= 0 && App.texts().indexOf("patienter") < 0;
			}
		});
		choose("Itinéraire");
		App.waitForText("Type d'itinéraire");
	}

	/** Back to the main menu for the next test, through the back commands where a form has no Home. */
	@After
	public void home() throws Exception {
		for (int i = 0; i < 6 && App.texts().indexOf("[Accueil]") < 0; i++) {
			App.idle();
			App.command(App.texts().indexOf("[OK]") >= 0 ? "OK" : "Retour");
			Thread.sleep(500);
		}
		App.command("Accueil");
	}

	/** Start at "my position", arrival through the picker: the city from the list, the street by completion. */
	private static void pickPoints(String city, String typed, String street) throws Exception {
		choose("Choisir une adresse");
		App.waitForText("Choisir la ville");
		App.command("Valider");
		App.waitForText("Type d'itinéraire");
		choose("Choisir une adresse");
		App.waitForText("Choisir la ville");
		choose("Adresse");
		choose("Choisir la ville");
		App.waitForText("Liste des villes");
		pick(city);
		App.waitForText(city);
		if (street != null) {
			choose("Choisir la rue");
			App.waitForText("Tapez les premières lettres de la rue");
			App.idle();
			App.type(typed);
			waitForItem(street);
			pick(street);
		} else {
			App.command("Valider");
		}
		App.waitForText("Type d'itinéraire");
	}

	@Test
	public void routeSummaryAndSteps() throws Exception {
		open();
		pickPoints("Rabat", "Moh", "Avenue Mohammed V");
		assertTrue(App.texts(), App.texts().indexOf("Ma position\nArrivée\nAvenue Mohammed V Rabat") >= 0);
		choose("Le plus court");
		choose("Sans péage");
		App.command("Valider");
		App.waitForText("Arrivée :Avenue Mohammed V, Rabat");
		String summary = App.texts();
		// shortest: no detour (fastest would be 102,9 Km), 45 km/h; no toll asked: 0 Dhs
		assertTrue(summary, summary.indexOf("Départ :près de Boulevard d'Anfa, Casablanca") >= 0);
		assertTrue(summary, summary.indexOf("89,5 Km\n\n1 h 59 min\n\n0 Dhs\n\n72,1 Dhs") >= 0);
		App.command("Étape");
		App.waitForText("Feuille de route");
		assertTrue(items(), items().startsWith("1. Départ") && items().indexOf("4. Arrivée : Avenue Mohammed V, Rabat") > 0
				&& items().indexOf("Péage") < 0);
		App.command("Retour");
		App.waitForText("Arrivée :Avenue Mohammed V, Rabat");
	}

	@Test
	public void eachLevelGoesBackToTheOneBefore() throws Exception {
		open();
		pickPoints("Rabat", null, null);
		App.command("Valider");
		App.waitForText("Arrivée :Rabat");
		App.command("Étape");
		App.waitForText("Feuille de route");
		pick("2.");
		App.waitForText("Détail de l'étape");
		assertTrue(App.texts(), App.texts().indexOf("Étape\n2\n") >= 0);
		App.command("Carte");
		waitForMap();
		App.command("Retour");
		App.waitForText("Détail de l'étape");
		// the step map goes back to the same step
		assertTrue(App.texts(), App.texts().indexOf("Étape\n2\n") >= 0);
		App.command("Retour");
		App.waitForText("Feuille de route");
		App.command("Carte");
		waitForMap();
		App.command("Retour");
		App.waitForText("Feuille de route");
		App.command("Retour");
		App.waitForText("Arrivée :Rabat");
		App.command("Carte");
		waitForMap();
		App.command("Retour");
		App.waitForText("Arrivée :Rabat");
		App.command("Retour");
		App.waitForText("Type d'itinéraire");
	}

	@Test
	public void bothPointsAreNeededAndMustDiffer() throws Exception {
		open();
		App.command("Valider");
		App.waitForText("Veuillez saisir la ville de départ et d'arrivée");
		App.command("OK");
		App.waitForText("Type d'itinéraire");
		choose("Choisir une adresse");
		App.waitForText("Choisir la ville");
		App.command("Valider");
		App.waitForText("Type d'itinéraire");
		choose("Choisir une adresse");
		App.waitForText("Choisir la ville");
		App.command("Valider");
		App.waitFor("two \"Ma position\"", new App.Check() {
			public boolean ok() {
				return App.texts().indexOf("Ma position\nArrivée\nMa position") >= 0;
			}
		});
		App.command("Valider");
		App.waitForText("Veuillez saisir la ville de départ et d'arrivée");
		App.command("OK");
	}

	@Test
	public void shortRouteWithoutTollHidesTollAndFuel() throws Exception {
		open();
		pickPoints("Casablanca", "Zer", "Boulevard Zerktouni");
		App.command("Valider");
		App.waitForText("Arrivée :Boulevard Zerktouni, Casablanca");
		// "1,1 Km" is read as 1.1 (',' is the decimal point): under 5 Km without toll, no toll/fuel row
		assertTrue(App.texts(), App.texts().indexOf("\n1,1 Km\n") >= 0 && App.texts().indexOf("Dhs") < 0);
	}

	// ---- acting as the user ----


	/** Moves the focus to the widget showing the text and presses fire. */
	private static void choose(String text) throws Exception {
		App.idle();
		final Widget w = App.find(App.form(), text);
		if (w == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + App.texts());
		}
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				App.form().setFocused(w);
			}
		});
		App.key(-5);
	}

	private static Model list(Widget w) {
		if (w instanceof Model) {
			return (Model) w;
		}
		Vector kids = new Vector();
		if (w instanceof Panel) {
			for (int i = 0; i < ((Panel) w).getChildCount(); i++) {
				kids.addElement(((Panel) w).getChild(i));
			}
		}
		if (w instanceof CityList) {
			kids.addElement(((CityList) w).getContentPane());
		}
		for (int i = 0; i < kids.size(); i++) {
			Model m = list((Widget) kids.elementAt(i));
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	/** The items of the current form's list, one a line. */
	private static String items() {
		Model m = list(App.form());
		StringBuffer b = new StringBuffer();
		for (int i = 0; m != null && i < m.getModel().size(); i++) {
			b.append(m.getModel().get(i)).append('\n');
		}
		return b.toString();
	}

	private static void waitForItem(final String item) throws InterruptedException {
		App.waitFor(item, new App.Check() {
			public boolean ok() {
				return items().indexOf(item) >= 0;
			}
		});
	}

	/** Selects the list item that starts with the text and presses fire. */
	private static void pick(String text) throws Exception {
		App.idle();
		final Model m = list(App.form());
		for (int i = 0; i < m.getModel().size(); i++) {
			if (String.valueOf(m.getModel().get(i)).startsWith(text)) {
				final int index = i;
				ScreenInfo.getInstance().callLater(new Runnable() {
					public void run() {
						App.form().setFocused(m);
						m.setIndex(index);
					}
				});
				App.key(-5);
				return;
			}
		}
		throw new AssertionError("no " + text + " in " + items());
	}

	private static void waitForMap() throws InterruptedException {
		App.waitFor("a map", new App.Check() {
			public boolean ok() {
				return hasMap(App.form().getContentPane());
			}
		});
	}

	private static boolean hasMap(Widget w) {
		if (w instanceof MapView) {
			return true;
		}
		for (int i = 0; w instanceof Panel && i < ((Panel) w).getChildCount(); i++) {
			if (hasMap(((Panel) w).getChild(i))) {
				return true;
			}
		}
		return false;
	}
}
