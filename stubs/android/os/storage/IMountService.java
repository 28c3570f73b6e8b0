/*
 * Stand-in for the hidden Android interface android.os.storage.IMountService, which SDK 35 no
 * longer has (the platform replaced it with IStorageManager). Used under the Robolectric host so
 * that Per_Act_Browse10.doUnMountU compiles and runs: it unmounts nothing, it only records the
 * last mount point it was asked to unmount, for a test to check.
 */
package android.os.storage;

import android.os.IBinder;
import android.os.RemoteException;

public interface IMountService {

	void unmountVolume(String mountPoint, boolean force, boolean removeEncryption) throws RemoteException;

	/**
	 * Concrete here; the platform's Stub is an abstract Binder subclass.
	 */
	class Stub implements IMountService {
		/** Mount point of the last unmountVolume call, null if none. */
		public static String sUnmountedPath;

		/** The binder (ServiceManager.getService("mount")) is ignored. */
		public static IMountService asInterface(IBinder obj) {
			return new Stub();
		}

		@Override
		public void unmountVolume(String mountPoint, boolean force, boolean removeEncryption) throws RemoteException {
			sUnmountedPath = mountPoint;
		}
	}
}
