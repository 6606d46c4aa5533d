/*
 * Runs Runnables on a fixed thread pool, capping how many run at once and keeping the rest in a
 * waiting list. Each command is wrapped so that, when it ends, scheduleNext drops it from the
 * running list and starts one waiting task, chosen newest-first or oldest-first by the policy. A
 * command equal to one already running is held back until that run ends, and one lock guards both
 * lists.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.executor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartExecutor implements Executor {

    /**
     * Static, so createWithCoreSize changes the cap for every executor created afterwards;
     * existing pools keep their thread count but read the new cap in execute.
     */
    private static int mCoreSize = 3;
    private Object lock = new Object();
    private LinkedList<WrappedRunnable> mRunningTaskList;
    private LinkedList<WrappedRunnable> mWaitingTaskList;
    private ExecutorService mThreadPool;
    private SchedulePolicy mSchedulePolicy;

    private SmartExecutor() {
        mRunningTaskList = new LinkedList<>();
        mWaitingTaskList = new LinkedList<>();
        mThreadPool = Executors.newFixedThreadPool(mCoreSize);
        mSchedulePolicy = SchedulePolicy.LastInFirstRun;
    }

    public static SmartExecutor createDefault() {
        return new SmartExecutor();
    }

    public static SmartExecutor createWithCoreSize(int size) {
        mCoreSize = size;
        return createDefault();
    }

    public void setSchedulePolicy(SchedulePolicy policy) {
        mSchedulePolicy = policy;
    }

    public SchedulePolicy getSchedulePolicy() {
        return mSchedulePolicy;
    }

    public void execute(final Runnable command) {
        WrappedRunnable wrappedRunnable = new WrappedRunnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // Run in finally so a command that throws still frees its slot and lets the
                    // next task start.
                    SmartExecutor.this.scheduleNext(this);
                }
            }

            @Override
            public Runnable getRealRunnable() {
                return command;
            }

            // Two wrappers are equal when they wrap equal commands, which lets contains and remove
            // find a queued or running copy of the same command.
            @Override
            public boolean equals(Object o) {
                return ((WrappedRunnable) o).getRealRunnable().equals(command);
            }
        };
        synchronized (lock) {
            // With core size 3 and 3 tasks running, a fourth command goes to the waiting list
            // until one of them finishes.
            if (mRunningTaskList.size() < mCoreSize) {
                for(WrappedRunnable r : mRunningTaskList) {
                    if (r.getRealRunnable().equals(command)) {
                        addWaitingTask(wrappedRunnable);
                        return;
                    }
                }
                mRunningTaskList.add(wrappedRunnable);
                mThreadPool.execute(wrappedRunnable);
            } else {
                addWaitingTask(wrappedRunnable);
            }
        }
    }

    protected void addWaitingTask(WrappedRunnable runnable) {
        // A command already waiting is not queued twice; under LastInFirstRun it moves to the end
        // so it is picked next, while FirstInFirstRun keeps its old place.
        if (mWaitingTaskList.contains(runnable)) {
            synchronized (lock) {
                if (mSchedulePolicy == SchedulePolicy.LastInFirstRun) {
                    mWaitingTaskList.remove(runnable);
                    mWaitingTaskList.add(runnable);
                }
            }
        } else {
            mWaitingTaskList.add(runnable);
        }
    }

    protected void scheduleNext(WrappedRunnable available) {
        synchronized (lock) {
            // If the finished wrapper is not in the running list, both lists are cleared instead
            // of another task being started.
            if (mRunningTaskList.remove(available)) {
                WrappedRunnable next = null;
                switch (mSchedulePolicy) {
                    case LastInFirstRun:
                        // LastInFirstRun walks the list from its end, so the most recently queued
                        // command runs first.
                        next = pollNotRunning(mWaitingTaskList.descendingIterator());
                        break;
                    case FirstInFirstRun:
                        next = pollNotRunning(mWaitingTaskList.iterator());
                        break;
                }
                if (null != next) {
                    mRunningTaskList.add(next);
                    mThreadPool.execute(next);
                }
            } else {
                mRunningTaskList.clear();
                mWaitingTaskList.clear();
            }
        }
    }

    // Takes the first waiting task, in the iterator's order, whose command is not running now.
    private WrappedRunnable pollNotRunning(Iterator<WrappedRunnable> iter) {
        while (iter.hasNext()) {
            WrappedRunnable next = iter.next();
            if (!mRunningTaskList.contains(next)) {
                iter.remove();
                return next;
            }
        }
        return null;
    }

    public abstract class WrappedRunnable implements Runnable {
        public abstract Runnable getRealRunnable();
    }

}
