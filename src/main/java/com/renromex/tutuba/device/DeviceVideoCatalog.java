package com.renromex.tutuba.device;

/**
 * A video file on a device's SD card, as the device lists it over IM. dir is the folder (numeric
 * text, newest highest), path the file on the card, serverPath the uploaded copy (empty until
 * uploaded); times are milliseconds and size is in bytes. uploadFlag marks an upload in progress,
 * uploadSuccess a finished one.
 */
public class DeviceVideoCatalog {
    private String dir;
    private String name;
    private String path;
    private String serverPath;
    private long size;
    private long startTime;
    private long endTime;
    private boolean uploadFlag;
    private boolean uploadSuccess;

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getServerPath() {
        return serverPath;
    }

    public long getSize() {
        return size;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }
}
