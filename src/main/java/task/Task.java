package task;

/**
 * A runnable unit of work with a queue priority.
 */
public abstract class Task implements Runnable {

    private final TaskPriority priority;

    protected Task(TaskPriority priority) {
        this.priority = priority == null ? TaskPriority.DEFAULT : priority;
    }

    public TaskPriority getPriority() {
        return priority;
    }
}
