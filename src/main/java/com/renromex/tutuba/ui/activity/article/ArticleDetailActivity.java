/*
 * Shows one manual article, whose HTML body arrives as an intent extra, in a TextView that scrolls
 * and has clickable links. While the HTML is parsed, NetworkImageGetter is asked for each image:
 * an http source already cached as a file in external storage is loaded and scaled to the screen
 * width, and any other http source starts an AsyncLoadNetworkPic download and gets a null drawable
 * for now. After a successful download the task parses the same content again, so the getter now
 * finds the cached file. Parsing reads content and mImageGetter, so initVariables and initViews
 * must have set both before loadDataForUi runs.
 */
package com.renromex.tutuba.ui.activity.article;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 操作手册详情页
 */
public class ArticleDetailActivity extends BaseActivity {

    private ActionBar mActionBar;
    private TextView mContent;

    private NetworkImageGetter mImageGetter;
    private String content;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("详情");

        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        mContent = findViewById(R.id.content);
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A view has one movement method, so this call replaces the scrolling one;
        // LinkMovementMethod extends ScrollingMovementMethod, so scrolling still works and links
        // become clickable.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());

        mImageGetter = new NetworkImageGetter();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);

        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void initVariables() {
        content = getIntent().getStringExtra("com.renromex.tutuba.extra.article.content");
    }

    @Override
    public void loadDataForUi() {
        // Html.fromHtml calls mImageGetter.getDrawable for each img tag; an image that is not
        // cached yet starts a download here.
        mContent.setText(Html.fromHtml(content, mImageGetter, null));
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.article_detail;
    }

    private final class NetworkImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;

            if (source != null && source.startsWith("http")) {
                String name = Integer.toHexString(source.hashCode()) + "_" + source.substring(source.lastIndexOf("/") + 1, source.length());
                File localFile = new File(Environment.getExternalStorageDirectory(), name);
                //本地已有缓存则直接读取，否则从网络获取
                if (localFile.exists()) {
                    drawable = Drawable.createFromPath(localFile.getAbsolutePath());
                    if (drawable != null) {
                        float w = drawable.getIntrinsicWidth();
                        float h = drawable.getIntrinsicHeight();
                        // radio is width over height, used to keep the aspect ratio when the width
                        // is forced.
                        float radio = w / h;
                        // 图片总是在屏幕内显示
                        float width = ScreenUtils.getScreenWidth() - ScreenUtils.getScreenDensity() * 16.0F;
                        // The width is the screen width less 16 dp; on a 1080 px screen at density
                        // 3 that is 1080 - 48 = 1032, and a 200x100 image (radio 2) gets bounds
                        // 1032 by 516.
                        drawable.setBounds(0, 0, (int) width, (int) (width / radio));//图片显示的大小
                    }
                } else {
                    // Nothing is shown for this image during this parse; the download's
                    // onPostExecute triggers a second parse that picks up the file.
                    new AsyncLoadNetworkPic().execute(source);
                }
            }

            return drawable;
        }
    }

    private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Void> {
        /**
         * Set only after the whole body has been written; onPostExecute and the cleanup in
         * loadNetPic both read it.
         */
        private boolean downloaded;

        @Override
        protected Void doInBackground(String... params) {
            loadNetPic(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // 仅在图片下载成功后刷新，避免失败时反复重新下载
            if (downloaded) {
                mContent.setText(Html.fromHtml(content, mImageGetter, null));
            }
        }

        private void loadNetPic(String... params) {
            String url = params[0];

            // Must match the name built in getDrawable, or a finished download would never be
            // found as cached.
            String name = Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf("/") + 1, url.length());
            File localFile = new File(Environment.getExternalStorageDirectory(), name);
            FileOutputStream fileOutputStream = null;
            InputStream is = null;
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Only the connect phase gets a 5 second limit; reading the body uses the
                // connection's default.
                connection.setConnectTimeout(5 * 1000);
                connection.setRequestMethod("GET");
                // Any status other than 200 writes no file and leaves downloaded false, so the
                // text is not parsed again.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    fileOutputStream = new FileOutputStream(localFile);

                    byte[] buffer = new byte[1024];
                    int len = -1;

                    while ((len = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    // Reached only after the copy loop ends; an exception part-way through leaves
                    // it false.
                    downloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A partial file is removed because getDrawable treats any existing file as a
                    // finished cache entry.
                    if (!downloaded) {
                        localFile.delete();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
