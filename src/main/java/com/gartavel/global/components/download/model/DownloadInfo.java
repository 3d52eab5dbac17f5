/*
 * Plain holder describing one download: its status, size, name, type, storage path and source URL.
 * isComplete reports whether the fields needed to start it are set.
 */
package com.gartavel.global.components.download.model;

public class DownloadInfo {

    // 未知状态
    int status = -1;

    // 文件大小
    long size;

    // 文件名称
    String name;

    // 文件类型
    int type;

    // 存储路径
    String path;

    // 下载地址
    String url;

    /**
     * size is a long, so file sizes beyond the int range are kept intact.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 判断是否封装完成
     *
     * @return
     */
    public boolean isComplete() {
        // Only url, path and name are checked; size, type and status may still hold their
        // defaults.
        return url != null && path != null && name != null;
    }

}
