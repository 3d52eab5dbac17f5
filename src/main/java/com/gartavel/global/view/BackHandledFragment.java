package com.gartavel.global.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment that reports itself to its hosting activity on start, so the activity can route back
 * presses to it.
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface backHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails at creation if the host does not implement BackHandledInterface.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tell the hosting activity that this fragment is now the selected one.
        backHandler.setSelectedFragment(this);
    }

    /**
     * Event listener while fragment back button is pressed.
     */
    public abstract boolean onBackPressed();

}
