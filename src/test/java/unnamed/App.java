package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.microemu.app.Headless;

import server.RestServer;

/**
 * Test helper: starts the replacement server and the MIDlet in MicroEmulator (headless, in this JVM), then acts as
 * the user through the canvas' input and reads what the current form shows.
 */
final class App {

	static RestServer server;

	/** Starts the server (prepared by the caller's settings) and the MIDlet; returns once a form is shown. */
	static RestServer start() throws Exception {
		server = RestServer.start(0);
		File jad = File.createTempFile("app", ".jad");
		jad.deleteOnExit();
		FileWriter w = new FileWriter(jad);
		w.write("MIDlet-1: App, , com.telrinex.main.TelriNexMainMenu\nMIDlet-Name: App\nMIDlet-Vendor: test\n"
				+ "MIDlet-Version: 1.0\nService-URL: http://127.0.0.1:" + server.getPort() + "/MFREST/\n");
		w.close();
		System.setProperty("microedition.location.version", "1.0");
		System.setProperty("location.position", "33.5895,-7.6250,40,3");
		final String[] args = { "--appclassloader", "system", "--propertiesjad", jad.getPath(),
				"com.telrinex.main.TelriNexMainMenu" };
		Thread t = new Thread() {
			public void run() {
				Headless.main(args);
			}
		};
		t.setDaemon(true);
		t.start();
		waitFor("a form", new Check() {
			public boolean ok() {
				return ScreenInfo.getInstance().getCurrent() != null;
			}
		});
		return server;
	}

	interface Check {
		boolean ok();
	}

	static void waitFor(String what, Check c) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!c.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; screen shows: " + texts());
			}
			Thread.sleep(50);
		}
	}

	/** Waits until the current form shows the text. */
	static void waitForText(final String text) throws InterruptedException {
		waitFor("\"" + text + "\"", new Check() {
			public boolean ok() {
				return texts().indexOf(text) >= 0;
			}
		});
	}

	static CityList form() {
		return ScreenInfo.getInstance().getCurrent();
	}

	private static ServiceImpl service() {
		return (ServiceImpl) ScreenInfo.getInstance().getService();
	}

	/** A key press and release on the phone's keypad (MIDP key code). */
	static void key(int keyCode) throws InterruptedException {
		idle();
		service().handleKeyPress(keyCode);
		service().handleKeyRelease(keyCode);
		Thread.sleep(100);
	}

	/** Waits while a screen transition runs: the toolkit drops key and pointer input meanwhile. */
	static void idle() throws InterruptedException {
		waitFor("the transition to end", new Check() {
			public boolean ok() {
				try {
					java.lang.reflect.Field f = ScreenInfo.class.getDeclaredField("transition");
					f.setAccessible(true);
					return f.get(ScreenInfo.getInstance()) == null;
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
	}

	/** Chooses a soft-key command of the current form by its text, as the phone's menu does. */
	static void command(String text) throws InterruptedException {
		Vector commands = form().getCommands();
		for (int i = 0; i < commands.size(); i++) {
			MenuCommand2 c = (MenuCommand2) commands.elementAt(i);
			if (text.equals(c.getText())) {
				ScreenInfo.getInstance().callLater(new Fonts(null, c));
				Thread.sleep(100);
				return;
			}
		}
		throw new AssertionError("no command " + text + " in " + texts());
	}

	/** Clicks the widget showing the text: focus and fire key, as the user's touch does. */
	static void click(String text) throws InterruptedException {
		Widget w = find(form(), text);
		if (w == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + texts());
		}
		tap(w);
	}

	/** Presses and releases the pointer on the middle of the widget, as the user's touch does. */
	static void tap(Widget w) throws InterruptedException {
		tapAt(w.getAbsoluteX() + w.getWidth() / 2, w.getAbsoluteY() + w.getHeight() / 2); // getAbsoluteY follows the form's scrolling
	}

	/** Presses and releases the pointer on a point of the screen. */
	static void tapAt(int x, int y) throws InterruptedException {
		waitFor("the transition", new Check() { // input is dropped while a transition runs
			public boolean ok() {
				return field(ScreenInfo.getInstance(), "transition") == null;
			}
		});
		service().handlePress(x, y);
		service().handleRelease(x, y);
		Thread.sleep(100);
	}

	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** How far the current form's content is scrolled (the pointer hits what shows there). */
	static Widget find(Widget w, String text) {
		if (w instanceof TextLabel && text.equals(((TextLabel) w).getText())) {
			return w;
		}
		Vector kids = children(w);
		for (int i = 0; i < kids.size(); i++) {
			Widget f = find((Widget) kids.elementAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private static Vector children(Widget w) {
		Vector v = new Vector();
		if (w instanceof Panel) {
			for (int i = 0; i < ((Panel) w).getChildCount(); i++) {
				v.addElement(((Panel) w).getChild(i));
			}
		}
		if (w instanceof CityList) {
			v.addElement(((CityList) w).getTitleArea());
			v.addElement(((CityList) w).getContentPane());
		}
		return v;
	}

	/** All texts of the current form, its title, labels and commands, one a line. */
	static String texts() {
		CityList f = form();
		if (f == null) {
			return "(nothing)";
		}
		StringBuffer b = new StringBuffer(f.getTitle() + "\n");
		collect(f, b);
		Vector c = f.getCommands();
		for (int i = 0; i < c.size(); i++) {
			b.append("[" + ((MenuCommand2) c.elementAt(i)).getText() + "]\n");
		}
		return b.toString();
	}

	private static void collect(Widget w, StringBuffer b) {
		if (w instanceof TextLabel && ((TextLabel) w).getText() != null) {
			b.append(((TextLabel) w).getText()).append('\n');
		}
		if (w instanceof TextBlock && !(w instanceof TextField)) {
			b.append(((TextBlock) w).getText()).append('\n');
		}
		Vector kids = children(w);
		for (int i = 0; i < kids.size(); i++) {
			collect((Widget) kids.elementAt(i), b);
		}
	}

	/** Types the text into the current form's first text field (focused, as by a touch), as the phone's editor hands it back. */
	static void type(final String text) throws InterruptedException {
		final Widget f = firstField(form());
		if (f == null) {
			throw new AssertionError("no text field on screen: " + texts());
		}
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				((TextField) f).requestFocus();
				ScreenInfo.applyText(f, text);
			}
		});
		Thread.sleep(100);
	}

	private static Widget firstField(Widget w) {
		if (w instanceof TextField) {
			return w;
		}
		Vector kids = children(w);
		for (int i = 0; i < kids.size(); i++) {
			Widget f = firstField((Widget) kids.elementAt(i));
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** What the MIDlet asked of the platform since watchPlatform(): "quit" for notifyDestroyed, else the URL. */
	static final Vector platform = new Vector();

	private static Object quitContext;

	/**
	 * Records the MIDlet's notifyDestroyed and platformRequest calls instead of passing them to MicroEmulator, so
	 * the MIDlet stays in place for the next test. (Passed on, notifyDestroyed only starts MicroEmulator's launcher:
	 * Headless leaves the JVM running unless given --quit.)
	 */
	static void watchPlatform() {
		final org.microemu.MicroEmulator real = org.microemu.MIDletBridge.getMicroEmulator();
		org.microemu.MIDletBridge.setMicroEmulator((org.microemu.MicroEmulator) java.lang.reflect.Proxy.newProxyInstance(
				App.class.getClassLoader(), new Class[] { org.microemu.MicroEmulator.class },
				new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) throws Throwable {
						if (m.getName().equals("notifyDestroyed")) {
							quitContext = a[0] != null ? a[0] : quitContext;
							platform.addElement("quit");
						} else if (m.getName().equals("platformRequest")) {
							platform.addElement(a[0]);
						} else if (!m.getName().equals("destroyMIDletContext")) {
							return m.invoke(real, a);
						}
						return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
	}

	/** Waits until the MIDlet quits (notifyDestroyed), then puts it back in place in MicroEmulator for the next test. */
	static void waitForQuit() throws InterruptedException {
		waitFor("the MIDlet to quit", new Check() {
			public boolean ok() {
				return platform.contains("quit");
			}
		});
		Thread.sleep(300);
		org.microemu.MIDletBridge.registerMIDletContext((org.microemu.MIDletContext) quitContext);
		while (platform.removeElement("quit")) {
		}
	}
}
