/*
 * Runs the reader application: startApp fills ChapterList with the titles that reader.ReadTitle
 * returns for resources "/1", "/2" and so on, then shows an optional splash canvas or the list.
 * commandAction dispatches on the screen a command came from and on the state byte, which each
 * screen-opening method sets: 1 reading, 2 help or about, 3 settings, 4 search, 5 info. Closing
 * the settings form copies its controls back into the static fields of I, and Text(n) takes every
 * UI label from the '|'-separated string I.texts.
 */
package O;

import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/** Application entry point. */
public class ML extends MIDlet implements CommandListener {
  public final boolean isColor = true;
  public final boolean isLight = false;
  public final boolean bPr = true;
  public final boolean bImg = false;
  /**
   * Receives this application in its constructor; when a chapter opens it is registered as its own
   * command listener.
   */
  private final BS reader = new BS(this);
  public String lastText = "";
  /**
   * Input constraints of the last search box, reused by searchDialog; 0 until the first search
   * runs.
   */
  private int searchConstraints = 0;
  private Display display;
  /**
   * Entry i stands for chapter i + 1, whose resource path is "/" + (i + 1).
   */
  public final List ChapterList = new List(Text(0), Choice.IMPLICIT);
  private final Command cmdRead = new Command(Text(1), Command.SCREEN, 1);
  private final Command cmdSettings = new Command(Text(2), Command.SCREEN, 2);
  private final Command cmdHelp = new Command(Text(3), Command.SCREEN, 3);
  private final Command cmdAbout = new Command(Text(4), Command.SCREEN, 4);
  private final Command cmdExit = new Command(Text(5), Command.BACK, 1);
  private final Command cmdFind = new Command(Text(6), Command.OK, 1);
  private final Command cmdBack = new Command(Text(7), Command.BACK, 1);
  private final Command cmdNext = new Command(Text(16), Command.OK, 1);
  /**
   * Tells commandAction which screen is up: 1 reading, 2 help or about, 3 settings, 4 search, 5
   * info; it decides where Back returns and whether the settings are saved.
   */
  private byte state = 0;

  public ML() {
    display = Display.getDisplay(this);
  }

  public void startApp() {
    // On a resume after pauseApp the current screen is kept, so the list is built only on the
    // first start.
    Displayable nextDisplayable = display.getCurrent();
    if (nextDisplayable == null) {
      nextDisplayable = ChapterList;
      boolean firstChapter = false;
      // Build chapters list
      for (int indx = 1; indx <= 255; indx++) {
        try {
          String Title = reader.ReadTitle("/" + indx);
          ChapterList.append(Title, null);
          if (!firstChapter) {
            firstChapter = true;
            ChapterList.addCommand(cmdRead);
          }
        } catch(Exception e) {
            break;
        }
      }
      ChapterList.addCommand(cmdExit);
      ChapterList.addCommand(cmdSettings);
      ChapterList.addCommand(cmdHelp);
      ChapterList.addCommand(cmdAbout);
      ChapterList.setCommandListener(this);
      if (firstChapter) {
        // reader.chapter is used as a list index, so it must lie within the number of titles
        // found.
        ChapterList.setSelectedIndex(reader.chapter, true);
      }
      try {
        // Optional splash screen, loaded by name; it receives the
        // application and the chapter list through equals()
        Canvas splash = (Canvas) Class.forName("O.Splash").newInstance();
        splash.equals(this);
        splash.equals(ChapterList);
        nextDisplayable = splash;
      } catch (Exception e) {
        // No splash screen then
      }
    }
    display.setCurrent(nextDisplayable);
  }

  public void pauseApp() {
    reader.autoScroll = 0;
  }

  public void destroyApp(boolean unconditional) {
    reader.stop();
  }

  /** Shuts the application down. */
  void exitRequested() {
    destroyApp(false);
    notifyDestroyed();
  }

  /** The command listener interface simply dispatches all commands. */
  public void commandAction(final Command command, Displayable displayable) {
    if (displayable == ChapterList) {
      // List menu selection
      if (command == cmdRead || command == List.SELECT_COMMAND) {
        display.setCurrent(reader);
        // List index 0 opens chapter "1", matching the paths used when the list was built.
        reader.ShowBook(Integer.toString(ChapterList.getSelectedIndex() + 1));
        reader.addCommand(cmdNext);
        reader.addCommand(cmdBack);
        state = 1;
        reader.setCommandListener(reader);
      } else if (command == cmdExit) {
        exitRequested();
      } else if (command == cmdHelp || command == cmdAbout) {
        Form form = new Form(command.getLabel());
        if (command == cmdAbout) {
          form.append(Text(40) + Text(41).trim() +
          Text(42));
        } else {
          form.append(Text(43));
        }
        display.setCurrent(form);
        form.addCommand(cmdBack);
        state = 2;
        form.setCommandListener(this);
      } else if (command == cmdSettings) {
        Form form = new Form(command.getLabel());
        String[] lst = {
          Text(19), Text(20), Text(21), Text(22)};
        // The Back handler reads these controls by position, form.get(0) to form.get(5), so the
        // order of the appends must match it.
        ChoiceGroup cg = new ChoiceGroup(Text(18), Choice.EXCLUSIVE, lst, null);
        form.append(cg);
        // In I.flags, bits 0-1 hold the font size index 0-3, bit 2 bold and bit 7 alignment; bit 2
        // of I.options is smooth scrolling.
        cg.setSelectedIndex(I.flags & 3, true);
        String[] chk = {
          Text(23), Text(39)};
        cg = new ChoiceGroup(null, Choice.MULTIPLE, chk, null);
        form.append(cg);
        cg.setSelectedIndex(0, (I.flags & 4) != 0);
        cg.setSelectedIndex(1, (I.flags & 128) != 0);
        String[] chk1 = {
          Text(28)};
        cg = new ChoiceGroup(Text(25), Choice.MULTIPLE, chk1, null);
        form.append(cg);
        cg.setSelectedIndex(0, (I.options & 4) != 0);
        String[] lst1 = {
          Text(30), Text(31)};
        cg = new ChoiceGroup(Text(29), Choice.EXCLUSIVE, lst1, null);
        form.append(cg);
        cg.setSelectedIndex(I.hyphenation, true);
        form.append(new TextField(Text(32), Integer.toHexString(I.textColor).toUpperCase(), 6, TextField.EMAILADDR));
        form.append(new TextField(null, Integer.toHexString(I.backgroundColor).toUpperCase(), 6, TextField.EMAILADDR));
        display.setCurrent(form);
        form.addCommand(cmdBack);
        state = 3;
        form.setCommandListener(this);
      }
    } else if (state == 4) {
      // Search, execute
      if (command == cmdFind) {
        TextBox T = ((TextBox) displayable);
        lastText = T.getString();
        // The query and its constraints are saved before the box text is replaced with the
        // progress text.
        searchConstraints = T.getConstraints();
        T.setString(Text(10));
      }
      display.setCurrent(reader);
      // An empty query never starts a search. It runs after the reader is shown, so that its
      // alert is not replaced by the reader.
      if (command == cmdFind && lastText.length() > 0) {
        display.callSerially(new Runnable() {
          public void run() {
            reader.findText(lastText);
          }
        });
      }
    } else if (command == cmdBack) {
      // Info forms are opened from the reader, so Back returns to it rather than to the list.
      if (state == 5) {
        // Info windows
        display.setCurrent(reader);
      } else {
        // Ok, Return, Back command for Help/About/Settings window - return back to ChapterList:
        if (state == 3) {
          Form form = ((Form) displayable);
          ChoiceGroup fontSize = (ChoiceGroup) form.get(0);
          ChoiceGroup style = (ChoiceGroup) form.get(1);
          ChoiceGroup scrolling = (ChoiceGroup) form.get(2);
          ChoiceGroup hyphenation = (ChoiceGroup) form.get(3);
          // Store font size, bold, alignment, smooth scrolling and hyphenation
          I.flags = (byte) ((fontSize.getSelectedIndex()&3) + (style.isSelected(0) ? 4 : 0));
          I.flags |= style.isSelected(1) ? 128 : 0;
          if (scrolling.isSelected(0)) {
            I.options |= 4;
          } else {
            I.options &= ~4;
          }
          I.hyphenation = (byte) hyphenation.getSelectedIndex();
          try {
            // If the text colour fails to parse, neither colour changes; if only the background
            // fails, the new text colour is already stored.
            I.textColor = Integer.parseInt(((TextField) form.get(4)).getString(), 16);
            I.backgroundColor = Integer.parseInt(((TextField) form.get(5)).getString(), 16);
          } catch (NumberFormatException e) {}
        }
        display.setCurrent(ChapterList);
      }
    }
  }

  /** Shows the search text box. */
  public void searchDialog() {
    // Prefilled with the previous query and limited to 100 characters; constraints 0 allow any
    // text.
    Displayable nextDisplayable = new TextBox(cmdFind.getLabel(), lastText, 100, searchConstraints);
    display.setCurrent(nextDisplayable);
    nextDisplayable.addCommand(cmdFind);
    nextDisplayable.addCommand(cmdBack);
    state = 4;
    nextDisplayable.setCommandListener(this);
  }

  /** Moves to the next chapter, or exits after the last one. */
  public void Next() {
    // Stops the reader before switching and moves the list selection, so the list stays in step
    // with the chapter shown; past the last entry the application exits.
    int next = ChapterList.getSelectedIndex() + 1;
    if(next < ChapterList.size()) {
      reader.stop();
      ChapterList.setSelectedIndex(next, true);
      reader.ShowBook(Integer.toString(next + 1));
    } else {
      exitRequested();
    }
  }

  /** Shows the clock, reading position, size and remaining reading time. */
  public void InfoDialog(int position, int total, int byteSize, int scrollDelay, int step) {
    Form form = new Form(Text(12));
    // Minutes since the epoch, shifted to local time by the raw zone offset unless bit 5 of
    // I.options is set; daylight saving is not applied.
    long minutes = (System.currentTimeMillis() + ((I.options & 32) == 0 ? TimeZone.getDefault().getRawOffset() : 0)) / 60000;
    long minuteOfDay = minutes % 1440;
    // Example: delay 2000 ms, 400 positions left and step 2 give 2000 * 400 / 2 / 1000 = 400 s,
    // printed as 0:6:40 without zero padding.
    long secondsLeft = scrollDelay * (total - position)/ step / 1000;
    // Minutes are printed as two digits, so minute of day 605 gives 10:05; the percentage divides
    // by total - 1 so the last position reads 100, and a total of 0 or 1 shows 0.
    form.append(Text(13) + (minuteOfDay / 60) + ":" + ((minuteOfDay % 60) / 10) + ((minuteOfDay % 60) % 10) + Text(14) + position + " (" +
                ((total > 1) ? (position * 100 / (total - 1)) : 0) + Text(15) + total + " (" + byteSize + Text(37) +
                (secondsLeft / 3600) + ":" + (secondsLeft % 3600 / 60) + ":" + (secondsLeft % 60) + "\n" +
                Text(25) + ":\n  " + scrollDelay + " ms");
    display.setCurrent(form);
    state = 5;
    form.addCommand(cmdBack);
    form.setCommandListener(this);
  }

  public static String Text(int nTxt)
  {
    // Each pass moves Start past the previous separator and finds the next one, so nTxt + 1 passes
    // end on entry nTxt; Text(1) yields the text between the first and second '|'. A negative or
    // too large index returns an empty string.
    int Start = 0; 
    int End = -1; 
    for (int i = nTxt; i >= 0; i--)
    {
      Start = End + 1;
      End = I.texts.indexOf('|', Start);
      if (End == -1) { break; }
    }
    if (End == -1) return "";      
    return I.texts.substring(Start, End);
  }
}
