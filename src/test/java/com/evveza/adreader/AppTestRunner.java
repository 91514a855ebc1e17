package com.evveza.adreader;

import android.content.Intent;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric as Android starts an app: the content providers of the manifest (among them the
 * android-startup provider that runs the app's start-up tasks) are created before
 * Application.onCreate. Plain Robolectric leaves them out. A bind to a service that no installed
 * package has (such as the Google advertising-id service on a device without Play services) is
 * refused, as Android does; plain Robolectric accepts it and never connects.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** Binds only what resolves to an installed service (the app's own, in this host). */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class DeviceHost extends ShadowContextImpl {
        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
                return false;
            }
            return super.bindService(intent, connection, flags);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void configureSandbox(Sandbox sandbox, FrameworkMethod method) {
        super.configureSandbox(sandbox, method);
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DeviceHost first, so that a shadow of the same class in a test's config (AppLauncher.ServiceHost) extends it. */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        List<Class<?>> shadows = new ArrayList<>();
        shadows.add(DeviceHost.class);
        Collections.addAll(shadows, super.getExtraShadows(method));
        return shadows.toArray(new Class<?>[0]);
    }
}
