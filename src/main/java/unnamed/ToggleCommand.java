/*
 * Menu command whose behaviour is fixed at construction: when active it resets the controller's
 * list, otherwise it asks the controller to show the POI list.
 */
package unnamed;

final class ToggleCommand extends MenuCommand2
{
    private final boolean active;
    private final PoiController controller;

    ToggleCommand(PoiController controller, String text, Icon icon, boolean active)
    {
        super(text, icon);
        this.controller = controller;
        this.active = active;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (this.active)
        {
            controller.list.reset();
        }
        else
        {
            controller.showPoiList();
        }
    }
}
