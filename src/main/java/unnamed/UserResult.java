/*
 * Holds a user status reply parsed from JSON text. The public constructor parses the string, and
 * the private one reads the child object under key for status, phone number, new version number,
 * update URL and the application names. When the JSON or the keyed child is null, every field
 * keeps its default.
 */
package unnamed;

public final class UserResult
{
    private int status;

    private String phoneNumber;

    private int newVersion;

    private String[] applications;

    private String urlNewVersion;

    public UserResult()
    {
    }

    public UserResult(String str, String key) throws ServiceException
    {
        this(new JsonObject(str), key);

    }

    private UserResult(JsonObject json, String key) throws ServiceException
    {
        if (json != null)
        {
            JsonObject child;
            if ((child = json.getObject(key)) != null)
            {
                status = child.getInt("Status");
                child.getString("Message");
                phoneNumber = child.getString("PhoneNumber");
                newVersion = child.getInt("NewVersion");
                urlNewVersion = child.getString("URLNewVersion");

                JsonArray array;
                // applications stays null when the array is absent; an empty array gives a
                // zero-length array, and names are kept in array order.
                if ((array = child.getArray("Applications")) != null)
                {
                    applications = new String[array.size()];

                    for (int i = 0; i < array.size(); ++i)
                    {
                        applications[i] = array.getString(i);
                    }
                }
            }
        }
    }

    public final int getStatus()
    {
        return status;
    }

    public final String getPhoneNumber()
    {
        return phoneNumber;
    }

    public final int getNewVersion()
    {
        return newVersion;
    }

    public final String[] getApplications()
    {
        return applications;
    }

    public final String getUrlNewVersion()
    {
        return this.urlNewVersion;
    }

    public int getCode()
    {
        return getNewVersion();
    }

    public String getUrl()
    {
        return getUrlNewVersion();
    }

    public String getUserId()
    {
        return getPhoneNumber();
    }
}
