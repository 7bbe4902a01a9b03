package unnamed;

import javax.microedition.lcdui.Command;

final class MenuCommand extends Command {

  public MenuCommand(CanvasDisplay gc1, MenuCommand2 menuitem,
      int i) {
    super(menuitem.getLabel(), 1, i);
    item = menuitem;
  }

  public MenuCommand(CanvasDisplay gc1, MenuCommand2 menuitem,
      int i, int j) {
    super(menuitem.getLabel(), i, j);
    item = menuitem;
  }

  MenuCommand2 item;
}
