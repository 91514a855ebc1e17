package info;

/**
 * Information read from a class annotation by the matching converter in reflect.convert.
 */
public class ClassAnnotationInfo {
}
