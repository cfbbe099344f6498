package com.renromex.tutuba.ui;

import com.renromex.helmetclient.HelmetApplication;
import com.renromex.tutuba.database.DBManager;
import com.renromex.tutuba.database.Message;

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
        // the push messages' table, which MessageDao reads from its first use
        DBManager.getInstance().initialization(this, "tutuba.db", 1, new Class<?>[]{Message.class}, null);
    }
}
