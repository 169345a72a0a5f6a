/*
 * Checks that the splash stays for more than two seconds before giving way to the list of three
 * chapter titles, with the first one selected.
 */
package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest
{
  @Test
  public void splashGivesWayToTheListOfChapterTitles() throws Exception
  {
    Phone.start();
    Phone.shown(Splash.class);
    // Timing starts only once the splash has been seen, so the measured time is at most as long as
    // the splash was really shown.
    long shown = System.currentTimeMillis();
    List list = Phone.shown(List.class);
    assertTrue(System.currentTimeMillis() - shown > 2000);
    assertEquals("Список глав", list.getTitle());
    assertEquals(3, list.size());
    assertEquals("Глава 1. Старый маяк", list.getString(0));
    assertEquals("Глава 2. The Harbour", list.getString(1));
    assertEquals("Глава 3. Ёлка на берегу", list.getString(2));
    assertEquals(0, list.getSelectedIndex());
  }
}
