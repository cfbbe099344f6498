/*
 * Starts CaptureActivity from a host activity as the app does and hands it one camera preview
 * frame holding a QR code made by QrUtils. It then checks the Intent the activity starts. The test
 * pumps the main looper until the activity finishes or about five seconds pass.
 */
package com.renromex.tutuba.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.zxing.util.QrUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Binding a helmet starts with a scan: the code seen by the camera opens the add screen with its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    @Test
    @SuppressWarnings("deprecation")
    public void scannedCodeIsHandedToTheTargetScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity.startCaptureForResult(host, Activity.class, 10014, "scan");
        // The Intent the host asked to start is used to build CaptureActivity, so the activity
        // gets the extras that startCaptureForResult put in.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        // A preview frame (NV21: luminance plane, then chroma) showing the code made by QrUtils.
        int size = 240;
        Bitmap qr = QrUtils.createCode("DEV-0001", size);
        // NV21 holds width×height luminance bytes plus half as many again for chroma: 240×240×3/2
        // = 86400.
        byte[] frame = new byte[size * size * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour; the loop below overwrites only the
        // luminance bytes.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The low byte of an ARGB pixel is its blue; in a black-and-white code that equals
                // the grey level, so it serves as luminance.
                frame[y * size + x] = (byte) (qr.getPixel(x, y) & 0xff);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        capture.onPreviewFrame(frame, camera);
        for (int i = 0; i < 500 && !capture.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Intent target = shadowOf(capture).getNextStartedActivity();
        assertEquals(Activity.class.getName(), target.getComponent().getClassName());
        assertEquals("DEV-0001", target.getStringExtra("codedContent"));
        // FORWARD_RESULT makes the target screen's result go back to the host that asked for the
        // scan.
        assertNotEquals(0, target.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    }
}
