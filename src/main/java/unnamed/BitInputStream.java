package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw DEFLATE stream (RFC 1951) and returns its inflated bytes. Huffman codes are read
 * through HuffmanDecoder, which pulls code bits one at a time with readBit/readBits.
 */
final class BitInputStream extends InputStream {
	private static final int[] ORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };
	private static final int[] LEN_BASE = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43,
			51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258 };
	private static final int[] LEN_EXTRA = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4,
			4, 4, 5, 5, 5, 5, 0 };
	private static final int[] DIST_BASE = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257,
			385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
	private static final int[] DIST_EXTRA = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9,
			10, 10, 11, 11, 12, 12, 13, 13 };

	private final InputStream in;
	/** current input byte and the number of its bits not read yet */
	private int bitBuf, bitCount;
	/** the last 32 KiB of output */
	private final byte[] window = new byte[32768];
	private int windowPos;
	/** bytes of the current back reference still to copy, and its distance */
	private int copyLen, copyDist;
	/** remaining bytes of a stored block, or -1 when in a Huffman block */
	private int storedLeft = -1;
	private HuffmanDecoder lit, dist;
	private boolean inBlock, lastBlock, done;

	BitInputStream(InputStream compressed) {
		in = compressed;
	}

	/** @return the next bit of the input */
	int readBit() throws IOException {
		if (bitCount == 0) {
			bitBuf = in.read();
			if (bitBuf < 0) {
				throw new EOFException();
			}
			bitCount = 8;
		}
		int bit = bitBuf & 1;
		bitBuf >>= 1;
		bitCount--;
		return bit;
	}

	/** @return n bits, the first read as the most significant (Huffman code order) */
	int readBits(int n) throws IOException {
		int v = 0;
		for (int i = 0; i < n; i++) {
			v = (v << 1) | readBit();
		}
		return v;
	}

	/** @return n bits, the first read as the least significant (DEFLATE number order) */
	private int readNumber(int n) throws IOException {
		int v = 0;
		for (int i = 0; i < n; i++) {
			v |= readBit() << i;
		}
		return v;
	}

	private void startBlock() throws IOException {
		lastBlock = readNumber(1) == 1;
		int type = readNumber(2);
		if (type == 0) {
			bitCount = 0;
			int len = in.read() | (in.read() << 8);
			int nlen = in.read() | (in.read() << 8);
			if (len < 0 || nlen < 0 || (len ^ 0xFFFF) != nlen) {
				throw new IOException("bad stored block");
			}
			storedLeft = len;
		} else if (type == 1) {
			int[] l = new int[288];
			for (int i = 0; i < 288; i++) {
				l[i] = i < 144 ? 8 : i < 256 ? 9 : i < 280 ? 7 : 8;
			}
			int[] d = new int[30];
			for (int i = 0; i < 30; i++) {
				d[i] = 5;
			}
			lit = new HuffmanDecoder(this, l);
			dist = new HuffmanDecoder(this, d);
			storedLeft = -1;
		} else if (type == 2) {
			int hlit = readNumber(5) + 257;
			int hdist = readNumber(5) + 1;
			int hclen = readNumber(4) + 4;
			int[] cl = new int[19];
			for (int i = 0; i < hclen; i++) {
				cl[ORDER[i]] = readNumber(3);
			}
			HuffmanDecoder clDec = new HuffmanDecoder(this, cl);
			int[] lens = new int[hlit + hdist];
			int i = 0;
			while (i < lens.length) {
				int sym = clDec.decodeSymbol();
				if (sym < 16) {
					lens[i++] = sym;
				} else {
					int prev = 0, rep;
					if (sym == 16) {
						prev = lens[i - 1];
						rep = 3 + readNumber(2);
					} else if (sym == 17) {
						rep = 3 + readNumber(3);
					} else {
						rep = 11 + readNumber(7);
					}
					while (rep-- > 0) {
						lens[i++] = prev;
					}
				}
			}
			int[] l = new int[hlit];
			int[] d = new int[hdist];
			System.arraycopy(lens, 0, l, 0, hlit);
			System.arraycopy(lens, hlit, d, 0, hdist);
			lit = new HuffmanDecoder(this, l);
			dist = new HuffmanDecoder(this, d);
			storedLeft = -1;
		} else {
			throw new IOException("bad block type");
		}
		inBlock = true;
	}

	private void put(int b) {
		window[windowPos] = (byte) b;
		windowPos = (windowPos + 1) & 32767;
	}

	public int read() throws IOException {
		while (true) {
			if (copyLen > 0) {
				copyLen--;
				int b = window[(windowPos - copyDist) & 32767] & 0xFF;
				put(b);
				return b;
			}
			if (done) {
				return -1;
			}
			if (!inBlock) {
				startBlock();
			}
			if (storedLeft >= 0) {
				if (storedLeft > 0) {
					storedLeft--;
					int b = in.read();
					if (b < 0) {
						throw new EOFException();
					}
					put(b);
					return b;
				}
				endBlock();
				continue;
			}
			int sym = lit.decodeSymbol();
			if (sym < 256) {
				put(sym);
				return sym;
			}
			if (sym == 256) {
				endBlock();
				continue;
			}
			sym -= 257;
			copyLen = LEN_BASE[sym] + readNumber(LEN_EXTRA[sym]);
			int ds = dist.decodeSymbol();
			copyDist = DIST_BASE[ds] + readNumber(DIST_EXTRA[ds]);
		}
	}

	private void endBlock() {
		inBlock = false;
		if (lastBlock) {
			done = true;
		}
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int n = 0;
		while (n < len) {
			int c = read();
			if (c < 0) {
				return n == 0 ? -1 : n;
			}
			b[off + n++] = (byte) c;
		}
		return n;
	}

	public int available() throws IOException {
		return done && copyLen == 0 ? 0 : 1;
	}

	public void close() throws IOException {
		in.close();
	}
}
