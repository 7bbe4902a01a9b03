package unnamed;

/**
 * Receives the action events of commands, buttons and lists.
 */
public interface ActionListener {
	void actionPerformed(ActionEvent evt);
}
