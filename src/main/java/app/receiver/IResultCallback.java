/*
 * Carries a result code and an optional Bundle through a one-method binder interface.
 * ResultCallbackStub is the receiving side: subclasses implement onResult, and onTransact unpacks
 * each incoming call into it. asInterface gives callers either the stub itself or a Proxy that
 * parcels the same fields and sends them. The Proxy's write order (token, code, presence flag,
 * bundle) must match the order in which the stub reads them.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which a parcelled CallbackReceiver hands a result back to the original.
 */
public interface IResultCallback extends IInterface {

    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    /**
     * Local side of the binder: receives the transaction and calls onResult.
     */
    abstract class ResultCallbackStub extends Binder implements IResultCallback {
        /**
         * The Proxy writes this as the interface token, and onTransact checks it, so both sides
         * must use the same string.
         */
        static final String DESCRIPTOR = "app.receiver.IResultCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public ResultCallbackStub() {
            // After this, queryLocalInterface on this binder returns the stub, so asInterface
            // hands it back directly in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The stub itself when the binder lives in this process, else a proxy that transacts with it.
         */
        public static IResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IResultCallback) {
                return (IResultCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code falls back to Binder's default handling.
            if (code != TRANSACTION_onResult) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose interface token is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            // A leading 0 means the sender passed a null Bundle.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            onResult(resultCode, resultData);
            return true;
        }

        private static class Proxy implements IResultCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting, with no reply parcel, so the caller
                    // gets nothing back from the receiver's onResult.
                    remote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // In finally, so the parcel is recycled even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
