package com.renvetix.lsxlibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Base screen whose subclasses build their root view in onCreateView, for example from a view
 * binding. onCreate sets mContext, then runs init(), sets the view, and runs initView(),
 * initData() and setListener() in that order. It is a FragmentActivity so screens can host
 * fragments through getSupportFragmentManager(). db, the app's xUtils database, is opened before
 * init() runs.
 */
public abstract class LSXBaseActivityOfView extends FragmentActivity {

    protected Activity mContext;

    /**
     * The app's database, from LSXPublicUtils.initDb; null if it could not be opened.
     */
    protected DbManager db;

    /**
     * Next page a paged list screen asks for; LSXNetUtils.loadData returns the new value.
     */
    protected int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        try {
            // Opened before init(), so subclasses can use db from the first step.
            db = x.getDb(LSXPublicUtils.initDb(mContext));
        } catch (DbException e) {
            // onCreate goes on with db still null, so users of db must check for null.
            LogUtil.e("lsx----------open db failed:" + e);
        }
        init();
        // The view comes from the subclass, so onCreateView must not return null.
        setContentView(onCreateView(savedInstanceState));
        initView();
        initData();
        setListener();
    }

    /**
     * Runs before the view is built; subclasses prepare what the later steps need.
     */
    public abstract void init();

    /**
     * @return the root view of this screen
     */
    protected abstract View onCreateView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
