/*
 * Checks that DeviceInfo gives an instance and that its static sdkInt matches the SDK level
 * Robolectric reports.
 */
package device;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void givesTheInstanceAndTheSdkLevel() {
        assertNotNull(DeviceInfo.getInstance());
        assertEquals(Build.VERSION.SDK_INT, DeviceInfo.sdkInt);
    }
}
