/*
 * Checks the search field before opening a search page. Trimmed text equal to the bracketed
 * placeholder, or shorter than three characters, brings up a prompt; anything else is opened as a
 * query.
 */
package unnamed;

final class SearchListener implements ActionListener {
  private final ScrollingText input;
  private final MainMenuBase owner;

  SearchListener(MainMenuBase owner, ScrollingText input) {
    this.owner = owner;
    this.input = input;
  }

  public final void actionPerformed(ActionEvent event) {
    Dialog alert = new Dialog(MainMenuBase.getResources(this.owner));
    StringBuffer placeholder = new StringBuffer();
    // The placeholder is "<" plus the translated text plus ">", compared with the trimmed input.
    if (this.input.getText().trim().equals(placeholder.append("<").append(Strings.translate("searchAround")).append(">").toString())) {
      alert.showMessage(Strings.lookupString("KeySearchCriteria"));
    } else if (this.input.getText().trim().length() < 3) {
      alert.showMessage(Strings.lookupString("KeySearchCriteria"));
    } else {
      String query = this.input.getText().trim();
      MainMenuBase.openPage(this.owner, query, true);
    }
  }
}
