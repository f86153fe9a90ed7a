/**
 * Settings shared across the game.
 */
public class Config {
    /** The player records; its selected index is the entry whose field shows messages. */
    public static PlayerRecords playerSlot = new PlayerRecords();
}
