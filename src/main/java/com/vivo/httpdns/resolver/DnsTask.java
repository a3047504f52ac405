/*
 * Wraps runTask so the worker thread carries the task's name while it runs and gets its old name
 * back afterwards, even when runTask throws.
 */
package com.vivo.httpdns.resolver;

/**
 * A task whose worker thread carries the task's name while it runs.
 */
public abstract class DnsTask implements Runnable {
    private final String name;

    public DnsTask(String format, Object... args) {
        // String.format runs only when arguments are given, so a name containing % with no
        // arguments is kept as is; ("resolve %s", "a.com") gives "resolve a.com".
        this.name = args == null || args.length == 0 ? format : String.format(format, args);
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        if (name != null) {
            thread.setName(name);
        }
        try {
            runTask();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void runTask();
}
