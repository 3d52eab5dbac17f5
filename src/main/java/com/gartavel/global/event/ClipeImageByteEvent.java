/*
 * Upload event that can also carry a byte array, set through the style-plus-data constructor or
 * setDatas; the other constructors leave it null while passing progress and style to the base
 * class.
 */
package com.gartavel.global.event;

public class ClipeImageByteEvent extends UpLoadEvent {
    private int style;

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public byte[] datas;

    public ClipeImageByteEvent(Integer pro ,Style style) {
        super(pro,style);
    }

    public ClipeImageByteEvent( Style style,byte[] data) {
        super(style);
        this.datas = data;
    }

    public ClipeImageByteEvent(Style style) {
        super(style);

    }


}
