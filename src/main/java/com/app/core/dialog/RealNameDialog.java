/*
 * Collects a real name and an ID number, checks them locally, then submits them with the uid to
 * the "idcardadd" request through HttpClient while a progress dialog shows. On a successful
 * response the status from the response data goes to the RealNameListener and the dialog is
 * dismissed. A server error message or a network failure shows a toast and leaves the dialog open
 * for another try. Its two tip texts and the input column are added straight to rootLayout, under
 * the base header and contentContainer.
 */
package com.app.core.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.bean.ResponseBean;
import com.s.core.common.Logger;
import com.s.core.common.ProgressHelper;
import com.app.core.i18n.I18n;
import com.app.core.net.HttpClient;
import com.app.core.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 实名认证对话框
 *
 */
public class RealNameDialog extends BaseDialog {

    EditText nameEdit;
    EditText idEdit;
    Button certifyButton;

    /**
     * Sent as the "uid" request parameter and written to the debug log on each tap.
     */
    String uid;
    /**
     * Gets the real-name status after a successful submission.
     */
    RealNameListener listener;

    public RealNameDialog(Context context, String uid, RealNameListener listener) {
        super(context);
        this.context = context;
        this.uid = uid;
        this.listener = listener;
        initViews(I18n.getInstance().getString("real_name_certificate"));
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void initViews(String title) {
        super.initViews(title);
        int textColor = Color.rgb(185, 185, 185);

        // One params object is shared by both tip texts.
        RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tipTv1 = new TextView(context);
        tipTv1.setLayoutParams(tipLayoutParams);
        tipTv1.setGravity(Gravity.CENTER);
        // The single-argument setTextSize uses sp units.
        tipTv1.setTextSize(12);
        tipTv1.setTextColor(textColor);
        tipTv1.setText(I18n.getInstance().getString("certification_tip1"));
        // Added to rootLayout, not contentLayout, so it stacks below the base class's
        // contentContainer.
        rootLayout.addView(tipTv1);

        TextView tipTv2 = new TextView(context);
        tipTv2.setLayoutParams(tipLayoutParams);
        tipTv2.setGravity(Gravity.CENTER);
        tipTv2.setTextSize(12);
        tipTv2.setTextColor(textColor);
        tipTv2.setText(I18n.getInstance().getString("certification_tip2"));
        rootLayout.addView(tipTv2);

        LinearLayout.LayoutParams contLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contLayoutParams.leftMargin = dp2px(35);
        contLayoutParams.rightMargin = dp2px(35);
        LinearLayout contLayout = new LinearLayout(context);
        contLayout.setLayoutParams(contLayoutParams);
        contLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contLayout);

        int etBgColor = Color.rgb(242, 242, 242);
        // Shared by both fields and the button: 38 dp tall with a 10 dp top margin.
        LinearLayout.LayoutParams etLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px( 38));
        etLayoutParams.topMargin = dp2px(10);
        nameEdit = new EditText(context);
        nameEdit.setLayoutParams(etLayoutParams);
        nameEdit.setHint(I18n.getInstance().getString("real_name"));
        nameEdit.setHintTextColor(textColor);
        nameEdit.setSingleLine();
        nameEdit.setTextSize(16);
        // Keeps the IME from switching to full-screen extract mode, for example in landscape.
        nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        // The padding values are raw pixels.
        nameEdit.setPadding(20, 10, 10, 10);
        setRoundedBackground(nameEdit, etBgColor, 5);
        contLayout.addView(nameEdit);

        idEdit = new EditText(context);
        idEdit.setLayoutParams(etLayoutParams);
        idEdit.setHint(I18n.getInstance().getString("id_number"));
        idEdit.setHintTextColor(textColor);
        idEdit.setSingleLine();
        idEdit.setTextSize(16);
        idEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        idEdit.setPadding(20, 10, 10, 10);
        // Restricts typed characters to digits and uppercase X.
        idEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
        // At most 18 characters, which matches the longer length that isValidIdCard accepts.
        idEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        setRoundedBackground(idEdit, etBgColor, 5);
        contLayout.addView(idEdit);

        certifyButton = new Button(context);
        certifyButton.setLayoutParams(etLayoutParams);
        certifyButton.setBackgroundColor(themeColor);
        certifyButton.setText(I18n.getInstance().getString("certificate_now"));
        certifyButton.setTextSize(16);
        certifyButton.setTextColor(Color.WHITE);
        // This rounded drawable replaces the plain background colour set above.
        setRoundedBackground(certifyButton, themeColor, 10);
        certifyButton.setOnClickListener(clickListener);
        contLayout.addView(certifyButton);
    }

    /**
     * A field initializer runs before the constructor body calls initViews, so the listener
     * already exists when it is attached to certifyButton.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String name = nameEdit.getText().toString();
            String idNum = idEdit.getText().toString();
            Logger.debug("uid=" + uid);
            // Checks run in order: empty name, then empty ID, then format. Only the first failure
            // is reported.
            if(name.isEmpty()) {
                Toast.makeText(context, I18n.getInstance().getString("empty_real_name"), Toast.LENGTH_SHORT).show();
            } else if(idNum.isEmpty()) {
                Toast.makeText(context, I18n.getInstance().getString("empty_id_number"), Toast.LENGTH_SHORT).show();
            } else if(!isValidIdCard(idNum)) {
                Toast.makeText(context, I18n.getInstance().getString("invalid_id_number"), Toast.LENGTH_SHORT).show();
            } else {
                // Stays up until either callback dismisses it.
                final ProgressHelper progress = new ProgressHelper(context);
                progress.showProgressDialog(I18n.getInstance().getString("loading"));
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("name", name);
                params.put("idcard", idNum);
                HttpClient.request(context, 2, "idcardadd", params,
                        new ResponseCallback() {
                                   @Override
                                   public void onSuccess(String response) {
                                       progress.dismissProgressDialog();
                                       ResponseBean base = new ResponseBean(response);
                                       if(base.success) {
                                           // Falls back to "1" when the response data has no
                                           // real_name_status.
                                           String realNameStatus = base.data.optString("real_name_status", "1");
                                           // The listener is notified before the dialog is
                                           // dismissed.
                                           listener.onResult(realNameStatus);
                                           dismiss();
                                       } else {
                                           // Shows the server's message and keeps the dialog open
                                           // so the user can correct the input.
                                           Toast.makeText(context, base.message, Toast.LENGTH_SHORT).show();
                                       }
                                   }

                                   @Override
                                   public void onFailure(int code, String message) {
                                       progress.dismissProgressDialog();
                                       Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                   }
                        }
                );
            }
        }
    };

    /**
     * 判断身份证的合法性
     */
    private boolean isValidIdCard(String str) {
        // Accepts only lengths 15 or 18, and a 15-character value passes with no further checks.
        // For 18 characters, the first 17 must be digits, the month at index 10–11 must be 01–12
        // and the day at index 12–13 must be 01–31. For example, 11010519900307123X gives month
        // "03" and day "07" and passes, while month "13" or "00" fails.
        boolean bCard = false;
        if (15 == str.length() || 18 == str.length()) {
            if (18 == str.length()) {
                if (!isDigits(str.substring(0, 17))) {
                    return false;
                }
                String month = str.substring(10, 12);
                String month_first = month.substring(0, 1);
                // A leading 0 leaves only 00–09, so just 00 is rejected. Otherwise values above 12
                // are rejected. Together this allows exactly 01–12.
                if (!(Integer.parseInt(month_first) == 0)) {
                    if (Integer.parseInt(month) > 12) {
                        return false;
                    }
                } else if (Integer.parseInt(month) == 0) {
                    return false;
                }
                String day = str.substring(12, 14);
                String day_first = day.substring(0, 1);
                if (!(Integer.parseInt(day_first) == 0)) {
                    if (Integer.parseInt(day) > 31) {
                        return false;
                    }
                } else if (Integer.parseInt(day) == 0) {
                    return false;
                }
            }
            bCard = true;
        }
        return bCard;
    }

    public static boolean isDigits(String str) {
        // Matches zero or more ASCII digits, so an empty string returns true. The pattern is
        // compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
