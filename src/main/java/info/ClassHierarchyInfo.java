package info;

/**
 * Information read from a class hierarchy by the matching converter in reflect.convert.
 */
public class ClassHierarchyInfo {
}
