/*
 * Base for list adapters. The constructor opens the xUtils database from the library's config and
 * exposes it as db. On DbException the trace is printed and db stays null.
 */
package com.milelia.emsfit.base;

import android.content.Context;

import com.renvetix.lsxlibrary.base.LSXBaseAdapterEntity;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public abstract class BaseAdapter<T> extends LSXBaseAdapterEntity<T> {

    public DbManager db;

    public BaseAdapter(Context mContext) {
        super(mContext);

        try {
            db = x.getDb(LSXPublicUtils.initDb(this.mContext));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
