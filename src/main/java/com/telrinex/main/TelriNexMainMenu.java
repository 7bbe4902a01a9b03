/*
 * Runs the MIDlet. Startup points the two service clients at the service base URL, then, only
 * once, loads resources, locale, title bar, dialogs and theme and launches the application. logOn
 * reads the stored user through firstLogon; with no usable stored user it creates an account
 * through the init service, or by SMS, whose outcome reaches setResp, which starts
 * AccountCreationThread to poll for the new account. State is shared through static AppConfig
 * fields (userId, loggedOn, sessionId, mainMenu) and the preferences store. startApp must run
 * before logOn or setResp, because preferences, waitPopup and _DialogsHelper are only set there.
 */
package com.telrinex.main;

import java.util.Random;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStoreException;

import unnamed.Application;
import unnamed.AccountService;
import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.AppFlags;
import unnamed.MenuItem;
import unnamed.CityList;
import unnamed.Model;
import unnamed.Widget;
import unnamed.ScreenInfo;
import unnamed.Dialog;
import unnamed.Icon;
import unnamed.LogOnResult;
import unnamed.MenuCommand2;
import unnamed.MobileAppsClient;
import unnamed.Graphics2;
import unnamed.RecordStorage;
import unnamed.RemoteApi;
import unnamed.RemoteService;
import unnamed.RestServices;
import unnamed.ResponseListener;
import unnamed.SmsSender;
import unnamed.Sound;
import unnamed.Strings;
import unnamed.Style;
import unnamed.ThemeMenu;
import unnamed.Ticker;
import unnamed.UserResult;
import unnamed.WaitPopup;
import unnamed.AudioFactory;
import unnamed.Window;

public class TelriNexMainMenu extends MIDlet implements ActionListener,
		ResponseListener {

	// Application name
	public static String CURRENT_APPLICATION;
	/**
	 * Created lazily by getTelrinexApplication and then reused, so every launch goes to the same
	 * instance.
	 */
	private TelriNexApplication application;
	/**
	 * Guards the one-time setup in startApp, since the MIDlet lifecycle may call startApp again
	 * after a pause.
	 */
	private boolean started = false;
	public static boolean _AuthorizedUser = false;

	/**
	 * Set in startApp; hideWaitScreen and setResp dereference it, so they need startApp to have
	 * run first.
	 */
	private WaitPopup waitPopup;

	/**
	 * Holds theme, user id, nickname and IMSI under the keys below; opened once in startApp.
	 */
	private RecordStorage preferences;

	public static final String RECORDNAME_NICKNAME = "nickName";
	public static final String RECORDNAME_USER = "user";
	public static final String RECORDNAME_INCREM = "increm";
	public static final String RECORDNAME_IMSI = "imsi";

	public static Dialog _DialogsHelper;

	public RemoteApi _WsUser;
	public RemoteService _WsInit;
	/**
	 * Random id made in sendCreationMsg, sent in the SMS and later used by AccountCreationThread
	 * to poll for the same account.
	 */
	String accountId;
	/**
	 * Stays null until startApp loads the resource file.
	 */
	Window resources;

	public TelriNexMainMenu() {
		resources = null;
	}

	/**
	 * Creates a RestServices on the first call and returns that same object on later calls.
	 */
	public TelriNexApplication getTelrinexApplication() {

		if (application == null) {
			application = new RestServices();
		}

		return application;
	}

	public static void initAPN() {
		AppConfig.apn = "";
	}

	/**
	 * Application name, version, service URL and clients are reset on every call; the block
	 * guarded by started runs only on the first call.
	 */
	protected void startApp() {
		ScreenInfo.setMidlet(this);
		//here we start the application 
		TelriNexMainMenu.CURRENT_APPLICATION = "MobiFine";
		AppInfo.version = "1.3.0_J2ME";

		AppConfig.serviceUrl = "http://203.0.113.20/MFREST/";
		// the MIDlet attribute Service-URL, when given, points the services elsewhere
		String serviceUrl = getAppProperty("Service-URL");
		if (serviceUrl != null) {
			AppConfig.serviceUrl = serviceUrl;
		}
		initAPN();

		// The clients are built after the Service-URL override, so both use the final base URL:
		// the init endpoint handles logon and user creation, the contacts endpoint the account
		// service.
		_WsInit = new MobileAppsClient(AppConfig.serviceUrl
				+ "REST_MF_Init.svc/");

		_WsUser = new AccountService(AppConfig.serviceUrl
				+ "REST_MF_Contacts.svc/");
		// The Sound singleton starts only when location is supported and Graphics2.isNokiaPlatform
		// reports false.
		if (WaitPopup.isLocationSupported()) {
			if(!Graphics2.isNokiaPlatform()){
				Sound dev = Sound.getInstance();
				dev.start();
			}
		}
			
		// start only once the app
		if (!started) {
			started = true;

			try {
				preferences = new RecordStorage("preferences");
				// A fresh random int per start, kept as decimal text, so it can be negative, for
				// example "-1520".
				AppConfig.sessionId = "" + generateRandomId();

				resources = Window.load("/MobiSpace.res");

				// Uses the resource value "localize" and falls back to "fr" when it is absent.
				Application.getInstance().setLocale(resources.getString("localize", "fr"));
				
				// the menu icon is scaled down on small screens
				Icon menuIco = resources.getIcon("menuIco");
				
				if (!ScreenInfo.getInstance().isLargeScreen()) {
					menuIco = menuIco.scale(20, 20);
				}
				
				Application.getInstance().getTitleBar().setTitle(null, null, menuIco);
				
				Application.getInstance().getTitleBar().setProgress(100);
				// Translations must be loaded before any Strings.translate call below or in the
				// dialogs.
				Strings.loadTranslations();
				_DialogsHelper = new Dialog(resources);

				waitPopup = AudioFactory.get(resources);
				
				// The application name is set to "MobiFine" earlier in this method, so that app
				// gets the fixed "16acc" theme; other names use the stored theme or the picker.
				if (TelriNexMainMenu.CURRENT_APPLICATION.equals("MobiFine")) {
					ThemeMenu.applyTheme(resources, "16acc");
				} else {
					String theme = preferences
							.get("theme");
					if (theme != null && !theme.equals("")) {
						ThemeMenu.applyTheme(resources, theme);
					} else {
						// our default one
						ThemeMenu.showThemePicker(resources, _DialogsHelper);
						// After the picker runs, the store is reloaded and ThemeMenu.themeName
						// picks the style "MobiSpace_" + name; with no name the "16acc" style is
						// used and recorded, so saveSettings later stores it.
						preferences.reload();
						String themeName = ThemeMenu.themeName;
						if (themeName != null && !themeName.equals("")) {
							Application
									.getInstance()
									.setTheme(
											resources.getStyle("MobiSpace_"
													+ themeName));
						} else {
							Application
									.getInstance()
									.setTheme(resources.getStyle("MobiSpace_16acc"));
							ThemeMenu.themeName = "16acc";
						}
					}
				}

				// Published before launch so the logon and update paths can reach this MIDlet
				// through AppConfig.mainMenu.
				AppConfig.mainMenu = this;

				// get the singleton instance of the TelriNexApplication
				TelriNexApplication telrinexApplication = this.getTelrinexApplication();

				// launch
				telrinexApplication.launchWithResources(resources);
			} catch (Exception exception) {
				// A failure here is only printed; started is already true, so the setup is not
				// retried on a later startApp.
				exception.printStackTrace();
			}
		}
	}

	/**
	 * The seed is the current time in milliseconds, so two calls in the same millisecond return
	 * the same value; the result can be any int, negative included.
	 */
	private static int generateRandomId() {
		Random randgen = new Random();
		randgen.setSeed(System.currentTimeMillis());
		return randgen.nextInt();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		notifyDestroyed();
	}

	/*
	 * Retrieving results from associated component(s).
	 */
	
	public void actionPerformed(ActionEvent evt) {

		MenuCommand2 currentMenuCommand = evt.getCommand();

		// Code 1 asks to exit, 3 is back and 4 (About) does nothing; any other code is ignored.
		switch (currentMenuCommand.getCode()) {

		// Exit
		case 1:
			exitApplication();

			break;
		case 3://its a back command 
			
			Model activationListObj = null;
			activationListObj.getIndex();

			System.gc();
			System.gc();
			
			break;

			// About
		case 4:
			break;

		}

	}

	/*
	 * Exit application
	 */
	public void exitApplication() {
		// Exits only when the chosen command's text equals the literal "ok", ignoring case.
		MenuCommand2 cmd = _DialogsHelper.showConfirm(Strings.translate("Exit"));
		if (cmd.getText().equalsIgnoreCase("ok")) {
			try {
				destroyApp(false);
			} catch (MIDletStateChangeException exception) {
				
				exception.printStackTrace();
			}

			notifyDestroyed();
		}
	}

	/**
	 * Does nothing once logged on. With userId 0 it first tries the stored account and returns
	 * when an account creation was started instead. Otherwise it logs on with the stored id and
	 * acts on the server's result.
	 */
	public void logOn() {

		if (AppConfig.loggedOn)
			return;
		// first check if its the logon on creation
		if (AppConfig.userId == 0) {
			// we are here so its our first logon
			if (firstLogon())
				return;
		}
		String message;
		LogOnResult result;

		int screenHeight = ScreenInfo.getInstance().getHeight();
		int screenWidth = ScreenInfo.getInstance().getWidth();

		AppFlags.screenWidth = screenWidth;
		AppFlags.screenHeight = screenHeight;
		try {

			String appName = CURRENT_APPLICATION;
			
			// Screen sizes are sent doubled by the shift, for example 240x320 is sent as 480 and
			// 640.
			result = _WsInit.logOn(AppConfig.sessionId, AppConfig.userId, "", "",
					AppInfo.version, screenWidth << 1, screenHeight << 1,
					appName, "");
			message = result.getMessage();
		} catch (Exception e) {
			hideWaitScreen();
			_DialogsHelper.showError(Strings.translate("connexError"));
			return;
		}

		// Code -1 always ends the app, even on success; other failures show the server message, or
		// "Erreur" when it is empty, and return with loggedOn still false, so a later call tries
		// again.
		if ((!result.isSuccess()) || (result.getCode() == -1)) {
			if (result.getCode() == -1) {
				_DialogsHelper.showInfo(Strings.translate("accountNotAllowed"));
				// quit application
				notifyDestroyed();
				return;
			}
			if (!message.equals(""))
				_DialogsHelper.showInfo(message);
			else
				_DialogsHelper.showMessage("Erreur");
			return;

		}
		if (!message.equals(""))
			_DialogsHelper.showInfo(message);

		try {

			// Action 0 launches the matching app. Action 1 offers an update, and declining
			// continues the launch. Action 2 offers an upgrade, and declining exits.
			if (result.getAction() == 0) {
				applyLogonResult(result);
			} else if (result.getAction() == 1) {
				MenuCommand2 cmd = _DialogsHelper
						.showConfirm(Strings.translate("newVersionAvail"));
				if (cmd.getText().equalsIgnoreCase(Strings.translate("ok"))) {
					AppConfig.mainMenu.platformRequest(result.getUrl());
					try {
						// Opens the server URL, waits two seconds, then ends the MIDlet.
						Thread.sleep(2000);
						notifyDestroyed();
					} catch (Exception e) {
					}
				} else
					applyLogonResult(result);
			}

			else if (result.getAction() == 2) {
				MenuCommand2 cmd = _DialogsHelper
						.showConfirm(Strings.translate("upgradeAvail"));
				if (cmd.getText().equalsIgnoreCase(Strings.translate("ok")))
					{
					AppConfig.mainMenu.platformRequest(result.getUrl());
					try {
						Thread.sleep(2000);
						notifyDestroyed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					AppConfig.mainMenu.notifyDestroyed();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any action value, and after an exception caught above, so those paths also
		// count as logged on.
		AppConfig.loggedOn = true;
	}

	/**
	 * findApplication already launches each match through launchFromString; launch is then called
	 * on the returned instance as well.
	 */
	private void applyLogonResult(LogOnResult result) {
		String[] apps = result.getApplications();
		TelriNexApplication telriNexApp = findApplication(apps);
		if (telriNexApp != null)
			telriNexApp.launch();
	}

	/**
	 * The theme is always stored. On success the user id and current IMSI are stored; on failure
	 * user, nickname and IMSI are cleared, so the next firstLogon starts a creation again. Save
	 * errors are only printed.
	 */
	private void saveSettings(boolean success, String userId) {
		preferences.put("theme",
				ThemeMenu.themeName);
		if (success) {
			preferences.put(RECORDNAME_USER, userId);
			preferences.put(RECORDNAME_IMSI, Graphics2.getImsi());
		} else {
			preferences.put(RECORDNAME_USER, "");
			preferences.put(RECORDNAME_NICKNAME, "");
			preferences.put(RECORDNAME_IMSI, "");
		}
		try {

			preferences.save();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when an account creation was started, so the caller stops; returns false after
	 * loading the stored user id into AppConfig.userId.
	 */
	public boolean firstLogon() {
		String user, nickName, currentImsi, IMSI_record;

		user = preferences.get(RECORDNAME_USER);
		nickName = preferences.get(RECORDNAME_NICKNAME);
		IMSI_record = preferences.get(RECORDNAME_IMSI);
		currentImsi = Graphics2.getImsi();
		if (IMSI_record == null) { // this the first start of the app we don't
									// have the wait popup displayed
			sendCreationMsg();
			return true;
		}
		// save the nick name in appconfig
		else if (nickName != null)
			AppConfig.nickName = nickName;

		// A creation starts when no user is stored, the current IMSI is empty, or it differs from
		// the stored one. Stored user "12345" with a matching IMSI gives userId 12345 and false.
		if (user.equals("") || currentImsi.equals("")
				|| !currentImsi.equals(IMSI_record)) {

			sendCreationMsg();
			return true;
		} else {
			// A non-numeric stored user makes parseLong throw; nothing here catches it, and logOn
			// calls this outside its try blocks.
			AppConfig.userId = Long.parseLong(user);
			return false;
		}
	}

	private void handleCreationResult(Window resources, String id, 
			int action, String url, String[] apps) {

		try {
			// The id is parsed before the action is checked; any exception, including a bad id, is
			// only printed. Actions other than 0, 1 and 2 do nothing after setting userId.
			AppConfig.userId = Long.parseLong(id);
			if (action == 0) {
				startFromSelection(resources, apps);
			} else if (action == 1) {
				hideWaitScreen();
				MenuCommand2 cmd = _DialogsHelper
						.showConfirm(Strings.translate("newVersionAvail"));
				if (cmd.getText().equalsIgnoreCase(Strings.translate("ok"))) {
					platformRequest(url);
					try {
						Thread.sleep(2000);
						notifyDestroyed();
					} catch (Exception e) {
					}
				} else
					startFromSelection(resources, apps);
			} else if (action == 2) {
				hideWaitScreen();
				MenuCommand2 cmd = _DialogsHelper.showConfirm(Strings
						.translate("upgradeAvail"));
				if (cmd.getText().equalsIgnoreCase(Strings.translate("ok"))) {
					platformRequest(url);
					try {
						Thread.sleep(2000);
						notifyDestroyed();
					} catch (Exception e) {
					}
				} else
					notifyDestroyed();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	/**
	 * Makes a new accountId on every call and tries to create the account directly. Status 0
	 * stores and applies the result. An exception shows a network error. Any other status falls
	 * through to the SMS request.
	 */
	public void sendCreationMsg() {
		UserResult res = null;
		// generate an accound id
		accountId = "" + generateRandomId();

		try {

			int screenHeight = ScreenInfo.getInstance().getHeight();
			int screenWidth = ScreenInfo.getInstance().getWidth();
			
			AppFlags.screenWidth = screenWidth;
			AppFlags.screenHeight = screenHeight;
			
			res = _WsInit.createNewUser(AppConfig.sessionId, "", accountId,
					AppConfig.nickName, AppInfo.version, screenWidth<<1, screenHeight<<1,
					CURRENT_APPLICATION);

			if (res.getStatus() == 0) {
				saveSettings(true, res.getUserId());
				handleCreationResult(resources, res.getUserId(), res.getCode(), res.getUrl(), res.getApplications());
				hideWaitScreen();
				return;
			}
		} catch (Exception e) {
			_DialogsHelper.showError(Strings.translate("NetworkError"));
			hideWaitScreen();
			return;
		}

		// the account could not be created directly, ask for it by SMS
		try {
			_DialogsHelper.showInfo(Strings.translate("CreationSMS"));
			Thread.sleep(500);
			SmsSender sender = new SmsSender();
			// Passing this as the listener means the send outcome arrives in setResp; the body
			// carries the account id, an empty password field and the nickname.
			sender.send("9100", "id:" + accountId + ",password: ,nickName: " + AppConfig.nickName, this);

			Thread.sleep(2000);
		} catch (Exception e) {
		}
	}

	/**
	 * Callback for the SMS send. On failure it hides the popup and reports the error. On success
	 * it starts ReleaseWaitThread, then runs five rounds that each sleep one second while the
	 * popup is not showing (about five seconds at most), and then starts AccountCreationThread.
	 */
	public void setResp(boolean succ, String msg) {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (succ) {

			Thread t = new AccountCreationThread(this);

			ReleaseWaitThread releaseWait = new ReleaseWaitThread(this);
			releaseWait.start();

			try {
				int k = 0;

				while (k < 5) {
					if (waitPopup.isShowing()) {

					} else
						Thread.sleep(1000);
					k++;
				}
			} catch (Exception ex) {

			}
			t.start();

		} else {
			hideWaitScreen();
			_DialogsHelper.showInfo(Strings.lookupString("SMSCreationErr"));
		}
	}

	/**
	 * The wait popup is hidden only when a matching application is found; otherwise nothing
	 * happens here.
	 */
	private void startFromSelection(Window resources, String[] names) {

		TelriNexApplication telriNexApp = findApplication(names);
		if (telriNexApp != null) {
			this.hideWaitScreen();
			telriNexApp.launchWithResources(resources);
		}
	}
		  
	/**
	 * Every entry starting with the current application name is launched on the shared instance,
	 * so a later match overwrites an earlier payload. For ["MobiFine;abc", "MobiChat;x"] the
	 * payload becomes "abc". Returns null when nothing matches, including for an empty array.
	 */
	private TelriNexApplication findApplication(String[] applicationList) {
		final int length = applicationList.length;
		TelriNexApplication telriNexApp = null;
		String current;
		for (int i = 0; i < length; i++) {
			current = applicationList[i];
			if (!current.startsWith(CURRENT_APPLICATION))
				continue;
			else {
				// launch the application
				AppConfig.loggedOn = true;
				telriNexApp = getTelrinexApplication();
				telriNexApp.launchFromString(current);
			}
		}
		return telriNexApp;
	}

	/**
	 * Sets a grey background and, only on large screens, the large icon size.
	 */
	public static void designCompo(Window res, Widget comp) {
		Style cs = comp.getStyle();
		cs.setBgColor(0xB3B3B3);
		if (ScreenInfo.getInstance().isLargeScreen()) {
			comp.setIconSize(AppConfig.largeIconSize);
		}
	}

	/**
	 * Applies the same margins to the normal, pressed, selected and disabled styles before the
	 * shared button styling.
	 */
	public static void designButton(Window res, MenuItem button, int l, int r,
			int t, int b) {
		button.getStyle().setMargin(l, r, t, b);
		button.getPressedStyle().setMargin(l, r, t, b);
		button.getSelectedStyle().setMargin(l, r, t, b);
		button.getDisabledStyle().setMargin(l, r, t, b);
		designButton(res, button);
	}

	/**
	 * Uses 4-pixel spacing and margins, a 1-pixel background border and 80% of the screen width,
	 * for example 192 on a 240-pixel screen; icons are 40 on large screens and 30 otherwise.
	 */
	public static void designButton(Window res, MenuItem button) {
		button.setSpacing(4);
		unnamed.Style cs = button.getStyle();
		cs.setMargins(4);
		cs = button.getPaddingStyle();
		cs.setMargins(4);
		cs = button.getBackgroundStyle();
		cs.setMargins(4);

		cs = button.getTextStyle();
		cs.setMargins(4);

		cs = button.getBackgroundStyle();
		cs.setBorderWidth(1);

		button.setWidth((int) (ScreenInfo.getInstance().getWidth() * 0.80));

		if (ScreenInfo.getInstance().isLargeScreen()) {
			button.setIconSize(AppConfig.largeIconSize);
		} else {
			button.setIconSize(AppConfig.smallIconSize);
		}
	}

	/**
	 * Sets the entry and exit transitions of the screen currently shown.
	 */
	public static void setTransition(Ticker first, Ticker second) {
		CityList current = ScreenInfo.getInstance().getCurrent();
		current.setEntryTransition(first);
		current.setExitTransition(second);
	}

	/**
	 * Adds "+" only when the number contains no "+" anywhere, so "3361" becomes "tel:+3361". It
	 * returns platformRequest's result, which in MIDP is true when the MIDlet must exit before the
	 * call can go ahead, or false on an exception. The MIDlet is then paused.
	 */
	public boolean makeACall(String number) {
		boolean stat = true;
		try {
				if (number.indexOf("+") != -1)
					stat = this.platformRequest("tel:" + number);
				else
					stat = this.platformRequest("tel:+" + number);

				try {
					pauseApp();
					this.notifyPaused();
				} catch (Exception ex) {
				}

		} catch (Exception ex) {
			stat = false;
		}
		return stat;
	}

	/**
	 * Depends on waitPopup, which is only set by startApp.
	 */
	protected final void hideWaitScreen() {
		waitPopup.show(false);
	}

	/**
	 * These static helpers let the worker threads reach private members: storing settings,
	 * applying a creation result and getting the wait popup.
	 */
	static void completeLogon(TelriNexMainMenu menu, boolean success,String userId) {
		menu.saveSettings(success, userId);
	}

	static void dispatchCreationResult(TelriNexMainMenu menu, Window resources,
			String id, int action, String url, String[] apps) {
		menu.handleCreationResult(resources, id, action, url, apps);
	}

	static WaitPopup getWaitPopup(TelriNexMainMenu menu) {
		return menu.waitPopup;
	}

}//end MENU
