/*
 * Screen-side constants held as int fields; equal values are used on both axes.
 */
package sdk.constant;

/**
 * 悬浮球展现位置
 */
public @interface GravityConst {
    /**
     * The default position is the left side (-1) and the top (1).
     */
    int DEFAULT_X = GravityConst.LEFT;
    int DEFAULT_y = GravityConst.TOP;

    /**
     * LEFT and BOTTOM share -1 and RIGHT and TOP share 1, so a value means something only together
     * with its axis.
     */
    int LEFT = -1;
    int RIGHT = 1;
    int TOP = 1;
    int BOTTOM = -1;
    int CENTER = 0;
}
