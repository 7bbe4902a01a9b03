/*
 * Renders FavoriteEntry items as list cells. Each createComponent call builds a fresh panel with
 * the nickname and a round rating badge in its top row, then the comment and the date below it,
 * and styles the badge and border by focus. wrapComponent returns the same empty header label
 * every time.
 */
package unnamed;

public final class ResultCellRenderer extends Panel implements ComponentFactory {
	private TextLabel header;
	private Window resources;
	
	public ResultCellRenderer() {
		header = new TextLabel("");
		resources = null;
		setLayout(new EdgeLayout());		
	}
	
	/**
	 * Use this constructor for real rendering: createComponent reads fonts and icons from
	 * resources, and the no-argument constructor leaves it null.
	 */
	public ResultCellRenderer(Window resources){
		this();
		this.resources = resources;
	}

	public final Widget createComponent(Model list, Object data, int index, boolean hasFocus) {
		// The data must be a FavoriteEntry; any other object makes this cast throw.
		FavoriteEntry entry = (FavoriteEntry) data;

		Panel container = new Panel();
		container.setLayout(new PanelLayout(2));
		

		Panel bottom = new Panel(new EdgeLayout());
		TextLabel label = new TextLabel(entry.getNickName());
				
		TextBlock description = new TextBlock(entry.getComment());
		// The row count is the comment's pixel width in Arial14 divided by the screen width, plus
		// one: a 500 px comment on a 240 px screen gives 500/240 + 1 = 3 rows.
		description.setRows(((resources.getFont("Arial14").stringWidth(entry.getComment()))/ScreenInfo.getInstance().getWidth()+1));
		description.setEditable(false);		
		description.getStyle().setBorder(Border.blank());
		
		TextLabel modifyDate = new TextLabel(entry.getComDate());
		// The note is turned into the badge text by concatenation with an empty string.
		MenuItem rating = new MenuItem(entry.getNote()+"");
		rating.setMargin(4);
		rating.getStyle().setPadding(4, 0, 0, 4);
		rating.getStyle().setBorder(Border.blank());
		rating.getStyle().setRadius(4);
		rating.getStyle().setBackground(0x3e88cd);
		rating.setWidth(30);		
		rating.setHeight(30);
		
		// Highlight the entry when it and the list both have focus
		if (hasFocus && list.hasFocus())
		{
			rating.getStyle().setIcon(resources.getIcon("SelCircle"));
			rating.getStyle().setFont(resources.getFont("Arial16Bold"));			
			container.getStyle().setBorder(Border.createLine(2, 0xb3b3b3));
		} else {
			rating.getStyle().setIcon(resources.getIcon("Circle"));
			rating.getStyle().setFont(resources.getFont("Arial15Bold"));			
			container.getStyle().setBorder(Border.none());
		}
				
		bottom.add("West", label);
		bottom.add("East",rating);
		container.add(bottom);
		container.add(description);
		container.add(modifyDate);
		return container;
	}

	public final Widget wrapComponent(Model list) {
		return header;
	}
}
