package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telrinex.main.AppConfig;

/** The UI toolkit's rules, through the MIDlet running in MicroEmulator. */
public class ToolkitTest {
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
			ScreenInfo.getInstance().show(menu, true);
			Thread.sleep(100);
		}
	}

	@Test
	public void keysMoveTheFocusAndTheListSelection() throws Exception {
		Panel search = (Panel) menu.getContentPane().getChild(0);
		Model categories = (Model) menu.getContentPane().getChild(1);
		menu.setFocused(search.getChild(0));
		categories.setIndex(0);
		App.key(DOWN);
		assertSame(search.getChild(1), menu.getFocused());
		App.key(DOWN);
		assertSame(categories, menu.getFocused());
		App.key(DOWN);
		assertSame(categories, menu.getFocused());
		assertEquals("Essence", categories.getSelectedItem());
		App.key(UP);
		App.key(UP);
		assertEquals(0, categories.getIndex());
		assertSame(search.getChild(1), menu.getFocused());
		// at the list's end the focus goes on to the next button
		categories.setIndex(15);
		menu.setFocused(categories);
		App.key(DOWN);
		assertEquals("Ma position", ((MenuItem) menu.getFocused()).getText());
		// the form scrolls the focused button into view; screen positions follow the scrolling
		App.key(DOWN);
		App.key(DOWN);
		App.key(DOWN);
		Widget last = menu.getFocused();
		assertTrue(last.getAbsoluteY() + last.getHeight() <= menu.getSoftButtonArea().getAbsoluteY());
		Widget first = search.getChild(0);
		assertTrue(first.getAbsoluteY() < 0);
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
		final int[] paints = new int[1];
		ScreenInfo.getInstance().callLater(new Runnable() {
			public void run() {
				App.form().getContentPane().add(new Widget() {
					public void paint(Graphics2 g) {
						paints[0]++;
						repaint();
					}
				});
			}
		});
		Thread.sleep(300);
		int before = paints[0];
		Thread.sleep(300);
		assertTrue("painted while the dialog waits", paints[0] > before);
		assertTrue(!returned[0]);
		App.key(DOWN);
		App.key(FIRE);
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
		App.key(DOWN);
		App.key(DOWN);
		App.key(DOWN);
		assertEquals(2, list.getIndex());
		App.key(UP);
		assertNull(fired[0]);
		App.key(FIRE);
		assertEquals("Fès", fired[0]);
	}

	@Test
	public void scaling() {
		Icon two = new Icon(Image.createRGBImage(new int[] { 0xffff0000, 0xff0000ff }, 2, 1, true));
		Icon big = two.createScaled(4, 2);
		assertEquals(4, big.getWidth());
		assertEquals(2, big.getHeight());
		int[] px = new int[8];
		((Image) big.image).getRGB(px, 0, 4, 0, 0, 4, 2);
		for (int i = 0; i < 8; i++) {
			assertEquals(i % 4 < 2 ? 0xffff0000 : 0xff0000ff, px[i]);
		}
		Icon small = big.createScaled(1, 1);
		((Image) small.image).getRGB(px, 0, 1, 0, 0, 1, 1);
		assertEquals(0xffff0000, px[0]);
	}

	@Test
	public void bundleAnswersEachKind() throws Exception {
		Window w = Window.load("/MobiSpace.res");
		assertEquals("fr", w.getString("localize", null));
		assertEquals("-", w.getString("absent", "-"));
		assertEquals("Annuler", Strings.lookupString("cancel"));
		Icon icon = w.getIcon("SearchIco2");
		assertEquals(40, icon.getWidth());
		assertEquals(40, icon.getHeight());
		assertEquals(16, w.getIcon("noSuchImage").getWidth());
		javax.microedition.lcdui.Font f = (javax.microedition.lcdui.Font) w.getFont("Arial15Bold").getHandle();
		assertTrue(f.isBold());
		assertEquals(javax.microedition.lcdui.Font.SIZE_LARGE, f.getSize());
		Hashtable theme = w.getStyle("MobiSpace_fe7600");
		assertEquals("0xfe7600", theme.get("sel#bgColor"));
		assertTrue(w.getResourceAsStream("CitiesDb").read() >= 0);
	}

	@Test
	public void themeIsApplied() throws Exception {
		ThemeMenu.applyTheme(Window.getLoaded(), "7ba400");
		try {
			assertEquals(0x7ba400, Color.VERSION_CODE);
			TextLabel title = new TextLabel("t");
			title.setStyleName("Title");
			assertEquals(0x7ba400, title.getStyle().getFgColor());
			assertEquals(0x7ba400, new TextLabel("x").getSelectedStyle().getBgColor());
			assertEquals(0xffffff, new TextLabel("x").getSelectedStyle().getFgColor());
		} finally {
			ThemeMenu.applyTheme(Window.getLoaded(), "16acc");
		}
	}

	/** The POI category tree filters on names and items (its buttons need the host's fonts). */
	@Test
	public void poiSearchKeepsMatchingCategoriesAndItems() {
		PoiSearchModel pois = new PoiSearchModel();
		TreeWidget tree = new TreeWidget(pois);
		pois.setView(tree);
		pois.applyFilter("GARDE");
		assertEquals("[Pharmacie]", pois.getChildren(null).toString());
		assertEquals("[Garde]", pois.getChildren("Pharmacie").toString());
		assertTrue(pois.isLeaf("Garde"));
		assertEquals(1, tree.getChildCount());
		pois.applyFilter("essence");
		assertEquals("[Afriquia, Shell, Total]", pois.getChildren("Essence").toString());
	}
}
