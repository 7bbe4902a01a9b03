/*
 * Opens a page for the city picked in a list, and ignores the pick while the owner's wait popup is
 * showing.
 */
package unnamed;

final class CityListener implements ActionListener {
  private final Model view;
  private final MainMenuBase owner;

  CityListener(MainMenuBase owner, Model view) {
    this.owner = owner;
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    if (MainMenuBase.getWaitPopup(this.owner).isShowing()) return;
    String city = (String) this.view.getSelectedItem();
    // The false flag marks a city pick; SearchListener passes true for typed queries.
    MainMenuBase.openPage(this.owner, city, false);
  }
}
