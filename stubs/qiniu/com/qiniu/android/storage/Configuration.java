// Stand-in for the Qiniu SDK's Configuration: the chunk size and resume recorder of resumable
// uploads. Uploads here are sent whole, so these are kept and not used.
package com.qiniu.android.storage;

public class Configuration {

    public final int chunkSize;
    public final Recorder recorder;
    public final KeyGenerator keyGen;

    private Configuration(Builder builder) {
        chunkSize = builder.chunkSize;
        recorder = builder.recorder;
        keyGen = builder.keyGen;
    }

    public static class Builder {

        private int chunkSize = 2 * 1024 * 1024;
        private Recorder recorder;
        private KeyGenerator keyGen;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
