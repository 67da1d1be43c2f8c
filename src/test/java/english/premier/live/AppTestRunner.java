/*
 * Swaps Robolectric's test environment for one that installs the manifest's content providers
 * while the application is set up. The constructor binds a TestEnvironmentSpec that names
 * Environment into Robolectric's default injector. Environment then turns provider installation
 * on.
 */
package english.premier.live;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import javax.inject.Named;

/**
 * Robolectric as the app's host: like Android, it installs the manifest's content providers (the core's
 * SMContentProvider, Firebase's init provider) before the application's onCreate.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        // All of defaultInjector's other bindings stay in place. Only the environment spec
        // changes, and the injector builds Environment with the named Sdk arguments.
        super(testClass, defaultInjector()
                .bind(AndroidSandbox.TestEnvironmentSpec.class, new AndroidSandbox.TestEnvironmentSpec(Environment.class))
                .build());
    }

    public static class Environment extends AndroidTestEnvironment {
        public Environment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                           ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            // Set in the constructor, so it already holds when the application is created for each
            // test.
            setInstallContentProviders(true);
        }
    }
}
