// Stand-in for the Qiniu SDK's Recorder: where resumable uploads keep their progress. The uploads
// here are sent whole, so nothing is recorded.
package com.qiniu.android.storage;

public interface Recorder {
}
