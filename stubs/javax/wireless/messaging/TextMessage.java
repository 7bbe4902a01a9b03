/*
 * Stand-in for JSR-120 (Wireless Messaging API) javax.wireless.messaging.TextMessage.
 * Called members only.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String data);

    String getPayloadText();
}
