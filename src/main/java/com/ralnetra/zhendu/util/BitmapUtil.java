package com.ralnetra.zhendu.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.evledor.baselibrary.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存到相册: draws a view as it is shown, writes it as a PNG into the public Pictures folder and
 * has the media scanner add it to the gallery (needs WRITE_EXTERNAL_STORAGE, which the main screen
 * asks for).
 */
public class BitmapUtil {

    public static void saveViewToGallery(Activity activity, View view) {
        Bitmap bitmap = BitmapUtils.getViewBitmap(view);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp in the name keeps separate saves from reusing a file name.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is ignored. A folder that cannot be made shows up as an
            // IOException from the stream.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Runs only after the stream is closed, so the scanner sees the complete file.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(activity, "已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
