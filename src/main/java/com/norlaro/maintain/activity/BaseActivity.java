/*
 * Base screen for the app's activities: it wires an optional title bar and keeps the signed-in
 * user and screen size in static fields, which are also written to the saved state bundle. It
 * listens for chat SDK events while resumed. When onStop finds no foreground process of this
 * package, the next onResume asks the server for the newest version and shows an optional or
 * forced update dialog. Confirming downloads the APK, checks that its signature matches the
 * installed app and hands it to the system installer. Chat events update conversation timestamps
 * and group data and are rebroadcast as UPDATA_MESSAGE.
 */
package com.norlaro.maintain.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.bean.VersionInfo;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.update.ChatMessageUtils;
import com.norlaro.maintain.update.JsonUtils;
import com.norlaro.maintain.update.MessageUtils;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class BaseActivity extends FragmentActivity implements OnClickListener, EMEventListener {
	protected TextView titleView;
	protected ImageView leftMenu;
	protected ImageView rightMenu;
	/**
	 * Shared by every activity and written to the bundle in onSaveInstanceState, so onCreate can
	 * restore it after the activity is recreated.
	 */
	public static UserInfo currUser;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Filled by the version request in onResume and read by both update dialogs when the user
	 * confirms.
	 */
	VersionInfo versionInfo;
	/**
	 * Set by downloadApk and read by installApk, so installApk only finds a file after a download
	 * has been started.
	 */
	private String apkFilePath;
	/**
	 * "1" at start, "2" after onStop found the app in the background, "3" once that return's
	 * version check has been sent; only "2" triggers a check, so the first resume after launch
	 * sends none.
	 */
	private String appStatus = "1";

	public static final String UPDATA_MESSAGE = "updata_message";

	public static final int SearchDevice = 1;
	public static final int ContractActy = 2;
	public static final int SearchLinkActy = 3;
	public static final int ProjectDataActy = 4;

	public static final int SerachProject = 0;

	public static final int onlineType = 11;
	public static final int logType = 12;

	public static final int announceType = 13;

	public static final int deviceIm = 14;
	public static final int projectIm = 15;

	protected void calculateScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Default action for the left title icon; subclasses override this and onRightClick, which
	 * does nothing here.
	 */
	protected void onLeftClick(View v) {
		onBackPressed();
	}

	protected void onRightClick(View v) {
	}

	protected void setCRTitle(int resId) {
		if (titleView != null)
			titleView.setText(resId);

	}

	public void setStTitle(String title) {
		if (titleView != null)
			titleView.setText(title);
	}

	/**
	 * One BitmapUtils shared by all activities, created lazily with the first caller as its
	 * context.
	 */
	private static BitmapUtils bitmapUtils;

	public BitmapUtils getBitmapUtils() {
		if (bitmapUtils == null)
			bitmapUtils = new BitmapUtils(this);
		return bitmapUtils;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only currUser really comes from the bundle, because calculateScreen right below
		// recomputes width and height.
		if (savedInstanceState != null) {
			currUser = (UserInfo) savedInstanceState.getSerializable("user");
			screenWidth = savedInstanceState.getInt("width");
			screenHeight = savedInstanceState.getInt("height");
		}

		calculateScreen();
		// Injection runs before the lookups so a subclass's @ContentView layout is already set;
		// each lookup returns null when that layout lacks the view, hence the null checks.
		ViewUtils.inject(this);
		leftMenu = (ImageView) findViewById(R.id.iv_left);
		rightMenu = (ImageView) findViewById(R.id.iv_right);
		if (leftMenu != null)
			leftMenu.setOnClickListener(this);
		if (rightMenu != null)
			rightMenu.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);

	}

	@Override
	public void onClick(View v) {
		// Ids other than the two title icons are ignored.
		switch (v.getId()) {
		case R.id.iv_left:
			onLeftClick(v);
			break;

		case R.id.iv_right:
			onRightClick(v);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("user", currUser);
		outState.putInt("width", screenWidth);
		outState.putInt("height", screenHeight);
	}

	public void showToast(String txt) {
		MessageUtils.showToast(txt);
	}

	public void showToast(int txt) {
		MessageUtils.showToast(txt);
	}

	/**
	 * Optional update: "now" dismisses the dialog and downloads from versionInfo, while "later" or
	 * a cancel just closes it and the app keeps running.
	 */
	public void chooseUpdate() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(R.string.update_version);
		dialog.setMessageText(R.string.choose_update_hint);
		// Text sizes
		float txtSize = 15;
		dialog.setTitleTextSize(txtSize);
		dialog.setMessageTextSize(txtSize);
		// Set up positive button
		dialog.setPositiveButton(R.string.now_update, new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				downloadApk(versionInfo.getDownloadUrl());
			}
		});
		// Set up negative button
		dialog.setNegativeButton(R.string.later_update, new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	/**
	 * Forced update: touching outside does nothing, and both the exit button and a cancel finish
	 * this activity, so the user either downloads or leaves.
	 */
	public void forcedUpdate() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		float txtSize = 15;
		dialog.setTitleTextSize(txtSize);
		dialog.setMessageTextSize(txtSize);

		dialog.setTitleText(R.string.update_version);
		dialog.setMessageText("您需要更新最新版本才可使用");
		dialog.setHintText("是否现在更新？");
		dialog.setCanceledOnTouchOutside(false);

		// Set up positive button
		dialog.setPositiveButton(R.string.now_update, new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				downloadApk(versionInfo.getDownloadUrl());
			}
		});
		// Set up negative button
		dialog.setNegativeButton(R.string.now_exit, new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
	}

	public Dialog createLoadingDialog(int resid) {

		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView img_loading = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_animation);

		img_loading.startAnimation(anim);

		// Passing -1 keeps the tip text from the layout. The caller must show the returned dialog,
		// which back can cancel but an outside touch cannot.
		if (resid != -1)
			tipTextView.setText(resid);

		Dialog loadingDialog = new Dialog(this, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		// Only the inner dialog_view is used as content, sized to wrap its children.
		loadingDialog.setContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return loadingDialog;

	}

	protected void onResume() {
		super.onResume();
		// Registered while resumed and removed in onStop; the delivery and read acks are
		// registered but have no case in onEvent, so they are ignored.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck,
						EMNotifierEvent.Event.EventReadAck, EMNotifierEvent.Event.EventNewCMDMessage });
		// Moving to "3" before the request is sent keeps a second onResume from starting another
		// check.
		if ("2".equals(appStatus)) {
			appStatus = "3";
			HttpUtils httpUtils = new HttpUtils(ApiConfig.SERVER_URL);
			// Expiry 0 makes each check reach the server instead of reusing a cached answer.
			httpUtils.configCurrentHttpCacheExpiry(0L);
			StringBuffer sb = new StringBuffer();
			sb.append(ApiConfig.BASE_URL).append("version/getNewestVersionByVersionCode/")
					.append(MaintainApplication.versionCode).append("?sysType=Android");
			httpUtils.send(HttpMethod.GET, sb.toString(), new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// A null parse shows nothing; isCompatible "2" forces the update and any other
					// value only offers it. A failed request is ignored.
					versionInfo = (VersionInfo) JsonUtils.parseObject(responseInfo.result, VersionInfo.class);
					if (versionInfo != null) {
						if ("2".equals(versionInfo.getIsCompatible()))
							forcedUpdate();
						else
							chooseUpdate();
					}
				}
			});
		}
	}

	public void downloadApk(String downloadUrl) {
		HttpUtils httpUtils = new HttpUtils();
		// Fixed file name in the app's external "file" directory, so each download overwrites the
		// previous one.
		apkFilePath = getExternalFilesDir("file").getAbsolutePath() + "/maintain.apk";
		final ProgressDialog P = new ProgressDialog(this, 3);
		P.setProgressStyle(1);
		P.setCanceledOnTouchOutside(false);
		P.setTitle(R.string.downing);
		// Progress is tracked as a percentage out of 100.
		P.setMax(100);
		P.show();
		httpUtils.download(downloadUrl, apkFilePath, new RequestCallBack<File>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// For example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
				P.setProgress((int) ((float) current * 100 / (float) total));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				P.dismiss();
				MessageUtils.showToast(R.string.down_failure);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				P.dismiss();
				installApk();
			}
		});
	}

	/**
	 * Does nothing when the file is absent. A file whose signature does not match is deleted and
	 * reported as a download failure, so only an APK signed like the installed app reaches the
	 * installer.
	 */
	public void installApk() {
		File apkFile = new File(apkFilePath);
		if (apkFile.exists()) {
			if (!hasSameSignature(apkFile)) {
				apkFile.delete();
				MessageUtils.showToast(R.string.down_failure);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
			startActivity(intent);
		}

	}

	/**
	 * True only when the archive parses, carries signatures, declares this app's package name and
	 * has a signature array equal to the installed one, element by element in the same order; a
	 * missing installed package counts as a mismatch.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
			return false;
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Looks for a running process named exactly like the package with foreground importance; a
	 * null process list yields false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) 
				return true;
		}
		return false;
	}

	@Override
	protected void onStop() {
		// When another activity of this app takes over, the process is still foreground and the
		// status stays unchanged; only leaving the app sets "2".
		if (!isAppOnForeground())
			appStatus = "2";
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onEvent(EMNotifierEvent eMNotifierEvent) {
		switch (eMNotifierEvent.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) eMNotifierEvent.getData();

			// Group messages are addressed to the group, so the group conversation is found by
			// getTo; a one-to-one conversation is keyed by the sender. The ext field stores the
			// latest message time as a string.
			EMConversation conversation = EMChatManager.getInstance().getConversation(message.getTo());
			if (conversation.isGroup())
				conversation.setExtField(String.valueOf(message.getMsgTime()));
			else
				EMChatManager.getInstance().getConversation(message.getFrom())
						.setExtField(String.valueOf(message.getMsgTime()));
			// The sync task runs on its own thread so onEvent does not wait for it; the broadcast
			// then hands the message to any listening screen.
			new Thread(new MessageSyncTask(this, message)).start();
			Intent it = new Intent(UPDATA_MESSAGE);
			it.putExtra("message", message);
			sendBroadcast(it);
			break;
		case EventOfflineMessage:
			@SuppressWarnings("unchecked")
			List<EMMessage> offlinemessage = (List<EMMessage>) eMNotifierEvent.getData();
			for (int i = 0; i < offlinemessage.size(); i++) {
				EMMessage offline = offlinemessage.get(i);
				EMConversation mConversation = EMChatManager.getInstance().getConversation(offline.getTo());
				if (mConversation.isGroup())
					mConversation.setExtField(String.valueOf(offline.getMsgTime()));
				else
					EMChatManager.getInstance().getConversation(offline.getFrom())
							.setExtField(String.valueOf(offline.getMsgTime()));
				Intent intent = new Intent(UPDATA_MESSAGE);
				intent.putExtra("message", offline);
				sendBroadcast(intent);
			}
			break;

		case EventNewCMDMessage:
			EMMessage cmdMessage = (EMMessage) eMNotifierEvent.getData();

			EMConversation mConversation = EMChatManager.getInstance().getConversation(cmdMessage.getTo());
			CmdMessageBody cmdMessageBody = (CmdMessageBody) cmdMessage.getBody();
			// Group commands apply only when the conversation is a group, whose group is looked up
			// by the conversation's user name.
			if (mConversation.isGroup()) {
				EMGroup group = EMGroupManager.getInstance().getGroup(mConversation.getUserName());
				if (cmdMessageBody.action.equals("group_member_changed")) {
					try {
						// "groupId" holds comma-separated member names and "idAdd" the direction:
						// "u1,u2" with true adds both, with false removes both. A missing
						// attribute throws, which is logged and skips the removal of the command
						// message.
						String groupMember = cmdMessage.getStringAttribute("groupId");
						boolean isAdd = cmdMessage.getBooleanAttribute("idAdd");
						for (String memStr : groupMember.split(",")) {
							if (isAdd)
								group.addMember(memStr);
							else
								group.removeMember(memStr);
						}
						mConversation.removeMessage(cmdMessage.getMsgId());
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
				if (cmdMessageBody.action.equals("change_group_name")) {
					try {
						group.setGroupName(cmdMessage.getStringAttribute("groupName"));
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
				if (cmdMessageBody.action.equals("create_group_cmd_message")) {
					try {
						// Creation always adds the listed members, then drops the command message
						// from the conversation.
						String groupMember = cmdMessage.getStringAttribute("groupId");
						for (String memStr : groupMember.split(","))
							group.addMember(memStr);
						mConversation.removeMessage(cmdMessage.getMsgId());
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
			}
			// Revocation is handled for group and one-to-one chats alike, and the message returned
			// by ChatMessageUtils is broadcast.
			if (cmdMessageBody.action.equals("em_revoke")) {
				EMMessage msg = ChatMessageUtils.handleRevokeMessage(this,cmdMessage);
				Intent intent = new Intent(UPDATA_MESSAGE);
				intent.putExtra("message", msg);
				sendBroadcast(intent);
			}
			break;
		}
	}
}
