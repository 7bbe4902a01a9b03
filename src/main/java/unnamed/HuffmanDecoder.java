/*
 * Decodes canonical Huffman codes from a BitInputStream. The constructor turns per-symbol code
 * lengths into a table keyed by code and length. decodeSymbol starts with the shortest length's
 * worth of bits and adds one bit at a time until the collected bits and their count match an
 * entry.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

final class HuffmanDecoder
{
	private BitInputStream input;
	private Hashtable codeTable;
	private int minLength;

	public HuffmanDecoder( BitInputStream input, int[] bitLenValues )
	{
		this.input = input;
		this.codeTable = buildCodeTable( bitLenValues );

		// Shortest code length; decoding starts by reading this many bits
		this.minLength = Integer.MAX_VALUE;
		// A zero length counts here too; decoding then starts from zero bits and grows one bit per
		// failed lookup.
		for( int i = 0; i < bitLenValues.length; i++ ) {
			if( bitLenValues[ i ] < minLength ) {
				minLength = bitLenValues[ i ];
			}
		}
	}

	/**
	 * Packs code and length into one key so equal bit values of different lengths stay distinct;
	 * code 5 of length 3 gives 5 << 8 | 3 = 1283.
	 */
	private static Integer makeCodeKey( int code, int length )
	{
		return new Integer( (code << 8) | length );
	}

	private static Hashtable buildCodeTable( int[] bitLenValues )
	{
		int numCodes = bitLenValues.length;

		// Code lengths range from 0 to 32
		int[] blCount = new int[ 32 + 1 ];
		int[] nextSmallestNumber = new int[ 32 + 1 ];

		// Step 1: Count up the number of codes for each code length
		int maxLength = -1;
		for( int i = 0; i < numCodes; i++ ) {
			if( bitLenValues[ i ] > maxLength ) {
				maxLength = bitLenValues[ i ];
			}
			blCount[ bitLenValues[ i ] ]++;
		}

		// Step 2: Compute the numerically-smallest number for each code length
		int code = 0;
		blCount[ 0 ] = 0;
		for( int bits = 1; bits <= maxLength; bits++ ) {
			// Each length's first code follows on from the codes of the previous length, shifted
			// left one bit. Lengths [2, 1, 3, 3] give first codes 0, 2 and 6 for lengths 1, 2 and
			// 3, so the four symbols get codes 10, 0, 110 and 111.
			code = (code + blCount[ bits - 1 ]) << 1;
			nextSmallestNumber[ bits ] = code;
		}

		// Step 3: For each code length, assign the sequential codes to all symbols
		Hashtable codesToSymbols = new Hashtable( numCodes );
		for( int symbol = 0; symbol < numCodes; symbol++ ) {
			int len = bitLenValues[ symbol ];
			// Length 0 marks an unused symbol, which gets no code.
			if( len != 0 ) {
				codesToSymbols.put( makeCodeKey( nextSmallestNumber[ len ], len ), new Integer( symbol ) );
				nextSmallestNumber[ len ]++;
			}
		}

		return codesToSymbols;
	}

	public final int decodeSymbol() throws IOException
	{
		// Try to decode a symbol
		int length = minLength;
		int curBits = input.readBits( length );
		while( true ) {
			Object value;
			// Try to match code length and code bits to a symbol
			int potentialSymbol = (((value = codeTable.get( makeCodeKey(curBits, length) )) != null) ? ((Integer) value).intValue() : -1);
			if( potentialSymbol != -1 ) {
				return potentialSymbol;
			}

			// If no match, keep trying
			curBits = (curBits << 1) | this.input.readBit();
			length++;
		}
	}
}
