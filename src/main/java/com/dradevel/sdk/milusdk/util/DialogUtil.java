package com.dradevel.sdk.milusdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;

public class DialogUtil {

    /**
     * 活动图片弹窗：点击图片打开盒子 App 的对应页面
     */
    public static void showActivityView(final Context context, String img, final String value) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        ImageLoaderUtils.display(context, imageView, img, 0);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(imageView).create();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FileUtil.intentOtherAppWithBundle(context, value.split("=")[0], "milusdk", "main_zj", "", "", "", "");
            }
        });
        dialog.show();
    }

    /**
     * 代金券使用说明
     */
    public static void showUpdateAppView(Context context, VouchersInfo.ListBean bean) {
        String meet = "0".equals(bean.getMeet_amount()) ? "任意金额" : "满" + bean.getMeet_amount() + "元";
        String time = "0".equals(bean.getStart_time()) && "0".equals(bean.getEnd_time()) ? "不限制使用时间"
                : TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(bean.getStart_time()) * 1000) + " 至 "
                + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(bean.getEnd_time()) * 1000);
        new AlertDialog.Builder(context)
                .setTitle(bean.getName())
                .setMessage("面额：" + bean.getAmount() + "元\n使用条件：" + meet + "\n有效期：" + time
                        + (bean.getVip_level_desc() != null ? "\n" + bean.getVip_level_desc() : ""))
                .setPositiveButton("知道了", null)
                .show();
    }
}
