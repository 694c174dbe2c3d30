// Stand-in for ARouter's runtime (com.alibaba:arouter-api), ARouter; not the real library.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Router: maps the paths of classes annotated {@code @Route} (found on the class path under the
 * app's package) to activities, fragments and providers, and runs the generated
 * {@code $$ARouter$$Autowired} injectors.
 *
 * <p>{@code @Route} has CLASS retention, so it is read from the class files themselves.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    /** Package whose classes are scanned for {@code @Route}. */
    private static final String APP_PACKAGE = "com/alverel/wisdomfactory";
    private static final String ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String SYRINGE_SUFFIX = "$$ARouter$$Autowired";

    private static volatile ARouter instance;
    private static volatile boolean hasInit;
    private static Context appContext;

    private final Object lock = new Object();
    /** path -> destination class name, filled on first use. */
    private Map<String, String> routes;
    private final Map<Class<?>, Object> providers = new HashMap<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();

    private ARouter() {
    }

    /** Called from {@code Application.onCreate()}; a later call (a new application) takes its context. */
    public static void init(Application application) {
        // A second call replaces the stored context here; in ARouter, once init has succeeded,
        // later calls are ignored.
        appContext = application.getApplicationContext() != null
                ? application.getApplicationContext() : application;
        if (!hasInit) {
            hasInit = true;
            Log.i(TAG, "ARouter init over.");
        }
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            // This stub throws IllegalStateException; ARouter throws its own InitException with
            // this message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /** Starts a route request for the path, e.g. {@code "/module_mine/point_detail"}. */
    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            // This stub throws IllegalArgumentException and does not check that the path starts
            // with "/"; ARouter throws HandlerException and takes a group from the first path
            // segment.
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /** Fills the {@code @Autowired} fields of the target through its generated injector(s). */
    public void inject(Object target) {
        if (target == null) {
            return;
        }
        // The target's own class first, then its superclasses (each may have its own injector).
        ArrayDeque<Class<?>> chain = new ArrayDeque<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            String n = c.getName();
            if (n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")) {
                break;
            }
            chain.addLast(c);
        }
        for (Class<?> c : chain) {
            ISyringe syringe = syringeFor(c);
            if (syringe != null) {
                syringe.inject(target);
            }
        }
    }

    /** The provider (a {@code @Route} class) implementing the service type; null when none is routed. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        synchronized (lock) {
            if (providers.containsKey(service)) {
                return (T) providers.get(service);
            }
            Object provider = null;
            for (Map.Entry<String, String> e : routes().entrySet()) {
                Class<?> dest = load(e.getValue());
                if (dest != null && service.isAssignableFrom(dest)) {
                    // The first routed class assignable to the service is taken, and its
                    // init(Context) is never called; ARouter looks providers up by service class
                    // name and calls IProvider.init once before caching.
                    provider = newInstance(dest);
                    break;
                }
            }
            providers.put(service, provider);
            return (T) provider;
        }
    }

    /**
     * Carries out a postcard: an activity is started with the extras (for a result when
     * requestCode >= 0 and the context is an Activity; with the postcard's flags, and FLAG_ACTIVITY_NEW_TASK when the
     * context is not an Activity), a fragment is created with the extras as arguments and
     * returned, a provider instance is returned. Unknown path: a warning and null.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        String className = routes().get(postcard.getPath());
        Class<?> dest = className == null ? null : load(className);
        if (dest == null) {
            // Only a warning is logged; ARouter would also hand a lost route to a registered
            // DegradeService.
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        postcard.setDestination(dest);
        Bundle extras = postcard.getExtras();
        if (Activity.class.isAssignableFrom(dest)) {
            postcard.setType(RouteType.ACTIVITY);
            Context from = context != null ? context : appContext;
            Intent intent = new Intent(from, dest);
            intent.putExtras(extras);
            intent.setFlags(postcard.getFlags());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // No interceptors run and no transition animation is applied before starting, unlike
            // ARouter, which sends non-green-channel postcards through its interceptor chain
            // first.
            runOnMain(() -> {
                if (requestCode >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
            });
            return null;
        }
        // A fresh instance is made on every call for provider paths, without init(Context);
        // ARouter returns one cached, initialized provider per class.
        Object target = newInstance(dest);
        if (target == null) {
            return null;
        }
        if (isFragment(dest)) {
            postcard.setType(RouteType.FRAGMENT);
            try {
                dest.getMethod("setArguments", Bundle.class).invoke(target, extras);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot set the arguments of " + dest.getName(), e);
            }
        } else {
            postcard.setType(RouteType.PROVIDER);
        }
        return target;
    }

    // ---------------------------------------------------------------------------------------

    private static boolean isFragment(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            String n = k.getName();
            if (n.equals("android.app.Fragment") || n.equals("androidx.fragment.app.Fragment")) {
                return true;
            }
        }
        return false;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private ISyringe syringeFor(Class<?> c) {
        String name = c.getName() + SYRINGE_SUFFIX;
        synchronized (lock) {
            if (syringes.containsKey(name)) {
                return syringes.get(name);
            }
            ISyringe syringe = null;
            Class<?> k = load(name);
            if (k != null && ISyringe.class.isAssignableFrom(k)) {
                syringe = (ISyringe) newInstance(k);
            }
            syringes.put(name, syringe);
            return syringe;
        }
    }

    private static ClassLoader loader() {
        ClassLoader l = ARouter.class.getClassLoader();
        return l != null ? l : Thread.currentThread().getContextClassLoader();
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, loader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Object newInstance(Class<?> c) {
        try {
            java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "Cannot create " + c.getName(), e);
            return null;
        }
    }

    /** The route table, scanned once from the class path entries holding the app package. */
    private Map<String, String> routes() {
        synchronized (lock) {
            // The table is filled lazily on first use from @Route annotations in class files under
            // APP_PACKAGE; ARouter fills it during init from the generated ARouter$$Root classes.
            if (routes == null) {
                Map<String, String> found = new LinkedHashMap<>();
                try {
                    Enumeration<URL> roots = loader().getResources(APP_PACKAGE);
                    while (roots.hasMoreElements()) {
                        URL url = roots.nextElement();
                        if ("file".equals(url.getProtocol())) {
                            scanDir(toFile(url), found);
                        } else if ("jar".equals(url.getProtocol())) {
                            scanJar(url, found);
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Route scan failed", e);
                }
                routes = Collections.unmodifiableMap(found);
                Log.i(TAG, "Routes found: " + routes.size());
            }
            return routes;
        }
    }

    private static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath());
        }
    }

    private static void scanDir(File dir, Map<String, String> out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String n = f.getName();
            if (f.isDirectory()) {
                scanDir(f, out);
            } else if (n.endsWith(".class")) {
                try (InputStream in = Files.newInputStream(f.toPath())) {
                    record(in, out);
                }
            }
        }
    }

    private static void scanJar(URL url, Map<String, String> out) throws IOException {
        JarURLConnection conn = (JarURLConnection) url.openConnection();
        conn.setUseCaches(false);
        try (JarFile jar = conn.getJarFile()) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                if (e.getName().startsWith(APP_PACKAGE + "/") && e.getName().endsWith(".class")) {
                    try (InputStream in = jar.getInputStream(e)) {
                        record(in, out);
                    }
                }
            }
        }
    }

    private static void record(InputStream in, Map<String, String> out) {
        try {
            String[] route = readRoute(new DataInputStream(in));
            if (route != null) {
                String old = out.put(route[0], route[1]);
                if (old != null && !old.equals(route[1])) {
                    Log.w(TAG, "Path " + route[0] + " is routed twice: " + old + ", " + route[1]);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Unreadable class file skipped: " + e);
        }
    }

    /**
     * Reads one class file; returns {path, class name} when the class carries {@code @Route},
     * else null. Only the constant pool and the class's own annotation attributes are read.
     */
    private static String[] readRoute(DataInputStream in) throws IOException {
        if (in.readInt() != 0xCAFEBABE) {
            return null;
        }
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        int[] classIndex = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: pool[i] = in.readUTF(); break;                     // Utf8
                case 7: classIndex[i] = in.readUnsignedShort(); break;     // Class
                case 3: case 4: in.readInt(); break;                       // Integer, Float
                case 5: case 6: in.readLong(); i++; break;                 // Long, Double
                case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        in.readUnsignedShort();                              // access flags
        int thisClass = in.readUnsignedShort();
        in.readUnsignedShort();                              // super class
        skip(in, in.readUnsignedShort() * 2);                // interfaces
        for (int m = 0; m < 2; m++) {                        // fields, then methods
            int n = in.readUnsignedShort();
            for (int i = 0; i < n; i++) {
                skip(in, 6);
                skipAttributes(in);
            }
        }
        int attrs = in.readUnsignedShort();
        for (int a = 0; a < attrs; a++) {
            String name = (String) pool[in.readUnsignedShort()];
            int len = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) {
                    String type = (String) pool[in.readUnsignedShort()];
                    int pairs = in.readUnsignedShort();
                    String path = null;
                    for (int p = 0; p < pairs; p++) {
                        String key = (String) pool[in.readUnsignedShort()];
                        Object v = readElementValue(in, pool);
                        if ("path".equals(key) && v instanceof String) {
                            path = (String) v;
                        }
                    }
                    if (ROUTE_DESC.equals(type) && path != null) {
                        String internal = (String) pool[classIndex[thisClass]];
                        return new String[] {path, internal.replace('/', '.')};
                    }
                }
            } else {
                skip(in, len);
            }
        }
        return null;
    }

    private static Object readElementValue(DataInputStream in, Object[] pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's': return pool[in.readUnsignedShort()];
            case 'B': case 'C': case 'D': case 'F': case 'I': case 'J': case 'S': case 'Z': case 'c':
                in.readUnsignedShort();
                return null;
            case 'e': in.readUnsignedShort(); in.readUnsignedShort(); return null;
            case '@':
                in.readUnsignedShort();
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.readUnsignedShort();
                    readElementValue(in, pool);
                }
                return null;
            case '[':
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) {
                    readElementValue(in, pool);
                }
                return null;
            default: throw new IOException("bad element value tag " + (char) tag);
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int n = in.readUnsignedShort();
        for (int i = 0; i < n; i++) {
            in.readUnsignedShort();
            skip(in, in.readInt());
        }
    }

    private static void skip(DataInputStream in, int n) throws IOException {
        in.skipNBytes(n);
    }
}
