/*
 * Chooses which waiting task SmartExecutor starts next: oldest or newest.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.executor;

public enum SchedulePolicy {
	FirstInFirstRun,
	LastInFirstRun
}
