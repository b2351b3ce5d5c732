/*
 * Declares a one-call Binder interface that returns a device id string across processes. Stub is
 * the serving side and Proxy the calling side, and asInterface chooses between the local Stub and
 * a Proxy. Both sides must agree on transaction code 1, the DESCRIPTOR token and the order of the
 * reply fields, so changing any of these on one side only breaks the other.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdService {
        /**
         * Written first into every request by Proxy, checked by onTransact, and used as the lookup
         * key in asInterface.
         */
        public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        /**
         * Registers this object as the local implementation, so asInterface in the same process
         * returns it without a proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Answers the Proxy's call: transaction 1 runs getDeviceId and writes "no exception" and
         * then the id, in the order the Proxy reads them.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String deviceId = getDeviceId();
                reply.writeNoException();
                reply.writeString(deviceId);
                return true;
            }
            // Any code other than 1 goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static DeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the Stub lives in this process, so it is returned
            // directly; otherwise calls go through a Proxy.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface != null && localInterface instanceof DeviceIdService ? ((DeviceIdService)localInterface) : new Stub.Proxy(binder);
        }

        public static class Proxy implements DeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception the serving side reported in place of
                    // writeNoException.
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    // Runs even when transact or readException throws, so both pooled parcels are
                    // always recycled.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
