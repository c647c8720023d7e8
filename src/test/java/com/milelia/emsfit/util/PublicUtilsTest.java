package com.milelia.emsfit.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * The hex conversions the device frames go through: the application's start frames are written
 * from hex text, and the battery reading is cut out of a notification's hex text.
 */
public class PublicUtilsTest {

    @Test
    public void framesConvertBetweenHexTextAndBytes() {
        byte[] start = {0x36, 0x00, 0x01, 0x00, 0x02, 0x01, 0x02, (byte) 0xC9};
        assertArrayEquals(start, PublicUtils.toByteArray("36000100020102C9"));
        // Upper and lower case hex parse to the same bytes; toHexString always writes lower case.
        assertArrayEquals(start, PublicUtils.toByteArray("36000100020102c9"));
        assertEquals("36000100020102c9", PublicUtils.toHexString(start));

        // bytes under 0x10 keep their leading zero, so the reading sits at characters 10 to 13
        byte[] battery = {0x36, 0x00, 0x01, 0x00, 0x00, 0x07, (byte) 0xD0, (byte) 0xC9};
        assertEquals("07d0", PublicUtils.toHexString(battery).substring(10, 14));
        // 0x07D0 is 7 * 256 + 208 = 2000.
        assertEquals(2000, Integer.parseInt(PublicUtils.toHexString(battery).substring(10, 14), 16));

        // An empty array throws rather than giving empty text.
        assertThrows(IllegalArgumentException.class, () -> PublicUtils.toHexString(new byte[0]));
    }
}
