package unnamed;

import javax.microedition.rms.RecordStoreException;

final class ThemeSaveListener implements ActionListener {
  private final Screen page;
  private final Model field;
  private final Window context;

  ThemeSaveListener(Screen page, Model field, Window context) {
    this.page = page;
    this.field = field;
    this.context = context;
  }

  public final void actionPerformed(ActionEvent event) {
    try {
      this.page.refresh();
      Object selectedItem = this.field.getSelectedItem();
      String selectedTheme = (String) selectedItem;
      ThemeMenu.applyTheme(this.context, selectedTheme);
      RecordStorage storage = new RecordStorage("preferences");
      storage.put("theme", selectedTheme);
      storage.save();
    } catch (RecordStoreException e) {
      e.printStackTrace();
    }
  }
}
