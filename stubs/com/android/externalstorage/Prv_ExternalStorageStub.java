/*
 * Stand-in for the system's external-storage documents provider (authority
 * com.android.externalstorage.documents), which the OS provides on the instrument and through
 * which Per_Act_Browse10 / Util_FileUtil write to the USB drive (DocumentFile.fromTreeUri) on
 * API 21+. Used under the Robolectric host: the host registers it with the USB volume's folder
 * as mRoot. Document ids are "<volume>:<path below the volume>" as on the device; an id without
 * ':' is the volume itself (the app builds the tree id from the volume path, which on the host
 * is not under /storage/). Robolectric's ContentResolver queries providers in the pre-Android-O
 * form, which DocumentsProvider refuses, so the host registers the Host front below, which hands
 * every call to this provider.
 */
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Prv_ExternalStorageStub extends DocumentsProvider {
	/** The folder standing for the USB volume. */
	public static File mRoot;

	private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS};
	private static final String[] DOC_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
			Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

	@Override
	public boolean onCreate() {
		return true;
	}

	private static String volume(String docId) {
		int n = docId.indexOf(':');
		return n < 0 ? docId : docId.substring(0, n);
	}

	private static String path(String docId) {
		int n = docId.indexOf(':');
		return n < 0 ? "" : docId.substring(n + 1);
	}

	private static File file(String docId) {
		return path(docId).isEmpty() ? mRoot : new File(mRoot, path(docId));
	}

	private static String childId(String parentId, String name) {
		String p = path(parentId);
		return volume(parentId) + ":" + (p.isEmpty() ? name : p + "/" + name);
	}

	private static void addRow(MatrixCursor c, String docId) {
		File f = file(docId);
		// Every file gets application/octet-stream, whereas the platform provider derives the MIME
		// type from the extension.
		c.newRow().add(Document.COLUMN_DOCUMENT_ID, docId)
				.add(Document.COLUMN_DISPLAY_NAME, f.getName())
				.add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
				.add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE
						| (f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0))
				.add(Document.COLUMN_SIZE, f.length())
				.add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
	}

	@Override
	public Cursor queryRoots(String[] projection) {
		MatrixCursor c = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
		// Only one root is listed, for mRoot; the platform lists one per mounted volume.
		c.newRow().add(Root.COLUMN_ROOT_ID, mRoot.getName()).add(Root.COLUMN_DOCUMENT_ID, mRoot.getName() + ":")
				.add(Root.COLUMN_TITLE, mRoot.getName()).add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE);
		return c;
	}

	@Override
	public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
		if (!file(documentId).exists())
			throw new FileNotFoundException(documentId);
		MatrixCursor c = new MatrixCursor(projection != null ? projection : DOC_COLUMNS);
		addRow(c, documentId);
		return c;
	}

	@Override
	public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
		MatrixCursor c = new MatrixCursor(projection != null ? projection : DOC_COLUMNS);
		String[] names = file(parentDocumentId).list();
		if (names != null) {
			for (String name : names)
				addRow(c, childId(parentDocumentId, name));
		}
		return c;
	}

	@Override
	public boolean isChildDocument(String parentDocumentId, String documentId) {
		String p = path(parentDocumentId);
		return volume(parentDocumentId).equals(volume(documentId))
				&& (p.isEmpty() || path(documentId).startsWith(p + "/"));
	}

	@Override
	public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
		// Closing a ParcelFileDescriptor under Robolectric reflects into java.io.FileDescriptor,
		// which JDK 17 does not open to it; the stream on it closes the file itself, so this one
		// skips that step.
		return new ParcelFileDescriptor(ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode))) {
			@Override
			public void close() {
			}
		};
	}

	@Override
	public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
		// A name that is already taken fails here, whereas the platform provider picks a unique
		// name such as "a (1)".
		String docId = childId(parentDocumentId, displayName);
		File f = file(docId);
		try {
			if (Document.MIME_TYPE_DIR.equals(mimeType) ? !f.mkdir() : !f.createNewFile())
				throw new FileNotFoundException("不能创建 " + f);
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return docId;
	}

	@Override
	public void deleteDocument(String documentId) throws FileNotFoundException {
		// A folder that still has contents fails to delete here, whereas the platform provider
		// empties it first.
		if (!file(documentId).delete())
			throw new FileNotFoundException(documentId);
	}

	/** What the host registers: passes the queries in the Android O form, the calls and the opens on. */
	public static class Host extends ContentProvider {
		private final Prv_ExternalStorageStub mDocs = new Prv_ExternalStorageStub();

		@Override
		public void attachInfo(Context context, ProviderInfo info) {
			super.attachInfo(context, info);
			mDocs.attachInfo(context, info);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return mDocs.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return mDocs.call(method, arg, extras);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return mDocs.openFile(uri, mode);
		}

		@Override
		public String getType(Uri uri) {
			return mDocs.getType(uri);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}
	}
}
