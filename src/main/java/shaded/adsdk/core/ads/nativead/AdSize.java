package shaded.adsdk.core.ads.nativead;

/**
 * The size asked for an express ad view, in pixels (-1: match the parent, -2: wrap the content).
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
