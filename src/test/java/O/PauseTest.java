/*
 * Checks that pausing the MIDlet stops auto-scroll, and that resuming shows the same reader object
 * again.
 */
package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest
{
  @Test
  public void pauseStopsAutoScrollAndResumeKeepsTheReader() throws Exception
  {
    Phone.list();
    BS reader = Phone.open(1);
    Phone.key(Canvas.KEY_NUM5);
    assertEquals(1, reader.autoScroll);
    // Calls the lifecycle methods directly through the host's MIDlet access.
    MIDletBridge.getMIDletAccess(Phone.ml).pauseApp();
    assertEquals(0, reader.autoScroll);
    MIDletBridge.getMIDletAccess(Phone.ml).startApp();
    assertSame(reader, Phone.current());
  }
}
