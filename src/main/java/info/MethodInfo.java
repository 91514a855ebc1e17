package info;

/**
 * Information read from a method by the matching converter in reflect.convert.
 */
public class MethodInfo {
}
