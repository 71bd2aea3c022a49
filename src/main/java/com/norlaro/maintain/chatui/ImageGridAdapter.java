/*
 * Adapter for a video picker grid. The first cell is a camera entry, and the other cells show the
 * fragment's VideoEntity list with a thumbnail, duration and file size. Cell height arrives from
 * ImageGridLayoutListener through setItemHeight, which also resizes the fragment's image loader
 * and redraws the grid. Thumbnails load asynchronously through the fragment's mImageResizer, which
 * the scroll listener pauses during flings.
 */
package com.norlaro.maintain.chatui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.VideoEntity;
import com.norlaro.maintain.widget.RecyclingImageView;
import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;

class ImageGridAdapter extends BaseAdapter
{

	/**
	 * Shared by every cell's image and replaced rather than changed when the height changes, so
	 * cells compare heights to know when to take the new instance.
	 */
	private android.widget.RelativeLayout.LayoutParams itemLayoutParams;
	private int columnHeight;
	private final Context context;
	final ImageGridFragment fragment;

	public ImageGridAdapter(ImageGridFragment imageGridFragment, Context context)
	{
		fragment = imageGridFragment;
		columnHeight = 0;
		this.context = context;
		// Cells keep the parent's height until setItemHeight receives a measured value.
		itemLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setItemHeight(int i)
	{
		// An unchanged height returns early, so repeated layout passes don't rebind every cell.
		if(i != columnHeight)
		{
			columnHeight = i;
			itemLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnHeight);
			fragment.mImageResizer.setImageSize(i);
			notifyDataSetChanged();
		}
	}

	// The first cell is the camera entry, so the list is shifted by one.
	public int getCount()
	{
		return fragment.mList.size() + 1;
	}

	public Object getItem(int i)
	{
		// Position 0 has no entry and returns null. Position p maps to mList index p - 1, e.g.
		// position 3 is the third video.
		return i != 0 ? fragment.mList.get(i - 1) : null;
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup)
	{
		VideoGridViewHolder holder;
		View rowView;
		String footage;
		if(view == null)
		{
			holder = new VideoGridViewHolder(this);
			View itemView = LayoutInflater.from(context).inflate(com.norlaro.maintain.R.layout.choose_griditem, viewGroup, false);
			holder.image = (RecyclingImageView)itemView.findViewById(com.norlaro.maintain.R.id.imageView);
			holder.videoIcon = (ImageView)itemView.findViewById(com.norlaro.maintain.R.id.video_icon);
			holder.length = (TextView)itemView.findViewById(com.norlaro.maintain.R.id.chatting_length_iv);
			holder.size = (TextView)itemView.findViewById(com.norlaro.maintain.R.id.chatting_size_iv);
			holder.image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
			holder.image.setLayoutParams(itemLayoutParams);
			itemView.setTag(holder);
			rowView = itemView;
		} else
		{
			holder = (VideoGridViewHolder)view.getTag();
			rowView = view;
		}
		// Cells built before a height change still hold old params. For example, after
		// setItemHeight(240), a recycled cell whose image height is still -1 from MATCH_PARENT is
		// given the 240-pixel params here.
		if(holder.image.getLayoutParams().height != columnHeight)
		{
			holder.image.setLayoutParams(itemLayoutParams);
		}
		footage = fragment.getResources().getString(com.norlaro.maintain.R.string.Video_footage);
		if(i == 0)
		{
			// The camera cell hides the icon and duration and shows a label in the size field. The
			// video branch turns them back on, since a recycled cell may have been the camera
			// cell.
			holder.videoIcon.setVisibility(View.GONE);
			holder.length.setVisibility(View.GONE);
			holder.size.setText(footage);
			holder.image.setImageResource(com.norlaro.maintain.R.drawable.actionbar_camera_icon);
		} else
		{
			holder.videoIcon.setVisibility(View.VISIBLE);
			VideoEntity video = fragment.mList.get(i - 1);
			holder.length.setVisibility(View.VISIBLE);
			holder.length.setText(DateUtils.toTime(video.duration));
			holder.size.setText(TextFormater.getDataSize(video.size));
			// The placeholder is set first, so a recycled cell doesn't keep showing another
			// video's frame while loadImage reads filePath.
			holder.image.setImageResource(com.norlaro.maintain.R.drawable.empty_photo);
			fragment.mImageResizer.loadImage(video.filePath, holder.image);
		}
		return rowView;
	}
}
