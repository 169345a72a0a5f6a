package O;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AutoScrollTest
{
  @Test
  public void fiveScrollsByPageOrPixelAndFourSixSetTheDelayOrShiftBarLines() throws Exception
  {
    Phone.list();
    BS reader = Phone.open(1);
    Phone.key(Canvas.KEY_NUM6);
    assertTrue(Phone.info().endsWith("\n  6100 ms"));
    Phone.key(Canvas.KEY_NUM4, Canvas.KEY_NUM4);
    assertTrue(Phone.info().endsWith("\n  6300 ms"));

    // on a line that starts with '|' the keys shift such lines instead
    Phone.find("Журнал смотрителя");
    int[] plain = Phone.screen(reader);
    Phone.key(Canvas.KEY_NUM6);
    assertFalse(Arrays.equals(plain, Phone.screen(reader)));
    assertTrue(Phone.info().endsWith("\n  6300 ms"));
    Phone.key(Canvas.KEY_NUM1);
    assertArrayEquals(plain, Phone.screen(reader));
    int top = Phone.line();

    // a page at once, then a page per delay
    Phone.key(Canvas.KEY_NUM9);
    int page = Phone.line() - top;
    I.scrollDelay = 500;
    Phone.key(Canvas.KEY_NUM5);
    assertEquals(1, reader.autoScroll);
    int[] first = Phone.screen(reader);
    Phone.until(() -> !Arrays.equals(first, Phone.screen(reader)));
    Phone.key(Canvas.KEY_NUM5);
    assertEquals(0, reader.autoScroll);
    int[] stopped = Phone.screen(reader);
    Thread.sleep(700);
    assertArrayEquals(stopped, Phone.screen(reader));
    assertEquals(top + 3 * page, Phone.line());

    // "Дальше" turns the page at once, however long the delay
    I.scrollDelay = 65000;
    Phone.key(Canvas.KEY_NUM1, Canvas.KEY_NUM5);
    int[] paged = Phone.screen(reader);
    Phone.until(() -> {
      Phone.command("Дальше");
      return !Arrays.equals(paged, Phone.screen(reader));
    });
    int turned = Phone.line();
    assertTrue(turned > page);

    // pixel by pixel when smooth
    I.options |= 4;
    I.scrollDelay = 6300;
    Phone.key(Canvas.KEY_NUM5);
    int[] start = Phone.screen(reader);
    Phone.until(() -> !Arrays.equals(start, Phone.screen(reader)));
    assertTrue(Phone.line() <= turned + 1);

    // and with a delay shorter than the screen is high
    I.scrollDelay = 100;
    Phone.key(Canvas.KEY_NUM5);
    int[] quick = Phone.screen(reader);
    Phone.until(() -> !Arrays.equals(quick, Phone.screen(reader)));
  }
}
