/*
 * Shows one work log, passed in as a MyLog under the intent extra "data", first read-only and then
 * editable, and saves it back to the server. onCreate finds the views, reads the log and starts
 * two GETs, one for the log and one for its attachment list, each answered through a callback
 * object given this activity. The first press of the right title icon unlocks the fields and the
 * second validates, then either saves with a PUT or first asks about sharing. Attachments come in
 * through chooser and rename dialogs and onActivityResult, and leaving is refused while uploads
 * run and confirmed when something changed.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.DateUtils;
import com.norlaro.maintain.update.FileRenamer;
import com.norlaro.maintain.update.FileUtils;
import com.norlaro.maintain.widget.AttachmentChooserDialog;
import com.norlaro.maintain.widget.ConfirmDeleteDialog;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EditLogActivity extends BaseActivity {
    public static final String ACTION_EDIT_MYLOG = "edit_mylog";
    /**
     * Request code for picking a file, matched in onActivityResult.
     */
    static final int FILE_SELECT_CODE = 18;
    /**
     * Request code for ShareUserActivity; its result replaces selectUsers.
     */
    private static final int USER_SELECT_CODE = 19;
    public static final int PhotoResult = 7;
    /**
     * Also used as a request code: onActivityResult treats it as a finished camera shot.
     */
    public static final int TakePhoto = 5;
    public static final int UpdateHead = 8;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int NONE = 0;
    public static final int PHOTOZOOM = 6;

    /** 日志主题内容 */
    EditText logNameET;
    /** 日志最终编辑 内容 */
    EditText contentET;
    /** 标记选择 */
    private CheckBox singIV;
    /** 添加人员 */
    ArrayList<UserInfo> selectUsers;
    /** 上传文件存放本地的路径 */
    String savePicPath;
    /** 临时文件名 */
    String picName = "temp.png";
    /** 拍照文件名 */
    private String takePicName = "temp.png";
    /** 日志 */
    private MyLog mylog;

    /** 列表适配器 */
    AttachmentAdapter adapter;
    /**
     * Local attachments backing the adapter; FileUtils.hasUploading is checked on this list before
     * saving or leaving.
     */
    List<FileInfo> fileData;
    /**
     * Server-side attachments; deleteItemRequest takes the file id from this list by the same
     * index as the adapter row, so both lists must stay in the same order.
     */
    List<DownloadFileInfo> downLoadFileData;
    /** ListView实例 */
    ListView listView;
    /** 删除弹出框 */
    ConfirmDeleteDialog deleteDialog;
    /** 本地文件 */
    FileInfo fileInfo;
    /** 服务器文件 */
    DownloadFileInfo downloadFileInfo;

    /** 标题TextView */
    private TextView titleTV;
    /** 标题右边按钮 */
    private ImageView rightIV;
    /** 标题左边按钮 */
    private ImageView leftIV;
    /** 发布人 */
    private TextView issureTV;
    /** 发布时间 */
    private TextView issureTimeoneTV;
    /** 添加人员按钮 */
    private TextView addNameTV;

    /**
     * Severity flag that Request writes into the log as "1" or "0"; initVarRequest sets it from
     * the loaded log.
     */
    boolean isCheck;
    /**
     * False while read-only; the right title icon switches it to true once and it is never reset.
     */
    private boolean isEdit = false;
    ScrollView scrollView;
    /** 初始附件 */
    List<FileInfo> firstList = new ArrayList<FileInfo>();
    /**
     * This and the next two fields hold the values changed() compares against.
     */
    private String firstTitle;
    private String firstContent;
    private String firstChecked;
    /** 添加附件按钮 */
    private Button attachIV;
    /** 添加附件点击监听，标志 */
    private boolean addFileisClick;
    /** 共享标志 */
    private String isShare;
    /**
     * Set to the "create" string in initVar and not changed afterwards.
     */
    private TextView shareOrCreateTV;
    /** 共享成员按钮点击监听 */
    private boolean sharedIsClick;
    /**
     * Format with one count argument, filled with the number of chosen share users in the save
     * confirmation.
     */
    private String sharedNumFormat;
    /** 共享人数 */
    private TextView shareNumTV;
    /** 增加附件按钮 */
    private RelativeLayout layout_attachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two init methods must run in this order: initVar registers listeners on singIV and
        // attachIV and writes to shareOrCreateTV, all of which InitVarNew looks up, and the
        // adapter needs listView, which is found just before.
        setContentView(R.layout.activity_editlog);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // 共享人数提示格式
        sharedNumFormat = getResources().getString(R.string.you_have_choose_xx_sharedusers);

        listView = (ListView) findViewById(R.id.ae_lv_listView);
        InitVarNew();
        initVar();
        // 得到图片临时保存路径
        savePicPath = MaintainApplication.getInstance().getSubDirectory("img");
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 请求数据
        bindViews();
        onCheckBoxChange();
        // 列表长按事件
        onLongItemClick();
    }

    /**
     * Looks up the fields and locks them into a read-only view: no input type, transparent
     * background, checkbox and share-user field disabled.
     */
    private void InitVarNew() {

        layout_attachment = (RelativeLayout) findViewById(R.id.layout_attachment);
        layout_attachment.setOnClickListener(this);

        titleTV = (TextView) findViewById(R.id.ael_tv_title);
        shareOrCreateTV = (TextView) findViewById(R.id.ael_tv_shareOrCreate);
        logNameET = (EditText) findViewById(R.id.ael_et_title);
        logNameET.setInputType(InputType.TYPE_NULL);
        logNameET.setBackgroundColor(getResources().getColor(R.color.transparent));
        logNameET.setSingleLine(false);
        issureTV = (TextView) findViewById(R.id.ldl_tv_issuser);
        issureTimeoneTV = (TextView) findViewById(R.id.ldl_tv_issueTimeone);
        contentET = (EditText) findViewById(R.id.ael_et_content);
        contentET.setInputType(InputType.TYPE_NULL);
        contentET.setSingleLine(false);
        contentET.setBackgroundColor(getResources().getColor(R.color.transparent));
        contentET.setMinLines(5);
        addNameTV = (TextView) findViewById(R.id.ldl_tv_addName);
        addNameTV.setOnClickListener(this);
        singIV = (CheckBox) findViewById(R.id.mark);
        singIV.setEnabled(false);
        attachIV = (Button) findViewById(R.id.ldl_iv_attachment);
        addNameTV.setTextColor(getResources().getColor(R.color.gray));
        addNameTV.setHintTextColor(getResources().getColor(R.color.gray));
        addNameTV.setEnabled(false);
    }

    @SuppressLint("ResourceAsColor")
    private void initVar() {
        // 显示共享人数
        shareNumTV = (TextView) findViewById(R.id.share_num);

        leftIV = (ImageView) findViewById(R.id.ael_iv_left);
        leftIV.setOnClickListener(this);
        rightIV = (ImageView) findViewById(R.id.ael_iv_right);
        rightIV.setOnClickListener(this);
        rightIV.setImageResource(R.drawable.image_new_editor);

        fileData = new ArrayList<FileInfo>();
        // 初始化列表适配器
        adapter = new AttachmentAdapter(this, fileData, listView);
        listView.setAdapter(adapter);

        // Requires the intent to carry extras with a MyLog under "data"; otherwise this line
        // throws.
        mylog = (MyLog) getIntent().getExtras().get("data");
        downLoadFileData = new ArrayList<DownloadFileInfo>();
        // 初始化是否共享
        isShare = mylog.getIsShare();
        shareOrCreateTV.setText(R.string.create);

        // The list's create time is expected as "yyyy-MM-dd HH:mm:ss" and shown without seconds;
        // initVarRequest later shows it again with dots as separators.
        Date date = DateUtils.parse(mylog.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        issureTimeoneTV.setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));

        singIV.setOnClickListener(this);
        attachIV.setOnClickListener(this);
    }

    /** 根据日志编号，向服务器请求日志信息及附件信息 */
    private void bindViews() {
        // 请求日志信息
        final LoadLogCallback logCb = new LoadLogCallback(this);
        ApiClient client = new ApiClient(logCb);
        client.setDialog(createLoadingDialog(-1));
        client.getRaw(String.format("work/notes/%s", mylog.getId()));

        // 根据日志Id，获取附件信息
        final LoadFileListCallback fileCb = new LoadFileListCallback(EditLogActivity.this);
        ApiClient fileClient = new ApiClient(fileCb);
        fileClient.getRaw(String.format("work/notes/%s/uploadfiles", mylog.getId()));
    }

    /** 用日志数据初始化界面 */
    final void initVarRequest(MyLog log) {
        logNameET.setText(log.getSubject());
        // These first* values are the baseline changed() compares against, and they are set only
        // here, title and content as shown (a missing one shows as "").
        this.firstTitle = logNameET.getText().toString();
        contentET.setText(log.getContent());
        this.firstContent = contentET.getText().toString();
        this.firstChecked = log.getSeverity();
        issureTV.setText(log.getSubmitter().getShowName());
        Date date = DateUtils.parse(log.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        issureTimeoneTV.setText(DateUtils.format(date, "yyyy.MM.dd HH:mm"));
        singIV.setChecked("1".equals(log.getSeverity()));
        StringBuffer buffer = new StringBuffer();

        // A user without a company cannot share, so the share field is greyed, made unclickable
        // and any selection is cleared.
        if (currUser.getCompany() == null) {
            addNameTV.setTextColor(getResources().getColor(R.color.gray_cannot));
            addNameTV.setHintTextColor(getResources().getColor(R.color.gray_cannot));
            addNameTV.setClickable(false);
            selectUsers = null;
        } else {
            addNameTV.setClickable(true);
        }

        // 初始化选择人员数组
        if (log.getShareusers() != null && !log.getShareusers().isEmpty() && currUser.getCompany() != null) {
            selectUsers = (ArrayList<UserInfo>) log.getShareusers();
            for (UserInfo u : log.getShareusers()) {
                buffer.append(u.getShowName());
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            addNameTV.setText(buffer.toString());
        }

        if ("1".equals(log.getSeverity())) {
            isCheck = true;
        } else {
            isCheck = false;
        }
    }

    /** 更改CheckBox状态事件 */
    private void onCheckBoxChange() {
        singIV.setOnCheckedChangeListener(new SeverityChangeListener(this));
    }

    /** 列表长按事件 */
    private void onLongItemClick() {
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Dismisses the delete dialog first, so deleteDialog must already exist. The index chooses the
     * server id, giving work/notes/<logId>/uploadfiles/<fileId>; f is handed to the callback only.
     */
    final void deleteItemRequest(FileInfo f, int index) {
        deleteDialog.dismiss();
        final DeleteFileCallback httpcb = new DeleteFileCallback(this, index, f);
        StringBuffer url = new StringBuffer();
        url.append("work/notes");
        url.append("/").append(mylog.getId());
        url.append("/").append("uploadfiles");
        url.append("/").append(downLoadFileData.get(index).getId());
        ApiClient fileClient = new ApiClient(httpcb);
        fileClient.setDialog(createLoadingDialog(-1));
        fileClient.delete(url.toString());
    }

    /***
     * 点击监听
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Every click that reaches the end of the switch is also passed on to BaseActivity's
        // onClick.
        switch (v.getId()) {
            // 取消正在编辑日志
            case R.id.ael_iv_left:
                onBackPressed();
                break;
            // 编辑日志，保存编辑
            case R.id.ael_iv_right:
                // Second press: the save path. Saving waits for uploads and needs a non-empty
                // title; both early returns also skip the super.onClick call below.
                if (isEdit == true) {

                    if (FileUtils.hasUploading(fileData)) {
                        showToast(R.string.waitfor_uploadfile);
                        return;
                    }
                    // 判断输入
                    if (TextUtils.isEmpty(logNameET.getText().toString())) {
                        showToast(R.string.please_input_must);
                        return;
                    }

                    // With share users chosen, a dialog asks for confirmation showing their count,
                    // for example 3 users fills sharedNumFormat with 3.
                    if (selectUsers != null && !selectUsers.isEmpty()) {

                        ConfirmDialog dialog = new ConfirmDialog(EditLogActivity.this);
                        dialog.setTitleText(getResources().getString(R.string.title));
                        dialog.setMessageText(String.format(sharedNumFormat, selectUsers.size()));
                        dialog.setHintText(getResources().getString(R.string.make_sure_shared_with_them));
                        dialog.setPositiveButton(getResources().getString(R.string.yes_shared),
                                new ShareConfirmListener(this, dialog));
                        dialog.setNegativeButton(getResources().getString(R.string.no_change),
                                new CancelShareListener(this, dialog));
                        dialog.show();

                    } else {

                        // 用户是个人用户，就按照普通保存处理
                        if (currUser.getCompany() == null) {

                            Request();

                        } else {

                            ConfirmDialog dialog = new ConfirmDialog(EditLogActivity.this);
                            dialog.setTitleText(getResources().getString(R.string.title));
                            dialog.setMessageText(getResources().getString(R.string.you_has_not_choose_shared));
                            dialog.setHintText(getResources().getString(R.string.hold_persional_log));
                            dialog.setPositiveButton(getResources().getString(R.string.yes_hold),
                                    new HoldPersonalListener(this));
                            dialog.setNegativeButton(getResources().getString(R.string.no_change),
                                    new CancelHoldListener(this, dialog));
                            dialog.show();
                        }
                    }

                } else {
                    // First press: turns the read-only view into an editor and swaps the icon to a
                    // commit button.
                    titleTV.setText(getResources().getString(R.string.editLog));
                    isEdit = true;
                    rightIV.setImageResource(R.drawable.btn_commit);
                    logNameET.setInputType(InputType.TYPE_CLASS_TEXT);
                    logNameET.setSingleLine(false);
                    logNameET.setBackgroundColor(getResources().getColor(R.color.usual_grey));
                    logNameET.setOnClickListener(new TitleClickListener(this));

                    contentET.setInputType(InputType.TYPE_CLASS_TEXT);
                    contentET.setSingleLine(false);
                    contentET.setBackgroundColor(getResources().getColor(R.color.usual_grey));
                    contentET.setHint(getResources().getString(R.string.input_log_content));
                    contentET.setMinLines(5);
                    contentET.setOnClickListener(new ContentClickListener(this));

                    addNameTV.setTextColor(getResources().getColor(R.color.enable_text));
                    addNameTV.setHintTextColor(getResources().getColor(R.color.enable_text));

                    logNameET.setSelection(logNameET.getText().length());
                    singIV.setEnabled(true);
                    addNameTV.setEnabled(true);

                    // In edit mode the add-attachment button replaces the attachment layout.
                    attachIV.setVisibility(View.VISIBLE);
                    layout_attachment.setVisibility(View.GONE);
                }
                break;
            // 添加附件按钮
            case R.id.layout_attachment:
                addAttcahment();
                break;
            // 添加人员按钮
            case R.id.ldl_tv_addName:
                // Only when isShare is "0" is a picker started for a result; otherwise
                // SharedObjectActy is started without one, so selectUsers stays as it was. Either
                // way sharedIsClick makes changed() report a change.
                if ("0".equals(isShare)) {
                    Intent intent = new Intent(this, ShareUserActivity.class);
                    intent.putExtra("users", selectUsers);
                    startActivityForResult(intent, USER_SELECT_CODE);
                } else {
                    Intent intent = new Intent(this, SharedObjectActy.class);
                    intent.putExtra("users", selectUsers);
                    startActivity(intent);
                }
                sharedIsClick = true;
                break;
            // 添加附件
            case R.id.ldl_iv_attachment:
                addAttcahment();
                addFileisClick = true;
                break;

            default:
                break;
        }
        super.onClick(v);
    }

    /** 添加附件文件 */
    private void addAttcahment() {
        // The dialog is shown before its three listeners are set; each listener gets the dialog as
        // well as this activity.
        final AttachmentChooserDialog dialog = new AttachmentChooserDialog(this);
        dialog.show();
        dialog.setTakePhotoListener(new TakePhotoListener(this, dialog));
        dialog.setPickFileListener(new PickFileListener(this, dialog));
        dialog.setPickImageListener(new PickImageListener(this, dialog));
    }

    /** 绑定附件文件 */
    final void bindLogFile(FileInfo f) {
        // 关联日志
        final BindFileCallback fileCb = new BindFileCallback(EditLogActivity.this, f);
        ApiClient fileClient = new ApiClient(fileCb);
        fileClient.post(String.format("/work/notes/%S/uploadfiles/%S", mylog.getId(), downloadFileInfo.getId()), null);
    }

    /** 上传文件到服务端 */
    final void uploadFile(FileInfo f) {
        // Marks the file as uploading before the request starts; the returned handler is kept on
        // the file.
        f.downStatus = 1;
        // 上传文件
        final UploadFileCallback upcb = new UploadFileCallback(this, f);
        ApiClient client = new ApiClient(upcb);
        Map<String, Object> params = new HashMap<String, Object>();
        File file = new File(f.filePath);
        params.put("file", file);
        f.handler = client.post("upload/file", params);
    }

    /**
     * 文件上传操作
     * 
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
            case TakePhoto:
                // The camera writes to savePicPath/picName; picName and takePicName both default
                // to "temp.png". A null FileInfo means the file could not be read and shows a
                // damaged-file message.
                File photo = new File(this.savePicPath, this.picName);
                FileInfo photoInfo = FileUtils.createFileInfo(photo.getAbsolutePath(), "", DateUtils.format(new Date(),
                    "yyyy-MM-dd"));
                if (photoInfo == null) {
                    showToast(R.string.file_damaged);
                    break;
                }
                // 拍照的照片路径为PATH绝对路径，直接定义takePicName为新名字
                new FileRenamer(this, photoInfo, takePicName, photo.getAbsolutePath(), false,
                    new TakePhotoCallback(this)).showRenameDialog();
                break;
            case FILE_SELECT_CODE:
                // The picked URI is turned into a file path first; the rename dialog then offers
                // picName as the new name.
                String pickedPath = FileUtils.getFilePath(this, data.getData());
                FileInfo pickedInfo = FileUtils.createFileInfo(pickedPath, "", DateUtils.format(new Date(),
                    "yyyy-MM-dd"));
                if (pickedInfo == null) {
                    showToast(R.string.file_damaged);
                    break;
                }
                // 选择的文件用picName命名新名字
                new FileRenamer(this, pickedInfo, picName, pickedPath, false, new PickFileCallback(this)).showRenameDialog();
                break;
            case USER_SELECT_CODE:
                // 人员选择返回
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A non-empty selection is shown as a comma-joined list with the count in
                    // parentheses, for example "(2)" for two users; an empty one clears both
                    // views.
                    selectUsers = (ArrayList<UserInfo>) bundle.get("select");
                    if (!selectUsers.isEmpty() && selectUsers != null) {
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo u : selectUsers) {
                            buffer.append(u.getShowName());
                            buffer.append(",");
                        }
                        buffer.deleteCharAt(buffer.length() - 1);
                        addNameTV.setText(buffer.toString());
                        shareNumTV.setText("(" + Integer.toString(selectUsers.size()) + ")");
                    } else {
                        addNameTV.setText("");
                        shareNumTV.setText("");
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    protected void shareRequest() {
        final ShareLogCallback shcb = new ShareLogCallback(this);
        ApiClient shClient = new ApiClient(shcb);
        shClient.post(String.format("work/notes/%s/share", mylog.getId()), null);
    }

    /**
     * Copies the edited fields into mylog, sets severity and isShare to "1" or "0", serializes it
     * with Gson into a "json" entry and sends it with a PUT. If that conversion throws, the stack
     * trace is printed and the PUT is still sent without the entry.
     */
    final void Request() {
        final SaveLogCallback savecb = new SaveLogCallback(this);
        ApiClient client = new ApiClient(savecb);
        Map<String, Object> params = new HashMap<String, Object>();
        mylog.setSubject(logNameET.getText().toString());
        mylog.setContent(contentET.getText().toString());
        mylog.setShareusers(selectUsers);
        if (isCheck) {
            mylog.setSeverity("1");
        } else {
            mylog.setSeverity("0");
        }

        if (selectUsers != null && !selectUsers.isEmpty()) {
            mylog.setIsShare("1");
        } else {
            mylog.setIsShare("0");
        }

        Gson gson = new Gson();
        try {
            params.put("json", new JSONObject(gson.toJson(mylog)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.put("work/notes", params);
    }

    /** 是否有数据被修改 */
    private boolean changed() {
        // Severity is compared as text: if the loaded severity is "1" and the box is unchecked,
        // "0" differs and the log counts as changed. Choosing an attachment or share users counts
        // as a change even if nothing was kept.
        String checked = singIV.isChecked() ? "1" : "0";
        // Before the log has loaded the baseline is null, which counts as a change.
        if (!TextUtils.equals(firstTitle, logNameET.getText().toString())
            || !TextUtils.equals(firstContent, contentET.getText().toString()) || !checked.equals(firstChecked)
            || addFileisClick || sharedIsClick) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // The left title icon also comes here, so both exits are blocked while an upload runs.
        if (FileUtils.hasUploading(fileData)) {
            showToast(R.string.waitfor_uploadfile);
        } else {
            if (changed()) {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessageText("是否取消编辑");
                dialog.setPositiveButton("确定", new DiscardConfirmListener(this, dialog));
                dialog.setNegativeButton("取消", new DiscardCancelListener(this, dialog));
                dialog.show();
            } else {
                // 取消未完成的请求
                List<HttpHandler<File>> waitupload = adapter.getHttpHandlers();
                if (waitupload.size() > 0) {
                    for (int i = 0; i < waitupload.size(); i++) {
                        waitupload.get(i).cancel();
                    }
                }
                finish();
            }
        }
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
}
