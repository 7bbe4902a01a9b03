/*
 * When fired, asks the owning BaseMapScreen to show the list it was built with; the event itself
 * is ignored.
 */
package unnamed;

final class ItemSelectListener2 implements ActionListener {
	private final BaseMapScreen owner;
	private final Model list;

	ItemSelectListener2(BaseMapScreen owner, Model category) {
		this.owner = owner;
		this.list = category;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.showComponent(list);
	}
}
