/*
 * A mutable holder that pairs a locally picked media item with the state of its upload: an int
 * status, the path the server returns, and an int media type, each readable and replaceable
 * through a getter and setter.
 */
package com.renromex.tutuba.upload;

import com.luck.picture.lib.entity.LocalMedia;

public class Image {

    private LocalMedia localMedia;

    /**
     * Kept as a plain int; this class gives no meaning to its values and neither checks nor
     * converts them.
     */
    private int fileUploadStatus;

    /**
     * Stays whatever the constructor received, possibly null, until the setter replaces it.
     */
    private String fileServerPath;

    private int MediaType;

    public Image(LocalMedia localMedia, int fileUploadStatus, String fileServerPath, int mediaType) {
        this.localMedia = localMedia;
        this.fileUploadStatus = fileUploadStatus;
        this.fileServerPath = fileServerPath;
        MediaType = mediaType;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public int getFileUploadStatus() {
        return fileUploadStatus;
    }

    public void setFileUploadStatus(int fileUploadStatus) {
        this.fileUploadStatus = fileUploadStatus;
    }

    public String getFileServerPath() {
        return fileServerPath;
    }

    public void setFileServerPath(String fileServerPath) {
        this.fileServerPath = fileServerPath;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }
}
