package com.renvetix.lsxlibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment whose subclasses build their root view in onCreateView(). When the fragment's
 * view is created, mContext is set to the host activity, then init(), onCreateView(), initView(),
 * initData() and setListener() run in that order.
 */
public abstract class LSXBaseFragmentOfView extends Fragment {

    protected Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Non-null here, since onCreateView runs while the fragment is attached.
        mContext = getActivity();
        init();
        // getView() stays null until this method returns, so initView and the later steps must use
        // the views of the returned view.
        View view = onCreateView();
        initView();
        initData();
        setListener();
        return view;
    }

    /**
     * Runs before the view is built; subclasses prepare what the later steps need.
     */
    public abstract void init();

    /**
     * @return the root view of this fragment
     */
    protected abstract View onCreateView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
