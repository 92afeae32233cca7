package com.bravano.vvportal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/**
 * Points RxJava's io scheduler at one background thread of the test's, so that a test can wait for
 * what the code started there.
 */
public class IoSchedulerRule extends ExternalResource {

    private ExecutorService executor;

    @Override
    protected void before() {
        executor = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(executor));
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        executor.shutdownNow();
    }

    /** Waits until every task handed to the io scheduler so far has run. */
    public void awaitBackground() throws Exception {
        executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
    }
}
