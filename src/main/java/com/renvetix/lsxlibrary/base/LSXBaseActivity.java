package com.renvetix.lsxlibrary.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen whose subclasses give a layout id from onCreateView. onCreate sets mContext, then
 * runs init(), sets the layout, and runs initView(), initData() and setListener() in that order,
 * so views found in initView can be used in initData and setListener.
 */
public abstract class LSXBaseActivity extends FragmentActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init(), so subclasses can use it there.
        mContext = this;
        // The layout is not set yet, so views cannot be found here.
        init();
        // Set before initView(), so views can be looked up there.
        setContentView(onCreateView(savedInstanceState));
        initView();
        initData();
        setListener();
    }

    /**
     * Runs before the layout is set; subclasses prepare what the later steps need.
     */
    public abstract void init();

    /**
     * @return the layout resource id of this screen
     */
    protected abstract int onCreateView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
