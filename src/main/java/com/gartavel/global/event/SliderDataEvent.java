/*
 * Mutable event bundling a data id, an integer event type and a URL string. All three are supplied
 * together by the constructor and can each be replaced through the setters.
 */
package com.gartavel.global.event;

public class SliderDataEvent {
    private String dataId;
    /**
     * Integer kind code; its values are not interpreted in this class.
     */
    private int eventType;
    private String eventUrl;

    public SliderDataEvent(String dataId, int eventType, String eventUrl) {
        this.dataId = dataId;
        this.eventType = eventType;
        this.eventUrl = eventUrl;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataId() {
        return dataId;
    }
}
