/*
 * Holds an id, an x/y position and text read from a JSON object; only the text can be changed
 * afterwards.
 */
package unnamed;

public final class Placement {

	/** Id */
	private long id;

	/** X */
	private int x;

	/** Y */
	private int y;

	/** Text */
	private String text;

	public Placement() {
	}

	Placement(JsonObject object) throws ServiceException {
		// A null object leaves every field at its default: zero, and null text.
		if (object != null) {
			id = object.getLong("Id");
			x = object.getInt("X");
			y = object.getInt("Y");
			object.getString("Pics");
			text = object.getString("Text");
		}
	}

	public final long getId() {
		return id;
	}
	
	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}
	
	public final void setText(String text) {
		this.text = text;
	}
	
	public final String getText() {
		return text;
	}

}
