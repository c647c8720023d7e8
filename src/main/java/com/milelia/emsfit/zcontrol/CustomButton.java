/*
 * Compound view that shows a title and a two-digit number between decrease and increase arrows;
 * tapping the value text toggles an enabled background. Each constructor inflates the layout into
 * itself and then calls init, which looks up the child views, reads the XML attributes and wires
 * the three click handlers. The current value is kept as a string in valueString: increase,
 * decrease and setValue clamp it to minValue and maxValue, tell the NumberChangeListener, then
 * write it back zero-padded. Optional external click listeners run after the internal handling,
 * and forbidden makes the view swallow touches before its children see them.
 */
package com.milelia.emsfit.zcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelia.emsfit.R;

public class CustomButton extends LinearLayout {

    private String mExampleString;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;

    private TextPaint mTextPaint;
    private float mTextWidth;
    private float mTextHeight;

    //自定义列表
    private TextView mTitleTextView;
    private TextView mValueTextView;

    private ImageView mIncreaseImageView;
    private ImageView mDecreaseImageView;

    private ViewGroup mControlBackViewGroup;

    /**
     * Selects the background, control_button_back when true and control_button_back2 when false;
     * taps on the value toggle it only while colorful is true.
     */
    private Boolean enable = false;

    //不解析。禁用设置
    private Boolean forbidden = false;

    //enable背景是否显示变化
    private Boolean colorful = true;


    private String titleString;
    private String valueString;

    private View.OnClickListener increaseClickListener;
    private View.OnClickListener decreaseClickListener;
    private View.OnClickListener middleClickListener;

    /**
     * Bounds applied by increase, decrease and setValue; the XML defaults are 0 to 99.
     */
    private int maxValue = 99;

    private int minValue = 0;

    /**
     * Step used by the arrow taps, read from the interval attribute with a default of 1.
     */
    private int interval = 1;

    private CustomButton.NumberChangeListener mNumberChangeListener;



    public CustomButton(Context context) {
        super(context);

        // The layout must be inflated into this view before init, since init finds the child views
        // by id and would get null otherwise.
        LayoutInflater
                .from(context)
                .inflate(R.layout.custom_button_layout,this);

        init(null, 0);

    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater
                .from(context)
                .inflate(R.layout.custom_button_layout,this);

        init(attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater
                .from(context)
                .inflate(R.layout.custom_button_layout,this);

        init(attrs, defStyle);
    }




    private void init(AttributeSet attrs, int defStyle) {
        //背景
        mControlBackViewGroup = findViewById(R.id.control_back_layout);

        //初始化控件
        mIncreaseImageView = findViewById(R.id.custom_increase);
        mDecreaseImageView = findViewById(R.id.custom_decrease);
        mTitleTextView = findViewById(R.id.custom_title);
        mValueTextView = findViewById(R.id.custom_value);

        // This layout text is replaced a few lines below by the valueString attribute. When that
        // attribute is absent, getString returns null, the display goes blank, and the arrows do
        // nothing until setValueString or setValue supplies a number.
        valueString = mValueTextView.getText().toString();

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomButton, defStyle, 0);

        mExampleString = a.getString(
                R.styleable.CustomButton_exampleString);
        mExampleColor = a.getColor(
                R.styleable.CustomButton_exampleColor,
                mExampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mExampleDimension = a.getDimension(
                R.styleable.CustomButton_exampleDimension,
                mExampleDimension);

        // setCallback lets the drawable request redraws of this view; it is done only when the
        // attribute is present, since getDrawable would otherwise return null.
        if (a.hasValue(R.styleable.CustomButton_exampleDrawable)) {
            mExampleDrawable = a.getDrawable(
                    R.styleable.CustomButton_exampleDrawable);
            mExampleDrawable.setCallback(this);
        }

        titleString = a.getString(R.styleable.CustomButton_titleString);

        valueString = a.getString(R.styleable.CustomButton_valueString);

        mTitleTextView.setTextColor(a.getColor(
                R.styleable.CustomButton_titleStringColor,Color.WHITE));

        mValueTextView.setTextColor(a.getColor(
                R.styleable.CustomButton_valueStringColor,Color.WHITE));

        enable = a.getBoolean(R.styleable.CustomButton_enable,false);
        forbidden = a.getBoolean(R.styleable.CustomButton_forbidden,false);
        colorful = a.getBoolean(R.styleable.CustomButton_colorful,true);

        maxValue = a.getInt(R.styleable.CustomButton_max,99);

        minValue = a.getInt(R.styleable.CustomButton_min,0);

        interval = a.getInt(R.styleable.CustomButton_interval,1);







        // Every attribute read must happen before recycle, because the TypedArray returns to a
        // shared pool and must not be used afterwards.
        a.recycle();



        mTitleTextView.setText(titleString);
        mValueTextView.setText(valueString);


        //初始化背景
        if(enable){
            mControlBackViewGroup.setBackgroundResource(R.drawable.control_button_back);
        }
        else{
            mControlBackViewGroup.setBackgroundResource(R.drawable.control_button_back2);
        }


        // The internal step runs first, so an external increase listener already sees the new
        // value through getValue.
        mIncreaseImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increase(interval);
                if(increaseClickListener != null){
                    increaseClickListener.onClick(mIncreaseImageView);
                }
            }
        });

        mDecreaseImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                decrease(interval);

                if(decreaseClickListener != null){
                    decreaseClickListener.onClick(mDecreaseImageView);
                }
            }
        });

        mValueTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // When colorful is false the tap is ignored entirely, so the middle listener is
                // not called either.
                if(!colorful) return;

                enable = !enable;

                if(enable){
                    mControlBackViewGroup.setBackgroundResource(R.drawable.control_button_back);
                }
                else{
                    mControlBackViewGroup.setBackgroundResource(R.drawable.control_button_back2);
                }

                if(middleClickListener != null){
                    middleClickListener.onClick(mValueTextView);
                }
            }
        });






    }

    public void setTitleString(String title){
        titleString = title;
        mTitleTextView.setText(title);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public String getValueString() {
        return valueString;
    }

    /**
     * Shows the string as given, without clamping, padding or notifying the listener.
     */
    public void setValueString(String valueString) {
        this.valueString = valueString;

        mValueTextView.setText(valueString);
    }

    /**
     * Sets the state and background directly, without notifying the middle click listener.
     */
    public void setEnable(boolean isEnable){

        enable = isEnable;

        if(enable){
            mControlBackViewGroup.setBackgroundResource(R.drawable.control_button_back);
        }
        else{
            mControlBackViewGroup.setBackgroundResource(R.drawable.control_button_back2);
        }
    }

    public boolean isEnable(){
        return enable;
    }



    public void setIncreaseClickListener(View.OnClickListener clickListener){
        increaseClickListener = clickListener;
    }

    public void setDecreaseClickListener(View.OnClickListener clickListener){
        decreaseClickListener = clickListener;
    }

    public void setMiddleClickListener(View.OnClickListener middleClickListener) {
        this.middleClickListener = middleClickListener;
    }

    /**
     * Clamps only at maxValue: value 98 with d 5 and max 99 gives 99. The listener gets (newValue,
     * oldValue) before the text changes, and is called even when the clamp leaves the value as it
     * was. The text is zero-padded, so 7 shows as 07. A non-numeric valueString throws in
     * parseInt, which is caught and printed, and nothing changes.
     */
    public void increase(int d){

        try{
            int oldValue = Integer.parseInt(valueString);
            int newValue = oldValue + d ;

            if(newValue > maxValue){
                newValue = maxValue;
            }

            if(mNumberChangeListener != null){
                mNumberChangeListener.valueChange(newValue,oldValue);
            }


            this.setValueString(String.format("%02d", newValue));
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Mirror of increase that clamps only at minValue: value 3 with d 5 and min 0 shows 00.
     */
    public void decrease( int d){

        try{
            int oldValue = Integer.parseInt(valueString);
            int newValue = oldValue - d;
            if(newValue < minValue){
                newValue = minValue;
            }

            if(mNumberChangeListener != null){
                mNumberChangeListener.valueChange(newValue,oldValue);
            }
            this.setValueString(String.format("%02d", newValue));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public Boolean getColorful() {
        return colorful;
    }

    public void setColorful(Boolean colorful) {
        this.colorful = colorful;
    }

    public Boolean getForbidden() {
        return forbidden;
    }

    public void setForbidden(Boolean forbidden) {
        this.forbidden = forbidden;
    }

    /**
     * Returning true while forbidden takes every touch away from the arrows and value text, so
     * none of their click handlers or external listeners run; false lets touches through normally.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return forbidden;
    }

    /**
     * Returns 0 when valueString is null or not an integer.
     */
    public int getValue(){
        int value = 0;
        try{
            value = Integer.parseInt(valueString);
        }
        catch (Exception e){

        }
        return value;
    }

    /**
     * Clamps on both sides, so 150 with max 99 becomes 99, and always reports oldValue as 0 to the
     * listener instead of the previous value.
     */
    public void setValue(int value){
        try{

            int newValue = value;

            if(newValue < minValue){
                newValue = minValue;
            }

            if(newValue > maxValue){
                newValue = maxValue;
            }

            if(mNumberChangeListener != null){
                mNumberChangeListener.valueChange(newValue,0);
            }

            this.setValueString(String.format("%02d",newValue));
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setmNumberChangeListener(CustomButton.NumberChangeListener mNumberChangeListener) {
        this.mNumberChangeListener = mNumberChangeListener;
    }

    /**
     * The new bound is only stored; the shown value is not re-clamped until the next increase,
     * decrease or setValue.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Receives the clamped new value and the value before the change, which is 0 when the change
     * comes through setValue.
     */
    public interface NumberChangeListener {
        void valueChange(int value,int oldValue);
    }
}
