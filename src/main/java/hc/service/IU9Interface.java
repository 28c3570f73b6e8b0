/*
 * Carries calls between this app and the collection service over Binder in the standard AIDL form.
 * Proxy writes an interface token, the arguments and a transaction code into a Parcel. The Stub's
 * onTransact checks the token, reads the arguments in the same order and calls the real method. It
 * then writes an exception marker followed by a result, if there is one. Both sides share the
 * TRANSACTION_ codes and the descriptor, so every write sequence must match its read sequence.
 * Every Proxy call passes flags 0, so the caller blocks until the service method returns.
 */
package hc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the collection service (package com.hc.start), written in the same form
 * as IDeviListener. The Stub side runs in the service; this app gets it through
 * RemoteManager.bind and calls it through Proxy (or directly when the service is in-process).
 */
public interface IU9Interface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IU9Interface {
        /**
         * Token written by every Proxy call and checked by every Stub case, so it must be
         * identical in both processes.
         */
        private static final String DESCRIPTOR = "hc.service.IU9Interface";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it
            // when the binder is used inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an hc.service.IU9Interface interface,
         * generating a proxy if needed.
         */
        public static IU9Interface asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls go to it directly with
            // no marshalling.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IU9Interface))) {
                return ((IU9Interface) iin);
            }
            // In another process the raw binder is wrapped, so each call is marshalled through
            // transact.
            return new IU9Interface.Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder() {
            // On the service side the stub is its own binder, while Proxy returns the remote
            // binder it wraps.
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case mirrors one Proxy method. Returning true tells Binder that the code was
            // handled.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the system's descriptor query with the same string the proxies send
                    // as their token.
                    reply.writeString(DESCRIPTOR);
                    return (true);
                }
                case TRANSACTION_registRemoteListener: {
                    // enforceInterface reads the token that writeInterfaceToken wrote and throws
                    // SecurityException if it names another interface, so a stray code never
                    // reaches the method.
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder. asInterface turns it into a local object
                    // or into a proxy back to the caller, and a null binder becomes null.
                    IDeviListener _arg0 = IDeviListener.Stub.asInterface(data.readStrongBinder());
                    this.registRemoteListener(_arg0);
                    // writeNoException writes a zero marker first, so the caller's readException
                    // knows the call succeeded.
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_unRegistDeviListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviListener _arg0 = IDeviListener.Stub.asInterface(data.readStrongBinder());
                    this.unRegistDeviListener(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getBatDianLiang: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // For a remote caller this runs on a Binder thread. The int result is written
                    // right after the exception marker.
                    int _result = this.getBatDianLiang(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return (true);
                }
                case TRANSACTION_setGaoYaXuHao: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setGaoYaXuHao(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_setJiShenMaiChong: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setJiShenMaiChong(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_sampleCtrl: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any nonzero value reads as true, which matches
                    // Proxy writing 1 or 0.
                    boolean _arg0 = (0 != data.readInt());
                    CommandInfo _arg1;
                    // A leading int says whether a CommandInfo follows. 0 means the caller passed
                    // null, so the implementation receives null.
                    if ((0 != data.readInt())) {
                        _arg1 = CommandInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.sampleCtrl(_arg0,_arg1);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_setFindHeadState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    // Read in the order Proxy writes them: bFindHead first, then bReceive.
                    boolean _arg1 = (0 != data.readInt());
                    this.setFindHeadState(_arg0,_arg1);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_setBeepTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setBeepTime(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getWifiStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getWifiStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return (true);
                }
                case TRANSACTION_startSearchWifi: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startSearchWifi();
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getSearchResult: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ClasWifiInfo> _result = this.getSearchResult();
                    reply.writeNoException();
                    // writeTypedList writes the size and then each entry through
                    // ClasWifiInfo.writeToParcel. A null list goes out as size -1.
                    reply.writeTypedList(_result);
                    return (true);
                }
                case TRANSACTION_setNetWorkWiFiName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setNetWorkWiFiName(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getNetWorkWiFiName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNetWorkWiFiName();
                    reply.writeNoException();
                    // A null string from the implementation is written as null and reaches the
                    // caller as null.
                    reply.writeString(_result);
                    return (true);
                }
                case TRANSACTION_setNetWorkWiFiPassWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setNetWorkWiFiPassWord(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getNetWorkWiFiPassWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNetWorkWiFiPassWord();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return (true);
                }
                case TRANSACTION_setService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Address first, port second, matching the write order in Proxy.setService.
                    int _arg1 = data.readInt();
                    this.setService(_arg0,_arg1);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_disconnectWifi: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnectWifi();
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_SetWifiPara: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Name before password, in the order Proxy.SetWifiPara writes them.
                    String _arg1 = data.readString();
                    this.SetWifiPara(_arg0,_arg1);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_UploadFileToDB: {
                    data.enforceInterface(DESCRIPTOR);
                    UploadFileToDBInfo _arg0;
                    // Same presence-flag pattern as sampleCtrl: 0 passes null to UploadFileToDB.
                    if ((0 != data.readInt())) {
                        _arg0 = UploadFileToDBInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.UploadFileToDB(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getUploadToDBStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The status int is passed on unchanged, and the interface method below gives
                    // its meaning.
                    int _result = this.getUploadToDBStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return (true);
                }
                case TRANSACTION_getUploadToDBErrInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUploadToDBErrInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return (true);
                }
            }
            // Unknown codes go to Binder's default handling, which serves the system codes it
            // knows and returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }
        /**
         * Client-side implementation used when the service is in another process. Each method
         * packs its arguments, blocks in transact and then unpacks the reply.
         */
        private static class Proxy implements IU9Interface {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            /**
             * Returns the wrapped remote binder, which is what asInterface was given.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            /**
             * Not part of IU9Interface; it only exposes the descriptor the proxy writes as its
             * token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public void registRemoteListener(IDeviListener listener) throws RemoteException {
                // Both Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, and Stub turns it back into null.
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_registRemoteListener, _data, _reply, 0);
                    // readException rethrows in this process any exception that Parcel can carry
                    // and the service reported, such as SecurityException or
                    // IllegalArgumentException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void unRegistDeviListener(IDeviListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent exactly as in registRemoteListener; only the transaction code differs.
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_unRegistDeviListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public int getBatDianLiang(int nType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The only argument, read by Stub as a plain int before getBatDianLiang runs.
                    _data.writeInt(nType);
                    mRemote.transact(Stub.TRANSACTION_getBatDianLiang, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has succeeded, so a reported exception skips
                    // this line.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void setGaoYaXuHao(int nIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index goes out as it is, and nothing on this side checks its range.
                    _data.writeInt(nIndex);
                    mRemote.transact(Stub.TRANSACTION_setGaoYaXuHao, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setJiShenMaiChong(int nValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The value is passed unchanged; this side gives it no unit or limit.
                    _data.writeInt(nValue);
                    mRemote.transact(Stub.TRANSACTION_setJiShenMaiChong, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void sampleCtrl(boolean bStart, CommandInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(((bStart)?(1):(0)));
                    if ((info != null)) {
                        _data.writeInt(1);
                        // CommandInfo writes its own fields right after the 1 flag, and Stub reads
                        // them with CommandInfo.CREATOR from that same position.
                        info.writeToParcel(_data, 0);
                    } else {
                        // 0 tells Stub to pass null to sampleCtrl.
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sampleCtrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setFindHeadState(boolean bFindHead, boolean bReceive) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((bFindHead)?(1):(0)));
                    // Second flag after bFindHead; swapping these two lines would swap the meaning
                    // of the values on the service side.
                    _data.writeInt(((bReceive)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setFindHeadState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void setBeepTime(int nTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // nTime passes through as a raw int, and this side gives it no unit.
                    _data.writeInt(nTime);
                    mRemote.transact(Stub.TRANSACTION_setBeepTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public int getWifiStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments, so only the token is written before the call.
                    mRemote.transact(Stub.TRANSACTION_getWifiStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void startSearchWifi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Returns when the service method returns. Results are read with a separate
                    // getSearchResult call.
                    mRemote.transact(Stub.TRANSACTION_startSearchWifi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public List<ClasWifiInfo> getSearchResult() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<ClasWifiInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSearchResult, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds each entry through ClasWifiInfo.CREATOR. A list the service sent as
                    // null comes back null, and an empty list comes back empty.
                    _result = _reply.createTypedArrayList(ClasWifiInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void setNetWorkWiFiName(String strName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // strName may be null; writeString writes null and Stub reads it back as null.
                    _data.writeString(strName);
                    mRemote.transact(Stub.TRANSACTION_setNetWorkWiFiName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public String getNetWorkWiFiName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetWorkWiFiName, _data, _reply, 0);
                    _reply.readException();
                    // Read after the exception marker; it may be null if the service returned
                    // null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void setNetWorkWiFiPassWord(String strPwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent the same way as the name in setNetWorkWiFiName.
                    _data.writeString(strPwd);
                    mRemote.transact(Stub.TRANSACTION_setNetWorkWiFiPassWord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public String getNetWorkWiFiPassWord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNetWorkWiFiPassWord, _data, _reply, 0);
                    _reply.readException();
                    // Same reply handling as getNetWorkWiFiName, so null can come back.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void setService(String strIp, int nPort) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(strIp);
                    // The port follows the address, and Stub reads them in this order.
                    _data.writeInt(nPort);
                    mRemote.transact(Stub.TRANSACTION_setService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void disconnectWifi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the token, and the reply holds only the exception marker.
                    mRemote.transact(Stub.TRANSACTION_disconnectWifi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void SetWifiPara(String strName, String strPwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(strName);
                    // The password follows the name, matching the reads in the SetWifiPara case of
                    // onTransact.
                    _data.writeString(strPwd);
                    mRemote.transact(Stub.TRANSACTION_SetWifiPara, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void UploadFileToDB(UploadFileToDBInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        // UploadFileToDBInfo flattens itself after the presence flag, as
                        // CommandInfo does in sampleCtrl.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_UploadFileToDB, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public int getUploadToDBStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUploadToDBStatus, _data, _reply, 0);
                    _reply.readException();
                    // The status code comes straight from the service, with no mapping on this
                    // side.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public String getUploadToDBErrInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUploadToDBErrInfo, _data, _reply, 0);
                    _reply.readException();
                    // The error text may be null if the service has none to report.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order. Both processes must
         * use the same numbering, so inserting or reordering a method here shifts every later code
         * and sends calls to the wrong method.
         */
        static final int TRANSACTION_registRemoteListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unRegistDeviListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getBatDianLiang = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setGaoYaXuHao = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setJiShenMaiChong = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_sampleCtrl = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setFindHeadState = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setBeepTime = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getWifiStatus = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_startSearchWifi = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getSearchResult = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setNetWorkWiFiName = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getNetWorkWiFiName = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setNetWorkWiFiPassWord = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getNetWorkWiFiPassWord = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setService = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_disconnectWifi = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_SetWifiPara = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_UploadFileToDB = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getUploadToDBStatus = (IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * Last code. A new method would take FIRST_CALL_TRANSACTION + 21 on both sides.
         */
        static final int TRANSACTION_getUploadToDBErrInfo = (IBinder.FIRST_CALL_TRANSACTION + 20);
    }
    //注册回调，服务通过它推送采集数据
    public void registRemoteListener(IDeviListener listener) throws RemoteException;
    //注销回调
    public void unRegistDeviListener(IDeviListener listener) throws RemoteException;
    //电量百分比，负数表示充电中，>=101 不显示
    public int getBatDianLiang(int nType) throws RemoteException;
    //发射电压序号 1..4，0xFF 关闭高压
    public void setGaoYaXuHao(int nIndex) throws RemoteException;
    //激发脉冲
    public void setJiShenMaiChong(int nValue) throws RemoteException;
    //true 开始采集（每次至少回送一帧），false 停止
    public void sampleCtrl(boolean bStart, CommandInfo info) throws RemoteException;
    //找头状态
    public void setFindHeadState(boolean bFindHead, boolean bReceive) throws RemoteException;
    //蜂鸣
    public void setBeepTime(int nTime) throws RemoteException;
    //Wi-Fi 信号 0 无，1..4 强度
    public int getWifiStatus() throws RemoteException;
    //开始搜索 Wi-Fi
    public void startSearchWifi() throws RemoteException;
    //搜索结果
    public List<ClasWifiInfo> getSearchResult() throws RemoteException;
    //仪器自身 Wi-Fi 名称
    public void setNetWorkWiFiName(String strName) throws RemoteException;
    /**
     * Read back with readString, so the name can arrive as null if the service returns null.
     */
    public String getNetWorkWiFiName() throws RemoteException;
    //仪器自身 Wi-Fi 密码
    public void setNetWorkWiFiPassWord(String strPwd) throws RemoteException;
    /**
     * Returns whatever string the service sends, null included, with the same reply handling as
     * the name.
     */
    public String getNetWorkWiFiPassWord() throws RemoteException;
    //上传服务器地址
    public void setService(String strIp, int nPort) throws RemoteException;
    //断开 Wi-Fi
    public void disconnectWifi() throws RemoteException;
    //连接 Wi-Fi
    public void SetWifiPara(String strName, String strPwd) throws RemoteException;
    //开始上传一个文件
    public void UploadFileToDB(UploadFileToDBInfo info) throws RemoteException;
    //上传状态 1 成功，0 失败，<0 出错，其他 进行中
    public int getUploadToDBStatus() throws RemoteException;
    //上传出错信息
    public String getUploadToDBErrInfo() throws RemoteException;
}
