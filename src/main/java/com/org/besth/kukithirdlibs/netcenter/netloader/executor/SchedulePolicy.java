/*
 * Picks whether SmartExecutor runs the oldest or newest waiting task next.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.executor;

public enum SchedulePolicy {
    FirstInFirstRun, LastInFirstRun
}
