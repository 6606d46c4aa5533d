/*
 * Registry from string keys to nodes: addNode stores a node as is, or wraps it in a SingletonNode
 * holding the original and its key when isSingle is set; requestNode reads it back.
 */
package com.hs.lib.processannotation.node;

import java.util.HashMap;
import java.util.Map;

public class NodeController {
  public Map<String, Node<?>> methodStringMap = new HashMap<>();



  public NodeController() {
  }

  /**
   * Gives null for a key that was never added.
   */
  public Node<?> requestNode(String methodName) {
      final Node<?> binding1 = methodStringMap.get(methodName);
    return binding1;
  }

  /**
   * A second add under the same key replaces the earlier entry.
   */
  public void addNode(String key, Node<?> Node) {
    if (Node.isSingle) {
      SingletonNode singletonNode = new SingletonNode();
      singletonNode.setOrignNode(Node);
      singletonNode.setKeySingle(key);
      methodStringMap.put(key,singletonNode);
    }else {
      methodStringMap.put(key, Node);

    }

  }




}
