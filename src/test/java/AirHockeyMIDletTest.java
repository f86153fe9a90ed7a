/*
 * Starts the real game headless and checks that its canvas is the screen shown. It then paints the
 * canvas into an off-screen image and reads the pixels back to find where the name entry box's
 * border lies.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AirHockeyMIDletTest {
    @Test
    public void startShowsTheCanvasWithTheNameEntryBox() throws InterruptedException {
        RunningGame.start();
        assertSame(AirHockeyMIDlet.canvas, RunningGame.current());

        Image screen = Image.createImage(240, 320);
        AirHockeyMIDlet.canvas.paint(screen.getGraphics());
        int[] pixels = new int[240 * 320];
        screen.getRGB(pixels, 0, 240, 0, 0, 240, 320);

        // The first white pixel is the top-left corner of the box's border, centred on the screen.
        int corner = 0;
        // Scans row by row from the top-left and stops at the first pixel whose RGB is white,
        // ignoring alpha.
        while ((pixels[corner] & 0xffffff) != 0xffffff) {
            corner++;
        }
        GameFont font = GameContext.getInstance().font;
        int charWidth = font.measure(5, "W");
        assertEquals(0, pixels[0] & 0xffffff);
        // The box is expected to be ten large 'W' widths wide and one line plus two widths tall.
        // With a W of 12 and a line height of 20, x is 60 and y is (320 - 20 - 24) / 2 = 138.
        assertEquals((240 - charWidth * 10) / 2, corner % 240);
        assertEquals((320 - font.lineHeight(5) - charWidth * 2) / 2, corner / 240);
    }
}
