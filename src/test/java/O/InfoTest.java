/*
 * Checks the whole text of the info screen that fire opens against a pattern built from the
 * position and the line count.
 */
package O;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class InfoTest
{
  @Test
  public void fireShowsClockPositionSizeTimeLeftAndDelay() throws Exception
  {
    Phone.list();
    Phone.open(1);
    Phone.key(Canvas.KEY_NUM9);
    int page = Phone.line();
    int lines = Phone.line(2);
    // Time left is 6200 ms per page over the remaining lines, in seconds; page 10 of 51 lines
    // gives 6200 * 41 / 10 / 1000 = 25, shown as 0:0:25.
    int left = 6200 * (lines - page) / page / 1000;
    String expected = "Время: \\d{1,2}:\\d\\d\nПозиция:\n  " + page + " \\(" + page * 100 / (lines - 1) + "%\\)\n"
      + "Размер:\n  " + lines + " \\(2439b\\)\nОсталось читать:\n  " + left / 3600 + ":" + left % 3600 / 60 + ":" + left % 60
      + "\nАвтолистание:\n  6200 ms";
    String info = Phone.info();
    assertTrue(info, info.matches(expected));
  }
}
