package unnamed;

final class ItemSelectListener2 implements ActionListener {
	private final BaseMapScreen owner;
	private final Model item;

	ItemSelectListener2(BaseMapScreen owner, Model category) {
		this.owner = owner;
		this.item = category;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.showComponent(item);
	}
}
