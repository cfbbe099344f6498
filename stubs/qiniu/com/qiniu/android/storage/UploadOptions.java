// Stand-in for the Qiniu SDK's UploadOptions (only ever passed as null).
package com.qiniu.android.storage;

public class UploadOptions {
}
