/*
 * Runs submitted Runnables on a fixed thread pool, keeps at most the core number running, and
 * queues the rest. Each command is wrapped so that, when it finishes, scheduleNext removes it from
 * the running list and starts a waiting task chosen by the policy. The running and waiting lists
 * are shared and guarded by one lock. A command equal to one already running is queued rather than
 * run twice at once.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.executor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartExecutor implements Executor{
	/**
	 * Static, so the size set by createWithCoreSize also applies to every executor created
	 * afterwards.
	 */
	private static int mCoreSize = 3;
	
	private Object lock = new Object();
	private LinkedList<WrappedRunnable> mRunningTaskList;
	private LinkedList<WrappedRunnable> mWaitingTaskList;
	private ExecutorService mThreadPool;
	private SchedulePolicy mSchedulePolicy; 
	
	private SmartExecutor(){
		mRunningTaskList = new LinkedList<WrappedRunnable>();
		mWaitingTaskList = new LinkedList<WrappedRunnable>();
		mThreadPool = Executors.newFixedThreadPool(mCoreSize);
		mSchedulePolicy = SchedulePolicy.LastInFirstRun;
	}
	
	public static SmartExecutor createDefault(){
		return new SmartExecutor();
	}
	
	public static SmartExecutor createWithCoreSize(int coreSize){
		mCoreSize = coreSize;
		return createDefault();
	}
	
	public void setSchedulePolicy(SchedulePolicy policy){
		this.mSchedulePolicy = policy;
	}
	
	public SchedulePolicy getSchedulePolicy(){
		return this.mSchedulePolicy;
	}

	@Override
	public void execute(final Runnable command) {
		WrappedRunnable runnable = new WrappedRunnable() {
			public void run() {
				try {
					command.run();
				} finally {
					// Inside finally so the next task is started even when the command throws.
					scheduleNext(this);
				}
			}
			public Runnable getRealRunnable() {
				return command;
			}
			// Compares the wrapped commands, so list lookups treat two submissions of the same
			// command as one.
			public boolean equals(Object o) {
				return ((WrappedRunnable) o).getRealRunnable().equals(command);
			}
		};
		
		synchronized (lock) {
			if (mRunningTaskList.size() < mCoreSize) {
				Iterator<WrappedRunnable> iter = mRunningTaskList.iterator();
				while (iter.hasNext()) {
					if (iter.next().getRealRunnable().equals(command)) {
						addWaitingTask(runnable);
						return;
					}
				}
				mRunningTaskList.add(runnable);
				mThreadPool.execute(runnable);
			} else {
				addWaitingTask(runnable);
			}
		}
	}
	
	protected void addWaitingTask(WrappedRunnable r) {
		// Under LastInFirstRun a resubmitted command moves to the tail, so the descending scan
		// picks it first; under FirstInFirstRun it keeps its place.
		if (mWaitingTaskList.contains(r)) {
			synchronized (lock) {
				if (mSchedulePolicy == SchedulePolicy.LastInFirstRun) {
					mWaitingTaskList.remove(r);
					mWaitingTaskList.add(r);
				}
			}
		} else {
			mWaitingTaskList.add(r);
		}
	}

	protected void scheduleNext(WrappedRunnable r){
		synchronized (lock) {
			if (mRunningTaskList.remove(r)) {
				WrappedRunnable runnable = null;
				switch (mSchedulePolicy) {
				case FirstInFirstRun:
					runnable = pollNotRunning(mWaitingTaskList.iterator());
					break;
				case LastInFirstRun:
					runnable = pollNotRunning(mWaitingTaskList.descendingIterator());
					break;
				}
				if (runnable != null) {
					mRunningTaskList.add(runnable);
					mThreadPool.execute(runnable);
				}
			} else {
				// Reached only when the finished wrapper is not in the running list; both queues
				// are emptied and nothing new starts.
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
	
	public abstract class WrappedRunnable implements Runnable{
		public abstract Runnable getRealRunnable();
	}
}
