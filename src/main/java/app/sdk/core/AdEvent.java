package app.sdk.core;

/**
 * An ad result for the game activity. Level 0 is a click and level 3 a finished ad; kind 0 means
 * the ad was watched to the end. The other fields describe the ad and go to the script as they are.
 */
public class AdEvent {

    private final int level;
    private final String title;
    private final String mode;
    private final int kind;
    private final int count;
    private final String owner;
    private final String category;
    private final String source;
    private final String body;

    public AdEvent(int level, String title, String mode, int kind, int count, String owner,
                   String category, String source, String body) {
        this.level = level;
        this.title = title;
        this.mode = mode;
        this.kind = kind;
        this.count = count;
        this.owner = owner;
        this.category = category;
        this.source = source;
        this.body = body;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getMode() {
        return mode;
    }

    public int getKind() {
        return kind;
    }

    public int getCount() {
        return count;
    }

    public String getOwner() {
        return owner;
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public String getBody() {
        return body;
    }
}
