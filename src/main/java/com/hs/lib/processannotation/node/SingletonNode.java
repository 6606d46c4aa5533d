/*
 * Delegates to a wrapped node and caches its first result. setOrignNode must be called before get,
 * and it also sets isSingle.
 */
package com.hs.lib.processannotation.node;

/** Wraps a node so that its object is made on the first get and handed out after that. */
public class SingletonNode extends Node<Object> {
    private Node<?> orignNode;
    private String keySingle;
    private volatile Object instance;

    public void setOrignNode(Node<?> orignNode) {
        this.orignNode = orignNode;
        this.isSingle = true;
    }

    public void setKeySingle(String keySingle) {
        this.keySingle = keySingle;
    }

    @Override
    public synchronized Object get() {
        if (instance == null) {
            instance = orignNode.get();
        }
        return instance;
    }
}
