/*
 * Tests the toolkit's rules through the running MIDlet: key focus and scrolling, a modal dialog
 * asked from the event thread, list firing, image scaling, bundle lookups, the theme picker and
 * the POI category tree. The setup waits until the log-on has rebuilt the main menu and keeps that
 * form; before each test, backToMenu shows it again if an earlier test left another form. Keys go
 * through press, so each assertion sees the state after the event thread has handled the key. The
 * theme test restores a theme in finally, so later tests do not run with the picked one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

/** The UI toolkit's rules, through the MIDlet running in MicroEmulator. */
public class ToolkitTest {
	/**
	 * Key codes passed to App.key, used by the tests as up, down and fire.
	 */
	static final int UP = -1, DOWN = -2, FIRE = -5;
	static CityList menu;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		// the log-on after start-up builds the main menu again
		App.waitFor("the main menu after log-on", new App.Check() {
			public boolean ok() {
				return AppConfig.loggedOn && !(App.form() instanceof Screen) && App.texts().indexOf("Itinéraire") >= 0;
			}
		});
		Thread.sleep(500);
		menu = App.form();
	}

	@Before
	public void backToMenu() throws Exception {
		if (App.form() != menu) {
			// Shows the kept menu again, then waits briefly so the form change takes effect before
			// the test reads the focus.
			ScreenInfo.getInstance().show(menu, true);
			Thread.sleep(100);
		}
	}

	@Test
	public void keysMoveTheFocusAndTheListSelection() throws Exception {
		Panel search = (Panel) menu.getContentPane().getChild(0);
		Model categories = (Model) menu.getContentPane().getChild(1);
		App.idle();
		// as started: the focused search field is in view at the top
		assertSame(search.getChild(0), menu.getFocused());
		assertEquals(0, search.getAbsoluteY());
		menu.setFocused(search.getChild(0));
		categories.setIndex(0);
		// From the search field, DOWN goes to the search button and then into the list. A third
		// DOWN stays in the list and moves the selection from 0 to 1.
		press(DOWN);
		assertSame(search.getChild(1), menu.getFocused());
		press(DOWN);
		assertSame(categories, menu.getFocused());
		press(DOWN);
		assertSame(categories, menu.getFocused());
		assertEquals("Essence", categories.getSelectedItem());
		// The renderer shows the item key "Essence" as the label "Stations-service".
		Widget cell = categories.getRenderer().createComponent(categories, "Essence", 1, true);
		assertEquals("Stations-service", ((TextLabel) cell).getText());
		// The first UP moves the selection back to 0. The second leaves the list for the button
		// above it.
		press(UP);
		press(UP);
		assertEquals(0, categories.getIndex());
		assertSame(search.getChild(1), menu.getFocused());
		// at the list's end the focus goes on to the next button
		categories.setIndex(15);
		menu.setFocused(categories);
		press(DOWN);
		assertEquals("Ma position", ((MenuItem) menu.getFocused()).getText());
		// the form scrolls the focused button into view; screen positions follow the scrolling
		press(DOWN);
		press(DOWN);
		press(DOWN);
		Widget last = menu.getFocused();
		// After three more buttons the form has scrolled: the focused button ends above the
		// soft-button area, and the search field's absolute Y is negative.
		assertTrue(last.getAbsoluteY() + last.getHeight() <= menu.getSoftButtonArea().getAbsoluteY());
		assertTrue(search.getChild(0).getAbsoluteY() < 0);
	}

	@Test
	public void modalDialogReturnsTheChosenCommandWhileTheEventThreadPaints() throws Exception {
		final MenuCommand2[] chosen = new MenuCommand2[1];
		final boolean[] returned = new boolean[1];
		// asked from the event thread, as a command listener does
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				chosen[0] = new Dialog(Window.getLoaded()).askOkCancel("Supprimer ce favori ?");
				returned[0] = true;
			}
		});
		App.waitForText("Supprimer ce favori ?");
		App.idle();
		final int[] paints = new int[1];
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				// A widget that asks for a new repaint on every paint counts frames. More than 3
				// frames while returned is still false shows that painting goes on while the
				// dialog waits.
				App.form().getContentPane().add(new Widget() {
					public void paint(Graphics2 g) {
						paints[0]++;
						repaint();
					}
				});
			}
		});
		App.waitFor("frames painted while the dialog waits", new App.Check() {
			public boolean ok() {
				return paints[0] > 3;
			}
		});
		assertTrue(!returned[0]);
		// DOWN moves to the second command and FIRE picks it, so the dialog returns Annuler and
		// the menu is shown again.
		press(DOWN);
		press(FIRE);
		App.waitFor("the answer", new App.Check() {
			public boolean ok() {
				return returned[0];
			}
		});
		assertEquals("Annuler", chosen[0].getText());
		assertSame(menu, App.form());
	}

	@Test
	public void listFiresTheSelectedItem() throws Exception {
		final Object[] fired = new Object[1];
		CityList f = new CityList("Villes");
		final Model list = new Model(new Object[] { "Rabat", "Fès", "Tanger" });
		list.addListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fired[0] = list.getSelectedItem();
			}
		});
		f.addComponent(list);
		ScreenInfo.getInstance().show(f, true);
		App.waitForText("Villes");
		// The third DOWN stays at index 2, the last item. UP moves the selection to Fès without
		// firing, and only FIRE calls the listener.
		press(DOWN);
		press(DOWN);
		press(DOWN);
		assertEquals(2, list.getIndex());
		press(UP);
		assertNull(fired[0]);
		press(FIRE);
		assertEquals("Fès", fired[0]);
	}

	@Test
	public void scaling() {
		// The 2x1 source is a red pixel and then a blue one, as ARGB. Scaling to 4x2 doubles each
		// pixel across and repeats the row, so -65536 (0xffff0000) and -16776961 (0xff0000ff) each
		// appear twice per row. Scaling to 1x1 keeps the left, red pixel.
		Icon two = new Icon(Image.createRGBImage(new int[] { 0xffff0000, 0xff0000ff }, 2, 1, true));
		int[] px = new int[8];
		((Image) two.createScaled(4, 2).image).getRGB(px, 0, 4, 0, 0, 4, 2);
		assertEquals("[-65536, -65536, -16776961, -16776961, -65536, -65536, -16776961, -16776961]",
				java.util.Arrays.toString(px));
		((Image) two.createScaled(1, 1).image).getRGB(px, 0, 1, 0, 0, 1, 1);
		assertEquals(0xffff0000, px[0]);
	}

	@Test
	public void bundleAnswersEachKind() throws Exception {
		Window w = Window.load("/MobiSpace.res");
		// getString returns the given default when the key is missing.
		assertEquals("fr", w.getString("localize", null));
		assertEquals("-", w.getString("absent", "-"));
		assertEquals("Annuler", Strings.lookupString("cancel"));
		assertEquals(40, w.getIcon("SearchIco2").getHeight());
		// A missing image still gives an icon, 16 pixels wide, not null.
		assertEquals(16, w.getIcon("noSuchImage").getWidth());
		javax.microedition.lcdui.Font f = (javax.microedition.lcdui.Font) w.getFont("Arial15Bold").getHandle();
		assertTrue(f.isBold());
		assertEquals(javax.microedition.lcdui.Font.SIZE_LARGE, f.getSize());
		// Style values are kept as strings under keys such as "sel#bgColor".
		assertEquals("0xfe7600", w.getStyle("MobiSpace_fe7600").get("sel#bgColor"));
		assertTrue(w.getResourceAsStream("CitiesDb").read() >= 0);
	}

	/** A key press and release, then waits until the event thread has handled them. */
	static void press(int code) throws Exception {
		App.key(code);
		final boolean[] done = new boolean[1];
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		App.waitFor("the event thread", new App.Check() {
			public boolean ok() {
				return done[0];
			}
		});
	}


	@Test
	public void themePickerAppliesTheChosenTheme() throws Exception {
		// showThemePicker blocks until a choice is made, so it runs on its own thread while this
		// thread presses the keys. join(5000) waits at most five seconds for it to return.
		Thread picker = new Thread() {
			public void run() {
				ThemeMenu.showThemePicker(Window.getLoaded(), new Dialog(Window.getLoaded()));
			}
		};
		picker.start();
		try {
			App.waitForText(Strings.lookupString("ChooseTheme"));
			App.idle();
			press(DOWN);
			// DOWN then FIRE picks the second theme. The checks cover the global name and color,
			// the value saved in the "preferences" record, and the colors of newly made labels.
			press(FIRE);
			picker.join(5000);
			assertTrue(!picker.isAlive());
			assertEquals("fe7600", ThemeMenu.themeName);
			assertEquals(0xfe7600, Color.themeColor);
			assertEquals("fe7600", new RecordStorage("preferences").get("theme"));
			TextLabel title = new TextLabel("t");
			title.setStyleName("Title");
			assertEquals(0xfe7600, title.getStyle().getFgColor());
			assertEquals(0xfe7600, new TextLabel("x").getSelectedStyle().getBgColor());
		} finally {
			// Applies theme "16acc" whether or not the assertions passed.
			ThemeMenu.applyTheme(Window.getLoaded(), "16acc");
		}
	}

	/** The POI category tree filters on names and items (its buttons need the host's fonts). */
	@Test
	public void poiSearchKeepsMatchingCategoriesAndItems() {
		PoiSearchModel pois = new PoiSearchModel();
		TreeWidget tree = new TreeWidget(pois);
		pois.setView(tree);
		// The filter ignores case and matches item names too: "GARDE" keeps Pharmacie only for its
		// item Garde, and the tree shows that single top node.
		pois.applyFilter("GARDE");
		assertEquals("[Pharmacie]", pois.getChildren(null).toString());
		assertEquals("[Garde]", pois.getChildren("Pharmacie").toString());
		assertTrue(pois.isLeaf("Garde"));
		assertEquals(1, tree.getChildCount());
		// A query that matches a category name keeps all of that category's items.
		pois.applyFilter("essence");
		assertEquals("[Afriquia, Shell, Total]", pois.getChildren("Essence").toString());
	}
}
