package unnamed;

final class DelegatingListener implements PositionListener, ListListener {
    private final Model target;

    @SuppressWarnings("UnusedDeclaration")
    private DelegatingListener(final Model target, final byte unused) {
        this.target = target;
    }

    public final void onDrag(final int panX, final int panY) {
        target.moveBy(panX, panY);
    }

    public final void onPositionChanged(final int x, final int y) {
        target.revalidate();
    }

    DelegatingListener(final Model target) {
        this(target, (byte) 0);
    }
}
