/*
 * On action, copies the model's selection into the controller and shows its details with false;
 * nothing happens when there is no selection.
 */
package unnamed;

final class ImageSelectListener implements ActionListener
{
    private final Model model;
    private final PoiController controller;

    ImageSelectListener(PoiController controller, Model model)
    {
        this.controller = controller;
        this.model = model;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (model.getSelection() != null)
        {
            controller.selectedItem = model.getSelection();
            PoiController.showDetails(controller, false);
        }
    }
}
