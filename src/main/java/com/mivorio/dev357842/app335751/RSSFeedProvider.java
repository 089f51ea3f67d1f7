/*
 * Backs two tables, channels and entries, in one SQLite database opened lazily through an
 * SQLiteOpenHelper. Each URI maps to a table through table(), and entries/<id> adds an _id
 * condition through selection() and selectionArgs(), so query, update and delete all accept the
 * single-entry form. Query cursors watch their own URI for change notifications, but the writes
 * here send none, so the caller has to notify.
 */
package com.mivorio.dev357842.app335751;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The feed's channels and entries in SQLite. entries/<id> also opens that entry's thumbnail
 * image, kept as a file, and entrieslist lists the entries newest first.
 */
public final class RSSFeedProvider extends ContentProvider {
    static final String AUTHORITY = "com.mivorio.dev357842.app335751.provider.RSSFeed";
    private static final int ENTRIES = 1;
    private static final int ENTRY_ID = 2;
    private static final int ENTRIES_LIST = 3;
    private static final int CHANNELS = 4;
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, "entries", ENTRIES);
        matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        matcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
        matcher.addURI(AUTHORITY, "channels", CHANNELS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Building the helper does not open the file; the database is created on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), "rssfeed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, link TEXT, description TEXT, image TEXT)");
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, summary TEXT, link TEXT, content TEXT, pubdate TEXT, thumb TEXT, media_link TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        // Every matched URI except channels uses the entries table, entrieslist and entries/<id>
        // included. Unknown URIs throw IllegalArgumentException.
        switch (matcher.match(uri)) {
            case UriMatcher.NO_MATCH:
                throw new IllegalArgumentException("Unknown URI " + uri);
            case CHANNELS:
                return "channels";
            default:
                return "entries";
        }
    }

    // entries/<id> narrows the selection to that entry.
    private static String selection(Uri uri, String selection) {
        // concatenateWhere wraps both parts, so a caller selection of title=? on entries/7 becomes
        // (title=?) AND (_id=?).
        return matcher.match(uri) == ENTRY_ID ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
        // The id goes after the caller's arguments, matching the _id=? placed last in the
        // selection: arguments [x] on entries/7 become [x, 7].
        return matcher.match(uri) == ENTRY_ID ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Used only when the caller gave no order. It puts the newest pubdate first, and _id
        // breaks ties so the later-inserted entry comes first.
        if (sortOrder == null && matcher.match(uri) == ENTRIES_LIST) {
            sortOrder = "pubdate DESC, _id DESC";
        }
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection(uri, selection),
                selectionArgs(uri, selectionArgs), null, null, sortOrder);
        // Lets the cursor hear notifyChange calls, such as RssService's, on this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        // Returns the new row's URI under its table's content URI. SQLiteDatabase.insert gives -1
        // on failure, and that id is appended just the same.
        return ContentUris.withAppendedId(table.equals("channels") ? ChannelColumns.CONTENT_URI : EntryColumns.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection(uri, selection), selectionArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection(uri, selection), selectionArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The thumbnail file of entries/<id>, opened for reading or, by RssService, for writing.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != ENTRY_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        // Files are named thumbnail plus the id, so entries/7 uses thumbnail7. Modes such as r or
        // w are parsed by ParcelFileDescriptor.parseMode.
        File file = new File(getContext().getFilesDir(), "thumbnail" + uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
