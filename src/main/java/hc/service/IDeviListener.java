/*
 * Defines a one-method Binder interface through which the remote service delivers a CollectInfo
 * and the last CommandInfo to this process. Stub is the receiving end: onTransact unpacks the
 * arguments and calls the onCollectInfo that a subclass supplies. Proxy is the sending end: it
 * packs the same arguments and blocks in transact until the reply arrives. Both ends write each
 * argument as an int presence flag followed, when the flag is 1, by the object's own parcel data,
 * so the two sides must keep that order.
 */
package hc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviListener extends IInterface {
	    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IDeviListener {
        /**
         * Interface token; it must equal the one used by the other process, or enforceInterface
         * rejects the call.
         */
        private static final String DESCRIPTOR = "hc.service.IDeviListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an hc.service.IDeviListener interface,
         * generating a proxy if needed.
         */
        public static IDeviListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parceling; across processes it returns null and a Proxy wraps the binder.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDeviListener))) {
                return ((IDeviListener) iin);
            }
            return new IDeviListener.Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder() {
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return (true);
                }
                case TRANSACTION_onCollectInfo: {
                    // Checks the token that Proxy wrote with writeInterfaceToken; a mismatch
                    // throws SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    CollectInfo _arg0;
                    // Flag 0 means the sender passed null, and no object data follows.
                    if ((0 != data.readInt())) {
                        _arg0 = CollectInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    CommandInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = CommandInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // Runs on a Binder thread of this process, not on the main thread.
                    this.onCollectInfo(_arg0,_arg1);
                    reply.writeNoException();
                    return (true);
                }
            }
            // Codes other than the ones handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IDeviListener {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public void onCollectInfo(CollectInfo info,CommandInfo m_LastCommandInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((m_LastCommandInfo != null)) {
                        _data.writeInt(1);
                        m_LastCommandInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so the caller waits until the receiver
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onCollectInfo, _data, _reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels came from Parcel.obtain and go back to the pool even if
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * The only transaction code; Stub and Proxy must both use this same value.
         */
        static final int TRANSACTION_onCollectInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void onCollectInfo(CollectInfo info,CommandInfo m_LastCommandInfo) throws  RemoteException;
}
