package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

public class ItineraryTest {

	@BeforeClass
	public static void paidAccount() throws Exception {
		App.start();
		App.waitFor("the account", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && AppConfig.userId != 0;
			}
		});
		// paid account (test only); the next log-on reads its days left
		App.server.getStore().findAccount(AppConfig.userId).daysLeft = 30;
		AppConfig.loggedOn = false;
		for (int i = 0; i < 80 && !AppFlags.debugMode; i++) {
			Thread.sleep(100);
		}
		App.waitFor("the main menu", new App.Check() {
			public boolean ok() {
				return App.texts().indexOf("Itinéraire") >= 0 && App.texts().indexOf("patienter") < 0;
			}
		});
	}

	static void show(String n) {
		System.out.println("SCREEN" + n + ":\n" + App.texts());
	}

	static void dump(Widget w, String ind) {
		System.out.println("TREE" + ind + w.getClass().getSimpleName() + " " + w.getX() + "," + w.getY() + " abs " + w.getAbsoluteX() + "," + w.getAbsoluteY() + " " + w.getWidth() + "x" + w.getHeight() + " " + (w instanceof TextLabel ? ((TextLabel) w).getText() : ""));
		if (w instanceof Panel) for (int i = 0; i < ((Panel) w).getChildCount(); i++) dump(((Panel) w).getChild(i), ind + "  ");
		if (w instanceof CityList) { dump(((CityList) w).getTitleArea(), ind + "  "); dump(((CityList) w).getContentPane(), ind + "  "); }
	}

	/** Waits for the slide between two forms to end (input is dropped meanwhile). */
	static void settle() throws Exception {
		final java.lang.reflect.Field f = ScreenInfo.class.getDeclaredField("transition");
		f.setAccessible(true);
		App.waitFor("the transition", new App.Check() {
			public boolean ok() {
				try {
					return f.get(ScreenInfo.getInstance()) == null;
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		});
	}

	/** Moves the focus to the widget showing the text and presses fire, as the user does with the keys. */
	static void choose(String text) throws Exception {
		settle();
		final Widget w = App.find(App.form(), text);
		if (w == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + App.texts());
		}
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				App.form().setFocused(w);
			}
		});
		Thread.sleep(100);
		App.key(-5);
	}

	static Model list(Widget w) {
		if (w instanceof Model) {
			return (Model) w;
		}
		Vector kids = new Vector();
		if (w instanceof Panel) {
			for (int i = 0; i < ((Panel) w).getChildCount(); i++) {
				kids.addElement(((Panel) w).getChild(i));
			}
		}
		if (w instanceof CityList) {
			kids.addElement(((CityList) w).getContentPane());
		}
		for (int i = 0; i < kids.size(); i++) {
			Model m = list((Widget) kids.elementAt(i));
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	/** The items of the current form's list, one a line. */
	static String items() {
		Model m = list(App.form());
		StringBuffer b = new StringBuffer();
		for (int i = 0; m != null && i < m.getModel().size(); i++) {
			b.append(m.getModel().get(i)).append('\n');
		}
		return b.toString();
	}

	/** Selects the list item that starts with the text and presses fire. */
	static void pick(String text) throws Exception {
		settle();
		final Model m = list(App.form());
		for (int i = 0; i < m.getModel().size(); i++) {
			if (String.valueOf(m.getModel().get(i)).startsWith(text)) {
				final int index = i;
				ScreenInfo.getInstance().callLater(new Runnable() {
					public void run() {
						App.form().setFocused(m);
						m.setIndex(index);
					}
				});
				Thread.sleep(100);
				App.key(-5);
				return;
			}
		}
		throw new AssertionError("no " + text + " in " + items());
	}

	@Test
	public void explore() throws Exception {
		choose("Itinéraire");
		App.waitForText("Choisir une adresse");
		show("1");
		dump(App.form(), "");
		java.lang.reflect.Field tf = ScreenInfo.class.getDeclaredField("transition");
		tf.setAccessible(true);
		System.out.println("TRANS " + tf.get(ScreenInfo.getInstance()) + " focused=" + App.form().getFocused());
		Widget w = App.find(App.form(), "Choisir une adresse");
		System.out.println("GEOM " + w.getAbsoluteX() + "," + w.getAbsoluteY() + " " + w.getWidth() + "x" + w.getHeight() + " " + w.getClass() + " foc=" + w.isFocusable());
		choose("Choisir une adresse");
		Thread.sleep(1000);
		show("2");
		App.command("Valider");
		Thread.sleep(1000);
		show("3");
		choose("Choisir une adresse");
		Thread.sleep(1000);
		choose("Adresse");
		Thread.sleep(500);
		choose("Choisir la ville");
		Thread.sleep(1000);
		show("4");
		System.out.println("ITEMS4 " + items());
		pick("Rabat");
		Thread.sleep(1000);
		show("5");
		choose("Choisir la rue");
		Thread.sleep(1000);
		show("6");
		App.type("Moh");
		App.waitFor("the streets", new App.Check() {
			public boolean ok() {
				return items().indexOf("Avenue Mohammed V") >= 0;
			}
		});
		show("7");
		System.out.println("ITEMS7 " + items());
		pick("Avenue");
		Thread.sleep(1000);
		show("8");
		choose("Le plus court");
		choose("Sans péage");
		App.command("Valider");
		Thread.sleep(3000);
		show("9");
		App.command("Étape");
		Thread.sleep(1000);
		show("10");
		System.out.println("ITEMS10 " + items());
		pick("2");
		Thread.sleep(1000);
		show("11");
		App.command("Carte");
		Thread.sleep(3000);
		show("12");
		App.command("Retour");
		Thread.sleep(1000);
		show("13");
		App.command("Retour");
		Thread.sleep(1000);
		show("14");
		pick("3");
		App.command("Retour");
		Thread.sleep(500);
		App.command("Carte");
		Thread.sleep(3000);
		show("15");
		App.command("Retour");
		Thread.sleep(1000);
		show("16");
		App.command("Retour");
		Thread.sleep(1000);
		show("17");
		App.command("Carte");
		Thread.sleep(3000);
		show("18");
		App.command("Retour");
		Thread.sleep(1000);
		show("19");
		App.command("Retour");
		Thread.sleep(1000);
		show("20");
		choose("À pied");
		App.command("Valider");
		Thread.sleep(4000);
		show("21");
	}
}
