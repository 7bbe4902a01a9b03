package unnamed;

/**
 * Draws the entries of the main category list: the localised caption under its icon.
 */
public class TitleBar implements ComponentFactory {
	private final Window resources;
	private final CityList form;
	private final String caption;

	public TitleBar(Window resources, CityList form, String caption) {
		this.resources = resources;
		this.form = form;
		this.caption = caption;
	}

	public Widget createComponent(Model model, Object data, int index, boolean selected) {
		MenuItem cell = new MenuItem(Strings.lookupString(String.valueOf(data)));
		cell.getStyle().setFont(resources.getFont(selected ? "Arial13Bold" : "Arial12"));
		return cell;
	}

	public Widget wrapComponent(Model model) {
		return new TextLabel(caption);
	}
}
