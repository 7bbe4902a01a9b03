/*
 * Checks start-up order: the main menu shows before the log-on ends, the log-on then creates a
 * server account, and the new account without credit meets the recharge prompt. Methods run in
 * name order, so the menu test runs before the unpaid-screen test, which acts on the menu state
 * the first one leaves. The setup records the log-on flag, the screen texts and the form straight
 * after App.start(), before any wait, so the first test can show that the menu came before the
 * log-on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.telrinex.main.AppConfig;

/** Start-up: the main menu first, then the log-on; an unpaid account meets the subscription check (issue 8). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	static CityList menu;
	static String menuAtStart;
	static boolean loggedOnAtStart;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		// These values are read at once, before any wait, so loggedOnAtStart is false only if the
		// menu was up before the log-on ended.
		loggedOnAtStart = AppConfig.loggedOn;
		menuAtStart = App.texts();
		menu = App.form();
	}

	@Test
	public void startUpShowsMainMenuThenLogsOn() throws Exception {
		assertFalse("the menu shows before the log-on", loggedOnAtStart);
		// Each text must be followed by a newline in the screen texts, so it has to end a line and
		// not only start a longer one.
		String[] shown = { "Ma position", "Carte", "Itinéraire", "Points d'intérêt", "[Quitter]", "[Pseudo :]",
				"[À propos]", "[Mes favoris]", "[S'abonner]", "[Parler de l'application]", "[GPS]" };
		for (int i = 0; i < shown.length; i++) {
			assertTrue(shown[i] + " in " + menuAtStart, menuAtStart.indexOf(shown[i] + "\n") >= 0);
		}
		Model categories = (Model) PoiTest.first(menu, Model.class);
		// The category list holds 16 entries, from Resto at index 0 to VieNocturne at index 15.
		assertEquals(16, categories.getModel().size());
		assertEquals("Resto", categories.getModel().get(0));
		assertEquals("VieNocturne", categories.getModel().get(15));
		TextField field = (TextField) menu.getFocused();
		assertEquals("<Chercher autour de moi>", field.getText().trim());
		// The search button is child 1 of the panel that holds the focused field.
		assertTrue("the search button beside the field", ((Panel) field.getOwner()).getChild(1) instanceof MenuItem);

		App.waitFor("the log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && AppConfig.userId != 0;
			}
		});
		assertNotNull("the account on the server", App.server.getStore().findAccount(AppConfig.userId));
		App.waitForText("Ma position");
	}

	@Test
	public void unpaidScreenAsksToRechargeAndShowsSubscription() throws Exception {
		App.waitFor("the log-on", new App.Check() {
			public boolean ok() {
				// Waits until the menu shows "Carte" and no longer shows the "patienter" waiting
				// text, so the click lands on the menu after log-on.
				return AppConfig.loggedOn && App.texts().indexOf("Carte") >= 0 && App.texts().indexOf("patienter") < 0;
			}
		});
		// The account has no paid days, so opening the map shows the recharge message. OK on that
		// message leads to the Abonnement form.
		App.click("Carte");
		App.waitForText(Strings.lookupString("rechargeAccount"));
		App.command("OK");
		App.waitFor("the subscription screen", new App.Check() {
			public boolean ok() {
				return "Abonnement".equals(App.form().getTitle());
			}
		});
	}
}
