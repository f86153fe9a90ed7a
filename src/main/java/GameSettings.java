/**
 * Flags shared by the canvas and the game loop.
 */
public class GameSettings {
    /** Set when a frame has changed what is shown; painting clears it. */
    public static boolean needsRepaint;
}
