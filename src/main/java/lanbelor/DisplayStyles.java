/*
 * String keys for the half-screen, full-screen and big-picture display styles.
 */
package lanbelor;

/**
 * 展示类型
 */
public interface DisplayStyles {
    String STYLE_HALF_SCREEN = "halfScreen";
    String STYLE_FULL_SCREEN = "fullScreen";
    String STYLE_BIG_PIC = "bigPic";
}
