/*
 * Resolves a Uri picked from the gallery or a document picker to a file path. File Uris give their
 * path directly. Document Uris from the external storage provider map to a path under primary
 * external storage, and those from the media provider are looked up by id in the matching
 * MediaStore table. Other content Uris are queried directly for the _data column. Anything
 * unrecognized or not found gives null.
 */
package com.weldevia.xs.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri 转文件路径（相册选图）
 */
public class UriUtils {

    /**
     * file:// 直接取路径；content:// 查 MediaStore 的 _data 列（含 API 19+ 的外部存储、媒体 Documents Uri）；取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // DocumentsContract exists only from API 19, so older systems go straight to the plain
        // content query.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The document id has the form volume:relative path, e.g. primary:Pictures/a.jpg
                // becomes external storage plus /Pictures/a.jpg; other volumes fall through to
                // null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Media document ids have the form type:id, e.g. image:42 queries the images table
                // with _id=42; any type other than video or audio is looked up as an image.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return queryData(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            // Documents from other providers are not queried and give null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the first row's _data value. Exceptions are printed and end in null, and the finally
     * block closes the cursor on every path.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
