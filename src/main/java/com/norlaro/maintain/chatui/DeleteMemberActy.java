/*
 * Lets the user pick members to remove from a group. The member list arrives in the "data" extra
 * and is trimmed before display, and DeleteMemberClickListener gathers picks into checkList. The
 * delete button opens a confirm dialog showing how many are picked, with separate confirm and
 * cancel listeners.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.acty_deletemember)
public class DeleteMemberActy extends BaseActivity {
    @ViewInject(R.id.delete_member)
    private ImageView deleteMemberIV;
    @ViewInject(R.id.member_list)
    private ListView listView;
    /**
     * Shown members; after initData, saveList refers to this same object.
     */
    List<UserInfo> list;
    DeleteMemberAdapter adapter;
    List<UserInfo> saveList;
    @ViewInject(R.id.search_text)
    private EditText searchET;
    /**
     * Members picked for removal; its size appears in the confirm message.
     */
    List<UserInfo> checkList;
    @ViewInject(R.id.choose_num)
    TextView chooseNumTV;
    @ViewInject(R.id.choose_member)
    TextView chooseMemberTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVar();
        initData();
        onItemClick();
        initEditText();
    }

    private void initEditText() {
        searchET.addTextChangedListener(new DeleteMemberSearchWatcher(this));
    }

    @OnClick(R.id.delete_member)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.delete_member:
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(R.string.hint);
                // sure_delete_members is formatted with the pick count, e.g. 3 for three picks.
                dialog.setMessageText(String.format(getResources().getString(R.string.sure_delete_members), checkList.size()));
                // Both listeners get the dialog so they can dismiss it.
                dialog.setPositiveButton(R.string.register_confirm, new ConfirmDeleteListener(this, dialog));
                dialog.setNegativeButton(R.string.cancle, new CancelDeleteListener(this, dialog));
                dialog.show();
                break;
        }
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new DeleteMemberClickListener(this));
    }

    private void initData() {
        // The extra must be a non-null list holding the current user plus at least two trailing
        // entries, or the removals below fail.
        list = (List<UserInfo>) getIntent().getSerializableExtra("data");
        //数据中不需要自己
        list.remove(currUser);
        //数据不需要最后两个
        list.remove(list.size() - 1);
        list.remove(list.size() - 1);
        saveList = list;
        adapter.notifyDataSetChanged();
    }

    private void initVar() {
        // initVar sets up the list and adapter that initData fills.
        setStTitle("删除群成员");
        list = new ArrayList<UserInfo>();
        saveList = new ArrayList<UserInfo>();
        checkList = new ArrayList<UserInfo>();
        adapter = new DeleteMemberAdapter(this);
        listView.setAdapter(adapter);
    }
}
