/*
 * Describes an image drawn at animated coordinates, with optional motions for rotation, scale,
 * alpha and colour. The image is either given directly or loaded by name from a Window on the
 * first getCurrentFrame call, which can also cut it into a grid of frames and pick one by elapsed
 * time. update pushes the current time into every motion, and the set*Motion methods replace a
 * motion with a linear or ease-out one.
 */
package unnamed;

/**
 * 一个简单的精灵
 */
public final class Sprite {
	private String resourceName;
	private Window loader;
	
	/** 精灵的图像 */
	private Icon image;
	/** 由 image 切分出的帧 */
	private Icon[] frames;
	
	/** X 位置的动画 */
	Tween xMotion;
	/** Y 位置的动画 */
	Tween yMotion;
	/** 旋转动画 */
	Tween rotateMotion;
	/** 尺寸动画 */
	Tween scaleMotion;
	/** 透明度动画 */
	Tween alphaMotion;
	/** 颜色动画 */
	Tween colorMotion;
	
	/** 每帧的宽度 */
	private int frameWidth;
	/** 每帧的高度 */
	private int frameHeight;
	/** 帧间隔；小于 0 时不切分帧 */
	private int frameInterval;
	/** 为 false 时需要切分帧 */
	private boolean singleFrame;
	
	/** 精灵 X 的参考点 */
	private int refX;
	/** 精灵 Y 的参考点 */
	private int refY;
	
	private Sprite() {
		this.frameInterval = -1;
		// A negative interval makes getCurrentFrame return the whole image; reference points start
		// at -1.
		this.singleFrame = true;
		this.refX = -1;
		this.refY = -1;
	}
	
	/**
	 * 由现有图像创建精灵
	 * 
	 * @param image 图像
	 * @param x 在屏幕的X坐标
	 * @param y 在屏幕的Y坐标
	 * @return 精灵
	 */
	public static Sprite fromImage( Icon image, int x, int y ) {
		final Sprite sprite;
		sprite = new Sprite();
		sprite.image = image;
		// Both ends of the X and Y motions are the given coordinate, and their start time is
		// Long.MAX_VALUE.
		sprite.xMotion = Tween.createLinear( x, x, 1 );
		sprite.xMotion.setStartTime( Long.MAX_VALUE );
		sprite.yMotion = Tween.createLinear( y, y, 1 );
		sprite.yMotion.setStartTime( Long.MAX_VALUE );
		return sprite;
	}
	
	/**
	 * 将图像作为网格图，按给定的时间间隔播放各帧。
	 * <p>
	 * 在设备上切分后会释放原图。
	 *
	 * @param frameWidth 一列中帧的宽度
	 * @param frameHeight 一行中帧的高度
	 * @param frameInterval 切换到下一帧之前的时间
	 */ 
	public final void setFrameGrid( int frameWidth, int frameHeight, int frameInterval ) {

		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frameInterval = frameInterval;
		// Clearing the flag makes the next getCurrentFrame cut the image into frames, replacing
		// any earlier frame array.
		this.singleFrame = false;
	}
	
	/**
	 * 由资源名创建精灵，图像在首次使用时加载
	 * @param resourceName 资源名
	 * @param loader 资源加载器
	 * @param x 在屏幕的X坐标
	 * @param y 在屏幕的Y坐标
	 * @return 精灵
	 */
	public static Sprite fromResource( String resourceName, Window loader, int x, int y ) {
		final Sprite sprite;
		sprite = new Sprite();
		sprite.resourceName = resourceName;
		sprite.loader = loader;
		sprite.xMotion = Tween.createLinear( x, x, 1 );
		sprite.xMotion.setStartTime( Long.MAX_VALUE );
		sprite.yMotion = Tween.createLinear( y, y, 1 );
		sprite.yMotion.setStartTime( Long.MAX_VALUE );
		return sprite;
	}
	
	/**
	 * 内部使用：获取当前帧
	 * @return 图像未能加载时为 null
	 */
	final Icon getCurrentFrame() {
		// The loader is dropped only after a successful load, so a failed load is retried on the
		// next call.
		if( this.image == null ) {
			if( this.loader != null ) {
				this.image = this.loader.getIcon( this.resourceName );
				if( this.image == null ) {
					return null;
				}
				this.loader = null;
			}
		}
		
		if( this.frameInterval >= 0 ) {
			if( !this.singleFrame ) {
				// Columns times rows: a 64 by 32 image with 16 by 16 frames gives 4 * 2 = 8 frames.
				this.frames = new Icon[ (this.image.getWidth() / this.frameWidth) * (this.image.getHeight() / this.frameHeight) ];
				int x = 0;
				int y = 0;
				for( int i = 0; i < this.frames.length; i++ ) {
					this.frames[ i ] = this.image.getRegion( x, y, this.frameWidth, this.frameHeight, true );
					x += this.frameWidth;
					// Frames are read row by row; with image width 64 and frame width 16, x goes
					// 0, 16, 32, 48, then 64 + 16 exceeds 64, so the next frame starts a new row.
					if( (x + this.frameWidth) > this.image.getWidth() ) {
						x = 0;
						y += this.frameHeight;
					}
				}
				// The flag now marks the grid as already cut, so later calls reuse the frame
				// array.
				this.singleFrame = true;
				// 仅在设备上释放原图
				if( System.getProperty("microedition.platform") != null ) {
					this.image = null;
				}
			}
			// 计算使用切片的哪个帧:
			long elapsed = this.xMotion.getElapsed();
			// Frame choice follows the X motion's elapsed time: 250 elapsed, interval 100 and 8
			// frames give 250 / 100 = 2, then 2 % 8 = 2; the max calls avoid division by zero when
			// the interval or frame count is 0.
			int length = Math.max( 1, this.frames.length );
			int index = Math.max( 0, (int) (elapsed / Math.max( 1, this.frameInterval ) % length) );
			
			return this.frames[ Math.min( index, length - 1 ) ];
		}
		
		return this.image;
	}
	
	private static void updateMotion( Tween m, int time ) {
		if( m != null ) {
			m.setTime( time );
		}
	}
		
	/**
	 * 更新各动画
	 * @param time 当前时间
	 */
	final void update( int time ) {
		
		// X and Y exist after either factory, while the other motions stay null until set and are
		// skipped.
		this.xMotion.setTime( time );
		this.yMotion.setTime( time );
		updateMotion( this.rotateMotion, time );
		updateMotion( this.scaleMotion, time );
		updateMotion( this.alphaMotion, time );
		updateMotion( this.colorMotion, time );
	}
	
	public final void setXMotion( int type, int startTime, int interval, int min, int max ) {
		this.xMotion = createMotion( type, startTime, interval, min, max );
	}
	
	public final void setYMotion( int type, int startTime, int interval, int min, int max ) {
		this.yMotion = createMotion( type, startTime, interval, min, max );
	}
	
	public final void setRotateMotion( int type, int startTime, int interval, int min, int max ) {
		this.rotateMotion = createMotion( type, startTime, interval, min, max );
	}
	
	public final void setColorMotion( int type, int startTime, int interval, int min, int max ) {
		this.colorMotion = createMotion( type, startTime, interval, min, max );
	}
	
	public final void setScaleMotion( int type, int startTime, int interval, int min, int max ) {
		this.scaleMotion = createMotion( type, startTime, interval, min, max );
	}

	public final void setAlphaMotion( int type, int startTime, int interval, int min, int max ) {
		this.alphaMotion = createMotion( type, startTime, interval, min, max );
	}
		
	// type 1 为线性动画，2 为缓出动画
	private static Tween createMotion( int type, int startTime, int interval, int min, int max ) {
		// Passes startTime + interval as the third Tween argument, so start 100 and interval 500
		// give 600; any type other than 1 or 2 throws.
		Tween motion;
		switch( type ) {
			case 1:
				motion = Tween.createLinear( min, max, startTime + interval );
				break;
			case 2:
				motion = Tween.createEaseOut( min, max, startTime + interval );
				break;
			default:
				throw new IllegalArgumentException( "Motion type: " + type );
		}
		motion.setStartTime( startTime );
		return motion;
	}

	/**
	 * @return 精灵 X 参考点
	 */
	public final int getRefX() {
		return this.refX;
	}

	/**
	 * 设置精灵 X 参考点
	 * 
	 * @param refX X 参考点
	 */
	public final void setRefX( int refX ) {
		this.refX = refX;
	}

	/**
	 * @return 精灵 Y 参考点
	 */
	public final int getRefY() {
		return this.refY;
	}

	/**
	 * 设置精灵 Y 参考点
	 * 
	 * @param refY Y 参考点
	 */
	public final void setRefY( int refY ) {
		this.refY = refY;
	}
}
