// Stands in for the device's media store (authority "media"), in place of Robolectric's own
// FakeMediaProvider: an in-memory SQLite table of the real files under one folder (root),
// videos, audios and images apart by extension, queried with the app's own projection,
// selection, arguments and sort order. bucket_display_name is the parent folder's name; artist
// is the part of the file name before " - " ("Artist - Song.mp3"), else "<unknown>". It also
// takes MediaStore.Images.Media.insertImage: insert, the write of the file, and the update.
// Set up: MediaStoreProvider.root = folder;
//         Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {

    public static File root;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, artist TEXT, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, mime_type TEXT, is_pending INTEGER, media_type INTEGER)");
        // one view for each path segment the app queries: content://media/external/<view>/media
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = 1");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = 2");
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3");
        scan(root);
        return true;
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
            if (file.isDirectory()) {
                scan(file);
            } else if (extension.matches("jpe?g|png")) {
                db.insert("files", null, row(file, 1));
            } else if (extension.matches("mp3|m4a|wav|ogg|flac")) {
                db.insert("files", null, row(file, 2));
            } else if (extension.matches("mp4|mkv|3gp|avi|webm")) {
                db.insert("files", null, row(file, 3));
            }
        }
    }

    private static ContentValues row(File file, int mediaType) {
        String name = file.getName();
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", title);
        values.put("_display_name", name);
        values.put("artist", title.contains(" - ") ? title.substring(0, title.indexOf(" - ")) : "<unknown>");
        values.put("bucket_id", String.valueOf(file.getParent().hashCode()));
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("datetaken", file.lastModified());
        values.put("date_added", file.lastModified() / 1000);
        // mime_type and date_modified stay null here, though the platform's media scanner fills
        // both.
        values.put("media_type", mediaType);
        return values;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(1), projection, selection, selectionArgs, null, null, sortOrder);
    }

    // insertImage: a new image row whose file is the display name under external storage Pictures/
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                values.getAsString("_display_name"));
        file.getParentFile().mkdirs();
        ContentValues row = row(file, 1);
        row.putAll(values);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("files", null, row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection and arguments are dropped and the id comes from the last segment, unlike the
        // platform; for .../images/media that segment is "media", which matches no row.
        return db.update("files", values, "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The same id-only rule as update.
        return db.delete("files", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, where the platform's provider reports a MIME type.
        return null;
    }
}
