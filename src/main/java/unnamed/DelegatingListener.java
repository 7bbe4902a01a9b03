package unnamed;

final class DelegatingListener implements PositionListener, ListListener {
    private final Model target;

    @SuppressWarnings("UnusedDeclaration")
    private DelegatingListener(final Model target, final byte unused) {
        this.target = target;
    }

    public final void onDrag(final int type, final int index) {
        target.moveBy(type, index);
    }

    public final void onPositionChanged(final int oldIndex, final int newIndex) {
        target.revalidate();
    }

    DelegatingListener(final Model target) {
        this(target, (byte) 0);
    }
}
