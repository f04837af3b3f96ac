package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface a keep-alive service hands out: it answers with its name, which also tells
 * the other side that the service still runs.
 */
public interface IProcessService extends IInterface {

    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements IProcessService {
        private static final String DESCRIPTOR = "aidl.IProcessService";
        static final int TRANSACTION_getServiceName = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getServiceName) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(getServiceName());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
