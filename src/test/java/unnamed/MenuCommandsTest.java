/*
 * Checks the main menu's commands on an account that stays unpaid, reading the results back from
 * the test server's account record. The class setup gives the phone book one number through a
 * system property before the app starts, then waits for log-on; home() brings each test back to
 * the main menu. press() reaches buttons with arrow keys as a keypad user does, while
 * App.command() and App.click() pick commands and labels directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

import server.Account;

/** The main menu's commands (issue 11): nickname, about, subscription, invite friends, GPS; the subscription check. */
public class MenuCommandsTest {

	@BeforeClass
	public static void startLoggedOn() throws Exception {
		// Set before App.start() so the phone book offers this single contact to the invitation
		// test.
		System.setProperty("pim.contacts", "0698765432");
		App.start();
		App.waitFor("log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn;
			}
		});
	}

	/** Each test starts on the main menu. */
	@Before
	public void home() throws Exception {
		// A screen has Home and the main menu has GPS; a dialog has neither, so a closing dialog
		// is waited out instead of being sent Home.
		App.waitFor("a screen, not a dialog", new App.Check() {
			public boolean ok() {
				return App.texts().indexOf("[Accueil]") >= 0 || App.texts().indexOf("[GPS]") >= 0;
			}
		});
		if (App.texts().indexOf("[Accueil]") >= 0) {
			App.command("Accueil");
		}
		App.waitForText("[GPS]");
	}

	private static Account account() {
		return App.server.getStore().findAccount(AppConfig.userId);
	}

	/** Moves the focus down (then up) to the widget showing the text and presses fire, as on a keypad phone. */
	private static void press(String text) throws InterruptedException {
		App.waitForText(text);
		Widget w = App.find(App.form(), text);
		// Up to 15 moves down, then up to 15 up, stopping once the widget has focus; a widget
		// above the start is reached on the way back, and fire is pressed even if none of the 30
		// moves reached it.
		for (int i = 0; i < 30 && App.form().getFocused() != w; i++) {
			App.key(i < 15 ? -2 : -1);
		}
		App.key(-5);
	}

	@Test
	public void nickNameOfThreeCharactersReachesServer() throws Exception {
		App.command("Pseudo :");
		App.waitForText("au moins 3");
		App.type("ab");
		App.click("Valider");
		// Gives the form time to react; with only two letters it must stay on the nickname form.
		Thread.sleep(300);
		assertEquals("Pseudo :", App.form().getTitle());
		App.type("Zaki");
		App.click("Valider");
		App.waitFor("the nickname on the server", new App.Check() {
			public boolean ok() {
				return "Zaki".equals(account().nickName);
			}
		});
		App.waitForText("[GPS]");
	}

	@Test
	public void aboutShowsLogoAndVersion() throws Exception {
		App.command("À propos");
		App.waitForText("Version : 1.3.0_J2ME");
		Panel panel = (Panel) App.find(App.form(), "Version : 1.3.0_J2ME").getOwner();
		assertNotNull(((TextLabel) panel.getChild(0)).getFallbackIcon());
		App.command("Annuler");
	}

	@Test
	public void unpaidSubscriptionScreenShowsOffersAndTheRefusal() throws Exception {
		App.command("S'abonner");
		App.waitForText("Votre abonnement a expiré");
		assertTrue(App.texts().indexOf("S'abonner 30 jours en envoyant un SMS au 2030") >= 0);
		press("S'abonner 7 jours en envoyant un SMS au 2007");
		App.waitForText("Paiement refusé");
		App.command("OK");
		App.waitForText("Votre abonnement a expiré");
		// The refused payment must leave the account with no days.
		assertEquals(0, account().daysLeft);
	}

	@Test
	public void autoRenewalOnAndOffReachesServer() throws Exception {
		App.command("S'abonner");
		press("Activer le renouvellement");
		App.waitForText("Le renouvellement automatique est activé");
		assertTrue(account().autoSubscribe);
		App.command("OK");
		press("Arrêter le renouvellement");
		App.waitForText("Le renouvellement automatique est désactivé");
		assertFalse(account().autoSubscribe);
		App.command("OK");
	}

	/** A typed number is checked; a number of the phone book is added; the selected number is removed; send. */
	@Test
	public void talkAboutSendsTheListedNumbers() throws Exception {
		App.command("Parler de l'application");
		App.waitForText("[Valider]");
		App.type("12");
		App.key(-2); // the Plus button
		App.key(-5);
		App.waitForText("Le numéro 12 n'est pas valide");
		App.command("OK");
		App.waitForText("[Valider]");
		App.type("0611111111");
		App.key(-2);
		App.key(-5);
		App.key(-2); // the phone book button
		App.key(-5);
		App.waitForText("[Retour]");
		App.key(-5); // picks the one contact
		App.waitForText("[Valider]");
		App.key(-2); // the list: the typed number is selected
		// The typed number and the phone book contact.
		assertEquals(2, ((Model) App.form().getFocused()).getModel().size());
		App.key(-5);
		App.waitForText("Supprimer");
		App.command("OK");
		App.waitForText("[Valider]");
		App.command("Valider");
		App.waitForText("Votre invitation a été envoyée");
		// Only the phone book number stays, since the selected typed number was removed before
		// sending.
		assertEquals("[0698765432]", account().invited.toString());
		App.command("OK");
	}

	@Test
	public void gpsShowsThePositionOfTheLocationProvider() throws Exception {
		App.command("GPS");
		App.waitForText("33.5895\nLongitude\n-7.625\nAltitude\n40.0 m\nVitesse\n3.0 m/s");
		assertEquals("GPS disponible", App.form().getTitle());
	}

	@Test
	public void paidScreenWithoutDaysLeftOpensTheSubscriptionScreen() throws Exception {
		// No days were ever set on this account, so a paid screen must send the user toward the
		// subscription screen.
		App.click("Ma position");
		App.waitForText("Veuillez recharger votre compte");
		App.command("OK");
		App.waitForText("Votre abonnement a expiré");
	}
}
