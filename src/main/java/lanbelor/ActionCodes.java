/*
 * Integer action codes exposed as interface constants.
 */
package lanbelor;

public interface ActionCodes {
    int ACTION_0 = 0;
    int ACTION_2 = 2;
    int ACTION_4 = 4;
    int ACTION_6 = 6;
}
