package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DamagedChapterTest
{
  @Test
  public void aWrongChecksumShowsThatTheBookIsDamaged() throws Exception
  {
    Phone.list();
    // the test resource /9 holds a chapter whose checksum does not match
    BS reader = Phone.open(1);
    reader.ShowBook("9");
    String damaged = "Книга повреждена\n\n";
    String info = Phone.info();
    assertTrue(info, info.contains("Размер:\n  2 (" + damaged.length() + "b)"));

    // a missing chapter shows a message of one line, scroll bar and all
    reader.ShowBook("99");
    assertEquals(1, Phone.line(2));
    reader.paint(Image.createImage(reader.getWidth(), reader.getHeight()).getGraphics());
  }
}
