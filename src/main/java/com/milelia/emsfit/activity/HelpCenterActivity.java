/*
 * Help centre with two tabs, each filling the same paginated list from its own endpoint. tabType
 * records the active tab, and chooseTab updates the tab highlight and loads page 1 for that tab.
 * The refresh and scroll listeners switch on tabType to choose getOI or getFAQ. Both loaders write
 * to the shared adapter and the shared inherited currentPage, and both store the service phone
 * number from the reply. The phone row reads that number, and tapping a list item opens the item's
 * web page.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.HelpCenterAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseDataBean;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.bean.HelpCenterBean;
import com.milelia.emsfit.bean.result_bean.BaseResultListBean;
import com.milelia.emsfit.databinding.ActivityHelpCenterBinding;
import com.milelia.emsfit.dialog.ServiceTelDialog;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;

/**
 * @ PackageName：com.milelia.emsfit.activity
 * @ Description：帮助中心界面
 */
public class HelpCenterActivity extends BaseActivity {
    /**
     * OI goes with operatingInstructionsTv and FAQ goes with faqTv; whatever value this holds
     * decides which endpoint the refresh and scroll handlers call.
     */
    private enum TabType {OI, FAQ}

    private ActivityHelpCenterBinding binding;

    private HelpCenterAdapter adapter;

    /**
     * Stays empty until a list request succeeds, then holds the tel value from the most recent
     * successful reply of either tab.
     */
    private String serviceTel;

    private TabType tabType;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityHelpCenterBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.rlv.setLayoutManager(new LinearLayoutManager(mContext));

        // chooseTab also sends the first OI page request, so the initial load starts from
        // initView.
        tabType = TabType.OI;
        chooseTab();
    }

    @Override
    protected void initData() {
        adapter = new HelpCenterAdapter(mContext);
        binding.rlv.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(v -> finish());

        binding.operatingInstructionsTv.setOnClickListener(v -> {
            // Tapping the tab that is already selected does nothing, so there is no duplicate
            // page-1 request.
            if (tabType != TabType.OI) {
                tabType = TabType.OI;
                chooseTab();
            }
        });

        binding.faqTv.setOnClickListener(v -> {
            if (tabType != TabType.FAQ) {
                tabType = TabType.FAQ;
                chooseTab();
            }
        });

        binding.telServiceLl.setOnClickListener(v -> showServiceTelDialog());

        binding.feedbackLl.setOnClickListener(v -> IntentManager.startToFeedBackActivity(mContext));

        // Opens a web view with the tapped item's webview and title values.
        adapter.setOnRecyclerViewItemListener((position, bean) -> IntentManager.startToWebViewActivity(mContext, bean.getWebview(), bean.getTitle()));

        binding.srl.setOnRefreshListener(() -> {
            // Refresh reloads page 1 of whichever tab is active.
            switch (tabType) {
                case OI:
                    getOI(1);
                    break;
                case FAQ:
                    getFAQ(1);
                    break;
                default:
                    break;
            }
        });

        binding.rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动到底部时加载当前页
                if (PublicUtils.isSlideToBottom(binding.rlv)) {
                    // Both tabs share one currentPage field, so this uses the page number stored
                    // by the last successful load of either tab.
                    switch (tabType) {
                        case OI:
                            getOI(currentPage);
                            break;
                        case FAQ:
                            getFAQ(currentPage);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sets the selected state on both tab views and then asks for page 1 of the chosen tab.
     */
    private void chooseTab() {
        switch (tabType) {
            case OI:
                binding.faqTv.setSelected(false);
                binding.operatingInstructionsTv.setSelected(true);
                getOI(1);
                break;
            case FAQ:
                binding.faqTv.setSelected(true);
                binding.operatingInstructionsTv.setSelected(false);
                getFAQ(1);
                break;
            default:
                break;
        }
    }

    private void showServiceTelDialog() {
        // With a null or empty number a toast appears instead of the dialog, which happens when no
        // list request has succeeded yet.
        if (TextUtils.isEmpty(serviceTel)) {
            LSXToastUtils.show(mContext, R.string.tel_error);
        } else {
            ServiceTelDialog dialog = new ServiceTelDialog(mContext, serviceTel);
            dialog.show();
        }
    }

    /**
     * Sends no token, only the page number, and the reply has the same shape as the FAQ reply.
     */
    private void getOI(int page) {
        BaseRequestParams params = new BaseRequestParams("https://api.fitservice.example/app/help.json", mContext);
        params.addParameter("page", page);
        NetUtils.postList(mContext, params, binding.srl, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Gson gson = new Gson();
                    BaseResultListBean<BaseDataBean<HelpCenterBean>> resultBean = gson.fromJson(responseStr,
                            new TypeToken<BaseResultListBean<BaseDataBean<HelpCenterBean>>>() {
                            }.getType());
                    if (resultBean.isStatus()) {
                        // A null empty-state view goes to loadData, because this screen has no
                        // no-data view to toggle.
                        currentPage = NetUtils.loadData(mContext, page, resultBean.getData().getResult(), adapter, null);
                        // Each successful page reply overwrites the phone number the call row
                        // uses.
                        serviceTel = resultBean.getData().getTel();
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

    /**
     * Same flow as getOI except for the endpoint, so the two tabs share the adapter, currentPage
     * and serviceTel.
     */
    private void getFAQ(int page) {
        BaseRequestParams params = new BaseRequestParams("https://api.fitservice.example/app/faq.json", mContext);
        params.addParameter("page", page);
        NetUtils.postList(mContext, params, binding.srl, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Gson gson = new Gson();
                    BaseResultListBean<BaseDataBean<HelpCenterBean>> resultBean = gson.fromJson(responseStr,
                            new TypeToken<BaseResultListBean<BaseDataBean<HelpCenterBean>>>() {
                            }.getType());
                    if (resultBean.isStatus()) {
                        currentPage = NetUtils.loadData(mContext, page, resultBean.getData().getResult(), adapter, null);
                        serviceTel = resultBean.getData().getTel();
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
