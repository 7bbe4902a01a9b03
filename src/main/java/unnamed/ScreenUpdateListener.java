/*
 * Refreshes the given screen on any action; the dialog argument is not kept.
 */
package unnamed;

final class ScreenUpdateListener implements ActionListener {
  private final Screen screen;

  ScreenUpdateListener(Dialog dialog, Screen screen) {
    this.screen = screen;
  }

  public final void actionPerformed(ActionEvent event) {
    this.screen.refresh();
  }
}
