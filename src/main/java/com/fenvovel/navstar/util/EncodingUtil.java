package com.fenvovel.navstar.util;

/**
 * This class provides utilities for character
 * encoding and decoding as well as English/Chinese
 * splitter parsing.
 */
public class EncodingUtil
{
	
	/**
	 * Facility to split the encoded Chinese field
	 * to English and Chinese fields in legacy NavStar applications.
	 */
	public static String[] DELIMETER_CN = { "cn[", "CN[", "cn:", "CN:" };
	/**
	 * Both arrays are public and non-final, so a caller may replace them and change what every
	 * split method matches. Each entry is three characters long, which the extract methods rely on
	 * when they skip to i+3.
	 */
	public static String[] DELIMETER_EN = { "en[", "EN[", "en:", "EN:" };
	public static String DEFAULT_HEADER_CN = "";
	public static String DEFAULT_HEADER_EN = "";
	
	/**
	 * Converts a value from 0 to 15 to an uppercase hexadecimal char.
	 * @param c the value
	 * @return the hexadecimal char, '#' when out of range
	 */
	public static char int2Hex(int c) {

		if (c>=0 && c<=9) {
			// 48 is '0', so 0..9 map to '0'..'9'.
			return (char) (c+48);
		}

		if (c>=10 && c<=15) {
			// 65 is 'A', so 10..15 map to uppercase 'A'..'F'.
			return (char) (65+c-10);
		}

		return '#';
	}

	/**
	 * Converts an uppercase hexadecimal char to its integer value.
	 * @param c hexadecimal char
	 * @return an integer value of the hexadecimal char, -1 when error
	 */
	public static int hex2int(char c) {

		if (c>='0' && c<='9') {
			return c-'0';
		}

		if (c>='A' && c<='F') {
			return 10+c-'A';
		}

		return -1;
	}
	
	/**
	 * Decodes 2 hexadecimal chars to a byte.
	 * @param s the 2 hexadecimal chars
	 * @return the byte, 0 when the string is not 2 chars long
	 */
	public static byte hex2Byte(String s) {

		if (s.length()!=2) {
			return 0;
		}

		char c0 = s.charAt(0);
		char c1 = s.charAt(1);

		// Digits are not checked, so a -1 from hex2int enters the sum: "G0" yields -16. "FF" gives
		// 255, which the byte cast turns into -1.
		return (byte) (16*hex2int(c0)+hex2int(c1));
	}

	/**
	 * Encodes a byte to 2 hexadecimal chars.
	 * @param b the byte
	 * @return hexadecimal chars string for this byte
	 */
	public static String byte2Hex(byte b) {

		// widened through char so the low bits of negative bytes stay positive
		int c = (char) b;

		int[] z = new int[2];
		String result = "";
		
		// Only the two lowest hex digits are kept. For b = -1, c is 65535 and the result is "FF".
		for(int i=0;i<2;i++)
		{
			z[2-i-1] = c%16;
			c /= 16;
		}
		
		for(int i=0;i<2;i++)
		{
			result += int2Hex(z[i]);
		}

		return result;
	}
	
	/**
	 * Encodes an unicode char to 4 hexadecimal chars.
	 * @param c the char
	 * @return hexadecimal chars string for this Unicode char
	 */
	public static String char2Hex(char c) {

		int[] z = new int[4];
		String result = "";
		
		for(int i=0;i<4;i++)
		{
			// Digits fill z from the right, so the most significant digit comes out first: 'A'
			// (65) becomes "0041".
			z[4-i-1] = c%16;
			c /= 16;
		}
		
		for(int i=0;i<4;i++)
		{
			result += int2Hex(z[i]);
		}

		return result;
	}

	/**
	 * Decodes 4 hexadecimal chars to a Unicode char.
	 * @param s the 4 hexadecimal chars
	 * @return the Unicode char, '#' when the string is not 4 chars long
	 */
	public static char hex2Char(String s) {

		if (s.length()!=4) {
			return '#';
		}

		int result = 0;

		for(int i=0;i<4;i++)
		{
			result = result*16 + hex2int(s.charAt(i));
		}
		
		return (char)result;
	}

	/**
	 * Encodes a unicode (16 bits) string to hexadecimal string.
	 * @param s unicode string
	 * @return hexadecimal string for unicode string
	 */
	public static String encodeUnicode2Hex(String s) {

		String a = "";

		for (int i=0; i<s.length(); ++i) {
			a += char2Hex(s.charAt(i));
		}

		return a;
	}
	
	/**
	 * Decodes a hexadecimal to unicode string.
	 * @param s hexadecimal string
	 * @return Unicode (16 bits) string
	 */
	public static String decodeHex2Unicode(String s) {

		if (s==null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		int len = s.length();
		int i = 0;

		while (i<len) {
			
			char c = s.charAt(i);
			
			// An uppercase hex digit starts a four-char group when the group is four uppercase hex
			// digits; plain letters A..F in mixed text, as in "Elm", are copied as they are.
			if ((c>='0' && c<='9') || (c>='A' && c<='F')) {
				
				try {
					// With fewer than four chars left, substring throws, and a group that is not
					// hex throws below; the catch then copies just this char, so a trailing "AB"
					// passes through unchanged.
					String group = s.substring(i, i+4);
					if (!group.matches("[0-9A-F]{4}")) {
						throw new NumberFormatException(group);
					}
					sb.append(hex2Char(group));
					i += 4;
				} catch (Exception e) {
					sb.append(c);
					++i;
				}

				continue;
			}
			
			sb.append(c);
			++i;
		}

		return sb.toString();
	}

	/**
	 * Returns first occurance position of a predefined Chinese fied sign; -1 for error.
	 * @param s string
	 * @return position of the sign, -1 when not found
	 */
	public static int indexOfCN(String s) {
		
		int index = -1;
		
		// Every delimiter is tried and the earliest position wins: for "CN[xcn[y" the result is 0.
		for (int i=0; i<DELIMETER_CN.length; ++i) {
			
			int found = s.indexOf(DELIMETER_CN[i]);
			
			if (found!=-1 && (index==-1 || found<index)) {
				index = found;
			}
		}
		
		return index;
	}
	
	/**
	 * Returns first occurance position of a predefined English fied sign; -1 for error.
	 * @param s string
	 * @return position of the sign, -1 when not found
	 */
	public static int indexOfEN(String s) {
		
		int index = -1;
		
		for (int i=0; i<DELIMETER_EN.length; ++i) {
			
			int found = s.indexOf(DELIMETER_EN[i]);
			
			if (found!=-1 && (index==-1 || found<index)) {
				index = found;
			}
		}
		
		return index;
	}

	/**
	 * Extracts Chinese field from a mixture of Chinese and English words with
	 * delimeters.
	 * @param s the string to parse
	 * @return Chinese field
	 */
	public static String getChineseField(String s) {
		
		if (s==null) {
			return null;
		}
		
		int i = indexOfCN(s);
		
		if (i==-1) {
			return s;
		}
		
		int j = indexOfEN(s);
		
		// Without an EN delimiter after the CN one, the Chinese field runs to the end.
		if (j==-1 || j<i) {
			j = s.length();
		}
		
		return s.substring(i+3, j);
	}
	
	/**
	 * Extracts English field from a mixture of Chinese and English words with
	 * delimeters.
	 * @param s the string to parse
	 * @return English field
	 */
	public static String getEnglishField(String s) {
		
		if (s==null) {
			return null;
		}
		
		int i = indexOfEN(s);
		
		if (i==-1) {
			// Without an EN delimiter this returns null, whereas getChineseField returns the whole
			// string.
			return null;
		}
		
		int j = indexOfCN(s);
		
		// A CN delimiter after the EN one ends the English field.
		return j>i ? s.substring(i+3, j) : s.substring(i+3);
	}

	/**
	* Testing method.
	*/
	static
	public void main(String[] args) {

		String mixtureEN = "hello,I am xyz";
		String mixtureCN = "\u151f";

		String s1 = encodeUnicode2Hex(mixtureCN+mixtureEN);
		System.out.println(s1);
		String s2 = decodeHex2Unicode("151f00680065006C006C006F002C004900200061006D0020006C0077006C");
		System.out.println(s2);
		
		String s3 = getEnglishField("cn:chinese is hereen:hello,I am english");
		System.out.println(s3);

		String s4 = getChineseField("cn|hello,I am englishen|hehe");
		System.out.println(s4);
		
		System.out.println("Testing on QZ's laptop");
		System.out.println(decodeHex2Unicode("9EC451748DEF"));
		System.out.println(decodeHex2Unicode("518573AF9AD867B68DEF"));
		System.out.println(decodeHex2Unicode("4E3497528DEF51FA53E3"));
	}
}
