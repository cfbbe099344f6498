/*
 * Runs a full-screen camera preview and hands single preview frames, one at a time, to a
 * background thread for decoding with ZXing. The camera opens once both the surface exists and
 * camera permission is held, whichever comes second, and closes when the surface goes away or the
 * activity is destroyed. Frames come from a one-shot callback: a failed decode re-arms it from the
 * UI thread, and the first success ends the screen. The text either returns as the activity result
 * under codedContent or, when a target class was passed, goes to that activity, which takes over
 * the pending result.
 */
package com.renromex.tutuba.zxing.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.Executors

/**
 * 扫码：相机预览，逐帧用 zxing 识别，识别到的文字以 "codedContent" 返回（RESULT_OK）；
 * 由 startCaptureForResult 启动时，改为带着该文字打开目标页面，目标页面的结果转交给调用方
 */
@Suppress("DEPRECATION")
class CaptureActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private lateinit var surfaceView: SurfaceView
    /**
     * One reader is reused for every frame and only runs on the single decoder thread.
     */
    private val reader = MultiFormatReader()
    /**
     * A single-thread executor keeps decodes serial, so the shared reader never runs two decodes
     * at once.
     */
    private val decoder = Executors.newSingleThreadExecutor()
    /**
     * True while a frame is queued or being decoded; it is reset only on the UI thread, and frames
     * that arrive meanwhile are dropped.
     */
    private var decoding = false
    /**
     * Set once a result has been delivered, after which frames and further results are ignored.
     */
    private var done = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        surfaceView = SurfaceView(this)
        root.addView(surfaceView)
        val desc = TextView(this)
        desc.text = intent.getStringExtra(EXTRA_DESC) ?: "将二维码放入框内，即可自动扫描"
        desc.setTextColor(Color.WHITE)
        desc.gravity = Gravity.CENTER
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        // Places the hint 80 dp above the bottom edge, converted to pixels by the display density.
        params.bottomMargin = (80 * resources.displayMetrics.density).toInt()
        root.addView(desc, params)
        setContentView(root)
        // The callback is added before the permission check, so surfaceCreated can open the camera
        // when permission is already held.
        surfaceView.holder.addCallback(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the camera stays closed until onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        // An empty result array, as when the request is cancelled, counts as denied and closes the
        // screen.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            // If the surface is not ready yet, surfaceCreated opens the camera later instead.
            if (surfaceView.holder.surface.isValid) openCamera(surfaceView.holder)
        } else {
            finish()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        closeCamera()
    }

    private fun openCamera(holder: SurfaceHolder) {
        // Stops a second open when both the permission result and surfaceCreated reach this
        // method.
        if (camera != null) return
        try {
            // Camera.open opens the first back-facing camera and returns null on a device without
            // one.
            val c = Camera.open() ?: return
            camera = c
            val parameters = c.parameters
            // Continuous focus is set only when the device lists it; other devices keep their
            // default focus mode.
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                c.parameters = parameters
            }
            // Rotates only the on-screen preview 90 degrees for portrait; the frame bytes passed
            // to the callback keep the sensor's orientation.
            c.setDisplayOrientation(90)
            c.setPreviewDisplay(holder)
            c.startPreview()
            // One-shot mode delivers a single frame, so the next frame must be requested again
            // after each decode.
            c.setOneShotPreviewCallback(this)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure part-way through setup releases the camera and sets the field back to
            // null, so a later open can try again.
            closeCamera()
        }
    }

    private fun closeCamera() {
        camera?.let {
            // The callback is cleared and the preview stopped before release, so no frame is
            // requested from a released camera.
            it.setOneShotPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // The preview size comes from the camera that delivered the frame; frames with no data or
        // no size, or that arrive while busy or done, are skipped.
        val size = camera?.parameters?.previewSize
        if (data == null || size == null || decoding || done) return
        decoding = true
        // Decoding runs off the UI thread; the UI thread then clears the busy flag and either
        // delivers the result or asks for the next frame.
        decoder.execute {
            val text = decode(data, size.width, size.height)
            runOnUiThread {
                decoding = false
                // this.camera is the field, which is null after closeCamera, so no new frame is
                // requested once the camera is closed.
                if (text != null) onDecoded(text) else this.camera?.setOneShotPreviewCallback(this)
            }
        }
    }

    private fun decode(data: ByteArray, width: Int, height: Int): String? {
        // The whole frame is the scan area, read from its luminance plane without rotation or
        // mirroring.
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        return try {
            // NotFoundException means this frame held no code; any other decode failure is treated
            // the same way and the next frame is tried.
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            null
        } catch (e: Exception) {
            null
        } finally {
            // reset runs after every attempt, successful or not, so no decoder state carries into
            // the next frame.
            reader.reset()
        }
    }

    /**
     * 识别成功
     */
    fun onDecoded(text: String) {
        // Stops a second delivery if another result arrives or the activity is already finishing.
        if (done || isFinishing) return
        done = true
        // A target class is present only when the screen was started by startCaptureForResult.
        val target = intent.getSerializableExtra(EXTRA_TARGET) as? Class<*>
        if (target != null) {
            // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result request to the
            // target, so the target's setResult reaches the first caller with its requestCode.
            startActivity(Intent(this, target).putExtra(CODED_CONTENT, text).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(CODED_CONTENT, text))
        }
        // Finishing right away returns RESULT_OK to the caller, or hands control over to the
        // target.
        finish()
    }

    override fun onDestroy() {
        // Closing here too covers a destroy without surfaceDestroyed; closeCamera does nothing
        // when the camera is already null.
        closeCamera()
        // shutdownNow drops queued work; a decode that is already running may still finish.
        decoder.shutdownNow()
        super.onDestroy()
    }

    companion object {
        /** 扫描结果 */
        const val CODED_CONTENT = "codedContent"
        private const val EXTRA_TARGET = "com.renromex.tutuba.extra.capture.target"
        private const val EXTRA_DESC = "com.renromex.tutuba.extra.capture.desc"
        private const val REQUEST_CAMERA = 1

        /**
         * 扫码后带着结果（"codedContent"）打开 target，target 的结果以 requestCode 回到 activity
         */
        @JvmStatic
        fun startCaptureForResult(activity: Activity, target: Class<*>, requestCode: Int, desc: String?) {
            // The target class travels as a Serializable extra and is read back in onDecoded.
            val intent = Intent(activity, CaptureActivity::class.java)
                .putExtra(EXTRA_TARGET, target)
                .putExtra(EXTRA_DESC, desc)
            // The requestCode given here is the one the target's result later comes back with.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
