/*
 * Single integer flag constant.
 */
package lanbelor;

public interface FlagCodes {
    int FLAG_1 = 1;
}
