package info;

/**
 * Information read from a class by the matching converter in reflect.convert.
 */
public class ClassInfo {
}
