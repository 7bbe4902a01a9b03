package unnamed;

public final class ResultCellRenderer extends Container implements ComponentFactory {
	private Label header;
	private Window resources;
	
	public ResultCellRenderer() {
		header = new Label("");
		resources = null;
		setLayout(new Layout());		
	}
	
	public ResultCellRenderer(Window resources){
		this();
		this.resources = resources;
	}

	public final Component createComponent(Model list, Object data, int index, boolean hasFocus) {
		FavoriteEntry entry = (FavoriteEntry) data;

		Container container = new Container();
		container.setLayout(new GridLayout(2));
		

		Container bottom = new Container(new Layout());
		Label label = new Label(entry.getNickName());
				
		TextBox description = new TextBox(entry.getComment());
		description.setRows(((resources.getFont("Arial14").stringWidth(entry.getComment()))/Device.getInstance().getWidth()+1)*18);
		description.setEditable(false);		
		description.getStyle().setBorder(Border.blank());
		
		Label modifyDate = new Label(entry.getComDate());
		CityField letter = new CityField(entry.getNote()+"");
		letter.setMargin(4);
		letter.getStyle().setPadding(4, 0, 0, 4);
		letter.getStyle().setBorder(Border.blank());
		letter.getStyle().setRadius(4);
		letter.getStyle().setBackground(0x3e88cd);
		letter.setWidth(30);		
		letter.setHeight(30);
		
		// Highlight the entry when it and the list both have focus
		if (hasFocus && list.isSelected())
		{
			letter.getStyle().setIcon(resources.getIcon("SelCircle"));
			letter.getStyle().setFont(resources.getFont("Arial16Bold"));			
			container.getStyle().setBorder(Border.solid(2, 0xb3b3b3));
		} else {
			letter.getStyle().setIcon(resources.getIcon("Circle"));
			letter.getStyle().setFont(resources.getFont("Arial15Bold"));			
			container.getStyle().setBorder(Border.none());
		}
				
		bottom.add("West", label);
		bottom.add("East",letter);
		container.add(bottom);
		container.add(modifyDate);
		return container;
	}

	public final Component wrapComponent(Model list) {
		return header;
	}
}
