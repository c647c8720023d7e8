/*
 * Shows the user's paginated training records in a pull-to-refresh list. initData attaches the
 * adapter and asks for page 1, and the refresh and scroll listeners ask for more pages through
 * getData. getData posts the token and page number, parses the JSON reply and hands the records to
 * NetUtils.loadData. loadData fills the adapter and returns the page number stored in the
 * inherited currentPage field. A later bottom-of-list scroll reads that field to choose which page
 * to ask for next.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.milelia.emsfit.adapter.FitRecordAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseDataBean;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.bean.FitRecordBean;
import com.milelia.emsfit.bean.result_bean.BaseResultListBean;
import com.milelia.emsfit.databinding.ActivityTargetBinding;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;

/**
 * @ PackageName：com.milelia.emsfit.activity
 * @ Description：健身记录界面
 */
public class FitRecordActivity extends BaseActivity {
    private ActivityTargetBinding binding;

    private FitRecordAdapter adapter;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityTargetBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.rlv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // The refresh and scroll handlers registered in setListener both use this adapter.
        adapter = new FitRecordAdapter(mContext);
        binding.rlv.setAdapter(adapter);

        getData(1);
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(v -> finish());

        binding.srl.setOnRefreshListener(() -> {
            // Clears the adapter's current rows before page 1 is asked for again, so the refreshed
            // list does not sit on top of the old one.
            adapter.initDate();
            getData(1);
        });

        binding.rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动到底部时加载当前页
                if (PublicUtils.isSlideToBottom(binding.rlv)) {
                    // Asks for whatever page number is in currentPage, which is the value the last
                    // successful load stored.
                    getData(currentPage);
                }
            }
        });
    }

    /**
     * The token comes from the inherited spUtils, and the request goes through NetUtils.postList
     * together with the swipe-refresh view.
     */
    private void getData(int page) {
        BaseRequestParams params = new BaseRequestParams("https://api.fitservice.example/app/training_record.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("page", page);
        NetUtils.postList(mContext, params, binding.srl, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Gson gson = new Gson();
                    BaseResultListBean<BaseDataBean<FitRecordBean>> resultBean = gson.fromJson(responseStr,
                            new TypeToken<BaseResultListBean<BaseDataBean<FitRecordBean>>>() {
                            }.getType());
                    // A false status means the server answered but refused; the raw reply is
                    // passed to requestFail rather than shown in the list.
                    if (resultBean.isStatus()) {
                        // The requested page, the parsed records, the adapter and the empty-state
                        // view go to loadData, and its return value becomes the page used by the
                        // next scroll load.
                        currentPage = NetUtils.loadData(mContext, page, resultBean.getData().getResult(), adapter, binding.noData);
                    } else {
                        NetUtils.requestFail(mContext, responseStr);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
