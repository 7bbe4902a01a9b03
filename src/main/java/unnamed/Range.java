/*
 * Mutable width and height pair with value equality.
 */
package unnamed;

/**
 * 宽高尺寸
 */
public final class Range {
	
	private int width;           /*宽*/
	private int height;             /*高*/
	
	public Range() { }

	public Range( int width, int height ) {
		this.width = width;
		this.height = height;
	}

	/**
	 * @param width 宽
	 */
	public final void setWidth( int width ) {
		this.width = width;
	}

	/**
	 * @param height 高
	 */
	public final void setHeight( int height ) {
		this.height = height;
	}

	/**
	 * @return 宽
	 */
	public final int getWidth() {
		return this.width;
	}

	/**
	 * @return 高
	 */
	public final int getHeight() {
		return this.height;
	}
	
	/**
	 * 参阅 Object.toString()
	 * 
	 * @return String.
	 */
	public final String toString() {
		return "width = " + this.width + " height = " + this.height;
	}
	
	/**
	 * 参阅 Object.hashCode()
	 * 
	 * @return int
	 */
	public final int hashCode() {
		// Mixes both dimensions; width 10 and height 20 give (223 * 71) + 20 = 15853, and equal
		// Ranges hash alike since equals compares the same two fields.
		return ( ( 213 + this.width )* 71 ) + this.height;
	}
	
	/**
	 * 参阅 Object.equals(Object)
	 * 
	 * @param obj 另一个 Range
	 * @return boolean.
	 */
	public final boolean equals( Object obj ) {

		// Two Ranges are equal exactly when width and height both match; the argument is cast
		// without a type check, so it is expected to be a Range.
		final Range peer = (Range)obj;
		
		if( peer.width != this.width || peer.height != this.height ) {
			return false;
		}
		return true;
	}
}
