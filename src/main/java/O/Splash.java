/*
 * Shows a centered splash image on a black canvas, then moves to a stored next screen after three
 * seconds or on any key press. Setup goes through two calls to equals: the first stores the midlet
 * and loads the image, and the second stores the next screen and starts the timer. When I.zero is
 * nonzero, a numeric password box comes first, and the next screen appears only once the typed
 * number equals I.zero. The Back command in that box asks the midlet to exit.
 */
package O;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

class Splash extends Canvas implements CommandListener {

    private ML midlet = null;
    private Displayable screen = null;
    private Image splashImage = null;
    private Timer timer = null;

    /**
     * Always returns false. Which field is set depends on call order, and calls after the second
     * change nothing.
     */
    public boolean equals(Object object) {
        // Set the midlet and the screen.
        if (midlet == null) {
            midlet = (ML) object;
            try {
                // A failed load leaves splashImage null, so paint draws only black.
                splashImage = Image.createImage("/Images/Splash.png");
            } catch (Exception ex) {
            }
        } else if (screen == null) {
            screen = (Displayable) object;
            startTimer();
        }
        return false;
    }

    // Start the timer to proceed to the next screen.
    private void startTimer() {
        // Cancelling any earlier timer keeps a single pending proceed.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task;
        task = new TimerTask() {
            public void run() {
                if (timer != null) {
                    proceed();
                }
            }
        };
        repaint();
        timer.schedule(task, 3000L);
    }

    /**
     * Synchronized with the null check and clear below, so a key press racing the timer task moves
     * on once; later calls return at once.
     */
    private synchronized void proceed() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        // Check pin lock.
        if (I.zero != 0) {
            // This local hides the field, which keeps holding the next screen for after the code
            // is accepted.
            Displayable screen;
            screen = new TextBox(
                    ML.Text(34),
                    "", 9, TextField.NUMERIC | TextField.PASSWORD);
            Display.getDisplay(midlet).setCurrent(screen);
            screen.addCommand(new Command(ML.Text(5), Command.BACK, 1));
            screen.addCommand(new Command(ML.Text(35), Command.OK, 1));
            screen.setCommandListener(this);
        } else {
            Display.getDisplay(midlet).setCurrent(screen);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() != Command.OK) {
            midlet.exitRequested();
        } else {
            // Proceed if the entered code matches.
            try {
                // Empty or non-numeric input throws and falls through to the error alert, which
                // then returns to the same box; for example, typing 1234 when I.zero is 1234 goes
                // on.
                if (Integer.parseInt(((TextBox) displayable).getString()) == I.zero) {
                    Display.getDisplay(midlet).setCurrent(screen);
                    return;
                }
            } catch (NumberFormatException ex) {
            }
            // Verify again if code is bad.
            Display.getDisplay(midlet).setCurrent(
                    new Alert(
                    ML.Text(34),
                    ML.Text(36),
                    null, AlertType.ERROR),
                    displayable);
        }
    }

    public void paint(Graphics g) {
        int width, height;

        width = getWidth();
        height = getHeight();

        // Clear with black.
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);

        // Paint the splash image in the center of the screen.
        if (splashImage != null) {
            g.drawImage(splashImage, width / 2, height / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void keyPressed(int keyCode) {
        proceed();
    }
}
