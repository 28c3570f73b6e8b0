/*
 * Holds permission name strings as constants, grouped in a nested permission class.
 */
package com.hc.u8x_ceque;

public final class Manifest
{
	public static final class permission
	{
		public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
		public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
	}
}
