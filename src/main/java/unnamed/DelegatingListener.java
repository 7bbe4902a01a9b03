/*
 * Forwards list data changes straight to the target model and answers any selection change by
 * revalidating it, so one object serves as both position and list listener.
 */
package unnamed;

final class DelegatingListener implements PositionListener, ListListener {
    private final Model target;

    @SuppressWarnings("UnusedDeclaration")
    private DelegatingListener(final Model target, final byte unused) {
        this.target = target;
    }

    public final void dataChanged(final int type, final int index) {
        target.dataChanged(type, index);
    }

    public final void selectionChanged(final int oldIndex, final int newIndex) {
        target.revalidate();
    }

    DelegatingListener(final Model target) {
        this(target, (byte) 0);
    }
}
