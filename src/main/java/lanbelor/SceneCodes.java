/*
 * Integer scene codes in two runs, 0 and 10 to 17, then 60 to 70; ScreenSignAd sets SCENE_63 as
 * the ad type of its local request.
 */
package lanbelor;

public interface SceneCodes {
    int SCENE_0 = 0;
    int SCENE_10 = 10;
    int SCENE_11 = 11;
    int SCENE_12 = 12;
    int SCENE_13 = 13;
    int SCENE_14 = 14;
    int SCENE_15 = 15;
    int SCENE_16 = 16;

    int SCENE_17 = 17;

    int SCENE_60 = 60;
    int SCENE_61 = 61;
    int SCENE_62 = 62;
    int SCENE_63 = 63;
    int SCENE_64 = 64;
    int SCENE_65 = 65;
    int SCENE_66 = 66;
    int SCENE_67 = 67;
    int SCENE_68 = 68;
    int SCENE_69 = 69;
    int SCENE_70 = 70;
}
