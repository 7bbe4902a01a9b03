/*
 * Shows a picker of six theme names inside a frame built by Dialog.buildFrame, and applies a
 * chosen theme by loading the style named "MobiSpace_" plus that name and setting it as the
 * application theme. applyTheme also writes the shared static themeName and Color.themeColor.
 * themeToColor turns each listed name, a string of hex digits, into the number with those same
 * digits.
 */
package unnamed;

public final class ThemeMenu {
    // theme name
    public static String themeName;

    public static void showThemePicker(Window app,
                                       Dialog dialog) {

        Screen screen;
        Model themeList;
        ThemeModel renderer;
        String[] items;
        // setup the theme picker
        renderer = new ThemeModel(app);
        // Each name here needs a matching branch in themeToColor, or its color falls back to
        // 0x3550.
        items = new String[]{
              "16acc", "fe7600", "3550", "7ba400", "7c238c", "199cc"};
        themeList = new Model(items);
        themeList.setRenderer(renderer);
        themeList.setFixedSelection(1);
        themeList.getStyle()
                    .setBorder(null);
        MenuCommand2 cancel = new MenuCommand2(Strings.translate("cancel"));
        // The cancel text comes from the same translation that buildFrame compares against, so
        // this command also becomes the back command.
        screen = Dialog.buildFrame(new MenuCommand2[]{cancel},
                                                   themeList);
        screen.setTitle(Strings.translate("ChooseTheme"));

        themeList.addListener(new ThemeSaveListener(screen, themeList,
                                     app));
        screen.showPacked("Center", true);
    }

    /**
     * changes the themename property in the application.
     * @param resources resource bundle that holds the themes,
     * @param theme selected theme name
     */
    public static void applyTheme(Window resources, String theme) {
        ThemeMenu.themeName = theme;
        Application.getInstance()
                   .setTheme(resources.getStyle(
                "MobiSpace_" + theme));

        Color.themeColor = themeToColor(theme);

    }

    // maps a theme name to its color number
    static int themeToColor(String theme) {
        // A null theme throws NullPointerException here, because equals is called on it.
        if (theme.equals("16acc")) {
            return 0x16acc;
        }
        else if (theme.equals("fe7600")) {
            return 0xfe7600;
        }
        else if (theme.equals("3550")) {
            return 0x3550;
        }
        else if (theme.equals("7ba400")) {
            return 0x7ba400;
        }
        else if (theme.equals("7c238c")) {
            return 0x7c238c;
        }
        else if (theme.equals("199cc")) {
            return 0x199cc;
        }

        else {
            // Any name without a branch above, for example "abc", gets the 0x3550 color.
            return 0x3550;
        }

    }

} // End of ThemeMenu
