// Stands in for the face SDK's camera liveness capture (no camera here): the picture is the image
// file named by the system property face.image; like the SDK it holds the picture in IntentUtils as
// base64 and opens CollectionSuccessActivity.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.baidu.idl.face.platform.ui.utils.IntentUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceCaptureActivity extends Activity {
    /**
     * 系统属性：采集到的人脸图片文件路径
     */
    public static final String IMAGE_PROPERTY = "face.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] image;
        try {
            image = read(System.getProperty(IMAGE_PROPERTY, ""));
        } catch (IOException e) {
            Toast.makeText(this, "没有采集到人脸", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        IntentUtils.getInstance().setBitmap(Base64.encodeToString(image, Base64.NO_WRAP));
        Intent intent = new Intent(this, CollectionSuccessActivity.class);
        intent.putExtra("destroyType", getClass().getSimpleName());
        startActivity(intent);
        finish();
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
