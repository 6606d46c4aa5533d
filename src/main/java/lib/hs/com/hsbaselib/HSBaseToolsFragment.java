/*
 * Builds a fragment's root view, then runs the widget and data hooks every time the view is
 * created. The click handler and the toast are small shared helpers for subclasses.
 */
package lib.hs.com.hsbaselib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hs.lib.inject.HSInjectUtil;
import com.hs.lib.inject.InjectType;

/**
 * Fragment skeleton: the view comes from inflaterView, or when that gives null from the
 * fragment's view binding; then initWidget and initData run.
 */
public abstract class HSBaseToolsFragment extends Fragment implements View.OnClickListener {

    /** A view built by hand, or null to use the view binding. */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the subclass wins; the inject call is only the fallback.
        View root = inflaterView(inflater, container, savedInstanceState);
        if (root == null) {
            // When inflaterView gives null, the inject result for a fresh FrameLayout built from
            // the inflater's context becomes the root.
            root = (View) HSInjectUtil.inject(InjectType.VIEW, this, new FrameLayout(inflater.getContext()));
        }
        // Runs on every view creation, including when the fragment comes back from the back stack,
        // so set-up here must cope with running again.
        initWidget(root);
        initData();
        return root;
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        // getActivity is null while the fragment is detached, and the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
