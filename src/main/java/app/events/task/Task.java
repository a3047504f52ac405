/*
 * Runnable base that brackets doWork with optional start and end callbacks to its listener; if
 * doWork throws, the end callback is not made.
 */
package app.events.task;

public abstract class Task implements Runnable {
    public TaskListener  listener = null;
    public int priority = 0;

    public void setPriority(int priority){
        this.priority = priority;
    }

    public abstract void doWork();

    public int getPriority(){
        return priority;
    }

    @Override
    public void run(){
        if(listener != null){
            listener.onTaskStart(this);
        }
        doWork();
        if(listener != null){
            listener.onTaskEnd(this);
        }
    }
}
