/*
 * An LCDUI Command labeled from a MenuCommand2 and holding it in item, so a command callback can
 * reach the item to run; the first constructor uses type SCREEN.
 */
package unnamed;

import javax.microedition.lcdui.Command;

final class MenuCommand extends Command {

  public MenuCommand(CanvasDisplay display, MenuCommand2 menuitem,
      int priority) {
    super(menuitem.getLabel(), Command.SCREEN, priority);
    item = menuitem;
  }

  public MenuCommand(CanvasDisplay display, MenuCommand2 menuitem,
      int commandType, int priority) {
    super(menuitem.getLabel(), commandType, priority);
    item = menuitem;
  }

  MenuCommand2 item;
}
