/*
 * Builds the path-to-class maps and the initializer list in one pass by scanning raw class-file
 * bytes for UTF-8 constant-pool entries. Only matching classes are loaded, and they are not
 * initialized. markedClassNames finds the class-path root from where GRouter.class lives and walks
 * it as a jar or a folder. isMarked filters first by package bytes and then by MARKS. add fills
 * the maps, and load sorts the initializers by RouteLevel last.
 */
package com.cyroza.mobile.frame.router;

import android.util.Log;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.frame.router.annotation.IService;
import com.cyroza.mobile.frame.router.annotation.RouteLevel;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The routes, read from the app's own classes: each class whose class file names IActivity,
 * IService or one of the initializer interfaces is loaded and its annotations are read. The
 * classes are those of the class-path root (folder or jar) that holds the router itself.
 */
final class RouteTable {
    private static final String TAG = "GRouter";
    private static final String PACKAGE = "com/cyroza/mobile/frame/router/";
    /**
     * Cheap pre-check: every mark contains these bytes, so a class file without them cannot match.
     */
    private static final byte[] PACKAGE_BYTES = PACKAGE.getBytes(StandardCharsets.UTF_8);
    /** Constant-pool entries (tag 1, length, name) that mark a class as a route or initializer. */
    private static final byte[][] MARKS = {
            utf8Constant("L" + PACKAGE + "annotation/IActivity;"),
            utf8Constant("L" + PACKAGE + "annotation/IService;"),
            utf8Constant(PACKAGE + "App"),
            utf8Constant(PACKAGE + "RouterInitializer"),
            utf8Constant(PACKAGE + "ModuleInitializer"),
    };

    /**
     * Keyed by IActivity value and html. A later class with the same key replaces an earlier one,
     * in scan order.
     */
    final Map<String, Class<?>> activities = new HashMap<>();
    final Map<String, Class<?>> services = new HashMap<>();
    final List<Class<? extends App>> initializers = new ArrayList<>();

    static RouteTable load(ClassLoader loader) {
        RouteTable table = new RouteTable();
        for (String name : markedClassNames(loader)) {
            try {
                // Passing false keeps static initializers from running during the scan. A failure
                // only skips that class.
                table.add(Class.forName(name, false, loader));
            } catch (Throwable e) {
                Log.w(TAG, "route class not loaded: " + name, e);
            }
        }
        // Comparing b to a sorts by descending level, so level 5 runs before level 0. A class
        // without RouteLevel counts as 0, and equal levels keep scan order because the sort is
        // stable.
        Collections.sort(table.initializers, (a, b) -> Integer.compare(level(b), level(a)));
        return table;
    }

    @SuppressWarnings("unchecked")
    private void add(Class<?> clazz) {
        IActivity activity = clazz.getAnnotation(IActivity.class);
        if (activity != null) {
            // An empty value registers nothing, so an activity can have only a path or only an
            // html name.
            if (!activity.value().isEmpty()) {
                activities.put(activity.value(), clazz);
            }
            if (!activity.html().isEmpty()) {
                activities.put(activity.html(), clazz);
            }
        }
        IService service = clazz.getAnnotation(IService.class);
        if (service != null) {
            for (String path : service.value()) {
                services.put(path, clazz);
            }
        }
        // Interfaces such as ModuleInitializer and abstract classes are left out because
        // GRouter.init creates each entry with newInstance.
        if (App.class.isAssignableFrom(clazz) && !clazz.isInterface()
                && !java.lang.reflect.Modifier.isAbstract(clazz.getModifiers())) {
            initializers.add((Class<? extends App>) clazz);
        }
    }

    private static int level(Class<?> clazz) {
        RouteLevel level = clazz.getAnnotation(RouteLevel.class);
        return level == null ? 0 : level.level();
    }

    private static List<String> markedClassNames(ClassLoader loader) {
        List<String> names = new ArrayList<>();
        // Resource name of the router's own class. Its URL shows which root holds the classes.
        String self = PACKAGE + "GRouter.class";
        URL url = loader.getResource(self);
        if (url == null) {
            Log.w(TAG, "class files not found; no routes");
            return names;
        }
        try {
            if ("jar".equals(url.getProtocol())) {
                // Every .class entry in the jar is read whole and tested, not only the entries of
                // this package.
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            if (isMarked(readAll(in))) {
                                names.add(className(entry.getName()));
                            }
                        }
                    }
                }
            } else {
                String file = Paths.get(url.toURI()).toString();
                // Cuts the relative resource name off the end of the file path to get the root,
                // e.g. /out/classes/com/…/GRouter.class gives /out/classes.
                Path root = Paths.get(file.substring(0, file.length() - self.length()));
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path path : (Iterable<Path>) files::iterator) {
                        if (path.toString().endsWith(".class") && isMarked(Files.readAllBytes(path))) {
                            // Backslashes become slashes so that className can turn separators
                            // into dots on any file system.
                            names.add(className(root.relativize(path).toString().replace('\\', '/')));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure keeps the names found so far, so the routes may be partial.
            Log.w(TAG, "reading the routes failed", e);
        }
        return names;
    }

    private static String className(String entry) {
        // e.g. com/a/B.class becomes com.a.B, and nested classes keep their $ names.
        return entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
    }

    private static boolean isMarked(byte[] classFile) {
        if (indexOf(classFile, PACKAGE_BYTES) < 0) {
            return false;
        }
        for (byte[] mark : MARKS) {
            if (indexOf(classFile, mark) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static byte[] utf8Constant(String value) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        byte[] constant = new byte[text.length + 3];
        // Tag 1 marks a Utf8 constant, followed by a big-endian two-byte length, e.g. a 40-byte
        // name starts 1, 0, 40.
        constant[0] = 1;
        constant[1] = (byte) (text.length >> 8);
        constant[2] = (byte) text.length;
        System.arraycopy(text, 0, constant, 3, text.length);
        return constant;
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
