/*
 * Base of injectable providers; the public isSingle flag is set to true by
 * SingletonNode.setOrignNode.
 */
package com.hs.lib.processannotation.node;

/** Provides one injectable object; a single node's object is made once. */
public abstract class Node<T> {
    public boolean isSingle;

    public abstract T get();
}
