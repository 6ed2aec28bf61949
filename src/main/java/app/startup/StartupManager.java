/*
 * Runs app-startup initializers. initialize reads the metadata of this package's
 * InitializationProvider entry, treats each key whose value equals the androidx_startup string as
 * an Initializer class name, and builds that class through createComponent. createComponent makes
 * an instance with the no-arg constructor, builds its declared dependencies first by recursion,
 * then calls create and caches the result in components, so a class whose create has succeeded is
 * not built again. One static lock guards both the singleton and every creation.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StartupManager {
    public static final Object lock = new Object();
    /**
     * Volatile, so the double-checked read in getInstance never sees a half-built instance.
     */
    public static volatile StartupManager instance;

    public final Context context;
    public final Set<Class<? extends Initializer<?>>> initializers;
    public final Map<Class<?>, Object> components;

    public StartupManager(Context context) {
        // Only the application context is kept, so the singleton does not hold whatever context
        // was passed in.
        this.context = context.getApplicationContext();
        this.initializers = new HashSet<>();
        this.components = new HashMap<>();
    }

    /**
     * The first caller's context is used; contexts passed once the instance exists are ignored.
     */
    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void initialize() {
        try {
            Trace.beginSection("Startup");
            ComponentName provider =
                new ComponentName(
                    context.getPackageName(),
                    InitializationProvider.class.getName());

            // getProviderInfo throws NameNotFoundException when the provider is not declared, and
            // the catch below rethrows it as StartupException.
            BaseBundle metadata = context.getPackageManager()
                .getProviderInfo(provider, PackageManager.GET_META_DATA)
                .metaData;

            String startup = context.getString(StartupResources.androidx_startup);
            if (metadata != null) {
                // Serves as the in-progress set for cycle detection across all discovered classes;
                // each successful creation removes its class again.
                Set<Class<?>> discovered = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // A key whose class cannot be loaded ends the whole run with a
                        // StartupException, while a loaded class that is not an Initializer is
                        // skipped.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            Class<? extends Initializer<?>> component =
                                (Class<? extends Initializer<?>>) clazz;
                            initializers.add(component);
                            createComponent(component, discovered);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T createComponent(Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing) {
        // Holding the lock through the recursion works because Java monitors are reentrant.
        synchronized (lock) {
            boolean isTracingEnabled = Trace.isEnabled();
            try {
                if (isTracingEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }
                // For A depending on B and B depending on A: creating A marks A, creating B marks
                // B, and B's dependency A is found here, so IllegalStateException is thrown. B's
                // catch block and then A's each wrap it in a StartupException.
                if (initializing.contains(component)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName()
                    );
                    throw new IllegalStateException(message);
                }
                Object result;
                if (!components.containsKey(component)) {
                    initializing.add(component);
                    try {
                        Initializer<?> initializer = component
                                .getDeclaredConstructor()
                                .newInstance();

                        List<Class<? extends Initializer<?>>> dependencies = initializer
                                .dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> dependency : dependencies) {
                                // Dependencies already cached are skipped, so a dependency shared
                                // by several initializers is created once.
                                if (!components.containsKey(dependency)) {
                                    createComponent(dependency, initializing);
                                }
                            }
                        }
                        result = initializer.create(context);
                        initializing.remove(component);
                        components.put(component, result);
                    } catch (Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    result = components.get(component);
                }
                return (T) result;
            } finally {
                Trace.endSection();
            }
        }
    }
}
