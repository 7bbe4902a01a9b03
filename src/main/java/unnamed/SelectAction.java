package unnamed;

/**
 * Command that validates the address form of a map screen.
 */
final class SelectAction extends MenuCommand2 {
	private final BaseMapScreen owner;
	private final boolean withPosition;
	private final RadioGroup values;
	private final ValueField radio;

	SelectAction(BaseMapScreen owner, String label, Icon icon, boolean withPosition, RadioGroup values,
			ValueField radio) {
		super(label, icon);
		this.owner = owner;
		this.withPosition = withPosition;
		this.values = values;
		this.radio = radio;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.onAddressValidated(withPosition, values, radio);
	}
}
