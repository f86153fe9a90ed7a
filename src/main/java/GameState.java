/**
 * The state of a round: the two sides' scores and the time played, and the coins, progress and
 * bonus that outlast it.
 */
public class GameState {
    /**
     * These three fields are static, so coins, progress and bonus are shared by every GameState,
     * including fresh ones that tests create.
     */
    public static int coins;

    public static byte progress;

    public static int bonus;

    /** Scores by side: 1 is the right side, 2 the left; 0 is unused. */
    public Score[] slots;

    /** Time played in the round, in milliseconds. */
    public int timeMillis;

    public GameState() {
        // Three slots are made so that sides 1 and 2 can be used directly as indexes.
        this.slots = new Score[3];
        for (int index = 0; index < 3; index++) {
            this.slots[index] = new Score();
        }
    }

    /** A round is over once a side's score reaches 6. */
    public boolean isFinished() {
        // Scores of 6 to 3 end the round; 5 to 5 does not.
        return this.slots[1].value >= 6 || this.slots[2].value >= 6;
    }

    /** One side's score. */
    public static class Score {
        public int value;
    }
}
