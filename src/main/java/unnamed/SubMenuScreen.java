package unnamed;

/**
 * A screen that is shown as a sub menu of the main menu.
 */
public abstract class SubMenuScreen extends BaseMapScreen {
}
