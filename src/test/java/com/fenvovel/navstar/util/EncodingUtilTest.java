/*
 * Pins down EncodingUtil's hex and field helpers by example: a char becomes four uppercase hex
 * digits, a byte two, and text tagged with cn: and en: splits into its two parts. The lines that
 * main prints are compared as well.
 */
package com.fenvovel.navstar.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class EncodingUtilTest
{
    @Test
    public void unicodeTextRoundTripsThroughHex()
    {
        String mixed = "Hi \u4e2d\u6587";
        // Four hex digits per char: 'H' is 0048, so three ASCII chars and two CJK chars make 20
        // digits.
        assertEquals("0048006900204E2D6587", EncodingUtil.encodeUnicode2Hex(mixed));
        assertEquals(mixed, EncodingUtil.decodeHex2Unicode(EncodingUtil.encodeUnicode2Hex(mixed)));
        // A null input decodes to the empty string, not null.
        assertEquals("", EncodingUtil.decodeHex2Unicode(null));
    }

    @Test
    public void bytesAndCharsAsHex()
    {
        assertEquals("FF", EncodingUtil.byte2Hex((byte) -1));
        assertEquals("0A", EncodingUtil.byte2Hex((byte) 10));
        assertEquals((byte) -1, EncodingUtil.hex2Byte("FF"));
        assertEquals(0, EncodingUtil.hex2Byte("F"));
        assertEquals("0041", EncodingUtil.char2Hex('A'));
        assertEquals('\u4e2d', EncodingUtil.hex2Char("4E2D"));
        assertEquals('#', EncodingUtil.hex2Char("41"));
    }

    @Test
    public void chineseAndEnglishFields()
    {
        String field = "cn:\u4e2d\u6587en:English";
        assertEquals("\u4e2d\u6587", EncodingUtil.getChineseField(field));
        assertEquals("English", EncodingUtil.getEnglishField(field));
        // The order of the two tags doesn't matter.
        assertEquals("\u4e2d\u6587", EncodingUtil.getChineseField("en:Englishcn:\u4e2d\u6587"));
        // Untagged text counts as the Chinese field whole, and has no English field.
        assertEquals("plain", EncodingUtil.getChineseField("plain"));
        assertNull(EncodingUtil.getEnglishField("plain"));
    }

    @Test
    public void mainPrintsItsSamples()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush so every println is in the buffer; the real System.out is restored in finally
        // even if main throws.
        System.setOut(new PrintStream(printed, true));
        try
        {
            EncodingUtil.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\\R");
        assertEquals(EncodingUtil.encodeUnicode2Hex("\u151fhello,I am xyz"), lines[0]);
        assertEquals("151fhello,I am lwl", lines[1]);
        assertEquals("hello,I am english", lines[2]);
        assertEquals("\u9ec4\u5174\u8def", lines[5]);
    }
}
