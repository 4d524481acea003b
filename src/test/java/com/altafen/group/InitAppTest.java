/*
 * Starts an XYGameSDK on the Robolectric test application and checks the init parameters and
 * channel flag it reads.
 */
package com.altafen.group;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitAppTest {

    @Test
    public void initAppReadsTheShippedConfig() {
        XYGameSDK sdk = new XYGameSDK();
        sdk.initApp(RuntimeEnvironment.getApplication());
        // These reads come right after initApp returns, so the test expects initParams to be
        // filled before initApp returns.
        assertEquals(100, sdk.initParams.getUsesdk());
        assertEquals(1, sdk.initParams.getIsPrivacy());
        assertEquals(false, sdk.isChannelSDK());
    }
}
