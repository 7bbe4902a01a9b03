/*
 * A map screen whose id is the fixed title "Carte". A location change starts a MapLoadThread2 for
 * this screen. Init installs a back button, builds a map panel and then replaces parentScreen with
 * a reset address form. The static methods give other package classes access to private state (the
 * cancelled flag, resources, command, screen name) and a way to rebuild the form.
 */
package unnamed;

public final class SubScreen extends BaseMapScreen
{
    private static String title = "Carte";

    public final String getScreenId()
    {
        return SubScreen.title;
    }

    protected final void onLocationChanged()
    {
        final MapLoadThread2 mapLoadThread = new MapLoadThread2(this);
        startThreadOptionally(mapLoadThread, true);
    }

    protected final void onExit()
    {
    }

    private void loadCards()
    {
        // parentScreen is overwritten here, so the map panel assigned just before in onInit is
        // replaced by this form.
        parentScreen = createAddressForm(Strings.translate(SubScreen.title), false, null);
        parentScreen.reset();
    }

    protected final void onInit()
    {
        setBackButton(new ClearSelectionButton(this, backLabel, BaseSearchScreen.loadIcon("backIco", resources)));

        parentScreen = createMapPanel(SubScreen.title);
        loadCards();
    }

    /**
     * The wait popup is hidden before the trace is printed and the error message is shown.
     */
    public final void handleError(Exception e)
    {
        hideWaitPopup();
        e.printStackTrace();
        theDialog.showErrorMessage();
    }

    protected final void showComponent(Model model)
    {
    }

    // Always marks the screen as cancelled, whatever value is passed
    static boolean setCancelled(SubScreen screen, boolean value)
    {
        screen.isBusy = true;
        return true;
    }

    static boolean isCancelled(SubScreen screen)
    {
        return screen.isBusy;
    }

    static Window getResources(SubScreen screen)
    {
        return screen.resources;
    }

    static Window resourcesOf(SubScreen screen)
    {
        return screen.resources;
    }

    static MenuCommand2 getCommand(SubScreen screen)
    {
        return screen.target;
    }

    static MenuCommand2 commandOf(SubScreen screen)
    {
        return screen.target;
    }

    static String getScreenName(SubScreen screen)
    {
        return BaseMapScreen.getCachedKey(screen);
    }

    static boolean wasCancelled(SubScreen screen)
    {
        return screen.isBusy;
    }

    static boolean checkCancelled(SubScreen screen)
    {
        return screen.isBusy;
    }

    /**
     * Each call replaces parentScreen with a new address form and resets it.
     */
    static void reloadCards(SubScreen screen)
    {
        screen.loadCards();
    }
}
