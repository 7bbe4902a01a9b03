/*
 * Wraps encoded image bytes as an Icon that decodes them only when a drawing, region or size
 * method first needs pixels, then forwards every call to the decoded Icon. The decoded result
 * lives in the ScreenInfo cache rather than in this object. loadImage looks it up by the stored
 * key and, when nothing comes back, decodes the kept bytes again and stores the result under a
 * fresh key. Width and height are remembered after the first query, so later size calls skip the
 * cache entirely.
 */
package unnamed;

/**
 * 延迟加载的图像：先保存原始字节数组，直到首次调用其方法时才解码，以节约内存。
 */
public final class LazyImage extends Icon
{

	private byte[] data;
	private int cachedWidth;
	private int cachedHeight;
	private boolean loadedFlag;
	private boolean mutable; 
	private Object cacheKey;
		
	private LazyImage( byte[] data )
	{
		super( null );
		// -1 marks a size as not yet known; getWidth and getHeight test for a negative value
		// before loading.
		this.cachedWidth = -1;
		this.cachedHeight = -1;
		this.loadedFlag = false;
		this.mutable = false;
		this.data = data;
	}

	/**
	 * 由字节数组创建延迟加载的图像
	 * 
	 * @param imageData 原始图像字节数组
	 * @return 图像对象
	 */
	public static LazyImage fromBytes( byte[] imageData )
	{
		if( imageData == null ) {
			throw new NullPointerException();
		}
		return new LazyImage( imageData );
	}

	/**
	 * Every forwarding method goes through here, so each call costs a cache lookup; the raw bytes
	 * are never released, so the image can be rebuilt whenever the key yields nothing.
	 */
	private Icon loadImage() {
		Icon image = null;
		ScreenInfo sc = ScreenInfo.getInstance();
		if( this.cacheKey != null ) {
			image = (Icon) sc.get( cacheKey );
			if( image != null ) {
				return image;
			}
		}
		try {
			image = Icon.decode( this.data, 0, this.data.length );
		} catch( Exception e ) {
			e.printStackTrace();
			// A decoding failure is printed and replaced by a 5 by 5 image, so callers get an Icon
			// instead of an exception.
			image = Icon.create( 5, 5, 0xffffffff );
		}
		this.cacheKey = sc.put( image );
		return image;
	}

	public final Icon getRegion(int x, int y, int width, int height, boolean processAlpha) {
		return loadImage().getRegion(x, y, width, height, processAlpha);
	}

	public final Icon getFrame(int cellIndex) {
		return loadImage().getFrame(cellIndex);
	}

	public final Graphics2 getMetadata() {
		return null;
	}
	
	public final int getWidth() {
		if( this.cachedWidth < 0 ) {
			this.cachedWidth = loadImage().getWidth();
		}
		return this.cachedWidth;
	}
	public final int getHeight() {
		if( this.cachedHeight < 0 ) {
			this.cachedHeight = loadImage().getHeight();
		}
		return this.cachedHeight;
	}

	protected final void drawTo( Graphics2 g, Object target, int x, int y ) {
		loadImage().drawFrame( g, target, x, y );
	}
	
	final void getRgb(int[] rgbData, int offset, int linLength, int x, int y, int height)
	{
		loadImage().getRgb( rgbData, offset, linLength, x, y, height );
	}
	
	public final Icon getMipLevel( int level ) {
		return loadImage().getMipLevel( level );
	}
	
	public final Icon getScaled( int scaleFactor ) {
		return loadImage().getScaled( scaleFactor );
	}
	
	public final Icon getSubImage( int scaleFactor, int mipLevel) {
		return loadImage().getSubImage( scaleFactor, mipLevel);
	}
	
	public final void translate( int offsetX, int offsetY ) {
		loadImage().translate( offsetX, offsetY );
	}
	
	public final boolean isOpaque() {
		return false;
	}
	
	public final boolean isMutable() {
		this.mutable = loadImage().isMutable();
		return this.mutable;
	}
}
