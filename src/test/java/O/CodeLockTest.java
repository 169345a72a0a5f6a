/*
 * Checks the code lock: with a nonzero I.zero, a key on the splash leads to a password box, where
 * a wrong or empty code brings an error alert whose "OK" returns to the same box, "Выход" exits,
 * and only the matching code reaches the chapter list.
 */
package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class CodeLockTest
{
  @Test
  public void onlyTheRightCodeOpensTheListAndBackExits() throws Exception
  {
    I.zero = 4321;
    try
    {
      Phone.start();
      Phone.shown(Splash.class);
      Phone.key(Canvas.KEY_NUM1);
      // The empty string must be refused just like the wrong code.
      for(String code : new String[] {"1234", ""})
      {
        TextBox box = Phone.shown(TextBox.class);
        assertEquals("Пароль", box.getTitle());
        box.setString(code);
        Phone.command("Ввод");
        assertEquals("Пароль неверен", Phone.shown(Alert.class).getString());
        Phone.command("OK");
        assertSame(box, Phone.shown(TextBox.class));
      }
      Phone.command("Выход");
      Phone.exited();

      Phone.start();
      Phone.shown(Splash.class);
      Phone.key(Canvas.KEY_NUM1);
      Phone.shown(TextBox.class).setString("4321");
      Phone.command("Ввод");
      Phone.shown(List.class);
    }
    finally
    {
      I.zero = 0;
    }
  }
}
