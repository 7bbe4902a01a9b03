package unnamed;

/**
 * Receives the pointer drag deltas.
 */
public interface DragListener {
	void onDrag(int dx, int dy);
}
