/*
 * Opens the help and about forms from the chapter list, checks the start of each form's text and
 * the about form's title, and checks that "Назад" from each returns to the list.
 */
package O;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class HelpAboutTest
{
  @Test
  public void helpAndAboutFormsReturnToTheList() throws Exception
  {
    Phone.list();
    Phone.command("Помощь");
    Form help = Phone.shown(Form.class);
    // The help text opens with the key guide, starting with 8 for one line down.
    assertTrue(((StringItem) help.get(0)).getText().startsWith("Инструкция:\n8 - вниз на одну строку"));
    Phone.command("Назад");
    Phone.shown(List.class);
    Phone.command("O программе");
    Form about = Phone.shown(Form.class);
    assertEquals("O программе", about.getTitle());
    assertTrue(((StringItem) about.get(0)).getText().startsWith("Книгу подготовил(а) wap.reader.example"));
    Phone.command("Назад");
    Phone.shown(List.class);
  }
}
