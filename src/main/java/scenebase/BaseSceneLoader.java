package scenebase;

/**
 * Base of the scene loaders (AdSceneLoader), which offer their loads as static entry points.
 */
public abstract class BaseSceneLoader {
}
