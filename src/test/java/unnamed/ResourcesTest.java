/*
 * Checks three parts of the app that need no server: the raw-deflate decoder in ScreenBuilder, the
 * city names that Dialog reads from the loaded resource bundle, and the text filters of several
 * list models. A class-wide setup loads the bundle and the translations once, because the city
 * test reads the bundle through Window.getLoaded() and the street filter compares its title with a
 * translated string. Each test builds its expected data itself, with java.util.zip or literal
 * lists, and compares the code under test against it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.BeforeClass;
import org.junit.Test;

/** The inflater, the city list of the bundle and the filtered lists; no host needed. */
public class ResourcesTest {

	@BeforeClass
	public static void bundle() throws Exception {
		Window.load("/MobiSpace.res");
		Strings.loadTranslations();
	}

	/**
	 * Passing true to Deflater gives raw deflate with no zlib header or checksum, so byte 0 of the
	 * result is the first block header. Deflate is called only once, so the whole stream must fit
	 * in data.length + 64 bytes.
	 */
	private static byte[] deflate(byte[] data, int level) {
		Deflater d = new Deflater(level, true);
		d.setInput(data);
		d.finish();
		byte[] buf = new byte[data.length + 64];
		int n = d.deflate(buf);
		byte[] out = new byte[n];
		System.arraycopy(buf, 0, out, 0, n);
		return out;
	}

	@Test
	public void inflatesStoredFixedAndDynamicBlocks() throws Exception {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 300; i++) {
			// The street number i * 7919 % 1000 varies from item to item, so the text is
			// repetitive but not uniform, and the compressor picks dynamic Huffman codes for it.
			text.append("Rue ").append(i * 7919 % 1000).append(i % 3 == 0 ? " Mohammed V, " : " Hassan II; ");
		}
		byte[][] inputs = { "Casablanca".getBytes("UTF-8"), text.toString().getBytes("UTF-8"), new byte[70000] };
		int[] levels = { Deflater.DEFAULT_COMPRESSION, Deflater.DEFAULT_COMPRESSION, Deflater.NO_COMPRESSION };
		int[] blockTypes = { 1, 2, 0 };
		for (int i = 0; i < inputs.length; i++) {
			byte[] packed = deflate(inputs[i], levels[i]);
			// Bit 0 of the first byte is BFINAL and bits 1 to 2 are BTYPE: 0 is stored, 1 is fixed
			// Huffman and 2 is dynamic Huffman. The short word gets fixed codes, the long text
			// gets dynamic codes and level NO_COMPRESSION gives stored blocks, so each kind of
			// block is decoded once.
			assertEquals(blockTypes[i], (packed[0] >> 1) & 3);
			assertArrayEquals(inputs[i], ScreenBuilder.inflate(packed));
		}
	}

	@Test
	public void cityNamesComeFromTheBundle() throws Exception {
		// Reads the CitiesDb entry byte by byte and inflates it as raw deflate. Inflate is called
		// once, so the decoded data must fit in 65536 bytes.
		InputStream in = Window.getLoaded().getResourceAsStream("CitiesDb");
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			raw.write(b);
		}
		Inflater inf = new Inflater(true);
		inf.setInput(raw.toByteArray());
		byte[] plain = new byte[65536];
		int n = inf.inflate(plain);
		Vector expected = new Vector();
		for (int i = 0; i < n;) {
			// Each record is a 4-byte little-endian length followed by that many UTF-8 bytes. For
			// example, bytes 05 00 00 00 give a length of 5, and the next record starts at i + 9.
			int len = (plain[i] & 0xff) | (plain[i + 1] & 0xff) << 8 | (plain[i + 2] & 0xff) << 16 | plain[i + 3] << 24;
			expected.addElement(new String(plain, i + 4, len, "UTF-8"));
			i += 4 + len;
		}
		String[] names = Dialog.loadCityNames(Window.getLoaded());
		assertEquals(expected.size(), names.length);
		for (int i = 0; i < names.length; i++) {
			assertEquals(expected.elementAt(i), names[i]);
		}
		// A non-ASCII name shows that the bytes are decoded as UTF-8.
		assertTrue(expected.contains("Fès"));
	}

	private static Vector shown(ListModel m) {
		Vector v = new Vector();
		for (int i = 0; i < m.size(); i++) {
			v.addElement(m.get(i));
		}
		return v;
	}

	@Test
	public void filteredListsFilter() {
		FilteredList cities = new FilteredList(new VectorListModel(new Object[] { "Rabat", "Tanger", "Marrakech" }));
		Model view = new Model(cities);
		// The selection is set to Marrakech before filtering. After "TANG" only Tanger is left,
		// and the view's selected item moves to it.
		view.setIndex(2);
		// The surrounding spaces are trimmed and case is ignored. "ra" matches Rabat and Marrakech
		// but not Tanger.
		cities.filter(" ra ");
		assertEquals("[Rabat, Marrakech]", shown(cities).toString());
		cities.filter("TANG");
		assertEquals("Tanger", view.getSelectedItem());

		// RowFilter also ignores accents: "CAFE" matches "Café".
		RowFilter rows = new RowFilter(new VectorListModel(new Object[] { "Café de France", "Pharmacie Salé", "Hôtel Ibis" }));
		rows.filter("CAFE");
		assertEquals("[Café de France]", shown(rows).toString());
		rows.filter("salé");
		assertEquals("[Pharmacie Salé]", shown(rows).toString());

		CityList form = new CityList();
		PoiListFilter streets = new PoiListFilter(new VectorListModel(), null, form);
		streets.populate(new String[] { "Bd Mohammed V", "Rue Mohammed Diouri", "Av Hassan II" });
		assertEquals(3, streets.size());
		streets.filter("mohammed");
		assertEquals("[Bd Mohammed V, Rue Mohammed Diouri]", shown(streets).toString());
		assertEquals("2 éléments", form.getTitle());
		// Two entries contain "mo", yet this query leaves the list empty and sets the title back
		// to the typing prompt. A query this short shows no rows.
		streets.filter("mo");
		assertEquals(0, streets.size());
		assertEquals(Strings.lookupString("typeCharStreet"), form.getTitle());
	}
}
