/*
 * Checks search: text in any case, pound then 0 for the next match, a percentage, a line number,
 * and an empty or missing query, both of which keep the line.
 */
package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SearchTest
{
  @Test
  public void findsTextAnyCaseAndPercentOrLineAndAgain() throws Exception
  {
    Phone.list();
    Phone.open(1);
    Phone.find("пЁТР иЛЬИЧ");
    int first = Phone.line();
    assertTrue(first > 0);
    Phone.key(Canvas.KEY_POUND, Canvas.KEY_NUM0);
    assertTrue(Phone.line() > first);
    Phone.find("%50");
    assertEquals((Phone.line(2) - 1) / 2, Phone.line());
    Phone.find("#10");
    assertEquals(10, Phone.line());
    // An empty query leaves the line where "#10" put it.
    Phone.find("");
    assertEquals(10, Phone.line());
    Phone.find("xyzzy");
    assertEquals("Текст не найден", Phone.shown(Alert.class).getString());
    Phone.command("OK");
    assertEquals(10, Phone.line());
  }
}
