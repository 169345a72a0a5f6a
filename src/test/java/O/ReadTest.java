/*
 * Opens chapter 1 with the list's select command and checks that it wraps to many lines, draws
 * white text beside a scroll bar, and wraps to still more lines with hyphenation off.
 */
package O;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class ReadTest
{
  @Test
  public void chapterIsWrappedWithAScrollBarAndHyphenatedBySyllablesOrByWords() throws Exception
  {
    List list = Phone.list();
    Phone.ml.commandAction(List.SELECT_COMMAND, list);
    BS reader = Phone.shown(BS.class);
    int bySyllables = Phone.line(2);
    // 17 paragraphs wrap to many more lines
    assertTrue(bySyllables > 40);
    int[] screen = Phone.screen(reader);
    int w = reader.getWidth();
    boolean text = false;
    for(int i = 0; i < screen.length; i++)
    {
      // White pixels outside the three rightmost columns count as text, which keeps the scroll bar
      // out of the check.
      text |= i % w < w - 3 && screen[i] == 0xFFFFFF;
    }
    assertTrue(text);
    // Column w - 2 of row 100 lies on the scroll bar and must have one of its two colours.
    assertTrue(screen[w * 100 + w - 2] == 0x9999CC || screen[w * 100 + w - 2] == 0x0000CC);
    Phone.command("Назад");
    I.hyphenation = 0;
    Phone.open(1);
    assertTrue(Phone.line(2) > bySyllables);
  }
}
