/*
 * A focusable text panel that acts as a pressable menu entry. It tracks a three-value state from
 * pointer, key, focus and touch-mode events and picks an icon for that state. When released it
 * sends an ActionEvent to its dispatcher, and, if a model is bound and no listener consumed the
 * event, to the CityList. A model can be bound at construction or through setModel; either way it
 * is also added as a listener and the state-specific icons are cleared.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class MenuItem extends TextLabel
{
  private EventDispatcher dispatcher;
  // 0 = hovered, 1 = pressed, 2 = idle
  private int state;
  /**
   * pressedIcon is shown in state 1, normalIcon in state 0 but only in touch mode, and
   * disabledIcon whenever isOverrideActive() is false.
   */
  private Icon pressedIcon;
  private Icon normalIcon;
  private Icon disabledIcon;

      /**
       * When non-null, fired events use it as their source, and unconsumed events are passed to
       * the CityList.
       */
      private MenuCommand2 model;

  public MenuItem() {
    this("");
  }

  public MenuItem(String s) {
      this(s, null);
  }

  /**
   * The delegated constructor copies the model icon into pressedIcon and normalIcon, but reset()
   * then nulls both, so only the icon given to setIcon remains and state icons fall back.
   */
  public MenuItem(MenuCommand2 menucommand) {
      this(menucommand.getText(), menucommand.getIcon());
      addListener(menucommand);
      model = menucommand;
      setVisible(menucommand.isVisible());
      reset();
  }

  private void reset() {
      setNormalIcon(null);
      disabledIcon = null;
      setDirty(true);
      revalidate();
      repaint();
      pressedIcon = null;
      setDirty(true);
      revalidate();
      repaint();
  }

  /**
   * The old model is unregistered before the new one is added, so switching models never leaves
   * two of them listening.
   */
  public final void setModel(MenuCommand2 menucommand) {
     if(model != null)
         dispatcher.unregister(model);
    model = menucommand;
    setText(menucommand.getText());
    setIcon(menucommand.getIcon());
    setVisible(menucommand.isVisible());
    reset();
    addListener(menucommand);
  }

  public MenuItem( Icon icon ) {
      this( "", icon );
  }

  /**
   * The item starts idle (2), with one icon used for both the pressed and the normal look.
   */
  public MenuItem(String s, Icon icon ) {
    super(s);
    dispatcher = new EventDispatcher();
    state = 2;
    setStyleName("Button");
    setFocusable(true);
    setIcon( icon );
    pressedIcon = icon;
    normalIcon = icon;
  }

  final void onHoverEnter() {
          super.onHoverEnter();
          // Hovering over a pressed item keeps it pressed; leaving always makes it idle, so a
          // later pointer release fires nothing.
          if(state != 1)
                  state = 0;
  }

  final void onHoverExit() {
          super.onHoverExit();
          state = 2;
  }

  public final Icon getPressedIcon() {
    return pressedIcon;
  }
  public final Icon getNormalIcon() {
    return normalIcon;
  }

  public final void setNormalIcon(Icon icon) {
    normalIcon = icon;
    setDirty(true);
    revalidate();
    repaint();
  }

  final void revalidate()
  {
    super.revalidate();
    // The item registers with the CityList only if at least one of the three icons exists and is
    // animated; with all three null it returns right after super.revalidate().
    if((pressedIcon == null || !pressedIcon.isVisible()) && (normalIcon == null || !normalIcon.isVisible()) && (disabledIcon == null || !disabledIcon.isVisible()))
      return;
    CityList citylist = getCityList();
    if(citylist != null)
      citylist.registerAnimated(this);
  }

  public final void addListener(ActionListener actionlistener) {
    dispatcher.addListener(actionlistener);
  }

  /**
   * Example: state 0, not in touch mode, normalIcon set and no override gives the fallback icon;
   * the same case in touch mode gives normalIcon.
   */
  public final Icon resolveIcon() {
    Icon icon = getFallbackIcon();
    if(!isOverrideActive() && disabledIcon!=null) {
      icon = disabledIcon;
    } else {
      switch (state) {
      case 0:
        if(ScreenInfo.getInstance().isTouchMode())
          icon = normalIcon!=null ? normalIcon : getFallbackIcon();
        break;
      case 1:
        icon = pressedIcon!=null ? pressedIcon : getFallbackIcon();
        break;
      default:
        break;
      }
    }
    return icon;
  }

  public void press() {
    state = 1;
    repaint();
  }

  public final void click() {
    fire(-1, -1);
   }

  private void fire(int pX, int pY) {
	  // State and release are updated before dispatch, so listeners see an item that is no longer
	  // pressed; the item lands in state 0 rather than idle.
	  state = 0;
      repaint();
      if(model != null) {
    	  final ActionEvent event = new ActionEvent(model,this,pX,pY);
          dispatcher.dispatch(event);
          // A listener that consumes the event stops the CityList notification.
          if(!event.isConsumed())
              {
              	CityList citylist = getCityList();
                  if(citylist != null)
                      citylist.dispatchAction(model,event);
              }
      } else
          dispatcher.dispatch(new ActionEvent(this,pX,pY));
	  
      if (ScreenInfo.getInstance().isLogging() )
          ScreenInfo.getInstance().log("press");
  }
  
  public final void onKeyDown(int i) {
	  // Fire presses on key down and fires on key up.
	  if(ScreenInfo.getInstance().getKeyAction(i) == Canvas.FIRE)
	        press();
  }

  public final void onKeyUp(int i) {
	  if(ScreenInfo.getInstance().getKeyAction(i) == Canvas.FIRE)
		  fire(-1, -1);
  }

  public final void onKeyRepeated(int i) {
  }

  protected final void onSelect()
    {
        // Selection runs a whole press and release at once, passing through state 1 to state 0.
        press();
        fire(-1, -1);
    }

  protected final boolean isFocusable() {
    return true;
  }

  public final void onTraverseIn(int[] ai, int[] ai1) {
      repaint();
  }

  public final void onTraverseOut(int[] ai, int[] ai1) {
     repaint();
  }

  public final void onPointerDown( int x, int y ) {
          press();		  
  }

  public final void onPointerReleased(int pX, int pY)
    {
        // Any pointer move between down and release sets state to 0 or 2, so the release then
        // fires nothing.
        if(state != 1)
            return;
        else {
        	fire(pX, pY);
        }
        
    }

	   protected final void onTouchModeChanged() {
		      if (ScreenInfo.getInstance().isTouchMode()) {
		        state = 0;
		      } else {
		        state = 2;
		      }
		      repaint();
	  }
	   
  public final void onPointerMoved( int x, int y ) {
      if (ScreenInfo.getInstance().isTouchMode()) {
	        if(state != 0) {
	              state = 0;
	              repaint();
	        }
      }
      else 
      {
    	  state = 2;
    	  repaint();    	  
      }
      super.onPointerMoved( x, y );
  }

  public final void attachTo(Graphics2 graphics2)
  {
    Application.getInstance().getFactory().attach(graphics2, this);
  }

  protected final Range createPeer()
  {
      return Application.getInstance().getFactory().create(this);
  }

  protected final Border getSurface()
  {
      return getStyle().getBorder();
  }
  
  final boolean isPressed() {
	  if(state == 1)	  
		  return true;
	  else
		  return false;
  }

    public final MenuCommand2 getModel()
    {
        return model;
    }

public boolean isSelectable() {
	throw new RuntimeException();
}

  public final void setStyle(int i) {
    super.setAlignment(i);
    getStyle().setAlignment(i);
  }

  /**
   * Follows resolveIcon's precedence, except that in state 0 normalIcon counts without the
   * touch-mode check.
   */
  public final boolean hasVisibleIcon() {
      boolean flag = super.hasVisibleIcon();
      if(isOverrideActive() || disabledIcon==null) {
          switch (state) {
          case 0:
            flag = (normalIcon!=null && normalIcon.isVisible() && normalIcon.hasContent()) || flag;
            break;
          case 1:
              flag = (pressedIcon!=null && pressedIcon.isVisible() && pressedIcon.hasContent()) || flag;
            break;
          default:
            break;
          }
      } else
    	  flag = (disabledIcon.isVisible() && disabledIcon.hasContent()) || flag;
      return flag;
    }

	public MenuCommand2 getCommand() {
		return getModel();
	}
}
