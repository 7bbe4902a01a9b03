package unnamed;

final class ClickCallback implements PressListener {
    private final Viewport target;

    ClickCallback(final MenuScreen owner, final Viewport target) {
        this.target = target;
    }

    public final void onPress(final Widget widget) {
    }

    public final void onRelease(final Widget widget) {
        target.scrollTo(0);
    }
}
