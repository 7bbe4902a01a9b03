/*
 * Refreshes the page, applies the theme picked in the list, then writes its name under "theme" in
 * the "preferences" record store so it is kept.
 */
package unnamed;

import javax.microedition.rms.RecordStoreException;

final class ThemeSaveListener implements ActionListener {
  private final Screen page;
  private final Model themeList;
  private final Window resources;

  ThemeSaveListener(Screen page, Model themeList, Window resources) {
    this.page = page;
    this.themeList = themeList;
    this.resources = resources;
  }

  public final void actionPerformed(ActionEvent event) {
    try {
      this.page.refresh();
      String selectedTheme = (String) this.themeList.getSelectedItem();
      ThemeMenu.applyTheme(this.resources, selectedTheme);
      RecordStorage storage = new RecordStorage("preferences");
      storage.put("theme", selectedTheme);
      storage.save();
    } catch (RecordStoreException e) {
      e.printStackTrace();
    }
  }
}
