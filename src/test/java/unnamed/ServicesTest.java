/*
 * Calls the service clients that the app wired at start-up directly, against the local test
 * server, without going through the screens. The class setup starts the app, waits for the main
 * menu and the start-up account, and then keeps the server's Store and the running MainMenuBase in
 * static fields that every test shares. Tests check both the parsed result from the client and the
 * server-side Account record, which they also change directly to steer the server's answers. Each
 * test uses its own session string, which keeps its calls apart from those of the other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

import server.Account;
import server.Store;

/**
 * The service clients that the running MIDlet wired (start-up and RestServices), called directly against the
 * replacement server.
 */
public class ServicesTest {

	static Store store;
	static MainMenuBase app;

	@BeforeClass
	public static void startApp() throws Exception {
		// App.start() returns the server, and its Store gives the tests direct access to the
		// accounts, comments and abuse reports it holds.
		store = App.start().getStore();
		App.waitForText("Carte");
		App.waitFor("the start-up account", new App.Check() {
			public boolean ok() {
				return AppConfig.userId != 0;
			}
		});
		// The service clients are fields of the running application object, so the tests call the
		// same instances that the screens use.
		app = (MainMenuBase) AppConfig.mainMenu.getTelrinexApplication();
	}

	static Address addr(String city, String street) {
		Address a = new Address();
		a.setCity(city);
		a.setStreet(street);
		return a;
	}

	/** A new account bound to the session, made by createNewUser. */
	static Account account(String sess) throws Exception {
		// The uid and the nickname are built from the session, so each session string makes its
		// own account. The user id comes back as a decimal string and is parsed to look up the
		// Store record.
		UserResult r = AppConfig.mainMenu._WsInit.createNewUser(sess, "", "uid-" + sess, "nick-" + sess,
				"1.3.0_J2ME", 480, 640, "MobiFine");
		return store.findAccount(Long.parseLong(r.getUserId()));
	}

	@Test
	public void settingsPointTheProgramAtTheServer() throws Exception {
		// The service URL is the loopback address, the test server's port and the MFREST path.
		assertEquals("http://127.0.0.1:" + App.server.getPort() + "/MFREST/", AppConfig.serviceUrl);
		assertEquals("", AppConfig.apn);
		assertNotNull(store.findAccount(AppConfig.userId));
	}

	@Test
	public void mobileAppsClientCreatesFindsAndLogsOn() throws Exception {
		RemoteService init = AppConfig.mainMenu._WsInit;
		UserResult made = init.createNewUser("s-init", "", "u-init", "Zak", "1.3.0_J2ME", 480, 640, "MobiFine");
		assertEquals(0, made.getStatus());
		Account a = store.findAccountByUid("u-init");
		assertEquals(Long.toString(a.id), made.getUserId());
		assertEquals("Zak", a.nickName);
		assertTrue(made.getApplications()[0].startsWith("MobiFine;"));
		// A second getNewUser call with the same uid returns the same user id. An unknown uid
		// gives status 1.
		assertEquals(made.getUserId(), init.getNewUser("s2", "u-init", "1.3.0_J2ME", 480, 640, "MobiFine").getUserId());
		assertEquals(1, init.getNewUser("s3", "no-such-uid", "1.3.0_J2ME", 480, 640, "MobiFine").getStatus());

		LogOnResult on = init.logOn("s-init", a.id, "", "", "1.3.0_J2ME", 480, 640, "MobiFine", "");
		assertTrue(on.isSuccess());
		assertEquals(0, on.getAction());
		// Field 3 of the ';'-separated application entry is expected to be "0".
		assertEquals("0", ResponseParser.split(on.getApplications()[0], ";")[3]);
		// The test relies on findAccountByUid returning the record the server itself reads, so
		// marking it blocked makes the next logOn return code -1 without any service call.
		a.blocked = true;
		assertEquals(-1, init.logOn("s-init", a.id, "", "", "1.3.0_J2ME", 480, 640, "MobiFine", "").getCode());
	}

	@Test
	public void accountServiceRefusesChargeAndRecords() throws Exception {
		Account a = account("s-acc");
		RemoteApi acc = app.touchListener;
		// A new account has no credit, so chargeAccount returns a non-empty refusal text and
		// daysLeft stays 0.
		assertFalse(acc.chargeAccount("s-acc", a.id, 30, true).equals(""));
		assertEquals(0, a.daysLeft);
		acc.setAutoSubscribe("s-acc", true);
		assertTrue(a.autoSubscribe);
		acc.talkAboutApp(a.id, new String[] { "0612345678", "0698765432" });
		assertEquals("[0612345678, 0698765432]", a.invited.toString());
		acc.updateNickName("s-acc", "Rachid");
		assertEquals("Rachid", a.nickName);
	}

	@Test
	public void addressCompletionGivesStreetsOfTheCity() throws Exception {
		// "MOHAM" matches case-insensitively, and only one street of Fès matches it.
		String[] streets = app.addressService.query("s-adr", "Fès", "MOHAM");
		assertEquals(1, streets.length);
		assertEquals("Boulevard Mohammed V", streets[0]);
	}

	@Test
	public void poiSearchGivesRowsByDistanceAndStreets() throws Exception {
		ResourceStore poi = app.poiService;
		ResponseParser r = poi.open("s-poi", addr("Casablanca", "Zerktouni"), new KeyedQuery("Pharmacie", "", "", false));
		assertEquals("", r.getError());
		PiRow[] rows = r.getRows();
		assertEquals(2, rows.length);
		assertEquals("Pharmacie Zerktouni", rows[0].getTitle());
		// The rows come back ordered by increasing positive distance.
		assertTrue(rows[0].getDistance() > 0 && rows[0].getDistance() < rows[1].getDistance());
		assertEquals("Boulevard Zerktouni", rows[0].getPosAddress().getStreet());
		assertTrue(r.getMapPosition().indexOf("Zerktouni") >= 0);

		// Asking for streets returns one matching address item, and its number is one more than
		// the number of POI rows.
		r = poi.open("s-poi", addr("Casablanca", ""), new KeyedQuery("Zerktouni", "", "Zerktouni", true));
		AddressItem[] streets = r.getAddresses();
		assertEquals(1, streets.length);
		assertEquals("Boulevard Zerktouni", streets[0].getPosition().getStreet());
		assertEquals(r.getRows().length + 1, streets[0].getNumber());
	}

	@Test
	public void commentsAreAddedListedAndReported() throws Exception {
		account("s-com").nickName = "Samir";
		ResourceStore poi = app.poiService;
		// After a comment with note 4 on POI 3, a search that returns that POI reports 1 review
		// and an average note of 4.
		poi.addComment("s-com", 3, "Très bonnes pizzas", 4);
		FavoriteEntry[] list = poi.getComments("s-com", 3);
		assertEquals(1, list.length);
		assertEquals("Samir", list[0].getNickName());
		assertEquals(4, list[0].getNote());
		assertEquals("Très bonnes pizzas", list[0].getComment());
		// The comment date is a 10-character string.
		assertEquals(10, list[0].getComDate().length());
		PiRow row = poi.open("s-com", addr("Casablanca", "Anfa"), new KeyedQuery("Resto", "Italien", "", false)).getRows()[0];
		assertEquals(3, row.getId());
		assertEquals(1, row.getAvis());
		assertEquals(4f, row.getNote(), 0.01f);
		poi.reportAbuse("s-com", list[0].getId());
		assertTrue(store.isAbuse(list[0].getId()));
	}

	@Test
	public void mapFromAddressMovesAndZooms() throws Exception {
		// A Transport search is run first on the same session. The map is then expected to carry
		// that search's placements, so its first placement is the station.
		app.poiService.open("s-map", addr("Rabat", ""), new KeyedQuery("Transport", "", "", false));
		ConnectionFactory maps = app.mapService;
		ServiceResponse m = maps.openWithRequest("s-map", addr("Rabat", "Hassan II"));
		assertEquals(6, m.getLevel());
		assertTrue(m.getBody(), m.getBody().startsWith("url(" + AppConfig.serviceUrl + "img/120x160/map"));
		assertTrue(m.getBody().endsWith(".png)"));
		assertTrue(m.getContent(), m.getContent().indexOf("Hassan II") >= 0);
		assertEquals("Gare Rabat Ville", m.getGroups()[0].getPlacements()[0].getText());
		// The zoom is kept per session: Plus takes level 6 to 7 and Minus brings it back to 6.
		assertEquals(7, maps.openWithParams("s-map", 0, 0, "Plus").getLevel());
		assertEquals(6, maps.openWithParams("s-map", 0, 0, "Minus").getLevel());
		// Different width and height values passed to openWithParams change the returned content.
		assertFalse(m.getContent().equals(maps.openWithParams("s-map", 480, 640, "None").getContent()));
	}

	@Test
	public void routeHasStepsFromDepartToArrivee() throws Exception {
		RouteResult r = app.routeService.fetchRoute("s-iti", addr("Casablanca", "Zerktouni"),
				addr("Rabat", "Avenue de France"), 0, false);
		assertTrue(r.getStart().indexOf("Zerktouni") >= 0);
		assertTrue(r.getArrival().indexOf("Rabat") >= 0);
		assertTrue(r.getDistance().endsWith(" Km"));
		ListSelection[] steps = r.getSteps();
		assertEquals("Depart", steps[0].getDirection());
		assertEquals("Arrivee", steps[steps.length - 1].getDirection());
		assertEquals(steps.length, steps[steps.length - 1].getStepNumber());
		// A map opened on the route's session with argument 2 reports level 2.
		assertEquals(2, app.mapService.open("s-iti", 2).getLevel());
	}

	@Test
	public void failuresGiveServiceExceptionAndNothingFoundGivesEmptyResults() throws Exception {
		// Binding to port 0 takes a free port and closing it releases the port again, so a
		// connection to it is refused and the client must raise ServiceException.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		try {
			new AccountService("http://127.0.0.1:" + port + "/MFREST/REST_MF_Contacts.svc/").updateNickName("s", "x");
			fail("no ServiceException when the server is unreachable");
		} catch (ServiceException e) {
		}
		try {
			// An unknown service path gets HTTP 404, which must also raise ServiceException rather
			// than return an empty result.
			new MapServiceClient(AppConfig.serviceUrl + "REST_MF_Nothing.svc/").openWithParams("s", 0, 0, "None");
			fail("no ServiceException on HTTP 404");
		} catch (ServiceException e) {
		}

		// Finding nothing is not a failure: streets give an empty array, and POIs give an empty
		// error, no rows and a non-null address array. An unknown city gives an error text, and
		// the map gives level -1.
		assertEquals(0, app.addressService.query("s-e", "Rabat", "Zerktouni").length);
		ResponseParser r = app.poiService.open("s-e", addr("Rabat", ""),
				new KeyedQuery("Garage", "", "", false));
		assertEquals("", r.getError());
		assertEquals(0, r.getRows().length);
		assertNotNull(r.getAddresses());
		assertFalse(app.poiService.open("s-e", addr("Paris", ""),
				new KeyedQuery("Garage", "", "", false)).getError().equals(""));
		assertEquals(-1, app.mapService.openWithRequest("s-e", addr("Paris", "")).getLevel());
	}
}
