/*
 * Static helpers for slicing file paths and for searching the device's external audio media, plus
 * shared static flags and settings. audioExists queries MediaStore with audioProjection and
 * compares each row's display name, stripped of its extension, with the given name. The path
 * helpers are plain string slicing with no file access.
 */
package com.taltaro.gao.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaFileUtils {

    /**
     * Mutable static state shared by every caller in the process; no method in this class reads
     * these fields.
     */
    public static boolean enabled = true;
    public static int selectedIndex = 1;
    public static int defaultIndex = 0;
    public static boolean isCompleteFlag = false;
    public static boolean isErrorFlag = false;
    public static String notificationCompleteAction = "android.basic.notification.complete";

    /**
     * Columns requested by audioExists; only the display name is read from them.
     */
    public static String[] audioProjection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TRACK
    };


    /**
     * Returns the text after the last slash, e.g. "/sdcard/a/b.mp3" gives "b.mp3"; with no slash,
     * lastIndexOf is -1 and the whole path is returned.
     */
    public static String getFileName(String filePath) {

        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    // Checks whether external storage holds an audio file whose lower-cased name without extension matches
    public static boolean audioExists(Context fContext, String fileName) {

        ContentResolver cr = fContext.getContentResolver();

        // No selection is passed, so every external audio row is scanned until a match is found.
        Cursor audioCursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioProjection, null, null, null);

        if (audioCursor != null) {

            while (audioCursor.moveToNext()) {
                String tempFileName = audioCursor.getString(audioCursor.getColumnIndex("_display_name"));
                // For example "Song.Live.MP3" becomes "song.live", and a name without a dot is
                // only lower-cased. The argument is not lower-cased, so callers must pass a
                // lower-case name for it to match.
                tempFileName = (tempFileName.lastIndexOf(".") < 0 ? tempFileName
                        : tempFileName.substring(0, tempFileName.lastIndexOf("."))).toLowerCase();

                if (fileName.equals(tempFileName)) {

                    // The cursor is closed before the early return, since the close below is
                    // skipped on a match.
                    if (audioCursor != null) {
                        audioCursor.close();
                    }
                    return true;
                }
            }
        }

        if (audioCursor != null) {
            audioCursor.close();
        }
        return false;
    }

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz"; with no dot the whole path
     * comes back.
     */
    public static String getFileExtension(String filePath) {

        return filePath.substring(filePath.lastIndexOf(".") + 1);
    }
}
