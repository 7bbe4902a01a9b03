/*
 * Configures CityList screens with the listener, command and FocusPanel factory supplied to the
 * three-argument constructor. inflate separately turns a compressed byte array into its expanded
 * bytes by reading through BitInputStream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScreenBuilder 
{
	private ActionListener listener;
	private MenuCommand2 rtest;
	private AppSettings look;
	private Window resource;

	public ScreenBuilder()
	{
		
	}

	public static byte[] inflate(byte[] compressed) throws IOException
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
		InputStream is = new BitInputStream(bis);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		is.available();
		int size;
		// Copies in 1024-byte chunks until read returns 0 or less, so a zero-byte read also ends
		// the copy.
		while ((size = is.read(buffer)) > 0) {
			os.write(buffer, 0, size);
		}
		byte[] uncompressed = os.toByteArray();
		bis.close();
		is.close();
		os.close();
		return uncompressed;
	}
	
	public ScreenBuilder(ActionListener jumpListener,MenuCommand2 rtest,Window resources)
	{
		this.look= new AppSettings();
		this.listener=jumpListener;
		this.rtest=rtest;
		this.resource=resources;
	}

	public CityList build()
	{
		return build(new CityList());
	}
	
	public CityList build(CityList newList)
	{
		return build(newList,true);
	}
	
	/**
	 * Sets layout style 4, the screen size from AppSettings, the factory and default borders on
	 * both fields; normal false leaves the command unset.
	 */
	public CityList build(CityList newList,boolean normal)
	{
		newList.addListener(listener);
		newList.getTitleBar().setAlignment(4);
		newList.setSize(AppSettings.getWidth(), AppSettings.getHeight()); 
		if(normal)					  
			newList.setBackCommand(this.rtest);
		newList.setFactory(new FocusPanel(this.resource));
		newList.getSoftButton(0).getStyle().setBorder(Border.createDefault());
		newList.getSoftButton(1).getStyle().setBorder(Border.createDefault());
		return newList;
	}

	public CityList create()
	{
		return build();
	}
}
