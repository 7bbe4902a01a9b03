package com.telrinex.main;

public final class AppConfig {

	public static String sessionId; // generated at each startup
	public static long userId = 0; // 0 until the account id is known
	// loaded from rms
	public static String nickName = "";

	public static TelriNexMainMenu mainMenu;

	public static boolean loggedOn = false;;

	public static String serviceUrl;

	public static String backupUrl;

	public static String apn = null;

	public static int largeIconSize = 40;
	public static int smallIconSize = 30;

}
