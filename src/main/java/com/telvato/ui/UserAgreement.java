/*
 * Asks the user to accept the user agreement, privacy policy and third-party SDK list before the
 * game starts. If the wrapper already reports acceptance, it records it again and goes straight
 * on. Otherwise it shows a text with three clickable titles that open their web pages and bold
 * permission headings. An agree button records acceptance and continues, and a decline path ends
 * the process. Subclasses supply the next step by overriding gotoGame.
 */
package com.telvato.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telvato.sdk.R;
import com.telvato.wrapper.TelvaToUnityWrapper;

public class UserAgreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Sdk:UserAgreement","onCreate start");
		super.onCreate(savedInstanceState);
		
		// finish() follows gotoGame so this screen leaves the back stack, and return skips
		// building the UI for an activity that is already ending.
		if(TelvaToUnityWrapper.isUserAgreement(this)){
			TelvaToUnityWrapper.UserAgreementAgree(this, 1);
			gotoGame();
			finish();
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.user_agreement_dialog_layout);
		
		TextView agreementText = (TextView) findViewById(R.id.textLabel);
		SpannableStringBuilder sbi = new SpannableStringBuilder();
		sbi.append("感谢您选择我们的产品及/或服务。我们非常重视您的个人信息与隐私保护。为了更好地保障您的个人权益，在使用我们的产品及/或服务前，请务必打开链接并谨慎阅读 ");
		// Each start/end pair brackets one title as sbi grows, so the offsets are exact character
		// positions in the final text.
		int start = sbi.length();
		sbi.append("《用户协议》");
		int end = sbi.length();
		sbi.append(" 、");
		int start1 = sbi.length();
		sbi.append("《隐私政策》");
		int end1 = sbi.length();
		sbi.append(" 和 ");
		int start2 = sbi.length();
		sbi.append("《第三方SDK清单》");
		int end2 = sbi.length();
		sbi.append(" 的全部内容。同时，您应特别注意前述协议中约定我们的限制责任条款、免责条款、发生纠纷时适用的法律及管辖条款。如您已详细阅读，同意并接受全部条款后方可开始使用我们的产品及/或服务。");
		StringBuilder sb = new StringBuilder();
		sb.append("\n\n为了确保您的游戏体验，我们会向您申请以下权限和信息。您可以选择同意或拒绝权限申请，如果拒绝，您将无法享受更好的游戏体验。申请获取的权限、信息及目的包括：\n ");
		// sb is appended to sbi only when the SpannableString is built, and sbi does not change
		// before then, so an offset in sb plus sbi's length gives its final position. For example,
		// with sbi at length L and sb at length k, the five-character heading spans L+k to L+k+5.
		int start3 = sbi.length()+sb.length();
		sb.append("设备权限：");
		int end3 = sbi.length()+sb.length();
		sb.append("读取设备信息，保护帐号使用安全和保证游戏及运营商服务正常运行。\n ");
		int start4 = sbi.length()+sb.length();
		sb.append("存储权限：");
		int end4 = sbi.length()+sb.length();
		sb.append("帐号、图片的缓存和使用，界面状态保持，游戏设置，资源及文件缓存和使用。\n ");
		int start5 = sbi.length()+sb.length();
		sb.append("网络权限：");
		int end5 = sbi.length()+sb.length();
		sb.append("保证游戏能够连接网络。");
		// append returns sbi itself with both parts joined, and the bold and clickable spans are
		// then set on ss.
		SpannableString ss = new SpannableString(sbi.append(sb));
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start4, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start5, end5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		//部分文字可点击
		ClickableSpan protocolLink = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//执行点击后的动作
				openUrl("http://www.docs-portal.example/doc/agreement.html");
			}
		};

		//部分文字可点击
		ClickableSpan privacyLink = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//执行点击后的动作
				openUrl("http://www.docs-portal.example/doc/privacy.html");
			}
		};

		//部分文字可点击
		ClickableSpan sdkLink = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//执行点击后的动作
				openUrl("http://www.docs-portal.example/doc/sdk.html");
			}
		};
		// Each clickable span covers one title recorded earlier and opens its own page through
		// openUrl.
		ss.setSpan(protocolLink, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(privacyLink, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(sdkLink, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 关键，设置此属性后该ClickableSpan才会触发
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setText(ss);

		// 同意按钮
		Button confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Log.d("Sdk:UserAgreementAgree:","用户协议"+ true);
				// Makes the same call with 1 as the already-agreed branch, then follows the same
				// gotoGame and finish sequence.
				TelvaToUnityWrapper.UserAgreementAgree(UserAgreement.this,1);
				gotoGame();
				finish();
			}
		});

		// 不同意按钮
		Button exitButton = (Button) findViewById(R.id.exitButton);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Declining asks again. The exit button ends the process with System.exit(0) after
				// finish. The other button has no listener and only closes the dialog, leaving
				// this screen without recording anything.
				new AlertDialog.Builder(UserAgreement.this)        //创建对话框
						.setTitle("提示")                                //设置对话框标题
								.setMessage("不同意此协议，我们将无法为您提供服务，并将立刻退出游戏。")  //设置要显示的内容
								.setPositiveButton("不同意并退出", new DialogInterface.OnClickListener() {  //确定按钮的响应事件
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Log.i("Sdk:UserAgreementAgree:","用户协议拒绝");
										UserAgreement.this.finish();
										System.exit(0);
									}
								})
								.setNegativeButton("同意", null)
								.show();
			}
		});
        Log.i("Sdk:UserAgreement","onCreate end");
	}
	private void openUrl(String url) {

		// Sends a generic VIEW intent, so whatever app handles the URL's scheme opens it.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   // 按键响应，在activity里响应返回按钮事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)  //创建对话框
					.setTitle("退出")  //标题
					.setMessage("确定要退出吗？") // 设置内容
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 确定按钮的响应事件
						public void onClick(final DialogInterface dialog, final int which) {
							UserAgreement.this.finish();
							System.exit(0);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() { // 取消按钮的响应事件
						public void onClick(final DialogInterface dialog, final int which) {
							// 什么都不做，关闭对话框
						}
					})
					.show();// 显示对话框
		}
		// Returns false for every key, including Back after its dialog is shown, and
		// super.onKeyDown is never called.
		return false;
	}
	// 点击同意按钮以后才能跳转
	protected void gotoGame() {
	}

}
