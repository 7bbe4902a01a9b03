/*
 * Scrolls the target model back to position 0 when a widget is released; pressing does nothing.
 */
package unnamed;

final class ClickCallback implements PressListener {
    private final Model target;

    ClickCallback(final MainMenuBase owner, final Model target) {
        this.target = target;
    }

    public final void onPress(final Widget widget) {
    }

    public final void onRelease(final Widget widget) {
        target.scrollTo(0);
    }
}
