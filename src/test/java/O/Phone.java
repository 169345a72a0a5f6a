package O;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Runs O.ML in MicroEmulator's headless host and drives it the way a person does. */
final class Phone
{
  static ML ml;

  /** Starts the MIDlet as the host does; after an exit, starts it again in the same host. */
  static ML start() throws Exception
  {
    final ML old = ml;
    if(old == null)
    {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "O.ML"});
    }
    else
    {
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    }
    return ml = until(() -> MIDletBridge.getCurrentMIDlet() instanceof ML && MIDletBridge.getCurrentMIDlet() != old ? (ML) MIDletBridge.getCurrentMIDlet() : null);
  }

  /** Starts the MIDlet, skips the splash with a key and returns the chapter list. */
  static List list() throws Exception
  {
    start();
    shown(Splash.class);
    key(Canvas.KEY_NUM5);
    return shown(List.class);
  }

  /** Opens a chapter from the list with "Читать" and waits until it is laid out. */
  static BS open(int chapter) throws Exception
  {
    shown(List.class).setSelectedIndex(chapter - 1, true);
    command("Читать");
    BS reader = shown(BS.class);
    line();
    return reader;
  }

  static boolean exited() throws Exception
  {
    return until(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ML));
  }

  static Displayable current()
  {
    return Display.getDisplay(ml).getCurrent();
  }

  static <T> T shown(Class<T> type) throws Exception
  {
    return until(() -> type.isInstance(current()) ? type.cast(current()) : null);
  }

  /** Polls until the probe gives something other than null or false. */
  static <T> T until(Callable<T> probe) throws Exception
  {
    for(int i = 0; i < 500; i++)
    {
      T value = probe.call();
      if(value != null && !Boolean.FALSE.equals(value))
      {
        return value;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("timed out on " + current());
  }

  /** Presses keys as the host does: queued to the screen that is current when each comes. */
  static void key(int... keyCodes) throws Exception
  {
    for(int keyCode : keyCodes)
    {
      MIDletBridge.getMIDletAccess(ml).getDisplayAccess().keyPressed(keyCode);
    }
    serially(() -> {});
  }

  /** Runs the task in the host's event thread after all that is queued there, and waits for it. */
  static void serially(Runnable task) throws Exception
  {
    CountDownLatch done = new CountDownLatch(1);
    Display.getDisplay(ml).callSerially(() -> {
      task.run();
      done.countDown();
    });
    done.await(10, TimeUnit.SECONDS);
  }

  /** Gives the command with this label to the listener of the current screen. */
  static void command(String label) throws Exception
  {
    Displayable screen = current();
    for(Object command : (java.util.Vector) hidden(screen, "getCommands"))
    {
      if(((Command) command).getLabel().equals(label))
      {
        ((CommandListener) hidden(screen, "getCommandListener")).commandAction((Command) command, screen);
        return;
      }
    }
    throw new AssertionError("no command " + label + " on " + screen);
  }

  private static Object hidden(Displayable screen, String name) throws Exception
  {
    Method method = Displayable.class.getDeclaredMethod(name);
    method.setAccessible(true);
    return method.invoke(screen);
  }

  /** Types a query into the search box that 0 opens and gives it "Найти". */
  static void find(String query) throws Exception
  {
    key(Canvas.KEY_NUM0);
    shown(TextBox.class).setString(query);
    command("Найти");
  }

  /** Shows the info screen with fire, reads it and goes back to the reader. */
  static String info() throws Exception
  {
    shown(BS.class);
    Form form = until(() -> {
      key(-5);
      // the key queued the info screen's setCurrent behind it; let that run too
      serially(() -> {});
      return current() instanceof Form ? (Form) current() : null;
    });
    String text = ((StringItem) form.get(0)).getText();
    command("Назад");
    shown(BS.class);
    return text;
  }

  /** The top line, and with part 2 the line count, as the info screen gives them. */
  static int line(int part) throws Exception
  {
    Matcher m = Pattern.compile("Позиция:\\s+(\\d+) \\(\\d+%\\)\\s+Размер:\\s+(\\d+)").matcher(info());
    m.find();
    return Integer.parseInt(m.group(part));
  }

  static int line() throws Exception
  {
    return line(1);
  }

  /** The reader's picture as RGB values, painted into an image in the host's event thread. */
  static int[] screen(BS reader) throws Exception
  {
    int w = reader.getWidth(), h = reader.getHeight();
    int[] rgb = new int[w * h];
    Image image = Image.createImage(w, h);
    serially(() -> {
      reader.paint(image.getGraphics());
      image.getRGB(rgb, 0, w, 0, 0, w, h);
    });
    for(int i = 0; i < rgb.length; i++)
    {
      rgb[i] &= 0xFFFFFF;
    }
    return rgb;
  }
}
