/*
 * Gives each list item a serializable key that adapters use to find, remove and identify it.
 */
package com.gartavel.global.adapter;

import java.io.Serializable;

public interface AdapterItem {

	/**
	 * 每个Item的unique key
	 * 
	 * @return
	 */
	public Serializable getKey();

}
