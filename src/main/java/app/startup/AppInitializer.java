/*
 * Discovers startup initializer classes from metadata in a Bundle. It creates each one once,
 * depth-first through the dependencies it declares, using a single process-wide instance.
 * getInstance builds that instance lazily. discoverAndInitialize collects matching classes into
 * discoveredInitializers, then calls initializeComponent for each with one shared in-progress set.
 * Results are cached in initializedComponents, so a component requested again, directly or as a
 * dependency, returns its first result.
 */
package app.startup;

import af.v_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.zalvalix.app.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import y7.c_2;

public final class AppInitializer {

    public static final Object lock = new Object();
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            Object monitor = lock;
            synchronized (monitor) {
                // Checked again under the lock, so two threads that both pass the first check
                // create only one instance.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String _androidx_startup = appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                Iterator iterator = bundle.keySet().iterator();

                while (true) {
                    // Metadata entries whose value is the startup marker name initializer classes.
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        HashSet hashSet2 = discoveredInitializers;
                        // Bundle.getString returns null for missing or non-string values, so only
                        // keys whose value equals the marker string pass.
                        if (_androidx_startup.equals(bundle.getString(key, null))) {
                            Class clazz = Class.forName(key);
                            // Classes that are not Initializer subtypes are skipped without error.
                            if (Initializer.class.isAssignableFrom(clazz)) {
                                hashSet2.add(clazz);
                            }
                        }
                    }

                    Iterator iterator2 = discoveredInitializers.iterator();

                    while (iterator2.hasNext()) {
                        Class clazz1 = (Class) iterator2.next();
                        initializeComponent(clazz1, hashSet);
                    }

                    // The outer loop body runs once and returns here.
                    return;
                }
            } catch (ClassNotFoundException e) {
                throw new v_2(e);
            }
        }
    }

    public final Object initializeComponent(Class component, HashSet inProgress) {
        boolean tracingEnabled;
        HashMap initialized;
        Object result;
        tracingEnabled = c_2.k();
        try {
            if (tracingEnabled) {
                initialized = this.initializedComponents;
                c_2.a(component.getSimpleName());
            }
            // Check for cycles.
            if (inProgress.contains(component)) {
                throw new IllegalStateException(
                        "Cannot initialize " + component.getName() + ". " + "Cycle detected.");
            }

            initialized = this.initializedComponents;
            if (!initialized.containsKey(component)) {
                inProgress.add(component);
                try {
                    // A no-argument constructor is required. Any failure from here on is wrapped
                    // in v_2, including a cycle error thrown by a nested call.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer initializer = (Initializer) instance;
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, inProgress);
                            }
                        }
                    }
                    result = initializer.create(appContext);
                    // The component leaves the in-progress set only after create succeeds. It is
                    // then stored, so later callers receive the same object instead of a new one.
                    inProgress.remove(component);
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new v_2(throwable);
                }
            } else {
                result = initialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    public AppInitializer(Context context) {
        // The singleton keeps the application context derived from the argument, and each create
        // call receives that context.
        appContext = context.getApplicationContext();
        discoveredInitializers = new HashSet();
        initializedComponents = new HashMap();
    }
}
