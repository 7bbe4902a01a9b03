package unnamed;

import com.telrinex.main.AppConfig;

/**
 * Valid button of the main menu's nickname dialog: a nickname of at least 3 characters is kept,
 * the dialog closes and the nickname is sent to the server.
 */
final class ValidateAction implements ActionListener, Runnable {
    private final MainMenuBase base;
    private final TextField field;
    private final Screen frame;

    ValidateAction(MainMenuBase base, TextField field, Screen frame) {
        this.base = base;
        this.field = field;
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        if (field.getText().trim().length() > 2) {
            AppConfig.nickName = field.getText().trim();
            frame.close();
            new Thread(this).start();
        }
    }

    public final void run() {
        try {
            base.touchListener.updateNickName(AppConfig.sessionId, AppConfig.nickName);
        } catch (Exception e) {
            e.printStackTrace();
            new Dialog(MainMenuBase.getResources(base)).showErrorMessage();
        }
    }
}
