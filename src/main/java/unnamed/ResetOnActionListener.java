/*
 * Dismisses the given wait popup on any action, then clears its showing flag through
 * WaitPopup.resetShowing.
 */
package unnamed;

final class ResetOnActionListener implements ActionListener
{
    private final WaitPopup popup;

    ResetOnActionListener(WaitPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        popup.dismiss();
        WaitPopup.resetShowing(popup, false);
    }
}
