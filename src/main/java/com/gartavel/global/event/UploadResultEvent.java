/*
 * Immutable outcome of an upload: its id, a success flag, a message and an integer status. The
 * only constructor overwrites the field initializers, so null arguments are stored as given.
 */
package com.gartavel.global.event;

public class UploadResultEvent {
    private String uploadId = "";
    private String message = "";
    private boolean success = false;
    private int status = 0;

    /**
     * The success flag comes before the message in this parameter order.
     */
    public UploadResultEvent(String uploadId, boolean success, String message, int status) {
        this.uploadId = uploadId;
        this.message = message;
        this.success = success;
        this.status = status;
    }

    public String getUploadId() {
        return this.uploadId;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public int getStatus() {
        return this.status;
    }
}
