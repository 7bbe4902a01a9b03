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
		Store store = App.start().getStore();
		App.waitForText(Strings.translate("CreationSMS"));
		App.command("OK");
		AccountStartTest.waitLoggedOn();
		Account a = store.findAccount(AppConfig.userId);
		assertNotNull("getNewUser found the account made by the SMS", a);
		assertEquals(1, store.sms.size());
		assertEquals("id:" + a.uid + ",password: ,nickName: ", store.sms.elementAt(0));
		assertSame(a, store.findAccountBySession(AppConfig.sessionId));
	}
}
