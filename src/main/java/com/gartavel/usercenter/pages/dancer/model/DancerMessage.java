/*
 * Chat contact whose equality and hash code depend only on the username, and whose text form shows
 * the nick, or the username when the nick is null.
 */
package com.gartavel.usercenter.pages.dancer.model;

import com.easemob.chat.EMContact;

public class DancerMessage extends EMContact {

    @Override
    public int hashCode() {
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof DancerMessage && getUsername().equals(((DancerMessage) o).getUsername());
    }

	@Override
	public String toString() {
		return nick == null ? username : nick;
	}

}
