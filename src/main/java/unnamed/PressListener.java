package unnamed;

/**
 * Told when a list is pressed and when the press is released.
 */
public interface PressListener {
	void onPress(Widget source);

	void onRelease(Widget source);
}
