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
	private MenuCommand2 backCommand;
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
	
	public ScreenBuilder(ActionListener jumpListener,MenuCommand2 backCommand,Window resources)
	{
		this.look= new AppSettings();
		this.listener=jumpListener;
		this.backCommand=backCommand;
		this.resource=resources;
	}

	public CityList build()
	{
		return build(new CityList());
	}
	
	public CityList build(CityList form)
	{
		return build(form,true);
	}
	
	/**
	 * Sets the title alignment, the screen size from AppSettings, the back command, the factory and
	 * default borders on both soft buttons; normal false leaves the back command unset.
	 */
	public CityList build(CityList form,boolean normal)
	{
		form.addListener(listener);
		form.getTitleBar().setAlignment(4);
		form.setSize(AppSettings.getWidth(), AppSettings.getHeight()); 
		if(normal)					  
			form.setBackCommand(this.backCommand);
		form.setFactory(new FocusPanel(this.resource));
		form.getSoftButton(0).getStyle().setBorder(Border.createDefault());
		form.getSoftButton(1).getStyle().setBorder(Border.createDefault());
		return form;
	}

	public CityList create()
	{
		return build();
	}
}
