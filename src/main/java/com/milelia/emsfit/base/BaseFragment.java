/*
 * Base for fragments whose init fills the shared SpUtils, so spUtils stays null until init runs.
 */
package com.milelia.emsfit.base;

import com.renvetix.lsxlibrary.base.LSXBaseFragmentOfView;
import com.milelia.emsfit.util.SpUtils;

public abstract class BaseFragment extends LSXBaseFragmentOfView {

    public SpUtils spUtils;

    @Override
    public void init() {
        spUtils = SpUtils.getInstance(mContext);
    }
}
