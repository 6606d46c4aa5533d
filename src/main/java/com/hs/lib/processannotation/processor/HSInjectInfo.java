/*
 * Collects a class's injected fields and turns them into Java source text for a companion adapter
 * class in the same package. quailtyName is the fully qualified name used for types, and className
 * is the simple name the adapter's own name is built from.
 */
package com.hs.lib.processannotation.processor;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.TypeElement;

/** A class with @ObjectInject fields and the "<Class>$$InjectAdapter" written for it. */
public class HSInjectInfo {
    private TypeElement element;
    private String packageName;
    private String className;
    private String quailtyName;
    /**
     * Callers fill this list through getFieldInfos; its order is the order of the assignments in
     * the adapter.
     */
    private final List<HSInjectFieldInfo> fieldInfos = new ArrayList<>();

    public TypeElement getElement() {
        return element;
    }

    public void setElement(TypeElement element) {
        this.element = element;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setQuailtyName(String quailtyName) {
        this.quailtyName = quailtyName;
    }

    public List<HSInjectFieldInfo> getFieldInfos() {
        return fieldInfos;
    }

    /**
     * Fully qualified adapter name; it matches the class that generateJavaCode declares only when
     * packageName and className agree with quailtyName.
     */
    public String getExtraFullName() {
        return quailtyName + "$$InjectAdapter";
    }

    /** The adapter: a node making the class and an inject that fills its fields from the nodes. */
    public String generateJavaCode() {
        String adapter = className + "$$InjectAdapter";
        StringBuilder code = new StringBuilder();
        code.append("package ").append(packageName).append(";\n\n");
        // The adapter is itself a Node of the target type whose get calls the no-argument
        // constructor, so the target needs one that is accessible from its package.
        code.append("public class ").append(adapter)
                .append(" extends com.hs.lib.processannotation.node.Node<").append(quailtyName).append("> {\n");
        code.append("    @Override\n    public ").append(quailtyName).append(" get() {\n");
        code.append("        return new ").append(quailtyName).append("();\n    }\n\n");
        code.append("    public void inject(").append(quailtyName)
                .append(" target, com.hs.lib.processannotation.node.NodeController controller) {\n");
        for (HSInjectFieldInfo field : fieldInfos) {
            // Each field is assigned by name, so it must be visible to the adapter, and the node's
            // object is cast to the declared type; a field dao of type com.a.Dao keyed db gives
            // target.dao = (com.a.Dao) controller.requestNode("db").get();
            code.append("        target.").append(field.getFieldValue()).append(" = (")
                    .append(field.getFieldType()).append(") controller.requestNode(\"")
                    .append(field.nodeKey()).append("\").get();\n");
        }
        code.append("    }\n}\n");
        return code.toString();
    }
}
