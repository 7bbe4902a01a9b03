package unnamed;

import com.telrinex.main.AppConfig;
import com.telrinex.main.TelriNexMainMenu;

final class TalkAboutScreen extends BaseMapScreen {
  private static String talkTitle = Strings.translate("talkAboutFinJa");
  Model commentList;
  CityList cityList;

  public TalkAboutScreen() {
	stopLoading(false);
  }

  public final String getScreenId() {
	return talkTitle;
  }

  public final void onInit() {
	if (listenerTarget != null) {
	  TalkAboutScreen screen = this;
	  screen.cityList = screen.createMapPanel(talkTitle);
	} else {
	  cityList = new CityList(talkTitle);
	  cityList.getTitleArea().getStyle().setBorder(Border.getEmpty());
	  cityList.getTitleComponent().setAlignment(4);
	  cityList.getTitleComponent().getStyle().setBorder(Border.getEmpty());
	  cityList.setFactory((ComponentFactory)new FocusPanel(resources));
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
	TalkAboutScreen screen = this;
	int buttonHeight;
	if (ScreenInfo.getInstance().isTouchScreen()) {
	  buttonHeight = AppConfig.largeIconSize;
	} else {
	  buttonHeight =  AppConfig.largeIconSize - 10;
	}
	Icon icon = screen.resources.getIcon("Plus");
	int buttonWidth;
	if (ScreenInfo.getInstance().getWidth() > 300) {
	  buttonWidth =  icon.getWidth();
	} else if (ScreenInfo.getInstance().getWidth() > 240) {
      buttonWidth =  50;
    } else {
	  buttonWidth =  40;
	}
	Panel bottomPanel = new Panel(new PanelLayout(1));
	MenuItem rightButton = new MenuItem(icon.createScaled(buttonWidth, buttonHeight));
	ScrollingText pCaptionText;
	(pCaptionText = new ScrollingText("<" + Strings.lookupString("PhoneNum") + ">")).setHandler(rightButton);
	TelriNexMainMenu.designButton(screen.resources, rightButton, 6, 6, 2, 4);
	rightButton.getStyle().setBgImage(screen.resources.getIcon("BackSmallBut").createScaled(buttonWidth, buttonHeight));
	rightButton.getSelectedStyle().setBgImage(screen.resources.getIcon("BackSmallSelBut").createScaled(buttonWidth, buttonHeight));
	rightButton.setPreferredWidth(buttonWidth);
	rightButton.setPreferredHeight(buttonHeight);
	rightButton.getStyle().setBorder(Border.getEmpty());
	rightButton.getSelectedStyle().setBorder(Border.getEmpty());
	rightButton.getPressedStyle().setBorder(Border.getEmpty());
	rightButton.getStyle().setAlignment(4);
	rightButton.getSelectedStyle().setAlignment(4);
	rightButton.getPressedStyle().setAlignment(4);
	Icon icon2 = screen.resources.getIcon("POI_AddComment");
	MenuItem button2 = new MenuItem(icon2.createScaled(buttonWidth - 8, buttonHeight - 8));
	TelriNexMainMenu.designButton(screen.resources, button2, 6, 6, 2, 0);
	button2.getStyle().setBgImage(screen.resources.getIcon("BackSmallBut").createScaled(buttonWidth, buttonHeight));
	button2.getSelectedStyle().setBgImage(screen.resources.getIcon("BackSmallSelBut").createScaled(buttonWidth, buttonHeight));
	button2.setPreferredWidth(buttonWidth);
	button2.setPreferredHeight(buttonHeight);
	button2.getStyle().setBorder(Border.getEmpty());
	button2.getSelectedStyle().setBorder(Border.getEmpty());
	button2.getPressedStyle().setBorder(Border.getEmpty());
	button2.getStyle().setAlignment(4);
	button2.getSelectedStyle().setAlignment(4);
	button2.getPressedStyle().setAlignment(4);
	TelriNexMainMenu.designCompo(screen.resources, pCaptionText);
	pCaptionText.setPreferredWidth(ScreenInfo.getInstance().getWidth() - buttonWidth * 2 - 17);
	pCaptionText.setPreferredHeight(buttonHeight - 10);
	pCaptionText.getStyle().setPadding(6, 6, 4, 4);
	pCaptionText.getSelectedStyle().setPadding(6, 6, 4, 4);
	pCaptionText.getStyle().setFont(screen.resources.getFont("Arial13Bold"));
	pCaptionText.getSelectedStyle().setFont(screen.resources.getFont("Arial14Bold"));
	pCaptionText.getStyle().setBorder(Border.createRound(8, 8, 0x9C9B9B));
	pCaptionText.getSelectedStyle().setBorder(Border.createRound(8, 8, 0xF89828));
	pCaptionText.setInputModes("123");
	bottomPanel.add(pCaptionText);
	bottomPanel.append(rightButton);
	bottomPanel.append(button2);
	bottomPanel.getStyle().setBgColor(0x4E6398);
	bottomPanel.getStyle().setBgTransparency(255);
	bottomPanel.getStyle().setPadding(0, 0, 0, 0);
	screen.cityList.place((Object)"North", (Widget)bottomPanel);
	pCaptionText.requestFocus();
	screen.cityList.setFocused(pCaptionText);
	pCaptionText.setText("");
	rightButton.addListener(new PhoneSubmitListener(screen, pCaptionText));
	button2.addListener(new ShowListListener(screen));
	TwoColorRenderer generic = new TwoColorRenderer(resources, 0xB3B3B3, 0x3E88CD);
	commentList = new Model();
	commentList.setSmoothScrolling(true);
	commentList.setRenderer((ComponentFactory)generic);
	commentList.getStyle().setBorder(null);
	commentList.setItemGap(0);
	commentList.setScrollVisible(false);
	commentList.setBorderPainted(false);
	commentList.addListener(new DeleteAction(this));
	screen.cityList.place((Object)"Center", (Widget)commentList);
	MenuItem field1;
	(field1 = new MenuItem(Strings.lookupString("Valid"), screen.resources.getIcon("Valid_But"))).addListener(new OwnerAction(this));
	TelriNexMainMenu.designButton(resources, field1, 40, 5, 60, 60);
	if (ScreenInfo.getInstance().isTouchScreen()) {
	  screen.cityList.place((Object)"South", (Widget)field1);
	}
	screen.cityList.addCommand(new ActionButton(this, Strings.lookupString("Valid"), BaseSearchScreen.loadIcon("selectIco", resources)));
	screen.cityList.show();
  }

  final void refreshScreen() {
	startThread(new InviteThread(this));
  }

  private void addItem(String s) {
	ListModel list = commentList.getModel();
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

  static void addItemTo(TalkAboutScreen screen, String s) {
	screen.addItem(s);
  }

  public final void handleError(Exception exception) {
	hideWaitPopup();
	exception.printStackTrace();
	theDialog.showErrorMessage();
  }

  public final void showComponent(Model component) {
	addItem((String)component.getSelectedItem());
	cityList.show();
  }

  protected final void onLocationChanged() {
  }

  protected final void onExit() {
  }

}
