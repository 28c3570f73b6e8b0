/*
 * Holds its view through a weak reference, so a destroyed activity or fragment is not kept alive.
 * The base activity and fragment attach and detach it, and subclasses override the empty lifecycle
 * hooks.
 */
package com.hc.u8x_ceque.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class Base_Presenter<V> {
	protected Reference<V> mViewRef;

	void attachView(V view) {
		mViewRef = new WeakReference<V>(view);		
		mViewRef.get();
	}

	public V getView() {
		return mViewRef == null ? null : mViewRef.get();
	}

	/**
	 * 当前是否关联了仍存在的View
	 */
	public boolean isViewAttached() {
		return mViewRef != null && mViewRef.get() != null;
	}

	void detachView() {
		if (mViewRef != null) {
			mViewRef.clear();
			mViewRef = null;
		}
	}

	public void onResume() {

	}

	public void onStop() {

	}

	public void onDestory() {

	}
}
