/*
 * Checks the binder plumbing of the device-id service: asInterface returns the stub itself when
 * given it, and a proxy over the stub's binder reaches getDeviceId through a transaction.
 */
package app.deviceid;

import android.os.Binder;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class DeviceIdServiceTest {

    @Test
    public void proxyReachesTheStubThroughTheBinder() throws Exception {
        DeviceIdService.Stub service = new DeviceIdService.Stub() {
            @Override
            public String getDeviceId() {
                return "SM-G9910-" + 42;
            }
        };
        assertSame(service, DeviceIdService.Stub.asInterface(service));
        assertEquals("SM-G9910-42", new DeviceIdService.Stub.Proxy(service.asBinder()).getDeviceId());
        // A plain Binder has no local interface, so asInterface wraps it in a proxy; a null binder
        // gives null.
        assertTrue(DeviceIdService.Stub.asInterface(new Binder()) instanceof DeviceIdService.Stub.Proxy);
        assertNull(DeviceIdService.Stub.asInterface(null));
    }
}
