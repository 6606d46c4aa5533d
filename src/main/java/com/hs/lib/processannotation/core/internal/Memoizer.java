package com.hs.lib.processannotation.core.internal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Memoize by key. Values are created outside the lock, so two threads missing the cache
 * at the same time may each create a value; the one stored last stays in the cache.
 */
public abstract class Memoizer<K, V> {
  /**
   * LinkedHashMap keeps insertion order, so toString lists entries in the order they were first
   * stored.
   */
  private final Map<K, V> map = new LinkedHashMap<>();
  private final Lock readLock;
  private final Lock writeLock;

  public Memoizer() {
    ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    readLock = readWriteLock.readLock();
    writeLock = readWriteLock.writeLock();
  }

  protected abstract V create(K key);

  /** Returns an instance of the object represented by key. */
  public final V get(K key) {
    if (key == null) {
      throw new NullPointerException("key == null");
    }
    V value;
    readLock.lock();
    try {
      value = map.get(key);
      // Only a non-null value counts as a hit; create never stores null, so a miss always means
      // the key is absent.
      if (value != null) return value;
    } finally {
      readLock.unlock();
    }

    // Called with no lock held, so create may itself call get on this memoizer without deadlock.
    value = create(key);
    if (value == null) {
      throw new NullPointerException("create returned null");
    }

    writeLock.lock();
    try {
      // A concurrent miss may overwrite an equal key here; the caller still gets its own value.
      map.put(key, value);
    } finally {
      writeLock.unlock();
    }
    return value;
  }

  @Override
  public final String toString() {
    readLock.lock();
    try {
      return map.toString();
    } finally {
      readLock.unlock();
    }
  }
}
