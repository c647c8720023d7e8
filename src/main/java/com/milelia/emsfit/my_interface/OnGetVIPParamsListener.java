/*
 * Fetch result callback: onSuccess passes a SceneBean.ParameterBean and a result ParameterBean,
 * onFail nothing.
 */
package com.milelia.emsfit.my_interface;

import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;

public interface OnGetVIPParamsListener {
    void onSuccess(SceneBean.ParameterBean sceneBean, ParameterBean parameterBean);
    void onFail();
}//OnGetVIPParamsListener
