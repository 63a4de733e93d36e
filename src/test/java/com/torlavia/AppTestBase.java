package com.torlavia;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the app as a phone runs it: the stub server answers, and what the test started is ended after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void endStarted() throws Exception {
        AppDriver.tearDown();
    }
}
