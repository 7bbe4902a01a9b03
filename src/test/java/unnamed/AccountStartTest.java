/*
 * Drives the MIDlet through repeated start-ups against the test server's Store, checking what each
 * start leaves on the server and in AppConfig. The MIDlet starts once for the class. Each test
 * then reruns the start-up in place with startAgain, waits for it with waitLoggedOn or
 * waitForQuit, and restores in a finally block any account or Store field it changed. Tests share
 * the static store and the first account's id and session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

import server.Account;
import server.Store;

/** Account start-up: creation, log-on, server message, blocked account, upgrade offers, exit (issue 11). */
public class AccountStartTest {

	static Store store;
	/**
	 * Read right after the first log-on, before any test changes AppConfig.
	 */
	static long firstId;
	static String firstSession;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("IMSI", "604001000000001");
		store = App.start().getStore();
		// From here on, notifyDestroyed and platformRequest are recorded in App.platform, so a
		// quitting test leaves the MIDlet in place for the next ones.
		App.watchPlatform();
		waitLoggedOn();
		firstId = AppConfig.userId;
		firstSession = AppConfig.sessionId;
	}

	/** Waits until logged on with the main menu shown and no start-up thread still at work. */
	static void waitLoggedOn() throws InterruptedException {
		App.waitFor("log-on", new App.Check() {
			public boolean ok() {
				// Also requiring !starting() stops the test from going on while a start-up thread
				// can still change AppConfig.
				return AppConfig.loggedOn && App.texts().indexOf("Ma position") >= 0 && !starting();
			}
		});
	}

	static boolean starting() {
		// True while any thread's stack is inside launchWithResources or logOn, the calls a
		// start-up runs through.
		java.util.Iterator it = Thread.getAllStackTraces().values().iterator();
		while (it.hasNext()) {
			StackTraceElement[] st = (StackTraceElement[]) it.next();
			for (int i = 0; i < st.length; i++) {
				if (st[i].getMethodName().equals("launchWithResources") || st[i].getMethodName().equals("logOn")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The next start of the program: a new session, nothing known in memory; the menu is built and logs on. */
	static void startAgain(long userId) throws InterruptedException {
		// Resetting AppConfig while the previous start-up still runs would let that thread
		// overwrite the new session or userId.
		App.waitFor("the last start-up to end", new App.Check() {
			public boolean ok() {
				return !starting();
			}
		});
		AppConfig.loggedOn = false;
		AppConfig.userId = userId;
		// A random session id marks the new run; userId is what memory holds: 0 in most tests, 5
		// in logOnShowsServerMessage.
		AppConfig.sessionId = "" + new Random().nextInt();
		// Runs off the test thread, so the test can answer the dialogs the start-up shows.
		new Thread() {
			public void run() {
				MainMenuBase base = (MainMenuBase) AppConfig.mainMenu.getTelrinexApplication();
				base.launchWithResources(MainMenuBase.getResources(base));
			}
		}.start();
	}

	@Test
	public void firstStartCreatesAccountDirectly() {
		Account a = store.findAccount(firstId);
		assertNotNull("account created on the server", a);
		assertTrue(a.uid.length() > 0);
		assertSame(a, store.findAccountBySession(firstSession));
		assertEquals("no SMS", 0, store.sms.size());
	}

	@Test
	public void logOnBindsSessionAndReadsApplicationString() throws Exception {
		Account a = store.findAccount(AppConfig.userId);
		// Expected back after log-on as AppFlags.tertiaryIndex 12; reset at the end.
		a.daysLeft = 12;
		a.autoSubscribe = true;
		startAgain(0);
		waitLoggedOn();
		assertEquals("the saved account", a.id, AppConfig.userId);
		assertSame(a, store.findAccountBySession(AppConfig.sessionId));
		assertEquals(12, AppFlags.tertiaryIndex);
		assertTrue(AppFlags.debugMode);
		assertTrue(AppFlags.enabled);
		assertEquals("30:2030,7:2007", AppConfig.backupUrl);
		a.daysLeft = 0;
	}

	@Test
	public void imsiChangeCreatesNewAccount() throws Exception {
		long before = AppConfig.userId;
		System.setProperty("IMSI", "604001000000002");
		startAgain(0);
		waitLoggedOn();
		assertTrue(AppConfig.userId != before);
		assertNotSame(store.findAccount(before), store.findAccount(AppConfig.userId));
		assertNotNull(store.findAccount(before));
	}

	@Test
	public void logOnShowsServerMessage() throws Exception {
		long saved = AppConfig.userId;
		try {
			// The server answers userId 5 with "Compte inconnu"; after OK the main menu shows, but
			// loggedOn stays false.
			startAgain(5);
			App.waitForText("Compte inconnu");
			App.command("OK");
			App.waitForText("Ma position");
			assertFalse(AppConfig.loggedOn);
		} finally {
			// Restored so later tests log on with the saved account.
			AppConfig.userId = saved;
		}
	}

	@Test
	public void blockedAccountIsToldAndQuits() throws Exception {
		Account a = store.findAccount(AppConfig.userId);
		a.blocked = true;
		try {
			startAgain(0);
			App.waitForText(Strings.translate("accountNotAllowed"));
			App.command("OK");
			App.waitForQuit();
			assertFalse(AppConfig.loggedOn);
		} finally {
			a.blocked = false;
		}
	}

	@Test
	public void upgradeOfferAsksAndOpensDownload() throws Exception {
		store.latestVersion = "1.4.0";
		try {
			startAgain(0);
			App.waitForText(Strings.translate("newVersionAvail"));
			App.command("Annuler");
			waitLoggedOn();
			// Annuler declines an optional upgrade and the start-up goes on.
			assertFalse("optional: declined, goes on", App.platform.contains("quit"));
			startAgain(0);
			App.waitForText(Strings.translate("newVersionAvail"));
			// OK opens the jad URL through platformRequest, recorded in App.platform, and quits.
			App.command("OK");
			App.waitForQuit();
			assertTrue("download opened", App.platform.contains("http://127.0.0.1:" + App.server.getPort()
					+ "/MFREST/MobiFine.jad"));
		} finally {
			store.latestVersion = "1.3.0";
		}
	}

	@Test
	public void forcedUpgradeDeclinedQuits() throws Exception {
		store.minVersion = "1.4.0";
		try {
			startAgain(0);
			App.waitForText(Strings.translate("upgradeAvail"));
			App.command("Annuler");
			App.waitForQuit();
		} finally {
			store.minVersion = "0";
		}
	}

	@Test
	public void exitAsksAndQuits() throws Exception {
		App.waitForText("Ma position");
		App.command("Quitter");
		// App.texts lists each command in brackets, so this waits for the exit dialog's OK
		// command.
		App.waitForText("[OK]");
		App.command("OK");
		App.waitForQuit();
	}
}
