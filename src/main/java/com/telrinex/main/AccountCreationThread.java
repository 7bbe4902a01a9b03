package com.telrinex.main;

import unnamed.AppFlags;
import unnamed.ScreenInfo;
import unnamed.Strings;
import unnamed.UserResult;

/**
 * This is a thread, which asks the REST Service up to three times for the
 * account created by SMS.
 * 
 */
final class AccountCreationThread extends Thread {

    /**
     * A reference to calling object.
     */
    private final TelriNexMainMenu menu;

    /**
     * Constructor for AccountCreationThread
     * 
     * @param startMenu reference to calling object
     */
    AccountCreationThread(final TelriNexMainMenu startMenu) {
        menu = startMenu;
    }

    /**
     * Interrupt requests are ignored by this thread.
     */
    public final void interrupt() {
    }

    /**
     * Overrides run() for this thread.
     */
    public final void run() {

    	UserResult res;
    	int i = 0;

    	int screenHeight = ScreenInfo.getInstance().getHeight();
    	int screenWidth = ScreenInfo.getInstance().getWidth();

    	AppFlags.screenWidth = screenWidth;
    	AppFlags.screenHeight = screenHeight;

		try {
			// we call the REST Service here for account creation
			while (i < 3) {

				res = menu._WsInit.getNewUser(AppConfig.sessionId,
						menu.accountId, AppInfo.version, 
						screenWidth << 1, screenHeight << 1,
						TelriNexMainMenu.CURRENT_APPLICATION);
				
				if (res.getStatus() == 0) {
						
					TelriNexMainMenu.completeLogon(menu, true, res.getUserId());
					TelriNexMainMenu.dispatchCreationResult(menu, menu.resources,
							res.getUserId(), res.getCode(), res.getUrl(),
							res.getApplications());
					return;
				}
				i++;

				sleep(3000);
			}
			menu.hideWaitScreen();
			TelriNexMainMenu._DialogsHelper.showInfo(Strings.lookupString("AccCreationErr"));
		} catch (Exception e) {
			menu.hideWaitScreen();
			TelriNexMainMenu._DialogsHelper.showError(Strings.translate("NetworkError"));
		}
	}
}
