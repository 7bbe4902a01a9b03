/*
 * Holds the app version string, set at startup and sent with service calls.
 */
package com.telrinex.main;

public final class AppInfo {
	public static  String version =""; 

}
