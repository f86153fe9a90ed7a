/*
 * Wraps Graphics calls so callers can pass inclusive corner coordinates or a Rect instead of an
 * origin with a width and height.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Drawing helpers that take corners or a Rect.
 */
public class Drawing {
    /**
     * Clips to the rectangle from (x1, y1) to (x2, y2), both corners included.
     */
    public static void setClip(Graphics graphics, int x1, int y1, int x2, int y2) {
        // The + 1 makes both corners count, so (0, 0) to (239, 319) gives a 240 by 320 clip.
        graphics.setClip(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    public static void fillRect(Graphics graphics, Rect rect, int colour) {
        graphics.setColor(colour);
        graphics.fillRect(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Draws a one-pixel border just inside the rectangle.
     */
    public static void drawBorder(Graphics graphics, Rect rect, int colour) {
        graphics.setColor(colour);
        // drawRect covers width + 1 by height + 1 pixels, so the - 1 keeps a 10-wide rect's border
        // within its 10 columns.
        graphics.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
    }
}
