/*
 * Four gender constants; their declaration order fixes ordinals 0 to 3.
 */
package com.gartavel.global.enums;

public enum GenderType {
	Security, Male, Female, Default
}
