/*
 * Keeps string settings in memory and persists them to a MIDP record store, one UTF-8 record per
 * "key|value" pair. The constructor and reload replace the map with the store's contents. get and
 * put touch only memory until save deletes every existing record and writes the whole map back.
 * load and save both look for a store shared by a suite in the application's name list, then fall
 * back to a store of their own.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import com.telrinex.main.TelriNexApplication;

public class RecordStorage {

	private String storeName;
	
	private Hashtable values;

	public RecordStorage() {}
	
	// Encodes the string as UTF-8 by hand.
	public static byte[] toUtf8(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			int len = s.length();
			for(int i=0;i<len;i++) {
				// Each char is encoded on its own; for example 'é' (0xE9) takes the second branch
				// and gives 0xC3 0xA9.
				int c = s.charAt(i) & 0xffff;
				if (c>=0 && c<0x80)
					bos.write((byte)c);
				else if (c>0x7f && c<0x800) {
					bos.write((byte)(((c >>> 6) & 0x1f) | 0xc0));
					bos.write((byte)((c & 0x3f) | 0x80));
				}
				else if (c>0x7ff && c<0x10000) {
					bos.write((byte)(((c >>> 12) & 0xf) | 0xe0));
					bos.write((byte)(((c >>> 6) & 0x3f) | 0x80));
					bos.write((byte)((c & 0x3f) | 0x80));
				}
				else if (c>0xffff && c<0xfffff) {
					bos.write((byte)(((c >>> 18) & 0x7) | 0xf0));
					bos.write((byte)(((c >>> 12) & 0x3f) | 0x80));
					bos.write((byte)(((c >>> 6) & 0x3f) | 0x80));
					bos.write((byte)((c & 0x3f) | 0x80));
				}
			}
			bos.flush();
		} catch (Exception ignored) {}
		return bos.toByteArray();
	}

	public RecordStorage(String storeName) throws RecordStoreException {
		this.storeName = storeName;
		values = new Hashtable();
		load();
	}

	public void reload() throws RecordStoreException {
		values = new Hashtable();
		load();
	}

	public String get(String key)  {
		return (String)values.get(key);
	}

	public void put(String key, String value) {
		// A null value is stored as an empty string because a Hashtable rejects null values.
		if (value == null) value = "";
		values.put(key, value);
	}

	// Records are stored as "key|value".
	private void load() throws RecordStoreException {
		RecordStore rs = null;
	    RecordEnumeration re = null;
	    try  {
	    	// Prefer a store shared by one of the known suites, else create our own.
	    	for(int i = 0; i < TelriNexApplication.applicationNames.length; i++)
	    	{
		    	try
		    	{
		    		// This three-argument open throws when that suite has no such store, and the
		    		// catch moves on to the next name.
		    		rs = RecordStore.openRecordStore(storeName, "TelriNex", TelriNexApplication.applicationNames[i]);
		    		if (rs != null) break;
		    	}
		    	catch(Exception e)
		    	{
		    		continue;
		    	}
	    	}
	    	if (rs == null)
	    		rs = RecordStore.openRecordStore(storeName, true,  RecordStore.AUTHMODE_ANY,  true);
	    	re = rs.enumerateRecords(null, null, false);
		    while (re.hasNextElement()) {
		        byte[] b = re.nextRecord();
		      	String s = new String(b, "UTF-8");
		      	// Only the first '|' splits a record, so a key must not contain '|' while a value
		      	// may. A record lacking '|' makes substring throw, and a repeated key keeps the
		      	// later record's value.
		      	int offset = s.indexOf('|');
		      	put(s.substring(0,offset), s.substring(offset+1));
		    }
	    } catch (UnsupportedEncodingException e) {
	    	throw new RecordStoreException(e.getMessage());
	    } finally {
			// Both the enumeration and the store are released even when reading or decoding fails.
			if (re != null) re.destroy();
			if (rs != null) rs.closeRecordStore();
		}
	}


	public void save() throws RecordStoreException {
		RecordStore rs = null;
	    RecordEnumeration re = null;
		try  {
	    	for(int i = 0; i < TelriNexApplication.applicationNames.length; i++)
	    	{
		    	try
		    	{
		    		rs = RecordStore.openRecordStore(storeName, "TelriNex", TelriNexApplication.applicationNames[i]);
		    		if (rs != null) break;
		    	}
		    	catch(Exception e)
		    	{
		    		continue;
		    	}
	    	}
	    	if (rs == null)
	    		rs = RecordStore.openRecordStore(storeName, true,  RecordStore.AUTHMODE_ANY,  true);
	    	// Clearing every old record first makes the store mirror the map exactly after the
	    	// pairs are added.
	    	re = rs.enumerateRecords(null, null, false);
		    while (re.hasNextElement()) {
		        rs.deleteRecord(re.nextRecordId());
		    }
		    for(Enumeration e=values.keys();e.hasMoreElements();) {
		    	String key = (String)e.nextElement();
		    	String value = (String)values.get(key);
		        byte[] b = toUtf8(key+'|' +value);
		        rs.addRecord(b, 0, b.length);
		    }
		} finally {
			if (re != null) re.destroy();
			if (rs != null) rs.closeRecordStore();
		}
	}

}
