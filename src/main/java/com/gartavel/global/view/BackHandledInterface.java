/*
 * Implemented by activities that host BackHandledFragments; told which fragment started most
 * recently.
 */
package com.gartavel.global.view;

public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);

}
