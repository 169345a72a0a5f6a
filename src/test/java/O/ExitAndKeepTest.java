/*
 * Checks that exiting from the list keeps the selected chapter, the scroll delay and that
 * chapter's top line, and that the next start restores each.
 */
package O;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class ExitAndKeepTest
{
  @Test
  public void exitStoresSettingsAndChapterThatTheNextStartReads() throws Exception
  {
    Phone.list();
    Phone.open(2);
    Phone.key(Canvas.KEY_NUM6, Canvas.KEY_NUM9);
    int line = Phone.line();
    Phone.command("Назад");
    Phone.shown(List.class);
    Phone.command("Выход");
    Phone.exited();
    // Zeroing the field first means the 6100 seen after the restart can only come from what the
    // exit stored.
    I.scrollDelay = 0;
    assertEquals(1, Phone.list().getSelectedIndex());
    assertEquals(6100, I.scrollDelay);
    Phone.open(2);
    assertEquals(line, Phone.line());
  }
}
