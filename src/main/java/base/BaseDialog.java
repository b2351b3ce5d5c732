/*
 * DialogFragment base that inflates getLayoutId into contentView in onCreateView. Once the view
 * exists it calls initView, setupListeners and onShowDialog in that order, so listeners can use
 * views found in initView.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog shell: inflates getLayoutId, then runs initView, setupListeners and onShowDialog.
 */
public abstract class BaseDialog extends DialogFragment {

    private View contentView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void onShowDialog();

    public abstract void setupListeners();

    public abstract void clearViews();

    public View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept so getContentView can return it. It is null before
        // onCreateView runs.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These run after super.onViewCreated, so the fragment's view is already set when
        // subclasses look up their views.
        initView();
        setupListeners();
        onShowDialog();
    }
}
