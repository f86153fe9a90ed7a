/**
 * A rectangle in screen pixels.
 */
public class Rect {
    public int x;

    public int y;

    /**
     * width and height count pixels; Drawing.drawBorder draws just inside them.
     */
    public int width;

    public int height;
}
