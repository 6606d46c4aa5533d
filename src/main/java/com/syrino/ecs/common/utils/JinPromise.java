/*
 * Runs the added Tasks in order, each on the thread its type picks: UI subclasses are posted to
 * the main looper, and all others go to a shared cached thread pool. The values a step passes to
 * then() become the next step's args, and start() gives the first step an empty array.
 */
package com.syrino.ecs.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A chain of steps run one after another: IO steps on a worker thread, UI steps on the main
 * thread. A step hands values to the next with then(values...) and ends the chain with
 * breakAll(); the next step starts when run returns.
 */
public class JinPromise {

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static JinPromise get() {
        return new JinPromise();
    }

    private final List<Task> tasks = new ArrayList<>();

    public JinPromise then(Task task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        next(0, new Object[0]);
    }

    private void next(final int index, final Object[] args) {
        if (index >= tasks.size()) {
            return;
        }
        final Task task = tasks.get(index);
        Runnable step = new Runnable() {
            @Override
            public void run() {
                // Reset before each run, so a step that never calls then passes an empty array on.
                task.result = new Object[0];
                task.run(args);
                // Checked only after run returns; a step that throws never reaches next, so the
                // chain ends there.
                if (!task.broken) {
                    next(index + 1, task.result);
                }
            }
        };
        // The step's class, not the caller's thread, decides where it runs, so two UI steps in a
        // row still each go through a new post.
        if (task instanceof UI) {
            UI_HANDLER.post(step);
        } else {
            IO_EXECUTOR.execute(step);
        }
    }

    public static abstract class Task {
        Object[] result;
        boolean broken;

        public abstract void run(Object... args);

        /** The values the next step gets. */
        public void then(Object... args) {
            result = args;
        }

        /** No further step runs. */
        public void breakAll() {
            broken = true;
        }
    }

    /** A step on a worker thread. */
    public static abstract class IO extends Task {
    }

    /** A step on the main thread. */
    public static abstract class UI extends Task {
    }
}
