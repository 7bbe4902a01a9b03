/*
 * Builds a screen for entering phone numbers and collecting them in a list without duplicates.
 * onInit lays out a form with a numeric entry field and two icon buttons at the top, the list in
 * the centre, and a validate button at the bottom on touch screens. Listeners created with this
 * screen handle submit, contacts, deletion and validation. Numbers reach the list through addItem,
 * either from showComponent or from other code via addItemTo, and refreshScreen hands its work to
 * an InviteThread.
 */
package unnamed;

import com.telrinex.main.AppConfig;
import com.telrinex.main.TelriNexMainMenu;

final class TalkAboutScreen extends BaseMapScreen {
  /**
   * Shared by every instance and resolved once when the class loads; it serves both as the form
   * title and as the screen id.
   */
  private static String talkTitle = Strings.translate("talkAboutFinJa");
  Model phoneList;
  CityList cityList;

  public TalkAboutScreen() {
	stopLoading(false);
  }

  public final String getScreenId() {
	return talkTitle;
  }

  public final void onInit() {
	// With a listener target, the form comes from createMapPanel; otherwise a bare CityList is
	// built here with its borders cleared, and target is used both as a command and as the back
	// command.
	if (listenerTarget != null) {
	  cityList = createMapPanel(talkTitle);
	} else {
	  cityList = new CityList(talkTitle);
	  cityList.getTitleArea().getStyle().setBorder(Border.getEmpty());
	  cityList.getTitleComponent().setAlignment(4);
	  cityList.getTitleComponent().getStyle().setBorder(Border.getEmpty());
	  cityList.setFactory(new FocusPanel(resources));
	  for (int i = 0; i < cityList.getSoftButtonCount(); i++) {
		cityList.getSoftButton(i).getStyle().setBorder(null);
		cityList.getSoftButton(i).getPressedStyle().setBorder(null);
	  }
	  cityList.getSoftButtonArea().getStyle().setBorder(null);
	  cityList.getMenuStyle().setBorder(Border.getEmpty());
	  cityList.getContentPane().getStyle().setBorder(Border.getEmpty());
	  cityList.addCommand(target);
	  cityList.setBackCommand(target);
	}
	cityList.setScrollable(false);
	cityList.setLayout(new EdgeLayout());
	int buttonHeight;
	// Non-touch devices get buttons 10 pixels shorter than the large icon size.
	if (ScreenInfo.getInstance().isTouchScreen()) {
	  buttonHeight = AppConfig.largeIconSize;
	} else {
	  buttonHeight =  AppConfig.largeIconSize - 10;
	}
	Icon icon = resources.getIcon("Plus");
	int buttonWidth;
	// Button width follows the screen width: above 300 it is the Plus icon's own width, above 240
	// a fixed 50, otherwise 40.
	if (ScreenInfo.getInstance().getWidth() > 300) {
	  buttonWidth =  icon.getWidth();
	} else if (ScreenInfo.getInstance().getWidth() > 240) {
      buttonWidth =  50;
    } else {
	  buttonWidth =  40;
	}
	Panel bottomPanel = new Panel(new PanelLayout(1));
	MenuItem rightButton = new MenuItem(icon.createScaled(buttonWidth, buttonHeight));
	ScrollingText phoneField;
	(phoneField = new ScrollingText("<" + Strings.lookupString("PhoneNum") + ">")).setHandler(rightButton);
	TelriNexMainMenu.designButton(resources, rightButton, 6, 6, 2, 4);
	rightButton.getStyle().setBgImage(resources.getIcon("BackSmallBut").createScaled(buttonWidth, buttonHeight));
	rightButton.getSelectedStyle().setBgImage(resources.getIcon("BackSmallSelBut").createScaled(buttonWidth, buttonHeight));
	rightButton.setPreferredWidth(buttonWidth);
	rightButton.setPreferredHeight(buttonHeight);
	rightButton.getStyle().setBorder(Border.getEmpty());
	rightButton.getSelectedStyle().setBorder(Border.getEmpty());
	rightButton.getPressedStyle().setBorder(Border.getEmpty());
	rightButton.getStyle().setAlignment(4);
	rightButton.getSelectedStyle().setAlignment(4);
	rightButton.getPressedStyle().setAlignment(4);
	Icon icon2 = resources.getIcon("POI_AddComment");
	MenuItem contactsButton = new MenuItem(icon2.createScaled(buttonWidth - 8, buttonHeight - 8));
	TelriNexMainMenu.designButton(resources, contactsButton, 6, 6, 2, 0);
	contactsButton.getStyle().setBgImage(resources.getIcon("BackSmallBut").createScaled(buttonWidth, buttonHeight));
	contactsButton.getSelectedStyle().setBgImage(resources.getIcon("BackSmallSelBut").createScaled(buttonWidth, buttonHeight));
	contactsButton.setPreferredWidth(buttonWidth);
	contactsButton.setPreferredHeight(buttonHeight);
	contactsButton.getStyle().setBorder(Border.getEmpty());
	contactsButton.getSelectedStyle().setBorder(Border.getEmpty());
	contactsButton.getPressedStyle().setBorder(Border.getEmpty());
	contactsButton.getStyle().setAlignment(4);
	contactsButton.getSelectedStyle().setAlignment(4);
	contactsButton.getPressedStyle().setAlignment(4);
	TelriNexMainMenu.designCompo(resources, phoneField);
	// The field takes the width left after the two buttons and 17 pixels; on a 240-wide screen the
	// buttons are 40 wide, so the field gets 240 - 80 - 17 = 143.
	phoneField.setPreferredWidth(ScreenInfo.getInstance().getWidth() - buttonWidth * 2 - 17);
	phoneField.setPreferredHeight(buttonHeight - 10);
	phoneField.getStyle().setPadding(6, 6, 4, 4);
	phoneField.getSelectedStyle().setPadding(6, 6, 4, 4);
	phoneField.getStyle().setFont(resources.getFont("Arial13Bold"));
	phoneField.getSelectedStyle().setFont(resources.getFont("Arial14Bold"));
	phoneField.getStyle().setBorder(Border.createRound(8, 8, 0x9C9B9B));
	phoneField.getSelectedStyle().setBorder(Border.createRound(8, 8, 0xF89828));
	phoneField.setInputModes("123");
	bottomPanel.add(phoneField);
	bottomPanel.append(rightButton);
	bottomPanel.append(contactsButton);
	bottomPanel.getStyle().setBgColor(0x4E6398);
	bottomPanel.getStyle().setBgTransparency(255);
	bottomPanel.getStyle().setPadding(0, 0, 0, 0);
	cityList.place("North", bottomPanel);
	// Focus is set both by request and directly on the form, and only then is the placeholder text
	// given to the constructor replaced by an empty string.
	phoneField.requestFocus();
	cityList.setFocused(phoneField);
	phoneField.setText("");
	rightButton.addListener(new PhoneSubmitListener(this, phoneField));
	contactsButton.addListener(new ShowListListener(this));
	TwoColorRenderer renderer = new TwoColorRenderer(resources, 0xB3B3B3, 0x3E88CD);
	phoneList = new Model();
	phoneList.setSmoothScrolling(true);
	phoneList.setRenderer(renderer);
	phoneList.getStyle().setBorder(null);
	phoneList.setItemGap(0);
	phoneList.setScrollVisible(false);
	phoneList.setBorderPainted(false);
	phoneList.addListener(new DeleteAction(this));
	cityList.place("Center", phoneList);
	MenuItem validButton;
	(validButton = new MenuItem(Strings.lookupString("Valid"), resources.getIcon("Valid_But"))).addListener(new OwnerAction(this));
	TelriNexMainMenu.designButton(resources, validButton, 40, 5, 60, 60);
	// The validate button is placed only on touch screens; the Valid command added next is present
	// on every device.
	if (ScreenInfo.getInstance().isTouchScreen()) {
	  cityList.place("South", validButton);
	}
	cityList.addCommand(new ActionButton(this, Strings.lookupString("Valid"), BaseSearchScreen.loadIcon("selectIco", resources)));
	cityList.show();
  }

  final void refreshScreen() {
	startThread(new InviteThread(this));
  }

  /**
   * Appends s to the list model only if a linear scan finds no equal string; s must not be null,
   * since s.equals is called on it.
   */
  private void addItem(String s) {
	ListModel list = phoneList.getModel();
	boolean found = false;
	for (int i = 0; i < list.size(); i++) {
	  if (s.equals(list.get(i))) {
		found = true;
		break;
	  }
	}
	if (!found)
	  list.add(s);
  }

  /**
   * Static access to addItem for code that holds a screen but cannot call the private method.
   */
  static void addItemTo(TalkAboutScreen screen, String s) {
	screen.addItem(s);
  }

  /**
   * Hides the wait popup, prints the stack trace, then shows the generic error message; the
   * exception's text is not shown to the user.
   */
  public final void handleError(Exception exception) {
	hideWaitPopup();
	exception.printStackTrace();
	theDialog.showErrorMessage();
  }

  /**
   * Adds the given model's selected item, cast to a string, without duplicates, then shows this
   * screen's form again.
   */
  public final void showComponent(Model component) {
	addItem((String)component.getSelectedItem());
	cityList.show();
  }

  protected final void onLocationChanged() {
  }

  protected final void onExit() {
  }

}
