/*
 * Builds a new maintenance online form from a title, a detail text, a chosen project and device,
 * the users it is shared with, a mark checkbox and at most one attachment. Picker screens return
 * their choices through onActivityResult, keyed by the request codes below, and choosing a project
 * clears the device and the share users. The header's right button checks the form, then either
 * asks to submit to the chosen users or offers to save a draft. addOnline and postDataFromNet both
 * turn an OnlineInfo into JSON with Gson and POST it to weibao/realtime. The group, message,
 * upload and bind methods are package-visible and are started by the callback and listener objects
 * that receive this activity.
 */
package com.norlaro.maintain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.DateUtils;
import com.norlaro.maintain.update.FileRenamer;
import com.norlaro.maintain.update.FileUtils;
import com.norlaro.maintain.update.StringUtils;
import com.norlaro.maintain.widget.AttachmentChooserDialog;
import com.norlaro.maintain.widget.ConfirmDeleteDialog;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的维保在线单
 *
 */
@ContentView(R.layout.activity_new_online)
public class NewOnlineActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
	/**
	 * Request codes that tell onActivityResult which picker returned; they and TakePhoto (5) are
	 * handled in one switch, so each value must stay distinct.
	 */
	private static final int PROJECT_SELECT_CODE = 2;
	private static final int OBJECT_SELECT_CODE = 3;
	private static final int USER_SELECT_CODE = 4;
	static final int FILE_SELECT_CODE = 1;

	/**
	 * TakePhoto is also used as a request code, handled in onActivityResult as the photo-naming
	 * case.
	 */
	public static final int TakePhoto = 5;
	public static final int PhotoResult = 7;
	public static final int PHOTOZOOM = 6;
	public static final int UpdateHead = 8;

	public static final String IMAGE_UNSPECIFIED = "image/*";

	public static final String ACTION_NEW_ONLINE = "action_new_online";

	public static final int NONE = 0;
	/**
	 * Null until a project is picked. The device and share pickers refuse to open while it is
	 * null.
	 */
	Project project;
	/**
	 * The single chosen device, or null. It is reset to null whenever a new project is picked, and
	 * is sent as a one-element set.
	 */
	private Device device;

	private TextView ProjectText;
	private TextView shareNum;
	@ViewInject(R.id.device_code)
	private TextView deviceCode;
	private TextView onlineShare;
	private TextView ObjectText;
	private EditText onlieTitle;
	private EditText onlieDetail;
	private Button addAttachment;

	private RelativeLayout chooseProject;
	private RelativeLayout chooseObject;
	private CheckBox mark;

	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;

	@ViewInject(R.id.attachment_list)
	ListView attachmentListview;
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;

	/**
	 * Directory for camera photos, created in onCreate if it is missing. The TakePhoto case looks
	 * for picName inside it.
	 */
	String savePicPath;
	String picName = "temp.png";// 拍照后的图片名
	private String takePicName = "temp.png";
	Dialog loadingDialog;
	/**
	 * Null until the share picker returns, and again after a project change. createOnlineGroup
	 * appends currUser to this same list, and postDataFromNet removes it again.
	 */
	ArrayList<UserInfo> selectUsers;
	AttachmentAdapter adapter;
	List<FileInfo> mListData; // 附件列表
	ConfirmDeleteDialog deleteDialog;
	EMConversation conversation;
	EMGroup group;
	OnlineInfo Info;
	/**
	 * Set only by addOnline from its flag argument.
	 */
	boolean isPublic = false;

	// 选择附件
	private void addAttachment() {
		// Only one attachment is allowed, so a second request is refused with a toast. Otherwise
		// the chooser offers file, camera and album sources, each with its own listener.
		if (mListData.size() > 0) {
			showToast(R.string.update_only_onefile);
		} else {
			AttachmentChooserDialog dialog = new AttachmentChooserDialog(this);
			dialog.show();
			dialog.setPickFileListener(new ChooseFileListener(this, dialog));
			dialog.setTakePhotoListener(new ChooseCameraListener(this, dialog));
			dialog.setPickImageListener(new ChooseAlbumListener(this, dialog));
		}

	}

	/**
	 * 添加在线单
	 * 0 不公开，其他值公开
	 */
	final void addOnline(final int flag) {
		// Flag 0 means not public; any other value, for example 1 or -1, means public.
		if (flag == 0) {
			isPublic = false;
		} else {
			isPublic = true;
		}
		ApiClient apiClient = new ApiClient(new AddOnlineCallback(this));
		Map<String, Object> args = new HashMap<String, Object>();

		try {
			// A fresh OnlineInfo is filled from the current form fields on every call. The project
			// id is set only when a project is chosen.
			OnlineInfo online = new OnlineInfo();

			online.setSubject(onlieTitle.getText().toString());
			online.setContent(onlieDetail.getText().toString());
			if (project != null)
				online.setProjId(project.getId());
			if (device != null) {
				HashSet<Device> deviceSet = new HashSet<Device>();
				deviceSet.add(device);
				online.setDevices(deviceSet);
			}

			String json = null;
			// Keywords carry the mark checkbox state as the string "1" or "0".
			if (mark.isChecked()) {
				online.setKeywords("1");
			} else {
				online.setKeywords("0");
			}

			// Status is always 0 here. postDataFromNet instead uses 1 when share users exist.
			online.setStatus(0);
			if (selectUsers != null && !selectUsers.isEmpty()) {
				HashSet<UserInfo> shareusers = new HashSet<UserInfo>();
				shareusers.addAll(selectUsers);
				online.setShareusers(shareusers);
			}

			// The Gson string is parsed again into an org.json JSONObject and sent under the
			// "json" key. A JSONException is only logged, so no request is made.
			json = new com.google.gson.Gson().toJson(online);
			JSONObject jsonObject = new JSONObject(json);
			args.put("json", jsonObject);

			// Unlike postDataFromNet, this path attaches a new loading dialog to the request.
			apiClient.setDialog(createLoadingDialog(-1));
			apiClient.post("weibao/realtime", args);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关联维保单与聊天群
	 *
	 */
	final void bindOnlineGroup(OnlineInfo online) {

		// Sends the OnlineInfo exactly as given with PUT to the same path that the add methods
		// POST to.
		ApiClient apiClient = new ApiClient(new BindOnlineGroupCallback(this));
		Map<String, Object> args = new HashMap<String, Object>();
		try {

			String json = new com.google.gson.Gson().toJson(online);
			JSONObject jsonObject = new JSONObject(json);
			args.put("json", jsonObject);
			apiClient.put("weibao/realtime", args);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检查必填项
	 */
	private boolean checkRequired(){
		// Required means that the title, the project label and the share label are all non-empty.
		return !(StringUtils.isEmpty(onlieTitle) || StringUtils.isEmpty(ProjectText) || StringUtils
				.isEmpty(onlineShare));
	}
	/**
	 * 创建聊天群
	 */
	final void createOnlineGroup(OnlineInfo online) {
		// The creator is added to the group members. The list is changed in place, so for users A
		// and B plus current user C the id array becomes [A, B, C].
		if (currUser != null) {
			selectUsers.add(currUser);
		}
		String array[] = new String[selectUsers.size()];
		for (int i = 0; i < selectUsers.size(); i++) {
			array[i] = selectUsers.get(i).getId();
		}
		// Describes the online as a fastjson object. Project and device names fall back to "" when
		// absent, and only the first device in the set is used.
		final com.alibaba.fastjson.JSONObject onlineJson = new com.alibaba.fastjson.JSONObject();
		onlineJson.put("desc", "1");
		onlineJson.put("subject", online.getSubject());
		onlineJson.put("createTime", online.getCreateTime());
		if (online.getProject() != null) {
			onlineJson.put("project", online.getProject().getName());
		} else {
			onlineJson.put("project", "");
		}

		Set<Device> devices = online.getDevices();
		if (devices != null && devices.iterator().hasNext()) {
			Device device = devices.iterator().next();
			onlineJson.put("device", device.getName());
		} else {
			onlineJson.put("device", "");
		}

		onlineJson.put("discribe", online.getContent());
		onlineJson.put("person", currUser.getMing());
		onlineJson.put("id", online.getId().toString());
		final String toJSONString = onlineJson.toJSONString();
		final String title = onlieTitle.getText().toString();
		// The group is created on a new thread. Its title comes from the title field, not from
		// online.getSubject().
		new Thread(new CreateOnlineGroupTask(this, title, toJSONString, array, online)).start();
	}

	private void initView() {
		addAttachment = (Button) findViewById(R.id.add_attachment);
		addAttachment.setOnClickListener(this);

		onlieTitle = (EditText) findViewById(R.id.new_online_title);
		onlieTitle.setBackgroundColor(this.getResources().getColor(R.color.content_back));
		chooseProject = (RelativeLayout) findViewById(R.id.choose_project);
		ProjectText = (TextView) findViewById(R.id.project_Text);
		chooseProject.setOnClickListener(this);
		chooseObject = (RelativeLayout) findViewById(R.id.choose_object);
		ObjectText = (TextView) findViewById(R.id.object_Text);
		chooseObject.setOnClickListener(this);// 选择设备对象
		onlieDetail = (EditText) findViewById(R.id.online_detail);

		onlineShare = (TextView) findViewById(R.id.online_share);
		onlineShare.setOnClickListener(this);
		mark = (CheckBox) findViewById(R.id.mark);
		shareNum = (TextView) findViewById(R.id.share_num);

	}

	/**
	 * 保存草稿？
	 */
	private boolean isSaveDraft() {
		// A draft is worth keeping when any of the title, project, detail or share fields has
		// text.
		return StringUtils.isNotEmpty(onlieTitle) || StringUtils.isNotEmpty(ProjectText)
				|| StringUtils.isNotEmpty(onlieDetail) || StringUtils.isNotEmpty(onlineShare);
	}

	/**
	 * json字符串提交数据
	 */
	final void postDataFromNet() {
		// Same as addOnline except for two things: the status is 1 when share users exist and 0
		// otherwise, and no loading dialog is attached to the request.
		ApiClient apiClient = new ApiClient(new PostDataCallback(this));

		Map<String, Object> args = new HashMap<String, Object>();

		try {
			OnlineInfo online = new OnlineInfo();

			online.setSubject(onlieTitle.getText().toString());
			online.setContent(onlieDetail.getText().toString());

			if (project != null)
				online.setProjId(project.getId());

			if (device != null) {
				HashSet<Device> deviceSet = new HashSet<Device>();
				deviceSet.add(device);
				online.setDevices(deviceSet);
			}

			String json = null;
			if (mark.isChecked()) {
				online.setKeywords("1");
			} else {
				online.setKeywords("0");
			}
			if (selectUsers != null && !selectUsers.isEmpty()) {
				// 移除自己
				selectUsers.remove(currUser);
				HashSet<UserInfo> shareusers = new HashSet<UserInfo>();
				shareusers.addAll(selectUsers);
				online.setShareusers(shareusers);
				online.setStatus(1);
			} else {
				online.setStatus(0);
			}
			json = new com.google.gson.Gson().toJson(online);
			JSONObject jsonObject = new JSONObject(json);
			args.put("json", jsonObject);

			apiClient.post("weibao/realtime", args);

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON failure the loadingDialog created in onCreate is dismissed, because no
			// request will end it.
			loadingDialog.dismiss();
		}
	}

	final void sendCreateGroupCmdMessage(final EMGroup group) {
		// A command message to the group whose "groupId" attribute holds the members joined by
		// commas, not the group id. For members a, b and c it is "a,b,c".
		EMMessage message = EMMessage.createSendMessage(Type.CMD);
		message.setChatType(ChatType.GroupChat);
		CmdMessageBody cmdBody = new CmdMessageBody("create_group_cmd_message");
		message.addBody(cmdBody);
		message.setReceipt(group.getGroupId());

		StringBuffer strBuff = new StringBuffer();
		for (String member : group.getMembers()) {
			strBuff.append(member).append(",");
		}
		// Removes the trailing comma that the loop leaves after the last member.
		strBuff.deleteCharAt(strBuff.toString().length() - 1);
		message.setAttribute("groupId", strBuff.toString());

		EMChatManager.getInstance().sendMessage(message,
				new SendCreateGroupCmdCallback(this));
	}

    /**
     * 创建在线单时在群中发送提示消息
     */
	final void sendCreateGroupMessage(final EMGroup group) {
		// A visible text message saying the current user started a new online task, marked by the
		// is_create_online and name attributes.
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		message.setChatType(ChatType.GroupChat);
		TextMessageBody body = new TextMessageBody(currUser.getChatName() + "发起了新的在线任务");
		message.addBody(body);
		message.setAttribute("is_create_online", true);
		message.setAttribute("name", currUser.getMing());
		message.setReceipt(group.getGroupId());
		// 把创建群信息加到内存
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message,
				new SendCreateGroupMessageCallback(this, message, group));

	}

	/**
	 * 上传附件
	 *
	 */
	final void uploadFile(FileInfo info) {
		// downStatus 1 marks the file as uploading. The handle returned by post is stored on the
		// FileInfo.
		info.downStatus = 1;
		ApiClient apiClient = new ApiClient(new OnlineUploadFileCallback(this, info));
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("file", new File(info.filePath));
		info.handler = apiClient.post("upload/file", args);
	}

	/**
	 * 上传附件后调用关联方法
	 */
	protected void bindAttachment(String onlineId) {
		// One POST per attachment, each with its own callback. For online "42" and file "7" the
		// path is weibao/realtime/42/uploadfiles/7.
		for (FileInfo info : this.mListData) {
			ApiClient apiClient = new ApiClient(new BindAttachmentCallback(this));
			apiClient.post(String.format("weibao/realtime/%s/uploadfiles/%s", onlineId, info.getId()),
					null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so a cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case FILE_SELECT_CODE: {// 选择附件
					// Builds a FileInfo stamped with today's date as yyyy-MM-dd. A null result is
					// reported as a damaged file; otherwise a rename dialog opens with picName as
					// the default name.
					String filePath = FileUtils.getFilePath(this, data.getData());
					FileInfo fileInfo = FileUtils.createFileInfo(filePath, "",
							DateUtils.format(new Date(), "yyyy-MM-dd"));
					if (fileInfo == null) {
						showToast(R.string.file_damaged);
					} else {
						new FileRenamer(this, fileInfo, picName, filePath, false,
								new FileSelectCallback(this)).showRenameDialog();
					}
					break;
				}
				case PROJECT_SELECT_CODE: {// 选择项目
					Bundle bundle = data.getExtras();
					// Picking a project clears the device, the share users and their labels, since
					// those were chosen for the previous project.
					project = (Project) bundle.get("project");
					ProjectText.setText(project.getName());
					device = null;
					ObjectText.setText("");
					onlineShare.setText("");
					deviceCode.setText("");
					selectUsers = null;
					shareNum.setText("");
					break;
				}
				case OBJECT_SELECT_CODE: {// 选择对象
					Bundle bundle = data.getExtras();
					device = (Device) bundle.get("device");
					ObjectText.setText(device.getName());
					deviceCode.setText(device.getDeviceNo());
					break;
				}
				case USER_SELECT_CODE:
					Bundle bundle = data.getExtras();
					// A null bundle keeps the previous selection. Otherwise the labels show the
					// count and the names joined by commas, for example 2 and "Li,Wang".
					if (bundle != null) {
						selectUsers = (ArrayList<UserInfo>) bundle.get("select");
						if (!selectUsers.isEmpty() && selectUsers != null) {
							shareNum.setText(String.format(numFormat, selectUsers.size()));
							StringBuffer strBuffer = new StringBuffer();
							for (UserInfo userInfo : selectUsers) {
								strBuffer.append(userInfo.getShowName());
								strBuffer.append(",");
							}
							strBuffer.deleteCharAt(strBuffer.length() - 1);
							onlineShare.setText(strBuffer.toString());
						} else {
							onlineShare.setText("");
							shareNum.setText("");
						}
					}
					break;// 选择分享人
				case TakePhoto: {// 拍照后命名
					// Expects the camera to have written picName into savePicPath. The rename
					// dialog proposes takePicName.
					File tempFile = new File(savePicPath, picName);
					FileInfo info = FileUtils.createFileInfo(tempFile.getAbsolutePath(),
							"",
							DateUtils.format(new Date(), "yyyy-MM-dd"));
					if (info == null) {
						showToast(R.string.file_damaged);
					} else {
						new FileRenamer(this, info, takePicName, tempFile.getAbsolutePath(), false,
								new PhotoSelectCallback(this)).showRenameDialog();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving with any field filled asks for confirmation first. An empty form closes at once.
		if (isSaveDraft()) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleText("提示");
			dialog.setMessageText("是否确定取消编辑？");
			dialog.show();
			dialog.setPositiveButton("确定",
					new ConfirmDiscardListener(this, dialog));
			dialog.setNegativeButton("取消",
					new CancelDiscardListener(this, dialog));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.choose_project: // 选择项目
				startActivityForResult(new Intent(this, ChooseProjectActivity.class),
						PROJECT_SELECT_CODE);
				break;
			case R.id.choose_object: // 选择对象
				// Device and share pickers need a chosen project. The share picker gets the
				// project id and the current selection.
				if (project == null) {
					showToast("请先选择维保项目");
					break;
				}
				Intent it = new Intent(this, ChooseObjectActivity.class);
				it.putExtra("project", project);
				startActivityForResult(it, OBJECT_SELECT_CODE);
				break;
			case R.id.online_share: // 选择分享人
				if (project == null) {
					showToast("请先选择维保项目");
					break;
				}
				Intent intent = new Intent(this, ShareUserActivity.class);
				intent.putExtra("projectId", project.getId());
				intent.putExtra("users", selectUsers);
				startActivityForResult(intent, USER_SELECT_CODE);
				break;
			case R.id.add_attachment:// 添加附件
				addAttachment();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.new_online);
		rightMenu.setImageResource(R.drawable.btn_commit);

		loadingDialog = createLoadingDialog(-1);
		initView();

		// 添加附件列表
		mListData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, mListData, attachmentListview);
		attachmentListview.setAdapter(adapter);
		attachmentListview.setOnItemLongClickListener(this);

		// 拍照路径
		savePicPath = MaintainApplication.getInstance().getSubDirectory("img");
		File dirFile = new File(savePicPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
								   long id) {
		// Rows with id -1 are ignored. Any other id is used directly as the index into mListData.
		if (id == -1) {
			return false;
		}
		FileInfo tmpFileInfo = mListData.get((int) id);
		// Items with downStatus 2 take the long press without offering deletion.
		if (tmpFileInfo.downStatus == 2) {
			return true;
		}
		// One delete dialog is reused and reset each time, with a listener bound to this
		// attachment.
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDeleteDialog(this);
		}
		deleteDialog.reset();
		deleteDialog.setOnConfirmListener(new DeleteAttachmentListener(this, tmpFileInfo));
		deleteDialog.show();

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onRightClick(View v) {
		// Checks run in order: title, project, pending uploads. Then, with share users, the submit
		// confirmation appears, after checkRequired also confirms the share label.
		if (StringUtils.isEmpty(onlieTitle.getText().toString())) {
			showToast(R.string.complete_required);
		} else if (StringUtils.isEmpty(ProjectText.getText().toString())) {
			showToast(R.string.complete_project);
		} else if (FileUtils.hasUploading(mListData)) {
			showToast(R.string.waitfor_uploadfile);
		}else if (selectUsers != null && !selectUsers.isEmpty()) {
					if (checkRequired()) {
						final ConfirmDialog dialog = new ConfirmDialog(this);
						dialog.setTitleText("提示");
						dialog.setMessageText(this.getResources().getString(
								R.string.online_share, selectUsers.size()));
						dialog.setHintText("是否将此任务单提交给他们？");
						dialog.hideNegativeButton();
						dialog.show();
						dialog.setPositiveButton("是，立即提交",
								new ConfirmSubmitListener(this, dialog));
						dialog.setNegativeButton("不，返回修改",
								new CancelSubmitListener(this, dialog));
					} else {// 检查必填项
						final ConfirmDialog dialog = new ConfirmDialog(this);
						dialog.setTitleText("提示");
						dialog.setMessageText("请完成必填项再提交");
						dialog.hideNegativeButton();
						dialog.setPositiveButton("确定", new RequiredFieldsAckListener(this, dialog));
						dialog.show();
					}

		} else {
			// With no share users, a filled form prompts to save a draft. An empty one closes.
			if (isSaveDraft()) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitleText("提示");
				dialog.setMessageText("您未选择共享对象，");
				dialog.setHintText("是否需要保存当前为草稿?");
				dialog.show();
				dialog.setPositiveButton("是，存草稿",
						new ConfirmSaveDraftListener(this, dialog));
				dialog.setNegativeButton("不，返回修改",
						new CancelSaveDraftListener(this, dialog));
			} else {
				// Calls the base back handling directly, skipping this class's discard
				// confirmation.
				super.onBackPressed();
			}
		}

	}

	/**
	 * Posts with no arguments to the submit path. For id 42 the path is weibao/realtime/42/submit.
	 */
	protected void publicOnline(final long onlineId) {
		ApiClient apiClient = new ApiClient(new PublishOnlineCallback(this));
		apiClient.post(String.format("weibao/realtime/%s/submit", onlineId),
				null);
	}

}
