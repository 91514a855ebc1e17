/*
 * Mutable holder of four edge values and a gravity value, all set by the constructor.
 */
package app.geom;

public class BannerColorScheme {
    public int left, top, right, bottom, gravity;

    public BannerColorScheme(int left, int top, int right, int bottom, int gravity){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.gravity = gravity;
    }
}
