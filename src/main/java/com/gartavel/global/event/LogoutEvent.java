/*
 * Empty marker event: its type alone is the message, and it carries no data.
 */
package com.gartavel.global.event;

public class LogoutEvent {
}
