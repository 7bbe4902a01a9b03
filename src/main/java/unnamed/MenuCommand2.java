/*
 * Menu command holding text, an optional icon, a numeric code and a free-form property table;
 * actionPerformed does nothing here and is overridden by subclasses that act.
 */
package unnamed;

public class MenuCommand2 implements ActionListener {
	private String text;
	private Icon icon;
	/**
	 * Stays 0 when built through a constructor without a code.
	 */
	private int code;
	private boolean visible = true;
	private boolean enabled = true;
	/**
	 * Mutable table handed out by getProperties, so callers can attach their own values to a
	 * command.
	 */
	private java.util.Hashtable properties = new java.util.Hashtable();

	public MenuCommand2(String text) { this.text = text; }
	public MenuCommand2(String text, Icon icon) { this.text = text; this.icon = icon; }
	public MenuCommand2(String text, int code) { this.text = text; this.code = code; }
	public MenuCommand2(String text, Icon icon, int code) 
	{
		this.text = text; 
		this.code = code; 
		this.icon = icon;
	}

	public final int getCode() { return code; }
	public final java.util.Hashtable getProperties() { return properties; }
	public final String getText() { return text; }	
	public final void setText(String text) { this.text = text; }
	public final Icon getIcon() { return icon; }

	public String toString() { return text; }
	/**
	 * Equal only when the runtime class matches, the icon is the same reference, the code matches,
	 * and the texts are both null or equal by equals.
	 */
	public boolean equals(Object obj) 
	{
		if (!(obj instanceof MenuCommand2)) 
		{
			return false;
		}
		
		if (((MenuCommand2) obj).text == null)
		{
			if ((obj!=null) && (obj.getClass()==this.getClass()) && ((text == null) && (((MenuCommand2) obj).icon == icon) && (((MenuCommand2) obj).code == code)))
			{
				return true;
			}
		} else {
			if ((obj!=null) && (obj.getClass()==this.getClass()) && ((((MenuCommand2) obj).text.equals(text)) && (((MenuCommand2) obj).icon == icon) && (((MenuCommand2) obj).code == code)))
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Depends only on class and code, so commands that are equal under equals always share a hash.
	 */
	public int hashCode() 
	{
		return getClass().hashCode() + code;
	}

	public void actionPerformed(ActionEvent e) { }
	/**
	 * The argument is ignored; this only clears enabled, and nothing in this class sets it back to
	 * true.
	 */
	final void disable(boolean touchEnabled) { enabled = false; }
	final boolean isEnabled() { return enabled; }
		
	/**
	 * visible has no setter, so this always returns true.
	 */
	public final boolean isVisible() { return visible; }

	public String getLabel()
	{
		return getText();
	}
}
