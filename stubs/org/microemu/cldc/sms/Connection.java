/*
 * Stand-in for the emulator's sms:// protocol (MicroEmulator 2.0.4 opens "sms://..." URLs through a
 * class of this name, and has none). A text sent on it is POSTed to the SMS gateway of the
 * replacement server as {"to","port","text","from"}. The gateway URL is the system property
 * "sms.gateway" when set, else AppConfig.serviceUrl + "sms"; "from" is the system property
 * "sms.from" (this phone's number, may be empty).
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.json.JSONObject;
import org.microemu.microedition.io.ConnectionImplementation;

import com.telrinex.main.AppConfig;

public class Connection implements MessageConnection, ConnectionImplementation {

    private String to;
    private int port;

    public Connection() {
    }

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        // name is "sms://<number>[:<port>]"
        String address = name.substring(name.indexOf("//") + 2);
        int colon = address.indexOf(':');
        Connection connection = new Connection();
        connection.to = colon < 0 ? address : address.substring(0, colon);
        connection.port = colon < 0 ? 0 : Integer.parseInt(address.substring(colon + 1));
        return connection;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message msg) throws IOException {
        JSONObject body = new JSONObject();
        body.put("to", to);
        body.put("port", port);
        body.put("text", ((TextMessage) msg).getPayloadText());
        body.put("from", System.getProperty("sms.from", ""));
        byte[] data = body.toString().getBytes("UTF-8");

        String gateway = System.getProperty("sms.gateway");
        if (gateway == null) {
            gateway = AppConfig.serviceUrl + "sms";
        }
        HttpURLConnection http = (HttpURLConnection) new URL(gateway).openConnection();
        try {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = http.getOutputStream();
            os.write(data);
            os.close();
            int code = http.getResponseCode();
            InputStream is = code < 400 ? http.getInputStream() : http.getErrorStream();
            if (is != null) {
                is.close();
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("SMS not sent: " + code);
            }
        } finally {
            http.disconnect();
        }
    }

    public void close() {
    }

    /** A text message of this connection. */
    private static final class Text implements TextMessage {
        private String text;

        public void setPayloadText(String data) {
            text = data;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
