package unnamed;

public final class ThemeMenu {
    // theme name
    public static String themeName;

    public static void showThemePicker(Window app,
                                       Dialog dialog) {

        Screen screen;
        Model scheduleList;
        ThemeModel list;
        String[] items;
        // setup the theme picker
        list = new ThemeModel(app);
        items = new String[]{
              "16acc", "fe7600", "3550", "7ba400", "7c238c", "199cc"};
        scheduleList = new Model(items);
        scheduleList.setRenderer(list);
        scheduleList.setFixedSelection(1);
        scheduleList.getStyle()
                    .setBorder((Border) null);
        MenuCommand2 cancel = new MenuCommand2(Strings.translate("cancel"));
        screen = Dialog.buildFrame(new MenuCommand2[]{cancel},
                                                   scheduleList);
        screen.setTitle(Strings.translate("ChooseTheme"));

        scheduleList.addListener(new ThemeSaveListener(screen, scheduleList,
                                     app));
        screen.showPacked("Center", true);
    }

    /**
     * changes the themename property in the application.
     * @param d display to apply on,
     * @param x selected theme name
     */
    public static void applyTheme(Window d, String x) {
        ThemeMenu.themeName = x;
        Application.getInstance()
                   .setTheme(d.getStyle(
                "MobiSpace_" + x));

        Color.VERSION_CODE = themeToColor(x);

    }

    // maps a theme name to its color number
    static int themeToColor(String nt) {
        if (nt.equals("16acc")) {
            return 0x16acc;
        }
        else if (nt.equals("fe7600")) {
            return 0xfe7600;
        }
        else if (nt.equals("3550")) {
            return 0x3550;
        }
        else if (nt.equals("7ba400")) {
            return 0x7ba400;
        }
        else if (nt.equals("7c238c")) {
            return 0x7c238c;
        }
        else if (nt.equals("199cc")) {
            return 0x199cc;
        }

        else {
            return 0x3550;
        }

    }

} // End of ThemeMenu
