package unnamed;

/**
 * Draws each theme id of the theme picker as a cell in the theme's colour.
 */
final class ThemeModel implements ComponentFactory {
	private final Window resources;

	ThemeModel(Window resources) {
		this.resources = resources;
	}

	public Widget createComponent(Model model, Object data, int index, boolean selected) {
		TextLabel cell = new TextLabel(" ");
		cell.getStyle().setBgColor(ThemeMenu.themeToColor((String) data));
		cell.getStyle().setBgTransparency(255);
		cell.getStyle().setFont(resources.getFont(selected ? "Arial14Bold" : "Arial12"));
		cell.getStyle().setBorder(selected ? Border.createLine(2, 0xffffff) : Border.createEmpty());
		return cell;
	}

	public Widget wrapComponent(Model model) {
		return createComponent(model, "16acc", 0, true);
	}
}
