package com.caltador.quotesaboutus;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.Server;

/**
 * Runner of the tests and the launcher: starts the stand-in quotes server once, and loads
 * org.apache.http from httpclient rather than android-all's own copies (which break https), and
 * stubserver from outside the sandbox, so a test reads the records of the running server.
 */
public class QuotesRunner extends RobolectricTestRunner {
    public QuotesRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Server.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
