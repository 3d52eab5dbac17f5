/*
 * Runnable that calls the dance home fragment's startRefreshing when run, so the call can be
 * scheduled.
 */
package com.gartavel.main.pages.main.fragment;

class DanceHomeRefreshTask implements  Runnable  {

    final DanceHomeFragment fragment;

    DanceHomeRefreshTask(DanceHomeFragment danceHomeFragment) {
        fragment = danceHomeFragment;
    }

    @Override
    public void run() {
        fragment.startRefreshing();
    }
}
