/*
 * Feeds an expandable list from two activity lists that must stay in step: fatherList holds each
 * group's title and childList holds that group's files. The group count comes from childList. Each
 * file row shows its name, a state line from showState and whatever the activity's seeImageFile
 * puts in the holder. The upload callback calls showState again to refresh a single row.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.FileInfo;

/**
 * 按今天、一周内、一周前分组的聊天文件：文件名和大小，上传中或失败时显示状态
 */
class FileListAdapter extends BaseExpandableListAdapter {
    final GroupFileActy activity;

    FileListAdapter(GroupFileActy activity) {
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return activity.childList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return activity.childList.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return activity.fatherList.get(groupPosition);
    }

    @Override
    public FileInfo getChild(int groupPosition, int childPosition) {
        return activity.childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and these change whenever files are added to a group.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header view is inflated each time, and the layout's root is used directly as the
        // TextView.
        View view = View.inflate(activity, R.layout.section_row_view, null);
        ((TextView) view).setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so every child row is built fresh with a new holder.
        View view = View.inflate(activity, R.layout.item_file, null);
        FileViewHolder holder = new FileViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        holder.state = (TextView) view.findViewById(R.id.tv_content);
        // The holder is kept as the view's tag so the row's controls can be got back from the view
        // itself.
        view.setTag(holder);
        FileInfo info = getChild(groupPosition, childPosition);
        holder.name.setText(info.getFilename());
        showState(activity, holder, info);
        activity.seeImageFile(holder, info);
        return view;
    }

    /** 上传中显示进度，失败显示失败，否则显示大小 */
    static void showState(GroupFileActy activity, FileViewHolder holder, FileInfo info) {
        // Status 2 shows progress, with current truncated to an int (42.7 shows as 42). Status 3
        // shows failure. Any other value, including 0 after a successful upload, shows the size.
        if (info.downStatus == 2) {
            holder.state.setText(activity.getString(R.string.uploading, (int) info.current));
        } else if (info.downStatus == 3) {
            holder.state.setText(R.string.upload_failed);
        } else {
            holder.state.setText(info.getFilesize());
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
