package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SettingsTest
{
  @Test
  public void backStoresTheFormAndANonHexColourKeepsTheOldOne() throws Exception
  {
    Phone.list();
    Phone.open(1);
    int lines = Phone.line(2);
    Phone.command("Назад");
    Phone.shown(List.class);
    Phone.command("Настройки");
    Form form = Phone.shown(Form.class);
    ChoiceGroup size = (ChoiceGroup) form.get(0), style = (ChoiceGroup) form.get(1);
    ChoiceGroup scroll = (ChoiceGroup) form.get(2), hyphens = (ChoiceGroup) form.get(3);
    TextField text = (TextField) form.get(4), back = (TextField) form.get(5);
    // Starting values: size index 1, no style box or first scroll choice, hyphenation index 1,
    // white text on a background of 0.
    assertEquals(1, size.getSelectedIndex());
    assertFalse(style.isSelected(0) || style.isSelected(1) || scroll.isSelected(0));
    assertEquals(1, hyphens.getSelectedIndex());
    assertEquals("FFFFFF", text.getString());
    assertEquals("0", back.getString());
    size.setSelectedIndex(3, true);
    style.setSelectedFlags(new boolean[] {true, true});
    scroll.setSelectedIndex(0, true);
    hyphens.setSelectedIndex(0, true);
    text.setString("FF0000");
    // "black" is not hex, so the background must keep its old value 0.
    back.setString("black");
    Phone.command("Назад");
    Phone.shown(List.class);
    // The size choice and both style boxes together must give exactly 3 | 4 | 128 in the low byte
    // of I.flags.
    assertEquals(3 | 4 | 128, I.flags & 0xFF);
    // The first scroll choice sets bit 4 of I.options.
    assertEquals(4, I.options & 4);
    assertEquals(0, I.hyphenation);
    assertEquals(0xFF0000, I.textColor);
    assertEquals(0, I.backgroundColor);

    BS reader = Phone.open(1);
    // Larger text wraps the same chapter into more lines than before.
    assertTrue(Phone.line(2) > lines);
    boolean red = false;
    for(int rgb : Phone.screen(reader))
    {
      red |= rgb == 0xFF0000;
    }
    assertTrue(red);
  }
}
