package unnamed;

public final class ResultCellRenderer extends Panel implements ComponentFactory {
	private TextLabel header;
	private Window resources;
	
	public ResultCellRenderer() {
		header = new TextLabel("");
		resources = null;
		setLayout(new EdgeLayout());		
	}
	
	public ResultCellRenderer(Window resources){
		this();
		this.resources = resources;
	}

	public final Widget createComponent(Model list, Object data, int index, boolean hasFocus) {
		FavoriteEntry entry = (FavoriteEntry) data;

		Panel container = new Panel();
		container.setLayout(new PanelLayout(2));
		

		Panel bottom = new Panel(new EdgeLayout());
		TextLabel label = new TextLabel(entry.getNickName());
				
		TextBlock description = new TextBlock(entry.getComment());
		description.setRows(((resources.getFont("Arial14").stringWidth(entry.getComment()))/ScreenInfo.getInstance().getWidth()+1));
		description.setEditable(false);		
		description.getStyle().setBorder(Border.blank());
		
		TextLabel modifyDate = new TextLabel(entry.getComDate());
		MenuItem letter = new MenuItem(entry.getNote()+"");
		letter.setMargin(4);
		letter.getStyle().setPadding(4, 0, 0, 4);
		letter.getStyle().setBorder(Border.blank());
		letter.getStyle().setRadius(4);
		letter.getStyle().setBackground(0x3e88cd);
		letter.setWidth(30);		
		letter.setHeight(30);
		
		// Highlight the entry when it and the list both have focus
		if (hasFocus && list.hasFocus())
		{
			letter.getStyle().setIcon(resources.getIcon("SelCircle"));
			letter.getStyle().setFont(resources.getFont("Arial16Bold"));			
			container.getStyle().setBorder(Border.createLine(2, 0xb3b3b3));
		} else {
			letter.getStyle().setIcon(resources.getIcon("Circle"));
			letter.getStyle().setFont(resources.getFont("Arial15Bold"));			
			container.getStyle().setBorder(Border.none());
		}
				
		bottom.add("West", label);
		bottom.add("East",letter);
		container.add(bottom);
		container.add(description);
		container.add(modifyDate);
		return container;
	}

	public final Widget wrapComponent(Model list) {
		return header;
	}
}
