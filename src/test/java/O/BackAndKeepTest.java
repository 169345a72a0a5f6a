/*
 * Checks that a chapter reopened after visiting another comes back to its old top line, and that a
 * bookmark set before leaving still works.
 */
package O;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class BackAndKeepTest
{
  @Test
  public void reopeningAChapterComesBackToItsLineAndBookmarks() throws Exception
  {
    Phone.list();
    Phone.open(1);
    Phone.key(Canvas.KEY_NUM9, Canvas.KEY_STAR, Canvas.KEY_NUM3, Canvas.KEY_NUM9, Canvas.KEY_NUM8);
    int line = Phone.line();
    Phone.command("Назад");
    Phone.open(2);
    assertEquals(0, Phone.line());
    Phone.command("Назад");
    Phone.open(1);
    assertEquals(line, Phone.line());
    Phone.key(Canvas.KEY_POUND, Canvas.KEY_NUM3);
    // After 9, *3, 9, 8 the line is 2 × page + 1, so bookmark 3, set at the first page's top, is
    // (line - 1) / 2.
    assertEquals((line - 1) / 2, Phone.line());
  }
}
