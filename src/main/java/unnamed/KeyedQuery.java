/*
 * Builds the JSON object of a keyed query from its four fields, and pulls the string list under a
 * key out of a JSON reply.
 */
package unnamed;

class KeyedQuery {

  public KeyedQuery() {
  }

  /**
   * Returns null, not an empty array, when the key is missing or is not an array; a JSON null
   * element reads as "". Bad JSON text throws ServiceException.
   */
  public static String[] parseValues(String json, String key) throws ServiceException {
    String[] jsonValues = null;
    JsonObject returnedJson = new JsonObject(json);

    JsonArray jsonValuesArray = returnedJson.getArray(key);
    if (jsonValuesArray != null) {
      jsonValues = new String[jsonValuesArray.length()];
      for (int idx = 0; idx < jsonValuesArray.length(); idx++) {
        jsonValues[idx] = jsonValuesArray.getString(idx);
      }
    }

    return jsonValues;
  }

  public KeyedQuery(String quoi, String sousQuoi, String key, boolean keyMode) {
    this.quoi = quoi;
    this.sousQuoi = sousQuoi;
    this.key = key;
    this.keyMode = keyMode;
  }

  public JsonObject toJson() throws ServiceException {
    JsonObject json = new JsonObject();
    json.put("Quoi", quoi);
    json.put("SousQuoi", sousQuoi);
    json.put("Key", key);
    json.put("KeyMode", keyMode);

    return json;
  }

  private String quoi;
  private String sousQuoi;
  private String key;
  private boolean keyMode;
}
