/*
 * Abstract fragment layer that writes a debug log line for most lifecycle callbacks and then hands
 * each one to HSBaseToolsFragment. Subclasses get this tracing without adding anything, while the
 * parent class still does the real work for every callback.
 */
package lib.hs.com.hsbaselib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class HSBaseFragment extends HSBaseToolsFragment {

    /**
     * One fixed tag for every log line, so events from all subclasses appear under this name
     * rather than their own class name.
     */
    private static final String TAG = "HSBaseFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Logged only after super returns, so this line appears once the parent's attach step has
        // finished.
        Log.d(TAG, "onAttach");
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Returns whatever view the parent builds, so a subclass keeps the parent's layout unless
        // it overrides this too.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Passes straight through with no log entry, unlike the other callbacks here.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        super.onDetach();
    }


}
