package task;

/**
 * Priority of a queued coroutine task.
 */
public enum TaskPriority {
    LOW,
    DEFAULT,
    BACKGROUND,
    HIGH
}
