package unnamed;

import com.telrinex.main.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class Dialog {

    /**
     * head title of error message
     */
    private String errorTitle;

    /**
     * the resource bundle of the fonts and images of the dialogs.
     */
    private Window resources;

    /**
     * inits the errorTitle from the resource bundle.
     * @param resources the resource bundle of the fonts and images of the dialogs.
     */
    public Dialog(Window resources) {
        this.errorTitle = Strings.lookupString("menu.common.error");
        this.resources = resources;
    }

    /**
     * Builds a dialog screen around the given panel with the given
     * commands. A cancel command also becomes the back command.
     */
    public static Screen buildFrame(final MenuCommand2[] menuCommands,
                                    final Widget panel) {

        Screen screen = new Screen();

        screen.setLayout(new EdgeLayout());
        Ticker transition = Transition.create(1, true, 300);

        screen.add("Center", panel);
        screen.setTopBorder(transition);
        screen.setBottomBorder(transition);
        screen.setDialogType(2);
        screen.getDialogStyle()
              .setBorder(Border.createRound(12, 12, 16777215));
        screen.getContentPane()
              .getStyle()
              .setBorder(Border.createEmpty());

        int w = (int) (ScreenInfo.getInstance()
                                 .getWidth() * 0.8);
        int h = (int) (ScreenInfo.getInstance()
                                 .getHeight() * 0.6);
        // Map the size
        screen.setPreferredHeight(h);
        screen.setPreferredWidth(w);
        panel.setPreferredHeight(h);
        panel.setPreferredWidth(w);

        panel.getSelectedStyle()
             .setBorder(Border.createEmpty());
        panel.getStyle()
             .setBorder(Border.createEmpty());

        // setup each entry in the menu
        for (int i = 0; i < menuCommands.length; i++) {
            screen.addCommand(menuCommands[i]);
            if (menuCommands[i].getText()
                               .equals(Strings.translate("cancel"))) {
                screen.setBackCommand(menuCommands[i]);
            }
        }

        screen.setScrollable(true);
        screen.setScrollable(true);
        panel.setScrollable(true);

        return screen;
    }

    /**
     * constructs the popup for a message. It shows the title and the
     * optional panel on top, and under it the buttons of the given
     * fields at the bottom.
     * @param fieldArray the buttons to display
     * @param title the title of the frame
     * @param panel optional content shown under the title
     * @param dialogType the dialog type of the screen
     * @return the screen to display
     */
    private Screen buildPopup(final MenuItem[] fieldArray, final String title,
                              final Widget panel, final int dialogType) {
        Screen screen = new Screen();

        screen.setLayout(new EdgeLayout());
        screen.getContentPane()
              .getStyle()
              .setBorder(Border.createEmpty());
        Ticker transition = Transition.create(1, true, 300);
        // create the title header
        TextBlock dialogTitle = new TextBlock(title);
        // font to use
        Font f = resources.getFont("Arial12Bold");
        // width of the title in this font
        int titleWidth = f.stringWidth(title);
        dialogTitle.setEditable(false);
        dialogTitle.setFocusable(false);
        dialogTitle.setAlignment(4);
        dialogTitle.getStyle()
                   .setBorder(Border.createEmpty());
        dialogTitle.getStyle()
                   .setFont(f);
        dialogTitle.getStyle()
                   .setMargin(5, 10, 10, 10);
        dialogTitle.getPressedStyle()
                   .setBorder(Border.createEmpty());
        dialogTitle.getPressedStyle()
                   .setFont(f);
        dialogTitle.getPressedStyle()
                   .setMargin(5, 10, 10, 10);
        dialogTitle.getSelectedStyle()
                   .setBorder(Border.createEmpty());
        dialogTitle.getSelectedStyle()
                   .setFont(f);
        dialogTitle.getSelectedStyle()
                   .setMargin(5, 10, 10, 10);
        // limit the title width to the screen
        dialogTitle.setPreferredWidth(Math.min(titleWidth + 5, ScreenInfo.getInstance()
                                                 .getWidth() - 20));
        int width = ScreenInfo.getInstance()
                              .getWidth() - 10;
        int linecount = titleWidth / Math.min(titleWidth + 5, ScreenInfo.getInstance()
                                                        .getWidth() - 20);
        int height = f.getHeight() * (linecount + 1);
        dialogTitle.setPreferredHeight(height + 20);
        height = height + 20;
        Panel panelcontent = new Panel(new PanelLayout(2));
        panelcontent.add(dialogTitle);

        if (panel != null) {
            panelcontent.addComponent(panel);
            panel.setPreferredWidth(ScreenInfo.getInstance()
                              .getWidth() - 20);
            height = height + panel.getPreferredHeight();
        }

        Panel main = null;
        if (fieldArray.length > 1) {
            // spacing on each side of a button
            int cdiffWidth = (ScreenInfo.getInstance()
                                        .getWidth() - 20 -
                              (70 * fieldArray.length)) /
                             (fieldArray.length * 2);
            main = new Panel(new PanelLayout(1));

            for (int i = 0; i < fieldArray.length; i++) {
                MenuCommand2 mc = fieldArray[i].getCommand();
                if (mc != null) {
                    screen.addCommand(mc);
                    if (fieldArray[i].getText()
                                     .equals(Strings.translate("cancel"))) {
                        screen.setBackCommand(fieldArray[i].getCommand());
                    }
                }
                fieldArray[i].setBorderPainted(false);
                fieldArray[i].setTickerEnabled(false);
                styleButton(fieldArray[i]);
                fieldArray[i].setText(" " + fieldArray[i].getText() + " ");
                main.addComponent(fieldArray[i]);
                fieldArray[i].getStyle()
                             .setMargin(13, 13, cdiffWidth + 3, cdiffWidth + 3);
                fieldArray[i].getSelectedStyle()
                             .setMargin(10, 10, cdiffWidth - 3, cdiffWidth - 3);
            }
        }
        else {
            MenuCommand2 mc = fieldArray[0].getCommand();
            if (mc != null) {
                screen.addCommand(mc);
                if (fieldArray[0].getText()
                                 .equals(Strings.translate("cancel"))) {
                    screen.setBackCommand(fieldArray[0].getCommand());
                }
            }
            main = new Panel(new PanelLayout(4));
            fieldArray[0].setBorderPainted(false);
            fieldArray[0].setTickerEnabled(false);
            styleButton(fieldArray[0]);
            fieldArray[0].setText(" " + fieldArray[0].getText() + " ");
            main.addComponent(fieldArray[0]);
            fieldArray[0].addListener(new ScreenUpdateListener(this,
                                                     screen));
        }

        main.setPreferredWidth(ScreenInfo.getInstance()
                         .getWidth() - 20);
        main.getStyle()
            .setMargin(0, 0, 10, 10);
        main.getSelectedStyle()
            .setMargin(0, 0, 10, 10);

        // add the height of the buttons
        if (fieldArray.length > 0) {
            height = height + fieldArray[0].getPreferredHeight();
        }
        // size the content pane
        screen.getContentPane()
              .setPreferredWidth(width);
        // add some extra
        screen.getContentPane()
              .setPreferredHeight(height + 50);
        panelcontent.addComponent(main);
        screen.add("Center", panelcontent);
        screen.setTopBorder(transition);
        screen.setBottomBorder(transition);
        screen.setDialogType(dialogType);
        screen.getDialogStyle()
              .setBorder(Border.createRound(12, 12, 16777215));
        screen.setScrollable(true);
        screen.setScrollable(true);
        screen.getContentPane()
              .getStyle()
              .setBgColor(16777215);
        main.getStyle()
            .setBgTransparency(100);
        main.getStyle()
            .setBgColor(15196898);
        dialogTitle.getStyle()
                   .setBgColor(16777215);
        return screen;
    }

    // Display dialog methods

    /**
     * Shows the given text in a message window.
     *
     * @param message The message to be displayed.
     */
    public final void showMessage(final String message) {
        showDelayedMessage(message);
    }

    /**
     * Displays the error title in a message screen.
     */
    public final void showErrorMessage() {
        showDelayedMessage(errorTitle);
    }

    /**
     * display a message, and ok or cancel button. Wait for user to select
     * one of the button, and returns the selected button which can be
     * either button.
     * @param msg the message to display to the user
     * @return the selected command, can be 'ok' or 'cancel' command
     */
    public final MenuCommand2 askOkCancel(final String msg) {
        Screen screen;
        MenuCommand2 ok = new MenuCommand2(Strings.lookupString("Ok"));
        MenuCommand2 cancel = new MenuCommand2(Strings.lookupString(
                "cancel"));
        MenuItem[] fieldArray = { new MenuItem(ok), new MenuItem(cancel) };

        screen = buildPopup(fieldArray, msg, null, 2);
        //wait for the user to select one of the button
        return screen.showPacked("Center", true);
    }

    /**
     * Waits briefly, then shows the given text in a message window with
     * an ok button.
     *
     * @param message The message to be displayed.
     */
    public final void showDelayedMessage(final String message) {
        MenuCommand2 ok = new MenuCommand2(Strings.lookupString("Ok"));
        try {
            Thread.sleep(1500);
        }
        catch (InterruptedException e) {
            ;
        }
        Screen screen;
        MenuItem[] fieldArray = { new MenuItem(ok) };

        screen = buildPopup(fieldArray, message, null, 4);
        screen.showPacked("Center", true);
        screen.dispose();
    }

    /*
     * Styles a button displayed in the dialog.
     */
    private void styleButton(final MenuItem button) {
        button.setTextPosition(4);
        button.getStyle()
          .setBorder(Border.createEmpty());
        button.getPressedStyle()
          .setBorder(Border.createEmpty());
        String largeFont = "Arial15Bold";
        String normalFont = "Arial12Bold";
        button.getStyle()
          .setAlignment(4);
        button.getSelectedStyle()
          .setAlignment(4);
        button.getDisabledStyle()
          .setAlignment(4);
        button.getSelectedStyle()
          .setBorderWidth(1);
        button.getStyle()
          .setFont(resources.getFont(normalFont));
        button.getSelectedStyle()
          .setFont(resources.getFont(largeFont));
        button.getDisabledStyle()
          .setFont(resources.getFont(normalFont));
        // set fixed width and height
        int buttonWidth = Math.min(70,
                                   (ScreenInfo.getInstance()
                                              .getWidth() - 20) / 2);
        int buttonHeight = 0;
        if (ScreenInfo.getInstance()
                      .isLargeScreen()) {
            buttonHeight = AppConfig.largeIconSize;
        }
        else {
            buttonHeight = AppConfig.smallIconSize;
        }
        button.setPreferredWidth(buttonWidth);
        button.setPreferredHeight(buttonHeight);
        if (ScreenInfo.getInstance()
                      .getWidth() < 230) {
            button.getStyle()
              .setBgImage(resources.getImage("Back_But_Dis")
                    .scaled(buttonWidth,
                                       buttonHeight));
            button.getSelectedStyle()
              .setBgImage(resources.getImage("Back_SelecBut")
                    .scaled(buttonWidth,
                                       buttonHeight));
        }
    }

    public Dialog() {}

    /**
     * Reads the city names from the cities database.
     *
     * @param resources The resource bundle that holds the cities database.
     * @return An array of city names.
     */
    public static String[] loadCityNames(final Window resources) {
        int i, len, itemLength;
        byte[] inputBytes;
        byte[] bytes;
        Vector tempVector;
        String[] itemArray = null;
        InputStream inputStream = null;

        inputStream = resources.getResourceAsStream(
                "CitiesDb");

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            inputBytes = new byte[1024];
            for (int n; (n = inputStream.read(inputBytes)) != -1;) {
                out.write(inputBytes, 0, n);
            }
            bytes = ScreenBuilder.inflate(out.toByteArray());
            len = bytes.length;
            tempVector = new Vector();
            i = 0;
            while (i < len) {
                // Work out how long the byte array is that represents the item.
                itemLength = ((bytes[i + 3] & 0xFF) << 24) |
                             ((bytes[i + 2] & 0xFF) << 16) |
                             ((bytes[i + 1] & 0xFF) << 8) |
                             (bytes[i] & 0xFF);
                i = i + 4;
                tempVector.addElement(ActionEvent.decodeUtf8(bytes,
                                                         i,
                                                         itemLength));
                i = i + itemLength;
            }
            // Copy the items into an array of Strings.
            itemArray = new String[tempVector.size()];
            tempVector.copyInto(itemArray);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
            }
        }
        // Return the array of Strings.
        return itemArray;
    }

    public void show(String message) {
        showMessage(message);
    }

    public void showInfo(String message) {
        showMessage(message);
    }

    public MenuCommand2 showConfirm(String message) {
        return askOkCancel(message);
    }

    public void showError(String message) {
        showMessage(message);
    }
}
