/*
 * Stand-in for JSR-120 (Wireless Messaging API) javax.wireless.messaging.Message, which
 * MicroEmulator 2.0.4 does not provide. No member of it is called.
 */
package javax.wireless.messaging;

public interface Message {
}
