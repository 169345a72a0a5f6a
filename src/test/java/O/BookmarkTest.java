/*
 * Sets bookmark 2 with star then 2 after three one-line moves, and returns to it with pound then
 * 2.
 */
package O;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class BookmarkTest
{
  @Test
  public void starSetsAndPoundGoesToABookmark() throws Exception
  {
    Phone.list();
    Phone.open(1);
    Phone.key(Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_STAR, Canvas.KEY_NUM2, Canvas.KEY_NUM9);
    Phone.key(Canvas.KEY_POUND, Canvas.KEY_NUM2);
    assertEquals(3, Phone.line());
    Phone.key(Canvas.KEY_POUND, Canvas.KEY_NUM5);
    assertEquals(0, Phone.line());
  }
}
