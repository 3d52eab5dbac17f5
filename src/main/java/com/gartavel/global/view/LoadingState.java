/*
 * The two footer states of AutoLoadListView; LOADING blocks further load triggers until the list
 * is reset.
 */
package com.gartavel.global.view;

enum LoadingState {

    IDLE,
    LOADING

}
