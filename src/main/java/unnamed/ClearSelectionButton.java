/*
 * Menu command that resets the owner's mode to "None", removes the main panel ticker and reloads
 * the cards.
 */
package unnamed;

final class ClearSelectionButton extends MenuCommand2 {
  private final SubScreen owner;

  ClearSelectionButton(SubScreen owner, String label, Icon icon) {
    super(label, icon);
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    this.owner.selectedMode = "None";
    this.owner.mainPanel.setTicker(null);
    SubScreen.reloadCards(this.owner);
  }
}
