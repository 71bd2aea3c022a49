/*
 * Shows a grid whose first cell records a new video and whose other cells are the device's videos,
 * read from the media store. Picking a listed video, or finishing a recording, hands the file path
 * and duration to the hosting SessionActivity's sendVideo, so this fragment only works inside that
 * activity. The adapter, scroll listener and layout listener all receive this fragment and share
 * mList and the thumbnail sizes.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.VideoEntity;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ImageResizer;
import com.norlaro.maintain.update.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选视频：第一格录像，其余是设备上的视频（时长和大小），选中的作为视频消息发到当前聊天
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final int RECORD_VIDEO = 100;
	final List<VideoEntity> mList = new ArrayList<VideoEntity>();
	final ImageResizer mImageResizer = new ImageResizer();
	int mImageThumbSize;
	int mImageThumbSpacing;
	ImageGridAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		mImageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		// Videos are queried before the grid is built, so the adapter starts with the full list.
		loadVideos();
		GridView grid = (GridView) inflater.inflate(R.layout.image_grid_fragment, container, false);
		mAdapter = new ImageGridAdapter(this, getActivity());
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(this);
		grid.setOnScrollListener(new ImageGridScrollListener(this));
		grid.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridLayoutListener(this, grid));
		return grid;
	}

	private void loadVideos() {
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		// A null cursor leaves the list empty, so only the record cell is offered.
		if (cursor == null)
			return;
		while (cursor.moveToNext()) {
			VideoEntity video = new VideoEntity();
			video.id = cursor.getInt(0);
			video.title = cursor.getString(1);
			video.filePath = cursor.getString(2);
			// Duration arrives in milliseconds and is stored in whole seconds, truncated: 65300
			// becomes 65.
			video.duration = cursor.getInt(3) / 1000;
			video.size = cursor.getLong(4);
			mList.add(video);
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			startActivityForResult(new Intent(getActivity(), RecorderVideoActivity.class), RECORD_VIDEO);
		} else {
			// Cell 0 is the record cell, so grid position p maps to mList index p - 1.
			VideoEntity video = mList.get(position - 1);
			((SessionActivity) getActivity()).sendVideo(video.filePath, video.duration);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECORD_VIDEO && resultCode == android.app.Activity.RESULT_OK) {
			// A fresh recording is sent with duration 0, and its path is resolved from the
			// returned uri.
			Uri uri = data.getParcelableExtra("uri");
			((SessionActivity) getActivity()).sendVideo(FileUtils.getFilePath(getActivity(), uri), 0);
		}
	}
}
