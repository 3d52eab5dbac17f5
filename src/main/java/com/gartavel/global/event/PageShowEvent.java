/*
 * Event naming a target page plus an optional string payload. Both fields are mutable, and the
 * no-argument constructor leaves them null until the setters run.
 */
package com.gartavel.global.event;

import com.gartavel.main.pages.main.navigation.PageTarget;

public class PageShowEvent{
    private PageTarget pageType;
    private String eventData;
    public PageShowEvent() {
    }

    public PageShowEvent(PageTarget pageType, String eventData) {
        this.pageType = pageType;
        this.eventData = eventData;
    }

    public PageTarget getPageType() {
        return pageType;
    }

    public String getEventData() {
        return eventData;
    }

    public void setPageType(PageTarget pageType) {
        this.pageType = pageType;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }
}
