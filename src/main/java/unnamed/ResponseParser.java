/*
 * Turns a JSON service response into arrays of PiRow and AddressItem plus error and map-position
 * strings, and also offers static text helpers. The two-argument constructor parses the text,
 * takes the object under the given key and hands it to parse, which fills the fields the getters
 * return. The no-argument constructor leaves every field null. normalizeAccents is also used by
 * RowFilter to compare text without case or the listed accents.
 */
package unnamed;

import java.util.Vector;

/**
 * Parses a service response.
 */
public class ResponseParser {

    private PiRow[] rows;
    private AddressItem[] addresses;
    private String error;
    private String mapPosition;

    private void parse(JsonObject json) throws ServiceException {
        if (json != null) {
            // i is declared outside the row loop so it ends at the row count, or stays 0 when
            // there are no rows; address numbering relies on this.
            int i = 0;
            
            // First Parse rows
            JsonArray jrows = json.getArray("Rows");
            
            if (jrows != null) {
                
                rows = new PiRow[jrows.size()];
                
                for (i = 0; i < jrows.size(); i++) {
                    // Rows get 1-based numbers, so three rows are numbered 1, 2 and 3.
                    rows[i] = new PiRow((JsonObject) jrows.get(i), i + 1);
                }
            }
            
            // With three rows and two addresses, the addresses are numbered 4 and 5; with no rows
            // they start at 1.
            JsonArray jaddrs = json.getArray("Adresses");
            if (jaddrs != null) {
                addresses = new AddressItem[jaddrs.size()];

                // Address numbering continues after the rows
                for (int j = 0; j < jaddrs.size(); j++)
                    addresses[j] = new AddressItem((JsonObject) jaddrs.get(j), i + j + 1);
            }

            // Parse error
            error = json.getString("Error");
            mapPosition = json.getString("MaPosition");
        }

    }

    
    
    public ResponseParser() {
    
    }

    
    
    /**
     * Create a new parser.
     * @param data     The JSON data to parse.
     * @param keyName  The key to use for retrieve data of interest from the obj argument.
     * @throws ServiceException
     */
    public ResponseParser(String data, String keyName) throws ServiceException {
        // These defaults survive only when the keyed object is null, because parse overwrites both
        // fields otherwise.
        error = "";
        mapPosition = "";

        JsonObject json = new JsonObject(data);
        
        
        // parse treats a null object as empty and leaves every field as set above.
        parse( json.getObject(keyName) );
    }

    public final PiRow[] getRows() {
        return rows;
    }

    public final String getError() {
        return error;
    }

    public final String getMapPosition() {
        return mapPosition;
    }

    public final AddressItem[] getAddresses() {
        return addresses;
    }
    
  /**
   * Splits on each occurrence of sep and drops empty pieces, so "a,,b," split on "," gives {"a",
   * "b"}.
   */
  public static String[] split(String source, String sep)  
  {  
  
    Vector tmp = new Vector();  
    int pos = 0;  
    int old_pos = pos;  
  
    while ( (pos = source.indexOf(sep, pos)) != -1 ) {  
      String part = source.substring(old_pos, pos);  
      if ( !(part).equals("") ) {  
        tmp.addElement(part);  
      }  
      pos += sep.length();  
      old_pos = pos;  
    }  
    // The text after the last separator, or the whole source when no separator was found.
    String part = source.substring(old_pos);  
    if ( !(part).equals("") ) {  
      tmp.addElement(part);  
    }  
  
    String[] res = new String[tmp.size()];  
    tmp.copyInto(res);  
  
    return res;  
  }  
  
  /**
   * Copies each stretch before a match followed by the replacement; replacing "ab" in "xabyab"
   * with "-" gives "x-", then "x-y-", and nothing is left to append.
   */
  public static String replaceAll(String toReplace, String subString, String replacement)  
  {  
    int pos = 0;  
    String result = "";  
  
    int length = subString.length();  
    int found;  
    while ( (found = toReplace.indexOf(subString, pos)) != -1 ) {  
      result = result + toReplace.substring(pos, found) + replacement;  
      pos = found + length;  
    }  
    if ( pos < toReplace.length() ) {  
      result = result + toReplace.substring(pos);  
    }  
    return result;  
  }  
    
   

  /**
   * Lowercases first so uppercase accented letters become the lowercase forms replaced below; "Ça
   * Été" becomes "ca ete", and accented letters not listed stay as they are.
   */
  public static String normalizeAccents(String s)
  {
    String rc = "";
    
    rc = s.toLowerCase();

    rc = rc.replace('è', 'e');
    rc = rc.replace('é', 'e');
    rc = rc.replace('ê', 'e');

    rc = rc.replace('ô', 'o');

    rc = rc.replace('à', 'a');

    rc = rc.replace('ù', 'u');

    rc = rc.replace('ç', 'c');

    return rc;
  }

}
