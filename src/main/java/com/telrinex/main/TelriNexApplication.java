/*
 * Base type for the application started after logon; launchFromString splits a semicolon-separated
 * entry, keeps its second field as payload and passes every field to launchWithArgs.
 */
package com.telrinex.main;

import unnamed.ActionListener;
import unnamed.ResponseParser;
import unnamed.Window;

public abstract class TelriNexApplication implements ActionListener {
	public static final String[] applicationNames = { "MobiMail", "MobiSpace",
			"MobiFine", "MobiChat" };

	protected String payload;

	abstract public void launchWithResources(Window resources);

	abstract public void launchWithArgs(String[] args);

	abstract public void launch();

	public final void launchFromString(String appName) {
		String[] args = ResponseParser.split(appName, ";");
		payload = args[1];
		this.launchWithArgs(args);
	}

}
