/*
 * Sends a text message on a background thread. send stores the number, text and listener and
 * starts the thread; run opens a message connection to that number on port 5000, sends the text,
 * closes the connection and reports to the listener from that thread. On success the reported
 * error is an empty string; on failure it is the exception's message.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
	
	private String message;
	private String address;
	private String error;
	private ResponseListener listener;

	public final void send( String address, String message, ResponseListener listener ) {
		this.message = message;
		this.address = address;
		this.listener = listener;
		new Thread( this ).start();
	}
	
	public final void run() {

		boolean success;
		MessageConnection conn = null;
		
		try {
			conn = (MessageConnection) Connector.open( "sms://" + address + ":5000" );
			TextMessage tm = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			tm.setPayloadText(message);
			conn.send(tm);
			error = "";
			success = true;
		} catch( Exception e ) {
			error = e.getMessage();
			success = false;
		}
		try {
			if( conn != null ) conn.close();
		} catch( Exception e ) {
		}
		listener.setResp( success, error );
	}

}
