/*
 * start boots the emulator only on its first call in the JVM, so every test class shares one game
 * and its state. press sends a press and a release for each key and then waits 150 ms, about three
 * of the game loop's 50 ms frames. Each key's bit is thus handled in its own frame before the next
 * key arrives.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once, headless, and presses keys on its canvas as a user would.
 */
public class RunningGame {
    private static boolean started;

    /** Starts the game and waits until its canvas is the current screen. */
    public static synchronized void start() throws InterruptedException {
        if (!started) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "AirHockeyMIDlet"});
            started = true;
            // Waits up to 100 × 50 ms = 5 seconds. After that it returns even if the canvas never
            // appeared, and the callers' assertions report the failure.
            for (int wait = 0; wait < 100 && current() != AirHockeyMIDlet.canvas; wait++) {
                Thread.sleep(50);
            }
        }
    }

    /** Waits up to two seconds for the condition, and tells whether it came true. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 40 tries 50 ms apart give the two-second limit, and the condition is checked once more
        // after the last sleep.
        for (int wait = 0; wait < 40 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Presses and releases each key, letting the game loop run a few frames after each. */
    public static void press(int... keyCodes) throws InterruptedException {
        for (int index = 0; index < keyCodes.length; index++) {
            AirHockeyMIDlet.canvas.keyPressed(keyCodes[index]);
            AirHockeyMIDlet.canvas.keyReleased(keyCodes[index]);
            Thread.sleep(150);
        }
    }
}
