/*
 * Kinds of source a load task can read from.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.request;

public enum  ResourceType {
    Network,
    File,
    Resource
}
