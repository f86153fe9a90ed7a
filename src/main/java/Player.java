/**
 * One player record entry, known by its index among the entries.
 */
public class Player {
    public int index;

    private String name;

    public Player(int index) {
        this.index = index;
        // The name starts as an empty string, not null, so getName can be measured or compared
        // without a null check.
        this.name = "";
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
