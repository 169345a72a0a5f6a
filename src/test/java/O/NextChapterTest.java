package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class NextChapterTest
{
  @Test
  public void pagingPastTheEndOpensTheNextChapterAndExitsAfterTheLast() throws Exception
  {
    List list = Phone.list();
    Phone.open(2);
    int lines = Phone.line(2);
    // 7 reaches the last line of chapter 2, so 9 moves on to chapter 3.
    Phone.key(Canvas.KEY_NUM7, Canvas.KEY_NUM9);
    assertEquals(2, list.getSelectedIndex());
    assertEquals(0, Phone.line());
    assertNotEquals(lines, Phone.line(2));
    Phone.key(Canvas.KEY_NUM7, Canvas.KEY_NUM9);
    Phone.exited();
  }
}
