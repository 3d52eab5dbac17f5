/*
 * Declares an empty public class with no fields or methods.
 */
package com.gartavel.global.network;

public class Placeholder {
}
