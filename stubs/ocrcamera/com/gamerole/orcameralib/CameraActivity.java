// Stand-in for the OCR camera screen (com.gamerole.orcameralib): it takes a picture of the kind
// given by "contentType" ("IDCardFront", "IDCardBack", "general") into the file given by
// "outputFilePath". There is no camera here, so it writes no file and returns RESULT_CANCELED at
// once, with the contentType it was asked for.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        setResult(RESULT_CANCELED, new Intent().putExtra(KEY_CONTENT_TYPE, contentType));
        finish();
    }
}
