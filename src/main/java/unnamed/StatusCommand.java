/*
 * Menu command tied to one TextField that acts by its code. Code 2 calls deleteLast. Code 1 stamps
 * the current time, clears the pressed and selected flags and then clears the text. Any other code
 * does nothing beyond consuming the event.
 */
package unnamed;

final class StatusCommand extends MenuCommand2
{
    private final TextField owner;

    StatusCommand(TextField owner, String text, int code)
    {
        super(text, code);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        e.consume();

        switch (getCode())
        {
            case 2:
                e.consume();
                owner.deleteLast();
                break;
            case 1:
                TextField.setLastEventTime(owner, System.currentTimeMillis());
                TextField.setPressed(owner, false);
                TextField.setSelected(owner, false);
                owner.clearText();
                break;
            default:
                break;
        }
    }
}
