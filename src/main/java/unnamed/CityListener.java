package unnamed;

final class CityListener implements ActionListener {
  private final Model view;
  private final MapScreen owner;

  CityListener(MapScreen owner, Model view) {
    this.owner = owner;
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    if (MapScreen.getLoader(this.owner).isRunning()) return;
    String city = (String) this.view.getSelectedItem();
    String city2 = city;
    MapScreen mapScreen = this.owner;
    MapScreen.startSearch(mapScreen, city2, false);
  }
}
