package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.telrinex.main.AppConfig;

import server.Account;
import server.Store;

/** First start when the server refuses direct creation: the account is asked for by SMS to 9100 (issue 11). */
public class AccountSmsTest {

	@Test
	public void firstStartCreatesAccountBySms() throws Exception {
		System.setProperty("mobifine.httpCreation", "false");
		final Store store = App.start().getStore();
		App.waitForText(Strings.translate("CreationSMS"));
		App.command("OK");
		AccountStartTest.waitLoggedOn();
		Account a = store.findAccount(AppConfig.userId);
		assertNotNull("getNewUser found the account made by the SMS", a);
		assertEquals(1, store.sms.size());
		assertEquals("id:" + a.uid + ",password: ,nickName: ", store.sms.elementAt(0));
		assertSame(a, store.findAccountBySession(AppConfig.sessionId));

		// another SIM: asked again by SMS, but the server is gone when the account is fetched
		System.setProperty("IMSI", "604001000000009");
		AccountStartTest.startAgain(0);
		App.waitForText(Strings.translate("CreationSMS"));
		App.command("OK");
		App.waitFor("the second SMS", new App.Check() {
			public boolean ok() {
				return store.sms.size() == 2;
			}
		});
		Thread.sleep(1000); // the gateway has answered the SMS
		App.server.stop();
		App.waitForText(Strings.translate("NetworkError"));
	}
}
