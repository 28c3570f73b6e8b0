/*
 * Binds to the remote service and keeps its IU9Interface proxy in the static mProxy, which
 * RemoteListener also reads. RemoteListener's callback is registered on each connection. When the
 * service process dies, the death recipient clears mProxy and binds again with the stored context,
 * so bind must have been called once before a death can be handled. Both bind and unbind treat a
 * null mProxy as having no connection.
 */
package hc.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class RemoteManager {
    public static IU9Interface mProxy;

    private static Context mContext;


    private static ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the proxy; rebinding is left to binderDied.
            mProxy = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mProxy = IU9Interface.Stub.asInterface(service);

            try {
            	// A failed registration is only printed; the proxy stays set, so bind will not try
            	// again.
            	mProxy.registRemoteListener(RemoteListener.getInstance().deviListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                service.linkToDeath(mDeathRecipient, 0);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    private static IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {

            // 取一次本地副本：主线程的 onServiceDisconnected 可能同时把 mProxy 置空
            IU9Interface proxy = mProxy;
            if (proxy == null) {
                return;
            }
            // The recipient is unlinked from the dead binder and mProxy is cleared before bind,
            // because bind does nothing while mProxy is set.
            proxy.asBinder().unlinkToDeath(mDeathRecipient, 0);
            mProxy = null;
            bind(mContext);
        }
    };

    /**
     * 绑定远程服务
     *
     * @param context
     */
    public static void bind(Context context) {
        // Setting the package makes the intent explicit, which Android requires for binding to a
        // service.
        Intent intent = new Intent("com.example.dev.aidlproject.MyService");
        intent.setPackage("com.hc.start");
        mContext = context;
        synchronized (mConnection) {
            // A non-null proxy means a connection already exists, so repeated calls do not bind
            // twice; unbind takes the same lock on mConnection.
            if (mProxy == null) {
                mContext.getApplicationContext().bindService(intent, mConnection,
                        Context.BIND_AUTO_CREATE);
            }
        }

    }

    public static void unbind() {
        synchronized (mConnection) {
            if (mProxy != null) {
                if (mConnection != null) {
                    try {
                        // The listener is unregistered before unbinding. Any exception is printed
                        // and leaves mProxy as it was.
                        mProxy.unRegistDeviListener(RemoteListener.getInstance().deviListener);
                        if (mProxy.asBinder().isBinderAlive()) {
                            mContext.getApplicationContext().unbindService(mConnection);
                            mProxy = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
