/*
 * A process-wide singleton that sends this SDK's account, game, gift and reporting requests and
 * passes each result to a caller-supplied callback. Every request method builds a JSONObject from
 * its arguments, wraps it as a UTF-8 JSON RequestBody, and registers the matching Api call on the
 * shared RxManager with an anonymous subscriber. That subscriber's _onNext forwards the decoded
 * data, and its _onError does one of several things per method: passes null, passes the message,
 * shows a toast, shows a dialog, logs, or does nothing. A few methods also persist results through
 * SPUtils. getBoxAuth chains into getMemberInfo before it answers. All requests share the static
 * context and manager that getInstance sets up, so getInstance must run before any request.
 */
package com.dradevel.sdk.milusdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.ReportBean;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.VersionInfo;
import com.dradevel.sdk.milusdk.interfaces.StringCallBack;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.GfRxSubscriber;
import com.dradevel.sdk.milusdk.net.RxManager;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CreateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.SuccessCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GeneralCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GiftBagCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.OnCallBackListener;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportBehaviorCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UpdateCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UserInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.dradevel.sdk.milusdk.widget.SpUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRequestUtil {

    /**
     * Created once on the first getInstance call and returned by every later call.
     */
    static DataRequestUtil instance;
    /**
     * Replaced on every getInstance call. Subscribers receive the value current when they are
     * built, but toasts and storage calls inside callbacks read this field when they run, so they
     * may use a newer context than the one the request started with.
     */
    static Context mContext;
    /**
     * The one manager that every request is added to. It is only assigned inside getInstance, so
     * an object built with the implicit public constructor before any getInstance call would find
     * it null.
     */
    static RxManager mRxManage;

    /**
     * Swaps in the given context on every call. Only on the first call does it create the instance
     * and the manager together, so both exist from then on.
     */
    public static DataRequestUtil getInstance(Context cxt) {
        mContext = cxt;
        if (instance == null) {
            synchronized (DataRequestUtil.class) {
                instance = new DataRequestUtil();
                mRxManage = new RxManager();
            }
        }
        return instance;
    }


    /**
     * 查询当前用户的信息
     * @param commonCallBack
     */
    public void getMemberInfo(final MemberInfoCallBack commonCallBack) {

        // An empty JSONObject serializes to {}, so this endpoint is sent an empty JSON object
        // rather than no body.
        JSONObject result = new JSONObject();


        // Each method in this class uses the same JSON media type, so the server always receives a
        // JSON body whether or not it carries fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // addSubscription ties the Api observable to this subscriber, and the result arrives later
        // through _onNext or _onError, not as a return value.
        mRxManage.addSubscription(Api.getDefault().getMemberInfo(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {

                        // The mobile code is stored under SP_KEY_IS_QUHAO before the callback
                        // runs, so code reacting to the callback can already read it from shared
                        // preferences.
                        SPUtils.setSharedStringData(mContext,
                                AppConstant.SP_KEY_IS_QUHAO,response.getData().getMobileCode());

                        commonCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure is signalled only by a null argument. getBoxAuth depends on this
                        // to tell a failed member lookup from a successful one.
                        commonCallBack.getCallBack(null);
                    }
                }
        );

    }


    /**
     * 查询实名认证信息
     * @param userInfoCallBack
     */
    public void getUserInfo(final UserInfoCallBack userInfoCallBack) {

        JSONObject result = new JSONObject();


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().getAuthInfo(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // The authentication payload is passed on untyped as Object, so the
                        // callback must cast or inspect it itself.
                        userInfoCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {
                        // Like getMemberInfo, a failed request reaches the caller as null.
                        userInfoCallBack.getCallBack(null);
                    }
                }
        );

    }



    /**
     * 获取区号列表
     * @param onCallBackListener
     */
    public void getAreaCodeList(final OnCallBackListener onCallBackListener) {

        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().getAreaCodeList(requestBody),
                new RxSubscriber<BaseResponse<List<AreaCodeBean>>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<List<AreaCodeBean>> listBaseResponse) {
                        // Passes the list unchanged. The shown code does not check whether it is
                        // empty or null.
                        onCallBackListener.callBack(listBaseResponse.data);
                    }

                    // On failure the listener is not invoked at all, so a caller waiting on it
                    // receives nothing.
                    @Override
                    protected void _onError(String message) {

                    }
                }
        );

    }


    /**
     * 根据订单查支付状态
     * @param attach
     * @param commonCallBack
     */
    public void getPayStatus(String attach, final MemberInfoCallBack commonCallBack) {

        JSONObject result = new JSONObject();
        try {
            // On org.json, putting a null value removes the key, so a null attach sends {}. A
            // JSONException is only printed, and the request is sent with whatever was put before
            // it.
            result.put("attach", attach);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // Same callback type as getMemberInfo. The payload is decoded as MemberInfo, and null
        // again means failure.
        mRxManage.addSubscription(Api.getDefault().getPayStatus(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {

                        commonCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {
                        commonCallBack.getCallBack(null);
                    }
                }
        );

    }

    /**
     * 以小号进入游戏
     * @param altUsername
     * @param commonCallBack
     */
    public void getEnter(String altUsername, final MemberInfoCallBack commonCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The sub-account username is the only field sent. A null value leaves the body as {}.
            result.put("altUsername", altUsername);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().enter(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {

                        // On success the callback gets the decoded MemberInfo for the entered
                        // sub-account.
                        commonCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the callback is never called. The only signal is a short
                        // toast built with the static context current at that moment.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }


    /**
     * 角色上报
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param zoneId
     * @param zoneName
     * @param reportCallBack
     */
    public void getReport(String roleId,String roleName,String roleLevel,
                          String zoneId,String zoneName, final ReportCallBack reportCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The five role fields go out as strings under fixed keys. A null argument drops its
            // key, so the server sees fewer fields rather than a null value.
            result.put("roleId", roleId);
            result.put("roleName", roleName);
            result.put("roleLevel", roleLevel);
            result.put("zoneId", zoneId);
            result.put("zoneName", zoneName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().report(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {

                        // Success is reported as a fixed text and failure as the error message,
                        // both through the same String callback. A caller can only tell them apart
                        // by comparing the text.
                        reportCallBack.getCallBack("上报成功");
                    }

                    @Override
                    protected void _onError(String message) {
                        reportCallBack.getCallBack(message);
                    }
                }
        );

    }

    /**
     * 查询指定活动
     * @param id
     * @param activitysCallBack
     */
    public void getActivity(String id, final ActivitysCallBack activitysCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The activity id is sent under the key "id", the same key getReceiveGift, getGift and
            // receiveVoucher use.
            result.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().getActivity(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {

                        // Although this is an activity query, the payload is decoded as MemberInfo
                        // and passed on as is.
                        activitysCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        // Errors are only logged under the "milulog" tag, and the callback is not
                        // called.
                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }

    /**
     * 领取福利，失败时弹窗提示
     * @param id
     * @param activitysCallBack
     */
    public void getReceiveGift(Context context,String id, final ActivitysCallBack activitysCallBack) {
        // The context argument is used only to build the failure dialog. The subscriber and the
        // dip conversion below use the static mContext instead.
        JSONObject result = new JSONObject();
        try {
            result.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().receiveGift(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {

                        // A successful claim forwards the payload, decoded as MemberInfo, to the
                        // same callback type getActivity uses.
                        activitysCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                      // The style, layout and view ids are looked up through ResourceUtil by name
                      // strings, so renaming those resources means updating these strings.
                      AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog"));
                        final AlertDialog dialog = builder.create();
                        // The dialog is shown first and its window content is then replaced with
                        // the inflated layout. The custom view takes the place of the builder's
                        // default content, which is why no title or buttons are set on the
                        // builder.
                        dialog.show();
                        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_fzlbm"), null);
                        Window window = dialog.getWindow();
                        window.setContentView(view);
                        // The width is given as 310 dp converted to pixels through DisplayUtil,
                        // and the height wraps the content.
                        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Back and outside taps cannot close the dialog, so the single button
                        // below is the only way out.
                        dialog.setCancelable(false);
                        TextView btnCancel = (TextView) view.findViewById(ResourceUtil.getId(context, "btnCancel"));
                        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_titles"));

                        // The error message is shown after a fixed prefix in the title view, and
                        // the button gets a fixed label.
                        tv_titles.setText("温馨提示：" + message);
                        btnCancel.setText("知道了");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing is all the button does. The callback is not called on
                                // failure.
                                dialog.dismiss();
                            }
                        });
                    }
                }
        );

    }

    /**
     * 查询公告、活动和客服信息
     * @param gameInfoCallBack
     */
    public void getGameInfo(final GameInfoCallBack gameInfoCallBack) {

        JSONObject result = new JSONObject();

        // No fields are sent. The same empty-body pattern is used by getTopActivity,
        // getOpenServices, getGeneral and getSpeedSwitch.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().getGameInfo(requestBody),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> response) {

                        // Announcements, activities and service details all arrive in one
                        // GetGameInfo object, passed on unchanged.
                        gameInfoCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        // Errors are only logged, so the callback never fires on failure.
                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }

    /**
     * 查询置顶活动
     * @param gameInfoCallBack
     */
    public void getTopActivity(final GameInfoCallBack gameInfoCallBack) {

        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // Shares GameInfoCallBack and GetGameInfo with getGameInfo, so a caller handling both must
        // know which request it made.
        mRxManage.addSubscription(Api.getDefault().getTopActivity(requestBody),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> response) {

                        // The decoded top-activity data is forwarded unchanged.
                        gameInfoCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }

    /**
     * 查询开服表
     * @param gameInfoCallBack
     */
    public void getOpenServices(final GameInfoCallBack gameInfoCallBack) {

        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // Another GetGameInfo-typed query. Only the Api method differs from the two above.
        mRxManage.addSubscription(Api.getDefault().getOpenServices(requestBody),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> response) {

                        // The open-server data is passed on without filtering.
                        gameInfoCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        // Failures are only logged.
                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }

    /**
     * 创建小号
     * @param alias
     * @param ceateAltCallBack
     */
    public void createAlt(String alias,final CreateAltCallBack ceateAltCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The alias is the only field sent. The server's returned data is ignored.
            result.put("alias", alias);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().createAlt(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // Success is signalled by a call with no arguments, since
                        // CreateAltCallBack carries no data.
                        ceateAltCallBack.getCallBack();

                    }

                    @Override
                    protected void _onError(String message) {
                        // The failure message is both toasted and logged, and the callback is not
                        // called.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: "+message );
                    }
                }
        );

    }

    /**
     * 查询一些通用的配置，并在后台下载游戏图标
     * @param generalCallBack
     */
    public void getGeneral(final GeneralCallBack generalCallBack) {

        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // getSpeedSwitch calls this same getGeneral endpoint, but only this method stores the
        // payload and fetches the icon.
        mRxManage.addSubscription(Api.getDefault().getGeneral(requestBody),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> response) {

                        // The whole config object is saved under SP_KEY_GETGENERAL before anything
                        // else, so it is stored even if the icon download later fails.
                        SPUtils.setSharedObjectData(mContext,
                                AppConstant.SP_KEY_GETGENERAL, response.data);

                        // The icon is fetched on a separate thread so network I/O does not run
                        // inside this callback. That thread is not awaited.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // A null or malformed icon URL throws here and ends in the
                                    // catch below, which stores a null bitmap.
                                    URL iconUrl=new URL(response.data.getIcon());
                                    URLConnection conn=iconUrl.openConnection();
                                    HttpURLConnection http=(HttpURLConnection) conn;
                                    // Read before reading the stream so the buffer can be sized to
                                    // the body. For example, a 20480-byte icon gets a 20480-byte
                                    // buffer, while -1 falls back to the default size.
                                    int length=http.getContentLength();
                                    conn.connect();
                                    InputStream is = conn.getInputStream();
                                    // the content length is -1 when the server does not send it
                                    try (BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is)) {
                                        // BitmapFactory.decodeStream returns null when the bytes
                                        // are not an image, so SpUtil can receive null even
                                        // without an exception.
                                        SpUtil.setBitmap(BitmapFactory.decodeStream(bis));
                                    } finally {
                                        // try-with-resources closes the buffered stream first, and
                                        // this finally block then disconnects, whether or not
                                        // decoding threw.
                                        http.disconnect();
                                    }
                                }catch(Exception e){
                                    // Any failure in the download, including the cast to
                                    // HttpURLConnection, replaces the stored bitmap with null.
                                    SpUtil.setBitmap(null);
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        // Runs right after the download thread starts, so the callback may run
                        // before the icon bitmap is set.
                        generalCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }


    /**
     * 查询通用配置中的变速开关
     * @param stringCallBack
     */
    public void getSpeedSwitch(final StringCallBack stringCallBack) {

        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // Calls the same getGeneral endpoint, but neither stores the config nor downloads the
        // icon.
        mRxManage.addSubscription(Api.getDefault().getGeneral(requestBody),
                new RxSubscriber<BaseResponse<GetGameInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameInfo> response) {

                        // Only the speed-change flag is passed on, converted with String.valueOf.
                        // For example, an int 1 becomes "1".
                        stringCallBack.getCallBack(String.valueOf(response.data.getIs_change_speedv2()));

                    }

                    @Override
                    protected void _onError(String message) {

                        // Errors are only logged, and the string callback is not called.
                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }

    /**
     * 修改小号名
     * @param altUsername
     * @param alias
     * @param ceateAltCallBacks
     */
    public void renameAlt(String altUsername,String alias, final SuccessCallBack ceateAltCallBacks) {

        JSONObject result = new JSONObject();
        try {
            // Both the sub-account username and the new alias are sent. A null for either drops
            // that key from the body.
            result.put("altUsername", altUsername);
            result.put("alias", alias);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().renameAlt(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // The server's returned data is discarded, and success is a no-argument
                        // call.
                        ceateAltCallBacks.getCallBack();

                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the message is toasted and logged, and the callback is not
                        // called.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: "+message );
                    }
                }
        );

    }

    /**
     * 更改密码
     * @param oldPassword
     * @param newPassword
     * @param ceateAltCallBacks
     */
    public void setPassword(String oldPassword,String newPassword, final SuccessCallBack ceateAltCallBacks) {

        JSONObject result = new JSONObject();
        try {
            // The old and new passwords go into the JSON body as given. Any checking of them is
            // left to the server.
            result.put("oldPassword", oldPassword);
            result.put("newPassword", newPassword);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().setPassword(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // Success is again a no-argument call, and the response data is dropped.
                        ceateAltCallBacks.getCallBack();

                    }

                    @Override
                    protected void _onError(String message) {
                        // Failures produce a toast and a log entry only.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: "+message );
                    }
                }
        );

    }

    /**
     * 实名认证
     * @param name
     * @param id
     * @param memberInfoCallBack
     */
    public void certification(String name,String id, final MemberInfoCallBack memberInfoCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The name and id number are sent under the keys "name" and "id".
            result.put("name", name);
            result.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().certification(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {
                        // On success the updated MemberInfo from the server is forwarded.
                        memberInfoCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the callback is never reached, unlike getMemberInfo, which
                        // passes null.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: "+message );
                    }
                }
        );

    }

    /**
     * 绑定手机号
     * @param phone
     * @param code
     * @param ceateAltCallBacks
     */
    public void setPhone(String phone,String code, final SuccessCallBack ceateAltCallBacks) {

        JSONObject result = new JSONObject();
        try {
            // The phone number and the code are sent together under the keys "phone" and "code".
            result.put("phone", phone);
            result.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().setPhone(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // A successful bind is reported by a no-argument call.
                        ceateAltCallBacks.getCallBack();

                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        // A failed bind is shown as a toast and logged, and the callback is not
                        // called.
                        Log.e("milulog", "_onError: "+message );
                    }
                }
        );

    }

    /**
     * 解绑手机号
     * @param phone
     * @param code
     * @param ceateAltCallBacks
     */
    public void unsetPhone(String phone,String code, final SuccessCallBack ceateAltCallBacks) {

        JSONObject result = new JSONObject();
        try {
            // Same body shape as setPhone, sent to the unsetPhone endpoint instead.
            result.put("phone", phone);
            result.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().unsetPhone(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // A successful unbind is reported by a no-argument call.
                        ceateAltCallBacks.getCallBack();

                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed unbind is shown as a toast and logged, and the callback is not
                        // called.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: "+message );
                    }
                }
        );

    }

    /**
     * 登录
     * @param type
     * @param username
     * @param password
     * @param loginfoCallBack
     */
    public void login(String type, String username, String password, final LoginInfoCallBack loginfoCallBack) {

        JSONObject result = new JSONObject();
        try {
            // Only username and password are put into the body, and the type argument does not
            // appear in the request.
            result.put("username", username);
            result.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().login(requestBody),
                new RxSubscriber<BaseResponse<LoginInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<LoginInfo> loginModelBaseResponse) {

                        // The LoginInfo is passed on without being stored here. Storing login data
                        // happens only in getBoxAuth.
                        loginfoCallBack.getCallBack(loginModelBaseResponse.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        // Login failures are only logged, so the callback is not told.
                        Log.e("milulog", "_onError: "+message );


                    }
                }
        );

    }

    /**
     * 获取一个随机用户名
     * @param commonCallBack
     */
    public void getRandUsername(final MemberInfoCallBack commonCallBack) {
        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // No fields are sent, and the suggested name comes back inside a MemberInfo object.
        mRxManage.addSubscription(Api.getDefault().getRandUsername(requestBody),
                new RxSubscriber<BaseResponse<MemberInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<MemberInfo> response) {

                        commonCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        // Failures are only logged, and the callback is not called.
                        Log.e("milulog", "_onError: "+message );


                    }
                }
        );

    }

    /**
     * 领取礼包接口
     * @param id
     * @param giftBagCallBack
     */
    public void getGift(String id, final GiftBagCallBack giftBagCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The gift id is the only field sent.
            result.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().getGift(requestBody),
                new RxSubscriber<BaseResponse<GiftBagListInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<GiftBagListInfo> response) {

                        // The decoded GiftBagListInfo is forwarded unchanged.
                        giftBagCallBack.getCallBack(response.data);

                    }

                    @Override
                    protected void _onError(String message) {

                        // Failures are only logged.
                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }



    /**
     * 测试进入
     * @param id
     * @param testEnterCallBack
     */
    public void testEnter(String id, final TestEnterCallBack testEnterCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The id argument is sent under the key "param", not "id" as in the other id-based
            // requests.
            result.put("param", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().testEnter(requestBody),
                new RxSubscriber<BaseResponse<TestEnterInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<TestEnterInfo> testEnterInfoBaseResponse) {

                        // On success the TestEnterInfo payload is handed over.
                        testEnterCallBack.getCallBack(testEnterInfoBaseResponse.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The failure message is toasted and logged, and the callback is not
                        // called.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        Log.e("milulog", "_onError: "+message );

                    }
                }
        );

    }

    /**
     * 领取代金券
     * @param id
     * @param voucherCallBack
     */
    public void receiveVoucher(String id, final VoucherCallBack voucherCallBack) {
        JSONObject result = new JSONObject();
        try {
            // The voucher id is the only field sent.
            result.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().receiveVoucher(requestBody),
                new RxSubscriber<BaseResponse<Object>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {

                        // Like getReport, success sends a fixed text and failure sends the error
                        // message through the same String callback.
                        voucherCallBack.getCallBack("领取成功");
                    }

                    @Override
                    protected void _onError(String message) {
                       // Because failures also reach the callback, a caller must compare the text
                       // to learn the outcome.
                       voucherCallBack.getCallBack(message);

                    }
                }
        );

    }


    /**
     * 查询版本信息
     * @param updateCallBack
     */
    public void updateApp(final UpdateCallBack updateCallBack) {

        JSONObject result = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        // The version query sends an empty body.
        mRxManage.addSubscription(Api.getDefault().updateApp(requestBody),
                new RxSubscriber<BaseResponse<VersionInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<VersionInfo> response) {

                        // On success the VersionInfo payload is forwarded.
                        updateCallBack.getCallBack(response.data);
                    }

                    // Errors are dropped entirely: nothing is logged, shown or passed to the
                    // callback.
                    @Override
                    protected void _onError(String message) {

                    }
                }
        );

    }


    /**
     * 根据用户名和Token，验证后获取登录信息
     *
     * @param username
     * @param token
     */
    public void getBoxAuth(String username, String token, final LoginInfoCallBack loginfoCallBack) {

        JSONObject result = new JSONObject();
        try {
            // The username and token are sent as given to the boxAuth endpoint.
            result.put("username", username);
            result.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().boxAuth(requestBody),
                new RxSubscriber<BaseResponse<LoginInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<LoginInfo> response) {

                        // Login info and username are stored before the member lookup starts. They
                        // stay stored even if that lookup later fails and the caller receives
                        // null.
                        SPUtils.setSharedObjectData(mContext, AppConstant.SP_KEY_LOGIN_INFO, response.data);
                        SPUtils.setSharedStringData(mContext, AppConstant.SP_KEY_STRING_USERNAME, response.data.getUsername());


                        // Goes through getInstance, which sets mContext to the same value it
                        // already holds, and then returns the shared instance.
                        DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                            @Override
                            public void getCallBack(MemberInfo memberInfo) {

                                // getMemberInfo reports failure as null. A successful
                                // authentication is therefore only reported to the caller once
                                // member info is also fetched and stored under SP_KEY_MEMBER_INFO.
                                if (memberInfo != null) {
                                    SPUtils.setSharedObjectData(mContext, AppConstant.SP_KEY_MEMBER_INFO, memberInfo);
                                    loginfoCallBack.getCallBack(response.data);
                                } else {
                                    // The caller gets null here even though the authentication
                                    // itself succeeded.
                                    loginfoCallBack.getCallBack(null);
                                }
                            }
                        });

                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e("adsdasdasd", "_onError: "+message );
                        // The caller is told of the failure with null before the toast appears, so
                        // this path and a failed member lookup look the same to the caller.
                        loginfoCallBack.getCallBack(null);
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    /**
     * 上报游戏行为
     * @param bt
     * @param reportCallBack
     */
    public void getReportBehavior(String bt, final ReportBehaviorCallBack reportCallBack) {

        JSONObject result = new JSONObject();
        try {
            result.put("bt", bt);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());

        mRxManage.addSubscription(Api.getDefault().reportBehavior(requestBody),
                new GfRxSubscriber<ReportBean>(mContext, false) {
                    @Override
                    protected void _onNext(ReportBean rpb) {
                        // The whole decoded ReportBean is handed to the callback.
                        reportCallBack.getCallBack(rpb);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only a toast appears, and the callback is not called.
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

}
