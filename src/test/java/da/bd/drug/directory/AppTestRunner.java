/*
 * Extends Robolectric's runner only to change which classes its sandbox class loader takes over.
 * The "kotlin." prefix is removed from packagesToNotAcquire, so classes under kotlin.sequences are
 * loaded and instrumented like app code and their Android calls reach Robolectric's shadows.
 */
package da.bd.drug.directory;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, letting its sandbox load the app's activities: they live in kotlin.sequences, a
 * package Robolectric otherwise leaves to the Kotlin runtime, which this project doesn't have.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The builder starts from the parent's configuration, so every other default of the runner
        // is kept.
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        return builder.build();
    }
}
