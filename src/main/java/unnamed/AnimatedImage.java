/*
 * Decodes and plays a palette-indexed animation. read builds a base image plus later frames; each
 * later frame is either a full pixel array or row replacements over the last full array. isReady
 * is polled against the clock and advances frameIndex, where 0 shows the base image and k shows
 * frames[k-1]. drawFrame paints that state row by row. createScaled and setSize rebuild the frames
 * for a new size but keep the timing state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedImage extends IndexedImage implements Cancelable {
	
	/**
	 * Frames after the base image, one fewer than the frame count read, so it is empty for a
	 * single-frame image.
	 */
	private AnimFrame[] frames;
	
	/** Current */
	private int frameIndex;
	
	/** Start time */
	private long startTime;
	
	/** Duration */
	private int duration;
	
	/** Loop */
	private boolean loop;
	
	/** Construct */
	private AnimatedImage(int width, int height, int[] palette, byte[] pixels) {
		super(width, height, palette, pixels);
	}
	
	/** Read */
	public static AnimatedImage read(DataInputStream reader) throws IOException {
		int[] palette = new int[reader.readByte() & 0xFF];
		for (int i = 0; i < palette.length; i++) {
			palette[i] = reader.readInt();
		}
		
		int width = reader.readShort();
		int height = reader.readShort();
		if (width < 0 || height < 0) {
			throw new IOException("Invalid image size");
		}
		
		// Anim-Informationen
		int frameCount = reader.readByte() & 0xFF;
		if (frameCount < 1) {
			throw new IOException("Invalid frame count");
		}
		// Duration is clamped to at least 1, which keeps the modulo in isReady from dividing by
		// zero.
		int duration = Math.max(1, reader.readInt());
		boolean loop = reader.readBoolean();
		
		byte[] pixels = new byte[width * height];
		reader.readFully(pixels);
		
		AnimatedImage icon = new AnimatedImage(width, height, palette, pixels);
		icon.frames = new AnimFrame[frameCount - 1];
		icon.duration = duration;
		icon.loop = loop;
		
		int offset = 0;
		byte[] frame = pixels;
		Vector rowIndexes = new Vector();
		Vector rowData = new Vector();
		
		for (int i = 1; i < frameCount; i++) {
			// Each frame stores a delta that is added to the running offset, so deltas 100 then
			// 150 give start times 100 and 250.
			offset += reader.readInt();
			// A full frame becomes the base for later row frames and clears the accumulated row
			// changes.
			if (reader.readBoolean()) {
				frame = new byte[width * height];
				reader.readFully(frame);
				icon.frames[i - 1] = new AnimFrame(offset, frame);
				rowIndexes.removeAllElements();
				rowData.removeAllElements();
				continue;
			}
			
			// Render-Typ
			boolean renderAfter = reader.readBoolean();
		
			// Row-Modifikationen
			for (int index = reader.readShort(); index != -1; index = reader.readShort()) {
				if (index < 0 || index >= height) {
					throw new IOException("Invalid row index");
				}
				byte[] row = new byte[width];
				reader.readFully(row);
				Integer key = new Integer(index);			
				int keyIndex;
				if ((keyIndex = rowIndexes.indexOf(key)) >= 0) {
					rowIndexes.removeElementAt(keyIndex);
					rowData.removeElementAt(keyIndex);
				}
				rowIndexes.addElement(key);
				rowData.addElement(row);
			}
			icon.frames[i - 1] = new AnimFrame(offset, frame, rowIndexes, rowData, renderAfter);
		}
		return icon;
	}
	
	/** Prüft, ob das Bild sich geändert hat */
	public final boolean isReady() {
		// The first poll only starts the clock and reports no change.
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
			return false;
		}
		
		long now = System.currentTimeMillis();
		int elapsed = (int) (now - startTime);
		if (loop) {
			elapsed %= this.duration;
		} else if (elapsed > this.duration) {
			return false;
		}

		// At the last frame it returns to the base image once a loop wraps elapsed below the last
		// offset or elapsed reaches duration; with no extra frames it never changes.
		if (frameIndex == frames.length) {
			if (frames.length > 0 && (elapsed >= this.duration || elapsed < frames[frames.length - 1].getOffset())) {
				frameIndex = 0;
				return true;
			}
		} else if (elapsed >= frames[frameIndex].getOffset()) {
			frameIndex++;
			if (frameIndex > frames.length + 1) {
				frameIndex = 0;
			}
			return true;
		}
		return false;
	}
	
	/** Zeichnet das aktuelle Bild */
	public final void setHandler(Graphics2 g) {
		drawFrame(g, g.getTarget(), 0, 0);
	}
	
	/** Zeichnet den Frame */
	protected final void drawFrame(Graphics2 g, Object target, int x, int y) {
		if (frameIndex == 0) {
			super.drawFrame(g, target, x, y);
			return;
		}

		int w = getWidth();
		if (pixelBuffer == null || pixelBuffer.length < w) {
			pixelBuffer = new int[w];
		}
		
		int min = g.getClipY();
		int max = min + g.getClipHeight();
		int miny = 0;
		int maxy = getHeight();
		// Only rows inside the vertical clip are drawn: with y 10, clip top 30 and clip height 20,
		// rows 20 to 39 are painted.
		if (min > y) {
			miny = min - y;
		}
		if (max < y + getHeight()) {
			maxy = max - y;
		}
		
		AnimFrame frame = frames[frameIndex - 1];
		byte[] data = AnimFrame.getPixels(frame);
		int[] palette = this.palette;
		for (int i = miny; i < maxy; i++) {
			byte[] source;
			// A replaced row takes priority over the same row of the frame's full pixel array.
			if ((source = AnimFrame.getRow(frame, i)) != null) {
				for (int j = 0; j < w; j++) {
					int index = source[j] & 0xFF;
					pixelBuffer[j] = palette[index];
				}
			} else {
				int offset = i * w;
				for (int j = 0; j < w; j++) {
					int index = data[j + offset] & 0xFF;
					pixelBuffer[j] = palette[index];
				}				
			}
			g.drawPixels(pixelBuffer, 0, x, y + i, w, 1, true);
		}
	}
	
	/** Setzt die Breite / Höhe des Frames */
	public final void setSize(int width, int height) {
		// createScaled runs first so it still compares against, and scales from, the current
		// dimensions.
		AnimatedImage image = (AnimatedImage) createScaled(width, height);
		super.setSize(width, height);
		frames = image.frames;
	}

	/** Erstellt einen skalierten Frame */
	public final Icon createScaled(int width, int height) {
		int w = getWidth();
		int h = getHeight();
		if (w == width && h == height) {
			return this;
		}

		byte[] original = pixels;

		AnimatedImage scaled = new AnimatedImage(width, height, palette, scaleData(original, width, height));
		scaled.loop = loop;
		scaled.duration = duration;
		scaled.startTime = startTime;
		scaled.frameIndex = frameIndex;
		scaled.frames = new AnimFrame[frames.length]; 
		byte[] bytes = scaled.pixels;

		// Old-to-new size ratios in 16.16 fixed point; shrinking from 100 to 50 wide gives rx
		// 131072, which is 2.0.
		int ry = (h << 16) / height;
		int rx = (w << 16) / width;
		
		for (int i = 0; i < frames.length; i++) {
			byte[] data;
			// Frames that share one pixel array are scaled only once, because the last scaled
			// array is reused until a different source array appears.
			if ((data = AnimFrame.getPixels(frames[i])) != original) {
				original = data;
				bytes = scaleData(data, width, height);
			}
			scaled.frames[i] = new AnimFrame(frames[i].getOffset(),
										     bytes,
										     frames[i],
										     rx, ry,
										     width,
										     height);
		}
		return scaled;
	}
	
	/** Ob das Icon animiert ist */
	public final boolean isAnimated() {
		return true;
	}
	
	final Region getFrameRegion() {
		int index;
		// Returns null for the base image; otherwise the rows come from frames[frameIndex], or
		// from frames[0] when frameIndex equals the frame count.
		if ((index = frameIndex) == 0) {
			return null;
		} else if (index == frames.length) {
			index = 0;
		}
		return new Region(0, frames[index].start, new Range(getWidth(), frames[index].end - frames[index].start));
	}
	
}
