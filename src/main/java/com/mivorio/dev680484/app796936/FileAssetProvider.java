package com.mivorio.dev680484.app796936;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Read-only provider that serves files from the app's assets. The URI path without its leading
 * slash is the asset path, e.g. "/img/a.jpg" maps to "img/a.jpg". Every file is reported as
 * image/jpeg. Insert, update and delete change nothing.
 */
public class FileAssetProvider extends ContentProvider {
	/**
	 * Set in onCreate. Every open and query call depends on it.
	 */
	private AssetManager assetManager;

	/**
	 * Builds the exception message from an application string resource, formatted with the URI.
	 */
	private static String unableToOpenMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	/**
	 * Implement this to handle requests to delete one or more rows.
	 * The implementation should apply the selection clause when performing
	 * deletion, allowing the operation to affect multiple rows in a directory.
	 * This method can be called with either a content URI, which usually specifies a single
	 * row, or a directory URI, which usually specifies a directory and allows deletion of
	 * multiple rows.
	 * <p/>
	 * <P>The implementation is responsible for parsing out a row ID at the end of the URI, if
	 * a specific row is being deleted. That is, the client would pass in <code>content://contacts/people/22</code>
	 * and the implementation is responsible for parsing the record number (22) when creating a
	 * SQL statement.</P>
	 * <p/>
	 * <P>If the content provider supports transactions, the implementation should check
	 * {@link #isTemporary()} at the start of the method to see if it is called by applyBatch()
	 * as part of a transaction.  If so, it should perform the deletion without calling
	 * refresh() or notifyChange(), or it should maintain a set of content URIs that should
	 * be notified by a single call to notifyChanges()  after the transaction is over.</P>
	 *
	 * @param uri           The full URI to query, including a row ID (if a specific record is requested).
	 * @param selection     An optional restriction to apply to rows when deleting.
	 * @param selectionArgs
	 *
	 * @return Returns the number of rows affected.
	 *
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Writes are not supported, so this always reports 0 rows.
		return 0;
	}

	/**
	 * Return the MIME type of the data at the given URI.  This should start with <code>vnd.android.cursor.item</code> for
	 * a single record, or <code>vnd.android.cursor.dir/</code> for multiple items.  This method can be called from multiple
	 * threads, as described in <a href="{@docRoot}guide/topics/fundamentals/processes-and-threads.html">Processes
	 * and Threads</a>.
	 * <p/>
	 * <p>Note that there are no permissions needed for an application to
	 * access this information; if your content provider requires read and/or
	 * write permissions, or is not exported, all applications can still call
	 * this method regardless of their access permissions.  This allows them
	 * to retrieve the MIME type for a URI when dispatching intents.
	 *
	 * @param uri the URI to query.
	 *
	 * @return a MIME type string, or null if there is no type.
	 */
	@Override
	public String getType(Uri uri) {
		// Returns the same type for every URI, whatever the file holds.
		return "image/jpeg";
	}

	/**
	 * Implement this to handle requests to insert a new row.
	 * As a courtesy, call {@link android.content.ContentResolver#notifyChange(android.net.Uri, ContentObserver, boolean)}(ContentResolver, Uri)
	 * after inserting.
	 * This method can be called from multiple threads, as described in <a href="{@docRoot}guide/topics/fundamentals/processes-and-threads.html">Processes and
	 * Threads</a>.
	 *
	 * @param uri    The content:// URI of the insertion request. This must not be {@code null}.
	 * @param values A set of column_name/value pairs to add to the database. This must not be {@code null}.
	 *
	 * @return The URI for the newly inserted item.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts are not supported, so no URI is ever returned.
		return null;
	}

	/**
	 * Implement this to initialize your content provider on startup.
	 * This method is called for all registered content providers on the
	 * application main thread at application launch time.  It must not perform
	 * lengthy operations, or application startup will be delayed.
	 * <p/>
	 * <p>You should defer other initialization work until the first time you
	 * see {@link android.content.ContentProvider#query(Uri, String[], String, String[], String)},
	 * {@link android.content.ContentProvider#insert(Uri, ContentValues)}, etc. being called.</p>
	 * <p/>
	 * <p>If you use SQLite, {@link android.database.sqlite.SQLiteOpenHelper}
	 * is a helpful utility class that makes it easy to manage databases,
	 * and will automatically defer opening until first use.  If you do use
	 * SQLiteOpenHelper, make sure to avoid calling
	 * {@link android.database.sqlite.SQLiteOpenHelper#getReadableDatabase} or
	 * {@link android.database.sqlite.SQLiteOpenHelper#getWritableDatabase}
	 * from this method.  (Instead, override
	 * {@link android.database.sqlite.SQLiteOpenHelper#onOpen} to initialize the
	 * database when it is first opened.)</p>
	 *
	 * @return true if the provider was successfully loaded, false otherwise
	 */
	@Override
	public boolean onCreate() {
		// The assets are looked up once and reused for every later request.
		assetManager = getContext().getAssets();
		return true;
	}

	/**
	 * Open and return a read-only file handle to the content
	 * associated with a Uri.
	 *
	 * @param uri  The URI whose file is to be opened.
	 * @param mode Access mode for the file.  May be "r", "r+", "w", "w+",
	 *             "rw", "rwt".
	 *
	 * @return Returns a new AssetFileDescriptor which you can
	 * use to access the file.
	 *
	 * @throws java.io.FileNotFoundException Throws FileNotFoundException
	 *                                      if no file exists under the URI.
	 */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// substring(1) removes the leading "/" because asset paths are relative.
		String assetPath = uri.getPath().substring(1);
		if (assetPath != null) {
			try {
				// openFd only works for assets stored uncompressed. Compressed assets throw
				// IOException and surface as FileNotFoundException.
				return assetManager.openFd(assetPath);
			} catch (IOException e) {
				// IOException is converted because the method may only declare
				// FileNotFoundException.
				throw new FileNotFoundException(unableToOpenMessage(uri));
			}
		}

		throw new FileNotFoundException(unableToOpenMessage(uri));
	}

	/**
	 * Not supported; always returns {@code null}.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Callers must go through openAssetFile or openTypedAssetFile to read data.
		return null;
	}

	/**
	 * Opens the asset named by the URI path, regardless of the requested MIME type.
	 *
	 * @param uri            The content URI whose file is to be opened.
	 * @param mimeTypeFilter The desired MIME type of the returned AssetFileDescriptor.
	 * @param opts           Additional opts from caller.
	 * @return Returns a new AssetFileDescriptor which you can
	 * use to access the file.
	 * @throws java.io.FileNotFoundException Throws FileNotFoundException
	 *                                      if no file exists for the specified URI.
	 */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// mimeTypeFilter and opts are ignored. The lookup is the same as in openAssetFile.
		String assetPath = uri.getPath().substring(1);
		if (assetPath != null) {
			try {
				return assetManager.openFd(assetPath);
			} catch (IOException e) {
				throw new FileNotFoundException(unableToOpenMessage(uri));
			}
		}
		throw new FileNotFoundException(unableToOpenMessage(uri));
	}

	/**
	 * Implement this to handle query requests from clients.
	 * This method can be called from multiple threads, as described in
	 * <a href="{@docRoot}guide/topics/fundamentals/processes-and-threads.html">Processes
	 * and Threads</a>.
	 * <p/>
	 * Example client call:<p>
	 * <pre>// Request a specific record.
	 * Cursor managedCursor = managedQuery(
	 * ContentUris.withAppendedId(Contacts.People.CONTENT_URI, 2),
	 * projection,    // Which columns to return.
	 * null,          // WHERE clause.
	 * null,          // WHERE clause value substitution
	 * People.NAME + " ASC");   // Sort order.</pre>
	 * Example implementation:<p>
	 * <pre>// SQLiteQueryBuilder is a helper class that creates the
	 * // proper SQL syntax for us.
	 * SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
	 * <p/>
	 * // Set the table we're querying.
	 * qBuilder.setTables(DATABASE_TABLE_NAME);
	 * <p/>
	 * // If the query ends in a specific record number, we're
	 * // being asked for a specific record, so set the
	 * // WHERE clause in our query.
	 * if((URI_MATCHER.match(uri)) == SPECIFIC_MESSAGE){
	 *   qBuilder.appendWhere("_id=" + uri.getOriginalPathSegments().get(1));
	 * }
	 *
	 * // Make the query.
	 * Cursor c = qBuilder.query(mDb,
	 *         projection,
	 *         selection,
	 *         selectionArgs,
	 *         groupBy,
	 *         having,
	 *         sortOrder);
	 * c.setNotificationUri(getContext().getContentResolver(), uri);
	 * return c;</pre>
	 *
	 * @param uri           The URI to query. This will be the full URI sent by the client;
	 *                      if the client is requesting a specific record, the URI will end in a record number
	 *                      that the implementation should parse and add to a WHERE or HAVING clause, specifying
	 *                      that _id value.
	 * @param projection    The list of columns to put into the cursor. If null all columns are
	 *                      included.
	 * @param selection     A selection criteria to apply when filtering rows. If null then all rows are included.
	 * @param selectionArgs You may include the replace question marks in the selection
	 *                      statement.
	 * @param sortOrder     How the rows in the cursor should be sorted.
	 *                      If null then the provider is free to define the sort order.
	 * @return a cursor or null.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Projection, selection and sort order are ignored. The cursor always holds exactly one
		// row.
		String assetPath = uri.getPath().substring(1);
		// Length stays 0 when the asset cannot be opened. Errors are swallowed, so a row is still
		// returned.
		long length = 0;
		if (assetPath != null) {
			AssetFileDescriptor fd = null;
			try {
				fd = assetManager.openFd(assetPath);
				if (fd != null) {
					length = fd.getLength();
					try {
						// Only the length is needed, so the descriptor is closed immediately.
						fd.close();
					} catch (IOException ne) {
						// ignore
					}
				}
			} catch (IOException e) {
				// ignore
			}
		}
		String[] columns;
		Object[] rowObject;
		// SIZE is left out when the length is 0 (missing, unopenable or empty asset). DATA holds
		// the last path segment, not a filesystem path, e.g. "a.jpg" for "/img/a.jpg".
		if (length == 0) {
			columns = new String[] {
				MediaStore.MediaColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
			rowObject = new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
		} else {
			columns = new String[] {
				MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
			};
			rowObject = new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
		}
		MatrixCursor m = new MatrixCursor(columns);
		m.addRow(rowObject);

		return m;
	}

	/**
	 * Implement this to handle requests to update rows in the database.
	 * The implementation should update all rows matching the selection
	 * to set the columns according to the provided values map.
	 * As a courtesy, call {@link android.content.ContentResolver#notifyChange(android.net.Uri, ContentObserver, boolean)}(ContentResolver, Uri, ContentObserver)
	 * after updating.
	 * This method can be called from multiple threads, as described in
	 * <a href="{@docRoot}guide/topics/fundamentals/processes-and-threads.html">Processes
	 * and Threads</a>.
	 *
	 * @param uri           The URI to query. This can potentially have a record ID if this
	 *                      is an update request for a specific record.
	 * @param values        A set of column_name/value pairs to update in the database.
	 *                      This must not be {@code null}.
	 * @param selection     An optional filter to match rows to update.
	 * @param selectionArgs
	 * @return the number of rows affected.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Updates are not supported, so this always reports 0 rows.
		return 0;
	}
}
