package unnamed;

import org.junit.Test;

import com.telrinex.main.AppConfig;

/** The subscription screen of a paid account (a fresh start: the other menu tests need the unpaid one). */
public class SubscriptionDaysTest {

	/** The days left are read at log-on, which the Subscribe command runs first when the session is gone. */
	@Test
	public void subscriptionScreenShowsTheDaysLeft() throws Exception {
		App.start();
		App.waitFor("log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn;
			}
		});
		App.server.getStore().findAccount(AppConfig.userId).daysLeft = 12;
		AppConfig.loggedOn = false;
		App.waitForText("[GPS]");
		App.command("S'abonner");
		App.waitForText("Il vous reste 12 jours d'abonnement");
	}
}
