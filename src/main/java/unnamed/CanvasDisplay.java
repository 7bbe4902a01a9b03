/*
 * A game canvas that hands its key, pointer, size and show/hide callbacks to its ServiceImpl owner
 * and turns the current form's menu items into device commands. Choosing a device command queues
 * the matching item through ScreenInfo.callLater. commandAction also serves the owner's text box:
 * it returns the display to the canvas, writes the entered text back on OK, and calls
 * setRunning(true). run blocks on the shared ServiceImpl lock until setRunning(true) ends its
 * loop.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class CanvasDisplay extends GameCanvas implements
    Runnable, CommandListener {

  CanvasDisplay(ServiceImpl service) {
    super(false);
    this.owner = service;
  }

  /**
   * super.getGraphics is called only once; later calls reuse the cached object.
   */
  public final Graphics getGraphics() {
    if (graphics == null) {
      graphics = super.getGraphics();
    }
    return graphics;
  }

  protected final void keyPressed(int k) {
    owner.handleKeyPress(k);
  }

  protected final void keyReleased(int k) {
    owner.handleKeyRelease(k);
  }

  protected final void pointerDragged(int x, int y) {
    owner.handleDrag(x, y);
  }

  protected final void pointerPressed(int x, int y) {
    owner.handlePress(x, y);
  }

  protected final void pointerReleased(int x, int y) {
    owner.handleRelease(x, y);
  }

  protected final void sizeChanged(int w, int h) {
    owner.handleSizeChange(w, h);
  }

  protected final void hideNotify() {
    owner.handleHide();
  }

  protected final void showNotify() {
    owner.handleShow();
  }

  /**
   * The device commands from the previous call are removed first, so each call replaces the whole
   * set.
   */
  public final synchronized void setMenuCommands(Vector items) {
    if (commands != null) {
      for (int i = 0; i < commands.length; i++) {
        removeCommand(commands[i]);
      }
    }

    setCommandListener(this);

    // Each command gets priority i+1 in list order. The current form's back command becomes BACK,
    // otherwise the first item becomes OK. For example, with items [Save, Back] and Back as the
    // back command, Save is OK with priority 1 and Back is BACK with priority 2.
    commands = new Command[items.size()];
    MenuCommand2 backCommand = null;
    if (ScreenInfo.getInstance().getCurrent() != null) {
      backCommand = ScreenInfo.getInstance().getCurrent().getBackCommand();
    }

    for (int i = 0; i < commands.length; i++) {
      MenuCommand2 item = (MenuCommand2) items.elementAt(i);
      if (item == backCommand)
        commands[i] = new MenuCommand(this, item, Command.BACK, i + 1);
      else if (i == 0)
        commands[i] = new MenuCommand(this, item, Command.OK, i + 1);
      else
        commands[i] = new MenuCommand(this, item, i + 1);
      addCommand(commands[i]);
    }
  }

  /**
   * Loops while running is false, waiting up to 50 ms per round, so setRunning(true) ends the loop
   * either through its notify or at the next timeout.
   */
  public final void run() {
    while (!running) {
      synchronized (ServiceImpl.getLock()) {
        try {
          ServiceImpl.getLock().wait(50);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public final void setRunning(boolean flag) {
    running = flag;
    synchronized (ServiceImpl.getLock()) {
      ServiceImpl.getLock().notify();
    }
  }

  public final void commandAction(Command command, Displayable d) {
    // Cancel and OK both return to the canvas, but only OK applies the text. Clearing textBox
    // means later commands take the MenuCommand branch.
    if (d == owner.textBox) {
      ServiceImpl.display.setCurrent(ServiceImpl.getCanvas(owner));
      if (command == ServiceImpl.okCommand) {
        String text = owner.textBox.getString();
        ScreenInfo.applyText(owner.textTarget, text);
      }
      owner.textBox = null;
      ((CanvasDisplay) ServiceImpl.getCanvas(owner)).setRunning(true);
    } else if (command instanceof MenuCommand) {
      MenuCommand2 item = ((MenuCommand) command).item;
      // The item's action is queued through callLater inside a Fonts object instead of running
      // inside this device callback.
      ScreenInfo.getInstance().callLater(new Fonts(this, item));
    }
  }

  private Graphics graphics;
  private Command commands[];
  private boolean running;
  private final ServiceImpl owner;
}
