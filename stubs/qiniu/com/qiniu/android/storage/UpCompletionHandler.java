// Stand-in for the Qiniu SDK's UpCompletionHandler: the end of an upload (the stored key, how it
// ended, the server's JSON answer or null).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
