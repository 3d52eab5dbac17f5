package com.gartavel.global.event;

/**
 * Posted when a new chat message arrives; it carries no data.
 */
public class NewChatMessageEvent {
}
