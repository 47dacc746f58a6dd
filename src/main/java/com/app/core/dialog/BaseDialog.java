/*
 * Builds the shell that each SDK dialog here shares: a FrameLayout that becomes the content view
 * of a non-cancelable AlertDialog sized 340×240 dp. Subclasses call initViews(title) from their
 * constructor to build the card: a white rounded rootLayout with a header holding a centred title
 * and a "<" back view, and below it contentContainer wrapping a vertical contentLayout for their
 * own widgets. The first show() builds and configures the dialog, and later calls only reshow it.
 * dismiss() hides it. Back-key events that reach this view are consumed, so with
 * setCancelable(false) the user leaves only through the subclass's own buttons.
 */
package com.app.core.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s.core.common.SdkConfig;

/**
 * 基本的对话框
 *
 */
public class BaseDialog extends FrameLayout {

    /**
     * show() casts this to Activity, so it must be an Activity context.
     */
    protected Context context;
    /**
     * Null until the first show(). After that the same dialog is reused for every later show and
     * dismiss.
     */
    protected Dialog dialog;

    /**
     * Zero until initViews runs. After that it is the configured dialog colour, or the dark-blue
     * fallback.
     */
    public int themeColor;

    protected LinearLayout rootLayout;
    protected RelativeLayout headLayout;
    protected RelativeLayout contentContainer;
    protected LinearLayout contentLayout;

    protected TextView backView;
    protected TextView titleView;
    /**
     * Id given to backView. Subclasses switch on it in onClick, so their own view ids must not
     * equal 1000 (PrivacyDialog uses 0–3).
     */
    protected final int backId = 1000;  //当前视图唯一id，不要与其它选项冲突


    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first call applies the fullscreen no-title theme to the activity and then creates the
     * dialog. It calls dialog.show() before setContentView because AlertDialog installs its own
     * layout when first shown, which would replace a content view set earlier.
     */
    public void show(){
        //若没有被初始化
        if(dialog == null) {
            ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            // Same 340×240 dp size as rootLayout, so the card fills the dialog window.
            dialog.setContentView(this,  new ViewGroup.LayoutParams(dp2px(340), dp2px(240)));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(lp);
            // AlertDialog can set this flag when it finds no text input, which keeps the soft
            // keyboard off the window. Clearing it lets EditTexts such as RealNameDialog's receive
            // input.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            // Already built: reshow the existing window without rebuilding or re-adding the view.
            dialog.show();
        }
    }

    /**
     * 销毁对话框
     */
    public void dismiss() {
        // Makes dismiss a no-op before the first show() or when the dialog is already hidden.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 构造函数后调用
     */
    @SuppressLint("InlinedApi")
    protected void initViews(String title) {
        // A configured colour of 0 counts as unset and falls back to rgb(36,45,82).
        themeColor = (SdkConfig.getInstance().getDialogMainColor() != 0) ?
                SdkConfig.getInstance().getDialogMainColor() : Color.rgb(36, 45, 82);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(340), dp2px(240));
        layoutParams.gravity = Gravity.CENTER;
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Radius 10 is in raw pixels. The stroke takes the background colour, so no border shows.
        setRoundedBackground(rootLayout, Color.WHITE, 10);


        RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headLayout = new RelativeLayout(context);
        headLayout.setLayoutParams(headLayoutParams);
        rootLayout.addView(headLayout);

        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setLayoutParams(tvLayoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(themeColor);
        titleView.setText(title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headLayout.addView(titleView);

        // 40 dp wide and vertically centred. With no horizontal rule it sits at the header's left
        // edge.
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(dp2px(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setLayoutParams(backLayoutParams);
        backView.setGravity(Gravity.CENTER);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        backView.setTextColor(Color.rgb(130, 130, 130));
        backView.setText("<");
        backView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        backView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        backView.setId(backId);
        headLayout.addView(backView);

        RelativeLayout.LayoutParams conRLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        conRLayoutParams.addRule(RelativeLayout.BELOW, headLayout.getId());
        conRLayoutParams.bottomMargin = dp2px(5);
        contentContainer = new RelativeLayout(context);
        contentContainer.setLayoutParams(conRLayoutParams);
        // rootLayout is a LinearLayout, so addView converts these RelativeLayout params to
        // LinearLayout.LayoutParams and keeps the width, height and margins. PrivacyDialog relies
        // on this when it casts them back; the same holds for headLayout.
        rootLayout.addView(contentContainer);

        LinearLayout.LayoutParams conLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        conLayoutParams.gravity = Gravity.BOTTOM;
        conLayoutParams.bottomMargin = dp2px(5);
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(conLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(contentLayout);

        // rootLayout becomes this FrameLayout's only child, and this FrameLayout is what show()
        // installs as the dialog content.
        addView(rootLayout);
    }

    /**
     * 设置圆角背景（无边框）
     */
    protected void setRoundedBackground(final View view, final int bgColor, final int radius) {
        // Passing bgColor as the border colour gives a borderless look.
        setRoundedBackground(view, bgColor, radius, bgColor);
    }

    /**
     * 设置圆角背景
     */
    protected void setRoundedBackground(final View view, final int bgColor, final int radius, final int bdColor) {
        GradientDrawable gdDrawable = new GradientDrawable();
        gdDrawable.setColor(bgColor);
        gdDrawable.setCornerRadius(radius);
        // The 1-pixel stroke is drawn even when its colour equals the fill.
        gdDrawable.setStroke(1, bdColor);
        view.setBackground(gdDrawable);
    }


    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    protected static int dp2px(float dpValue) {
        // Uses the system display metrics, not the context's, and truncates toward zero. For
        // example, 5 dp at density 2.75 is 13.75 px, which becomes 13.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
        return (int) px;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both down and up events of the back key, so neither the dialog nor the activity
        // gets them.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
