// Stand-in for the OCR camera screen (com.gamerole.orcameralib): it takes a picture of the kind
// given by "contentType" ("IDCardFront", "IDCardBack", "general") into the file given by
// "outputFilePath". There is no camera here, so the picture it "takes" is a plain placeholder, a
// small image of one colour (a light one for a card's front, a darker one for its back), written
// as PNG to that file; it returns RESULT_OK with the contentType it was asked for, or
// RESULT_CANCELED when it can't write the file.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        Bitmap picture = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
        picture.eraseColor("IDCardBack".equals(contentType) ? Color.rgb(0x9C, 0xB4, 0xD8) : Color.rgb(0xDC, 0xE6, 0xF4));
        int result = RESULT_CANCELED;
        File file = new File(String.valueOf(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH)));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            result = RESULT_OK;
        } catch (IOException e) {
            e.printStackTrace();
        }
        setResult(result, new Intent().putExtra(KEY_CONTENT_TYPE, contentType));
        finish();
    }
}
