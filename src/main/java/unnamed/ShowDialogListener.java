/*
 * On action, starts an AutoSubscribeThread through the screen. It passes this listener so the
 * thread can reach both the screen and the city field through the static getters.
 */
package unnamed;

final class ShowDialogListener implements ActionListener
{
    private final MenuItem field;
    private final SearchResultScreen screen;

    ShowDialogListener(SearchResultScreen screen, MenuItem field)
    {
        this.screen = screen;
        this.field = field;
    }

    public final void actionPerformed(ActionEvent e)
    {
        final AutoSubscribeThread thread = new AutoSubscribeThread(this);
        BaseMapScreen.applyThread(screen, thread);
    }

    static SearchResultScreen getScreen(ShowDialogListener listener)
    {
        return listener.screen;
    }

    static MenuItem getField(ShowDialogListener listener)
    {
        return listener.field;
    }
}
