/*
 * On action, works out one boolean and hands it, with this listener, to a new SubscribeThread that
 * the screen starts. The thread can reach the screen and codes back through the static getters.
 */
package unnamed;

final class SubscribeListener implements ActionListener
{
    private final String[] codes;
    private final SearchResultScreen screen;

    SubscribeListener(SearchResultScreen screen, String[] codes)
    {
        this.screen = screen;
        this.codes = codes;
    }

    public final void actionPerformed(ActionEvent e)
    {
        MenuCommand2 command;
        boolean value = false;
        // value is true only when the first code is "30", AppFlags.enabled is false and the stored
        // "startSubscribe" command's text equals "ok" ignoring case. Because of the && order the
        // storage lookup runs only after the first two tests pass, and codes must hold at least
        // one element.
        if (codes[0].equals("30") && !AppFlags.enabled && (command = BaseMapScreen.getMessageBox(screen).askOkCancel(Strings.lookupString("startSubscribe"))).getText()
                .equalsIgnoreCase("ok"))
        {
            value = true;
        }

        final SubscribeThread thread = new SubscribeThread(this, value);
        BaseMapScreen.applyThread(screen, thread);
    }

    static SearchResultScreen getScreen(SubscribeListener listener)
    {
        return listener.screen;
    }

    static String[] getCodes(SubscribeListener listener)
    {
        return listener.codes;
    }
}
