package app.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.google.android.gms.internal.vision.WordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.text.TextElement;

@RunWith(RobolectricTestRunner.class)
public class AlarmNumberParserTest {
    private static AlarmNumberParser parse(String word, String line) {
        return new AlarmNumberParser(new AlarmQuery(new TextElement(new WordData(word, new Rect(0, 0, 10, 10))), line));
    }

    private static String number(String word) {
        AlarmNumberParser parser = parse(word, "");
        return parser.valid ? parser.number : null;
    }

    @Test
    public void readsEachFormatWithLookAlikeLetters() {
        assertEquals("401", number("4O1"));
        assertEquals("SV0400", number("SVO4Oe"));
        AlarmNumberParser prefixed = parse("AB-PS0010", "");
        assertEquals("PS0010", prefixed.number);
        assertEquals(3, prefixed.offset);
        AlarmNumberParser system = parse("SYS ALM40E", "");
        assertEquals("SYS_ALM400", system.number);
        assertEquals(2, system.formatType);
        assertEquals(4, system.offset);
        assertEquals("SYS_ALM123 XY456", number("SYS ALM123 XY456"));
        assertEquals(3, parse("SYS_ALM123 XY456", "").formatType);
    }

    @Test
    public void rejectsWrongLengthsDigitsSeparatorsAndPrefixes() {
        String[] rejected = {"", "12", "  7", "4x1", "12345", "SV04x1", "XX0401", "sv0401", "ABXSV0401",
                "AB-XX0401", "ABC_DEF123", "SYSXALM401", "SYS_ALM12x", "SYS_ALM123_XY456", "SYS_ALM123 XY45x"};
        for (String word : rejected) {
            assertFalse(word, parse(word, "").valid);
        }
    }

    @Test
    public void fallsBackToTheWholeLine() {
        AlarmNumberParser parser = parse("ALM401", "SYS ALM401");
        assertTrue(parser.valid);
        assertEquals("SYS_ALM401", parser.number);
        assertEquals("ALM401", parser.raw);
    }
}
