package com.telrinex.main;

/**
 * This is a thread, which shows the wait popup of the menu and then hides it
 * again.
 */
final class ReleaseWaitThread extends Thread {

    /**
     * A reference to calling object.
     */
    private final TelriNexMainMenu menu;

    /**
     * Constructor for ReleaseWaitThread
     * 
     * @param startMenu reference to calling object
     */
    ReleaseWaitThread(final TelriNexMainMenu startMenu) {
        menu = startMenu;
    }

    /**
     * Overrides run() for this thread.
     */
    public final void run() {
        TelriNexMainMenu.getWaitPopup(menu).show(true);
        menu.hideWaitScreen();
    }
}
