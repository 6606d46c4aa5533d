/*
 * Tests two parts of the injection runtime. NodeController stores named nodes and hands back
 * single ones wrapped in a SingletonNode. DefaultLoader finds a module's adapter class, caches it,
 * and refuses a module that has none.
 */
package com.hs.lib.processannotation;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hs.lib.processannotation.core.adapter.ModuleAdapter;
import com.hs.lib.processannotation.core.loaders.DefaultLoader;
import com.hs.lib.processannotation.node.Node;
import com.hs.lib.processannotation.node.NodeController;
import com.hs.lib.processannotation.node.SingletonNode;

import org.junit.Test;

public class NodeControllerLoaderTest {

    static class MakeNode extends Node<Object> {
        @Override
        public Object get() {
            return new Object();
        }
    }

    public static class Module {
    }

    /**
     * Its binary name is Module's binary name followed by $$ModuleAdapter; the test expects the
     * loader to return an instance of it for Module.
     */
    public static class Module$$ModuleAdapter extends ModuleAdapter<Module> {
    }

    @Test
    public void singleNodesHandOutOneObjectOthersANewOne() {
        NodeController controller = new NodeController();
        MakeNode single = new MakeNode();
        // The flag is set before addNode, and requestNode is then expected to hand back a
        // SingletonNode.
        single.isSingle = true;
        controller.addNode("single", single);
        controller.addNode("plain", new MakeNode());

        Node<?> wrapped = controller.requestNode("single");
        assertTrue(wrapped instanceof SingletonNode);
        assertSame(wrapped.get(), wrapped.get());
        Node<?> plain = controller.requestNode("plain");
        // A plain node is returned unwrapped, so each get builds a new object.
        assertNotSame(plain.get(), plain.get());
        assertNull(controller.requestNode("none"));
    }

    @Test
    public void loaderFindsGeneratedAdaptersAndRefusesMissingModules() {
        DefaultLoader loader = new DefaultLoader();
        ModuleAdapter<Module> adapter = loader.getModuleAdapter(Module.class);
        assertTrue(adapter instanceof Module$$ModuleAdapter);
        // A second lookup gives the same adapter instance, so adapters are cached per module
        // class.
        assertSame(adapter, loader.getModuleAdapter(Module.class));
        assertNull(loader.getAtInjectNode(Module.class.getName(), getClass().getClassLoader()));
        try {
            // String has no generated adapter, and the loader throws IllegalStateException instead
            // of returning null.
            loader.getModuleAdapter(String.class);
            fail("a module without a generated adapter is refused");
        } catch (IllegalStateException expected) {
        }
    }
}
