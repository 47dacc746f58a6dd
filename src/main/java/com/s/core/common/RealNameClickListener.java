package com.s.core.common;

import android.view.View;
import android.widget.Toast;

import com.s.core.base.LoadingHelper;
import com.s.core.base.LogHelper;
import com.s.core.locale.I18n;
import com.s.core.net.HttpCallback;
import com.s.core.net.HttpClient;
import com.s.core.util.ApiResponse;

import java.util.HashMap;
import java.util.Map;

class RealNameClickListener implements View.OnClickListener {
    final SdkInfo sdkInfo;

    RealNameClickListener(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void onClick(View v) {
        String name = sdkInfo.nameEdit.getText().toString();
        String idNumber = sdkInfo.idNumberEdit.getText().toString();
        LogHelper.debug("uid=" + sdkInfo.uid + ", name=" + name + ", id=" + idNumber);
        if (name.isEmpty()) {
            Toast.makeText(sdkInfo.context, I18n.getInstance().getString("empty_real_name"), 0).show();
        } else if (idNumber.isEmpty()) {
            Toast.makeText(sdkInfo.context, I18n.getInstance().getString("empty_id_number"), 0).show();
        } else if (!SdkInfo.checkIdNumber(sdkInfo, idNumber)) {
            Toast.makeText(sdkInfo.context, I18n.getInstance().getString("invalid_id_number"), 0).show();
        } else {
            final LoadingHelper loadingDialog = new LoadingHelper(sdkInfo.context);
            loadingDialog.showProgressDialog(I18n.getInstance().getString("loading"));
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", sdkInfo.uid);
            params.put("name", name);
            params.put("idcard", idNumber);
            HttpClient.request(sdkInfo.context, 2, "idcardadd", params,
                    new HttpCallback() {
                        public void onSuccess(String responseText) {
                            loadingDialog.dismissProgressDialog();
                            ApiResponse response = new ApiResponse(responseText);
                            if (response.success) {
                                String real_name_status = response.data.optString("real_name_status", "1");
                                sdkInfo.realNameListener.onResult(real_name_status);
                                sdkInfo.close();
                                return;
                            } else {
                                Toast.makeText(sdkInfo.context, response.message, 0).show();
                            }

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            loadingDialog.dismissProgressDialog();
                            Toast.makeText(sdkInfo.context, errorMessage, 0).show();
                        }
                    });
        }

    }
}
