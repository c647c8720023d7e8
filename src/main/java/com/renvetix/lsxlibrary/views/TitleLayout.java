/*
 * Custom title bar that reads its title text, back icon, background, text colour and back-button
 * visibility from XML attributes, inflates a title layout into itself and applies those values.
 * Screens then attach a back handler and may change the title or button visibility at runtime
 * through the public setters.
 */
package com.renvetix.lsxlibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.constant.LSXConstant;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;

public class TitleLayout extends LinearLayout {
    private final String TAG = TitleLayout.class.getSimpleName();
    private RelativeLayout mRl_parent;//父布局
    private ImageView mIv_back;//左侧按钮向左返回
    private TextView mTv_title;//中间标题
    private Context mContext;
    private int titleRes;//中间标题
    private boolean leftBtnVisible;//左侧按钮显隐
    private int backBtn;//左侧按钮
    private int textColor;//标题栏文字颜色
    private int background;//背景色

    public TitleLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Attribute reading must come before initView, because initView applies the fields set here.
     */
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        readAttr(attrs);
        initView();
        initData();
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        readAttr(attrs);
        initView();
        initData();
    }

    /**
     * getResourceId returns the given default when an attribute is absent or is not a resource
     * reference, so a background written as a literal colour falls back to -1 and initView then
     * uses the theme colour.
     */
    private void readAttr(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        titleRes = array.getResourceId(R.styleable.TitleLayout_titleRes, R.string.title);
        backBtn = array.getResourceId(R.styleable.TitleLayout_left_btn, R.mipmap.back_icon);
        background = array.getResourceId(R.styleable.TitleLayout_background, -1);
        // The text colour must name a colour resource, since initView resolves it with
        // getResources().getColor.
        textColor = array.getResourceId(R.styleable.TitleLayout_text_color, R.color.white);
        leftBtnVisible = array.getBoolean(R.styleable.TitleLayout_left_btn_visible, true);

    }


    private void initView() {
        // The inflated root is added before the lookups so that findViewById, which searches this
        // view's children, can find the title views.
        addView(LayoutInflater.from(mContext).inflate(R.layout.view_title, this, false));
        mIv_back = findViewById(R.id.title_back_iv);
        mTv_title = findViewById(R.id.title_tv);
        mRl_parent = findViewById(R.id.title_parent_rl);
        mTv_title.setText(titleRes);
        // -1 marks that no background resource was given, in which case the constant theme colour
        // string is parsed instead.
        if (background == -1) {
            mRl_parent.setBackgroundColor(Color.parseColor(LSXConstant.THEME_COLOR));
        } else {
            mRl_parent.setBackgroundResource(background);
        }
        // 16dp is converted to pixels and applied on all four sides of the back icon.
        int padding = LSXPublicUtils.dip2px(mContext, 16);
        mIv_back.setPadding(padding, padding, padding, padding);
        mIv_back.setImageResource(backBtn);
        mTv_title.setTextColor(mContext.getResources().getColor(textColor));
        if (leftBtnVisible) {
            mIv_back.setVisibility(VISIBLE);
        } else {
            mIv_back.setVisibility(GONE);
        }
    }

    private void initData() {

    }


    public void setLeftBtnListener(OnClickListener onClickListener) {
        mIv_back.setOnClickListener(onClickListener);
    }


    public void setTitle(String title) {
        mTv_title.setText(title);
    }

    public void setTitle(int res) {
        mTv_title.setText(res);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftBtnVisible(int visible) {
        mIv_back.setVisibility(visible);
    }

}
