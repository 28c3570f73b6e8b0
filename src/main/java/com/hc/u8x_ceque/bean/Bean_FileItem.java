/*
 * Plain holder for one storage-access file entry: its DocumentFile, uri, parent, path, name, size,
 * modification time and type.
 */
package com.hc.u8x_ceque.bean;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;

public class Bean_FileItem {
	
	public DocumentFile file;
	
	public Uri uri;
	
	public DocumentFile parentFile;
	
	public String filePath;
	
	public String fileName;
	
	public long size;
	
	public long lastModified;
	
	public String type;
}
