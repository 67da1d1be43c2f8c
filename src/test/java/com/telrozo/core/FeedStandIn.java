/*
 * A JUnit rule that starts a FeedServer before each test, serving a folder of feed documents on
 * the port taken from the app's base_url_string, and stops it after the test. server is public so
 * tests can reach the running instance.
 */
package com.telrozo.core;

import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;

import standins.FeedServer;

/**
 * The feed stand-in for a test: serves a folder of feed documents (by default the run's own, stubs/feeds) on the
 * port that the app's base_url_string names, so the app's services reach it as they would reach the feed server.
 */
public class FeedStandIn extends ExternalResource {
    /** The run's feed folder; tests run with app/ as the working directory. */
    public static final Path FEEDS = Paths.get("../stubs/feeds");

    private final Path folder;
    public FeedServer server;

    public FeedStandIn() {
        this(FEEDS);
    }

    public FeedStandIn(Path folder) {
        this.folder = folder;
    }

    @Override
    protected void before() throws Throwable {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url_string);
        // The port comes from the same resource the app builds its feed addresses from, so the two
        // agree without a second setting.
        server = new FeedServer(Uri.parse(base).getPort(), folder).start();
    }

    @Override
    protected void after() {
        // ExternalResource calls after even when the test fails, so the port is freed for the next
        // test.
        server.stop();
    }
}
