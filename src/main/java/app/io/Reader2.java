/*
 * Single-method interface whose read call yields a String, usable as a lambda target.
 */
package app.io;

public interface Reader2 {
    String read();
}
