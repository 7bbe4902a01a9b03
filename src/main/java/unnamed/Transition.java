package unnamed;

/**
 * Slide transition between two forms or components: the new one slides in over the width of the
 * screen while the old one slides out.
 */
public class Transition extends Ticker {
	private final int type;
	private final boolean reverse;
	private final int duration;
	private long start;

	private Transition(int type, boolean reverse, int duration) {
		this.type = type;
		this.reverse = reverse;
		this.duration = duration;
	}

	/**
	 * @param type 1 for a vertical slide, else horizontal
	 * @param reverse slide the other way
	 * @param durationMs length of the slide
	 * @return the transition
	 */
	public static Ticker create(int type, boolean reverse, int durationMs) {
		return new Transition(type, reverse, durationMs);
	}

	public void onShow() {
		start = System.currentTimeMillis();
	}

	/** @return true while the slide runs */
	public boolean isReady() {
		return System.currentTimeMillis() - start < duration;
	}

	/** Paints the current frame: both sides shifted by the part of the slide done. */
	public void setHandler(Graphics2 g) {
		Widget from = getFirst(), to = getSecond();
		int size = type == 1 ? ScreenInfo.getInstance().getHeight() : ScreenInfo.getInstance().getWidth();
		long t = Math.min(duration, Math.max(0, System.currentTimeMillis() - start));
		int shift = (int) (size - size * t / Math.max(1, duration));
		if (reverse) {
			shift = -shift;
		}
		paintAt(g, from, shift - (reverse ? -size : size));
		paintAt(g, to, shift);
	}

	private void paintAt(Graphics2 g, Widget w, int offset) {
		if (w == null) {
			return;
		}
		int dx = type == 1 ? 0 : offset, dy = type == 1 ? offset : 0;
		g.translate(dx, dy);
		w.paintComponent(g);
		g.translate(-dx, -dy);
	}

	/** @return a copy sliding the other way */
	public Ticker setEnabled(boolean b) {
		return new Transition(type, !reverse, duration);
	}
}
