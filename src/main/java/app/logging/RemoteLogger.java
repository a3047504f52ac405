package app.logging;

import java.util.ArrayDeque;

/**
 * Queues log messages meant for the remote log service; nothing is sent from here, the newest
 * MAX_SIZE stay in the queue.
 */
public class RemoteLogger {

    public static final int MAX_SIZE = 200;

    public static final RemoteLogger shared = new RemoteLogger();

    public final ArrayDeque<String> queue = new ArrayDeque<>();

    public static RemoteLogger getShared() {
        return shared;
    }

    public synchronized void enqueue(String message) {
        if (queue.size() >= MAX_SIZE) {
            queue.pollFirst();
        }
        queue.addLast(message);
    }
}
