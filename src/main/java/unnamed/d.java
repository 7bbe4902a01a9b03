package unnamed;

import com.telrinex.main.AppConfig;
import com.telrinex.main.TelriNexMainMenu;

final class TalkAboutScreen extends BaseMapScreen {
  private static String talkTitle = Strings.translate("talkAboutFinJa");
  Model commentList;

  public TalkAboutScreen() {
	stopLoading(false);
  }

  public final String getScreenId() {
	return talkTitle;
  }

  public final void onInit() {
	if (mapPanel != null) {
	  TalkAboutScreen screen = this;
	  screen.cityList = screen.createMapPanel(talkTitle);
	} else {
	  cityList = new CityList(talkTitle);
	  cityList.getTitleArea().getStyle().setBorder(Border.getEmpty());
	  cityList.getTitleComponent().setAlignment(4);
	  cityList.getTitleComponent().getStyle().setBorder(Border.getEmpty());
	  cityList.setMenuRenderer((ComponentFactory)new MenuItemRenderer(window));
	  for (int i = 0; i < cityList.getSoftButtonCount(); i++) {
		cityList.getSoftButton(i).getStyle().setBorder(null);
		cityList.getSoftButton(i).getPressedStyle().setBorder(null);
	  }
	  cityList.getSoftButtonArea().getStyle().setBorder(null);
	  cityList.getMenuStyle().setBorder(Border.getEmpty());
	  cityList.getContentPane().getStyle().setBorder(Border.getEmpty());
	  cityList.addCommand(backCommand);
	  cityList.setBackCommand(backCommand);
	}
	cityList.setScrollable(false);
	cityList.setLayout(new EdgeLayout());
	TalkAboutScreen screen = this;
	int buttonHeight;
	if (Device.getInstance().isTouchScreen()) {
	  buttonHeight = AppConfig.largeIconSize;
	} else {
	  buttonHeight =  AppConfig.largeIconSize - 10;
	}
	Icon icon = screen.window.getIcon("Plus");
	int buttonWidth;
	if (Device.getInstance().getScreenWidth() > 300) {
	  buttonWidth =  icon.getWidth();
	} else if (Device.getInstance().getScreenWidth() > 240) {
      buttonWidth =  50;
    } else {
	  buttonWidth =  40;
	}
	Panel bottomPanel = new Panel(new StackLayout(1));
	CityField rightButton = new CityField(icon.scaled(buttonWidth, buttonHeight));
	ScrollingText pCaptionText;
	(pCaptionText = new ScrollingText("<" + Strings.translate("PhoneNum") + ">")).linkButton(rightButton);
	TelriNexMainMenu.designButton(screen.window, rightButton, 6, 6, 2, 4);
	rightButton.getStyle().setBgImage(screen.window.getIcon("BackSmallBut").scaled(buttonWidth, buttonHeight));
	rightButton.getSelectedStyle().setBgImage(screen.window.getIcon("BackSmallSelBut").scaled(buttonWidth, buttonHeight));
	rightButton.setPreferredWidth(buttonWidth);
	rightButton.setPreferredHeight(buttonHeight);
	rightButton.getStyle().setBorder(Border.getEmpty());
	rightButton.getSelectedStyle().setBorder(Border.getEmpty());
	rightButton.getPressedStyle().setBorder(Border.getEmpty());
	rightButton.getStyle().setAlignment(4);
	rightButton.getSelectedStyle().setAlignment(4);
	rightButton.getPressedStyle().setAlignment(4);
	Icon icon2 = screen.window.getIcon("POI_AddComment");
	CityField button2 = new CityField(icon2.scaled(buttonWidth - 8, buttonHeight - 8));
	TelriNexMainMenu.designButton(screen.window, button2, 6, 6, 2, 0);
	button2.getStyle().setBgImage(screen.window.getIcon("BackSmallBut").scaled(buttonWidth, buttonHeight));
	button2.getSelectedStyle().setBgImage(screen.window.getIcon("BackSmallSelBut").scaled(buttonWidth, buttonHeight));
	button2.setPreferredWidth(buttonWidth);
	button2.setPreferredHeight(buttonHeight);
	button2.getStyle().setBorder(Border.getEmpty());
	button2.getSelectedStyle().setBorder(Border.getEmpty());
	button2.getPressedStyle().setBorder(Border.getEmpty());
	button2.getStyle().setAlignment(4);
	button2.getSelectedStyle().setAlignment(4);
	button2.getPressedStyle().setAlignment(4);
	TelriNexMainMenu.designCompo(screen.window, pCaptionText);
	pCaptionText.setPreferredWidth(Device.getInstance().getScreenWidth() - buttonWidth * 2 - 17);
	pCaptionText.setPreferredHeight(buttonHeight - 10);
	pCaptionText.getStyle().setPadding(6, 6, 4, 4);
	pCaptionText.getSelectedStyle().setPadding(6, 6, 4, 4);
	pCaptionText.getStyle().setFont(screen.window.getFont("Arial13Bold"));
	pCaptionText.getSelectedStyle().setFont(screen.window.getFont("Arial14Bold"));
	pCaptionText.getStyle().setBorder(Border.createRound(8, 8, 0x9C9B9B));
	pCaptionText.getSelectedStyle().setBorder(Border.createRound(8, 8, 0xF89828));
	pCaptionText.setInputModes("123");
	bottomPanel.append(pCaptionText);
	bottomPanel.append(rightButton);
	bottomPanel.append(button2);
	bottomPanel.getStyle().setBgColor(0x4E6398);
	bottomPanel.getStyle().setBgTransparency(255);
	bottomPanel.getStyle().setPadding(0, 0, 0, 0);
	screen.cityList.place((Object)"North", (Widget)bottomPanel);
	pCaptionText.requestFocus();
	screen.cityList.setFocused(pCaptionText);
	pCaptionText.setText("");
	rightButton.addActionListener(new PhoneSearchListener(screen, pCaptionText));
	button2.addActionListener(new AddCommentListener(screen));
	TwoColorRenderer generic = new TwoColorRenderer(window, 0xB3B3B3, 0x3E88CD);
	commentList = new Model();
	commentList.setSmoothScrolling(true);
	commentList.setRenderer((ComponentFactory)generic);
	commentList.getStyle().setBorder(null);
	commentList.setItemGap(0);
	commentList.setScrollVisible(false);
	commentList.setBorderPainted(false);
	commentList.addActionListener(new CommentSelectListener(this));
	screen.cityList.place((Object)"Center", (Widget)commentList);
	CityField field1;
	(field1 = new CityField(Strings.lookupString("Valid"), screen.window.getIcon("Valid_But"))).addActionListener(new ValidateListener(this));
	TelriNexMainMenu.designButton(window, field1, 40, 5, 60, 60);
	if (Device.getInstance().isTouchScreen()) {
	  screen.cityList.place((Object)"South", (Widget)field1);
	}
	screen.cityList.addCommand(new ValidateCommand(this, Strings.translate("Valid"), BaseSearchScreen.loadIcon("selectIco", window)));
	screen.cityList.show();
  }

  final void refreshScreen() {
	runTask(new RefreshTask(this));
  }

  private void addItem(String s) {
	ListModel list = commentList.getModel();
	boolean found = false;
	for (int i = 0; i < list.getSize(); i++) {
	  if (s.equals(list.getItemAt(i))) {
		found = true;
		break;
	  }
	}
	if (!found)
	  list.addItem(s);
  }

  public final void handleError(Exception exception) {
	hideProgress();
	exception.printStackTrace();
	dialog.dispose();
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
