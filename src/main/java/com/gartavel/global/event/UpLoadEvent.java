/*
 * Base upload event holding a Style phase and an integer progress. The style initializer defaults
 * to PREUPDATE, but both constructors overwrite it, and progress stays 0 unless it is passed in or
 * set.
 */
package com.gartavel.global.event;

public class UpLoadEvent {
    public  enum  Style{
         PROGRESS,// 上传进度
         PREUPDATE,// 上传到服务器之前进度
         COMPELET,//上传到服务器之后成功
         HEADICON,// 上传到服务器之后的头像
        NeedRetry
    }
  int progress ;
    Style style = Style.PREUPDATE;

    public UpLoadEvent( Style style) {
        this.style = style;
    }

    public UpLoadEvent( Integer pro ,Style style) {

        // Unboxing pro throws NullPointerException if a null Integer is passed.
        progress = pro;
        this.style = style;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }
}
