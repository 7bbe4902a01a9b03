/*
 * Contract for building a list item widget from one model entry and for wrapping a whole model in
 * a widget.
 */
package unnamed;

public interface ComponentFactory {

    Widget createComponent(Model model, Object data, int index, boolean selected);

    Widget wrapComponent(Model model);
}
