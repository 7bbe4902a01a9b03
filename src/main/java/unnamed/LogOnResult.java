/*
 * The answer to MobileAppsLogOn, read from the object under "MobileAppsLogOnResult": status
 * (0 = success, -1 = account not allowed), message, action (0 = go on, 1 = new version offered,
 * 2 = upgrade required), update URL and the application strings (never null).
 */
package unnamed;

public final class LogOnResult {

    private int status;

    private String message = "";

    private int action;

    private String url = "";

    private String[] applications = new String[0];

    public LogOnResult(String json) throws ServiceException {
        JsonObject child = new JsonObject(json).getObject("MobileAppsLogOnResult");
        if (child != null) {
            status = child.getInt("Status");
            message = child.getString("Message");
            action = child.getInt("NewVersion");
            url = child.getString("URLNewVersion");

            JsonArray array = child.getArray("Applications");
            if (array != null) {
                applications = new String[array.size()];
                for (int i = 0; i < array.size(); ++i) {
                    applications[i] = array.getString(i);
                }
            }
        }
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
        return status == 0;
    }

    public final int getCode() {
        return status;
    }

    public final int getAction() {
        return action;
    }

    public final String getUrl() {
        return url;
    }

    public final String[] getApplications() {
        return applications;
    }
}
