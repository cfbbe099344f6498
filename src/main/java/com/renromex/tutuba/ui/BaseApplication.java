package com.renromex.tutuba.ui;

import com.renromex.helmetclient.HelmetApplication;

/** The app's Application (named in the manifest): the helmet part's application, reachable statically. */
public class BaseApplication extends HelmetApplication {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
