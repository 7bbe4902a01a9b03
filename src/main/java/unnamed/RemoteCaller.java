/*
 * Calls a REST method: POSTs a JSON body to a URL over a MIDP HttpConnection and returns the
 * answer's body as text. A network failure or an answer other than 200 gives a ServiceException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class RemoteCaller {

    public RemoteCaller() {
    }

    public final String call(String url, String jsonBody) throws ServiceException {
        HttpConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // Encoded once, so Content-Length counts bytes, not characters; e.g. "é" counts as 2.
            byte[] data = jsonBody.getBytes("UTF-8");
            conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(data.length));
            os = conn.openOutputStream();
            os.write(data);
            os.close();
            // Nulled so the finally block does not close the stream a second time.
            os = null;

            // The response code is read before any body; only 200 goes on.
            int code = conn.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                // A ServiceException is not an IOException, so it passes both catches unchanged
                // while the finally block still closes the connection.
                throw new ServiceException("HTTP " + code);
            }

            is = conn.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            // Reads in 1024-byte chunks until -1, so an answer of unknown length is read in full.
            while ((size = is.read(buffer)) != -1) {
                body.write(buffer, 0, size);
            }
            return new String(body.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new ServiceException(e);
        } catch (SecurityException e) {
            throw new ServiceException(e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Same as call.
     */
    public String open(String url, String jsonBody) throws ServiceException {
        return call(url,jsonBody);
    }
}
