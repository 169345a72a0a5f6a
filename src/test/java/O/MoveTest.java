package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MoveTest
{
  @Test
  public void keysMoveByLineAndByPage() throws Exception
  {
    Phone.list();
    Phone.open(1);
    Phone.key(Canvas.KEY_NUM8);
    assertEquals(1, Phone.line());
    // -2 goes down one line and 2 back up, so the line stays 1; -1 then goes up to 0.
    Phone.key(-2, Canvas.KEY_NUM2);
    assertEquals(1, Phone.line());
    Phone.key(-1);
    assertEquals(0, Phone.line());
    Phone.key(Canvas.KEY_NUM9);
    int page = Phone.line();
    assertTrue(page > 5);
    // -4 and "Дальше" each add a page to the one from 9, giving three pages.
    Phone.key(-4);
    Phone.command("Дальше");
    assertEquals(3 * page, Phone.line());
    // 3 and -3 each go back a page, leaving one.
    Phone.key(Canvas.KEY_NUM3, -3);
    assertEquals(page, Phone.line());
    // 7 jumps to the last line, whose index is one less than the count.
    Phone.key(Canvas.KEY_NUM7);
    assertEquals(Phone.line(2) - 1, Phone.line());
    Phone.key(Canvas.KEY_NUM1);
    assertEquals(0, Phone.line());
  }
}
