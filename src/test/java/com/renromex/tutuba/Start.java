package com.renromex.tutuba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;


import com.renromex.tutuba.ui.activity.launch.LaunchActivity;
import com.renromex.tutuba.ui.activity.login.BindMobileActivity;
import com.renromex.tutuba.ui.activity.work.timecard.AutoTimeCardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;
import server.TestBackend;

/**
 * The program's start in its host, Robolectric: starts the backend stand-in (stubs/server) on this machine with a
 * seed file, points the app's server setting at it, launches LaunchActivity and follows the screens it starts, as the
 * device would. It prints the visible texts of the screen it lands on and saves a PNG of it under target/screens.
 * Run it with `mvn -q test -Dtest=Start` (see the README); `-Dstart.signIn=true` signs in first, through the
 * sign-in screens and the WeChat and SMS stand-ins, and shows MainActivity's four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-w360dp-h640dp-xhdpi")
public class Start {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @Test
    public void start() throws Exception {
        TestBackend.start(System.getProperty("start.seed", "stubs/server/seed.json"));
        Activity screen = launch();
        if (!Boolean.getBoolean("start.signIn")) {
            show(screen, "start");
            return;
        }
        Activity main = signIn(screen, System.getProperty("start.mobile", "13800138000"));
        settle(1000);
        if (visibleTexts(main).contains("开启通知接收消息更及时")) {
            click(main, "取消"); // not now, to the app's question about notifications
        }
        String[] tabs = {"tab_index", "tab_message", "tab_work", "tab_mine"};
        for (String tab : tabs) {
            main.findViewById(main.getResources().getIdentifier(tab, "id", main.getPackageName())).performClick();
            show(main, tab.substring(4));
        }
    }

    /**
     * Signs in from the sign-in screen as a user does: agrees to the privacy dialog, taps WeChat sign-in (the WeChat
     * stand-in answers with this install's auth code), and on a first sign-in binds the phone with the code that the
     * SMS stand-in sent to it. Returns the screen it lands on.
     */
    public static Activity signIn(Activity login, String mobile) {
        click(login, "同意");
        click(login, "微信登录");
        Activity screen = next(next(login, 10_000), 10_000);
        if (screen instanceof BindMobileActivity) {
            ((TextView) screen.findViewById(R.id.mobile)).setText(mobile);
            screen.findViewById(R.id.sms_code_send).performClick();
            settle(1000);
            List<com.google.gson.JsonObject> sent = StubServer.store().list("sms");
            String code = sent.get(sent.size() - 1).get("code").getAsString();
            ((TextView) screen.findViewById(R.id.sms_code)).setText(code);
            screen.findViewById(R.id.login).performClick();
            screen = next(screen, 10_000);
        }
        return screen;
    }

    /** Taps the shown view, in any of the screen's windows, whose text is the label. */
    public static void click(Activity screen, String label) {
        for (View window : windows(screen)) {
            View view = find(window, label);
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new IllegalStateException("no " + label + " on " + screen.getClass().getSimpleName());
    }

    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launches the splash and lets it run its course: the screen it hands on to. */
    public static Activity launch() {
        // the system's part: it creates the service that MainActivity binds (clock-in) and hands over its binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AutoTimeCardService.class),
                Robolectric.setupService(AutoTimeCardService.class).onBind(new Intent()));
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        OPEN.add(splash);
        return next(splash.get(), 10_000);
    }

    /**
     * Runs the main looper (its clock too) and the app's background calls until a screen is started, and opens it as
     * the system would.
     */
    public static Activity next(Activity from, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                try {
                    Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, started).setup();
                    // the system destroys the screens that finished, and their windows go
                    for (Iterator<ActivityController<?>> it = OPEN.iterator(); it.hasNext(); ) {
                        ActivityController<?> screen = it.next();
                        if (screen.get().isFinishing()) {
                            screen.destroy();
                            it.remove();
                        }
                    }
                    OPEN.add(opened);
                    return opened.get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen in " + timeoutMs + " ms");
    }

    /** Lets the screen's loads from the backend come in. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The screen's window, then the windows over it (its dialogs and pop-ups), as the device stacks them. */
    private static List<View> windows(Activity screen) {
        List<View> views = new ArrayList<>();
        View decor = screen.getWindow().getDecorView();
        views.add(decor);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            if (view != decor && !ofAnotherScreen(view, screen)) {
                views.add(view);
            }
        }
        return views;
    }

    /** Whether the window is that of another open screen, or one of its dialogs, under this screen. */
    private static boolean ofAnotherScreen(View window, Activity screen) {
        for (ActivityController<?> open : OPEN) {
            if (open.get() != screen && open.get().getWindow().getDecorView() == window) {
                return true;
            }
        }
        Context context = window.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && context != screen;
    }

    /** The texts shown in the screen's windows, in stacking order. */
    public static Set<String> visibleTexts(Activity screen) {
        Set<String> texts = new LinkedHashSet<>();
        for (View view : windows(screen)) {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Prints the screen's visible texts and saves it, with its dialogs over it, as target/screens/NAME.png. */
    public static File show(Activity screen, String name) throws Exception {
        // a page that scrolls into view moves as it is drawn, as on the device
        for (int i = 0; i < 3; i++) {
            settle(500);
            draw(screen);
        }
        System.out.println("== " + name + ": " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png);
        return png;
    }

    private static Bitmap draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : windows(screen)) {
            if (!view.isShown() || view.getWidth() == 0) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = (bitmap.getWidth() - view.getWidth()) / 2;
            int y = vertical == Gravity.BOTTOM ? bitmap.getHeight() - view.getHeight()
                    : vertical == Gravity.TOP ? 0 : (bitmap.getHeight() - view.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            view.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
