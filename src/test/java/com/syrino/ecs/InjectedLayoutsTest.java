/*
 * Checks view bindings by reading source text rather than compiled classes. It walks src/main/java
 * for injector files. For each one it takes the first R.layout name and inflates that layout
 * through an inflater whose factory turns unloadable custom view classes into FrameLayouts. Then,
 * for each findViewById(R.id.x) in the injector, boundType and resolve work out a class name, and
 * the test checks that the view exists and is an instance of it. Faults are collected rather than
 * thrown, so one run lists every mismatch. The test then asserts that there are none and that more
 * than 500 bindings were checked.
 */
package com.syrino.ecs;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every checked-in *$$HSELEMENT injector names a layout and binds views by id with a view class
 * (its cast, or the type of the field it fills). Each such layout must inflate and hold every
 * bound id with a view of a compatible class. The bindings are read from the injector sources,
 * since the screens they serve don't all compile yet.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectedLayoutsTest {
    /**
     * A relative path, so the test only finds the sources when it runs from the module directory.
     */
    private static final Path SRC = Paths.get("src/main/java");
    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)");
    /**
     * Group 1 is the id name; a qualifier before R.id is allowed, so both R.id.tv and
     * com.x.R.id.tv yield "tv".
     */
    private static final Pattern FIND = Pattern.compile("findViewById\\(\\s*(?:[\\w.]*\\.)?R\\.id\\.(\\w+)\\s*\\)");
    /**
     * Anchored at the start of the right-hand side: " (TextView) v." yields "TextView", while a
     * cast that appears later in the expression is ignored.
     */
    private static final Pattern CAST = Pattern.compile("^\\s*\\(\\s*([\\w.]+)\\s*\\)");
    /**
     * Only single-type, non-static imports match; "import static" and wildcard imports never do.
     */
    private static final Pattern IMPORT = Pattern.compile("import\\s+([\\w.]+);");

    /** View classes in a layout that are not on the class path yet inflate as plain frames. */
    private final TreeSet<String> absent = new TreeSet<>();

    @Test
    public void everyInjectedLayoutHoldsTheViewsItsBindingNeeds() throws Exception {
        List<Path> injectors;
        try (Stream<Path> s = Files.walk(SRC)) {
            // Sorted so the injectors, and therefore the fault lines, come out in a stable order.
            injectors = s.filter(p -> p.toString().endsWith("$$HSELEMENT.java")).sorted().collect(Collectors.toList());
        }
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The factory is set on a clone, so the application's shared inflater stays untouched and
        // setFactory2 is not refused because a factory was set before.
        LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(ctx);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Undotted framework names and custom classes that load both return null, so the
                // inflater builds them as usual. Only dotted names that fail to load become
                // FrameLayouts, which still carry their ids, so findViewById finds them.
                if (name.indexOf('.') < 0 || load(name) != null) return null;
                absent.add(name);
                return new FrameLayout(context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        Set<String> faults = new LinkedHashSet<>();
        int checked = 0;
        for (Path injector : injectors) {
            String src = read(injector);
            // Removing the suffix gives the screen the injector serves: Foo$$HSELEMENT.java
            // becomes Foo.java in the same folder. A missing screen leaves target empty, so field
            // lookups fall back to View.
            Path targetFile = Paths.get(injector.toString().replace("$$HSELEMENT", ""));
            String target = Files.exists(targetFile) ? read(targetFile) : "";
            Matcher lm = LAYOUT.matcher(src);
            // Only the first R.layout reference in an injector decides which layout is inflated.
            assertTrue(injector + " names no layout", lm.find());
            String layout = lm.group(1);
            // The layout name becomes an id through reflection on R.layout, so a name with no such
            // field throws and fails the test. The parent lets the root resolve its layout params,
            // and attachToRoot is false so nothing is attached.
            View root = inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(ctx), false);
            Matcher m = FIND.matcher(src);
            while (m.find()) {
                String id = m.group(1);
                // boundType looks backwards from where this call starts to find the statement that
                // contains it.
                String type = boundType(src, m.start(), target);
                View v = root.findViewById(R.id.class.getField(id).getInt(null));
                Class<?> cls = load(resolve(type, src, target, injector));
                checked++;
                if (v == null) {
                    faults.add(layout + ": no view " + id + " (" + injector.getFileName() + ")");
                } else if (cls != null && !cls.isInstance(v)) {
                    faults.add(layout + ": " + id + " is " + v.getClass().getName() + ", bound as " + cls.getName());
                }
            }
        }
        if (!absent.isEmpty()) System.out.println("View classes not on the class path yet: " + absent);
        assertTrue(String.join("\n", faults), faults.isEmpty());
        // Fails if the scan found almost nothing, for example when the test runs from the wrong
        // directory.
        assertTrue(checked > 500);
    }

    /** The cast on the looked-up view, else the declared type of the field it is assigned to. */
    private static String boundType(String src, int at, String target) {
        // The statement starts after the last ';', '{' or '}' before the call. For "{ h.tv =
        // (TextView) v.findViewById(R.id.t);" stmt is " h.tv = (TextView) v.", and CAST on "
        // (TextView) v." yields "TextView".
        int start = Math.max(src.lastIndexOf(';', at), Math.max(src.lastIndexOf('{', at), src.lastIndexOf('}', at)));
        String stmt = src.substring(start + 1, at);
        int eq = stmt.indexOf('=');
        // A lookup that isn't assigned to anything binds nothing narrower than View.
        if (eq < 0) return "View";
        Matcher c = CAST.matcher(stmt.substring(eq + 1));
        if (c.find()) return c.group(1);
        // Without a cast, the last segment of the left side names the field: "h.mTitle" gives
        // "mTitle".
        String[] lhs = stmt.substring(0, eq).trim().split("[.\\s]+");
        String field = lhs[lhs.length - 1];
        // Finds a declaration of the field in the screen's source: "private TextView mTitle;"
        // gives TextView. Generic arguments are skipped, and multi-name declarations such as
        // "TextView a, mTitle;" also match. "return mTitle;" and similar lines are passed over
        // below.
        Matcher d = Pattern.compile("\\b([\\w.]+)(?:<[^;=()]*>)?\\s+(?:\\w+\\s*,\\s*)*" + field + "\\s*[,;=]").matcher(target);
        while (d.find()) {
            if (!d.group(1).matches("return|new|else")) return d.group(1);
        }
        return "View";
    }

    private static String resolve(String type, String src, String target, Path injector) {
        // A dot after the first character means the name is already qualified.
        if (type.indexOf('.') > 0) return type;
        // Single-type imports are tried first in the injector, then in the screen.
        for (String s : new String[]{src, target}) {
            Matcher im = IMPORT.matcher(s);
            while (im.find()) {
                if (im.group(1).endsWith("." + type)) return im.group(1);
            }
        }
        if (Files.exists(injector.resolveSibling(type + ".java"))) {
            // A class beside the injector gets the package derived from its folder: an injector
            // under src/main/java/com/a/b with type X gives com.a.b.X.
            return SRC.relativize(injector.getParent()).toString().replace('/', '.') + "." + type;
        }
        // Undotted framework views are tried in android.widget, then android.view, then
        // android.webkit.
        for (String pkg : new String[]{"android.widget.", "android.view.", "android.webkit."}) {
            if (load(pkg + type) != null) return pkg + type;
        }
        // An unresolved name comes back bare; load then returns null, and only the view's presence
        // is checked.
        return type;
    }

    private static Class<?> load(String name) {
        try {
            // Passing false skips static initializers. LinkageError is caught as well, so a class
            // whose dependencies are missing counts as absent instead of breaking the test.
            return Class.forName(name, false, InjectedLayoutsTest.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), java.nio.charset.StandardCharsets.UTF_8);
    }
}
