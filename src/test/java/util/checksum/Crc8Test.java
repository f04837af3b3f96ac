/*
 * Checks that Crc8 gives 0xA1 for ASCII 123456789, both in one update and, after reset, as a
 * single byte followed by an offset and length update.
 */
package util.checksum;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Crc8Test {

    @Test
    public void checkValueOfTheStandardInput() {
        Crc8 crc = new Crc8();
        crc.update("123456789".getBytes(StandardCharsets.US_ASCII));
        assertEquals(0xA1, crc.getValue());
        crc.reset();
        crc.update('1');
        crc.update("23456789".getBytes(StandardCharsets.US_ASCII), 0, 8);
        assertEquals(0xA1, crc.getValue());
    }
}
