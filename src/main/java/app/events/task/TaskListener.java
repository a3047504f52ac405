/*
 * Callbacks a Task makes just before and just after its work.
 */
package app.events.task;

public interface TaskListener {

    public void onTaskStart(Task t);

    public void onTaskEnd(Task t);
}
