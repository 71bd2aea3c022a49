/*
 * Adapter for the list of past feedback entries held in PreviousFeedBackActy.data. Each row puts
 * the submitter name and a grey, smaller line of creation time and type labels into the name
 * TextView as styled spans, and the feedback text into the content view. Type labels come from the
 * activity's tab array, indexed by the numbers in the entry's feedback type.
 */
package com.norlaro.maintain.chatui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.update.DateUtils;
import com.norlaro.maintain.update.StringUtils;

class PreviousFeedBackAdapter extends BaseAdapter
{

	final PreviousFeedBackActy activity;

	PreviousFeedBackAdapter(PreviousFeedBackActy activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		return activity.data.size();
	}

	public Object getItem(int i)
	{
		return activity.data.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup parent)
	{
		PreviousFeedBackViewHolder holder;
		// Only null triggers inflation; a recycled view is expected to carry a
		// PreviousFeedBackViewHolder tag.
		if(view == null)
		{
			holder = new PreviousFeedBackViewHolder(activity);
			view = View.inflate(activity, com.norlaro.maintain.R.layout.item_pre_feedback, null);
			holder.name = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_name);
			holder.time = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_time);
			holder.tab = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_tab);
			holder.content = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_content);
			view.setTag(holder);
		} else
		{
			holder = (PreviousFeedBackViewHolder)view.getTag();
		}
		if(!StringUtils.isEmpty(activity.data.get(i).getSubmitter_name()))
		{
			SpannableString nameSpan = new SpannableString(activity.data.get(i).getSubmitter_name());
			// Exclusive at both ends, so text appended after this span does not pick up its black
			// 14dp style.
			nameSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Clearing before append stops a recycled row from keeping the previous entry's text.
			holder.name.setText("");
			holder.name.append(nameSpan);
		} else
		{
			// The time line is still appended below, so a row without a name is cleared too.
			holder.name.setText("");
		}
		StringBuffer line = new StringBuffer();
		String feedbackType = activity.data.get(i).getFeedback_type();
		String types = "";
		// Feedback types are comma-separated indexes into the tab labels.
		if(!StringUtils.isEmpty(feedbackType))
		{
			String indexes[] = feedbackType.split(",");
			String labels = "";
			for(int k = 0; k < indexes.length; k++)
			{
				// Each part is parsed and used directly as an index into tab, so a non-numeric
				// part or an index outside tab throws here.
				labels += activity.tab[Integer.parseInt(indexes[k])] + "\u3001";
			}

			// Drops the single trailing separator, leaving tab[0] sep tab[2]. An empty type string
			// skips the loop, and types stays "".
			types = labels.substring(0, labels.length() - 1);
		}
		// The line is two spaces, the formatted time, two spaces, then the labels between two
		// fixed delimiter characters; with no types the delimiters enclose nothing.
		line.append("  ").append(DateUtils.formatTime(activity.data.get(i).getCreate_time())).append("  ").append("\u3010").append(types).append("\u3011");
		SpannableString timeSpan = new SpannableString(line.toString());
		timeSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 0, timeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		timeSpan.setSpan(new AbsoluteSizeSpan(11, true), 0, timeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Time and types share the name view, following the name span, in grey at 11dp.
		holder.name.append(timeSpan);
		holder.content.setText(activity.data.get(i).getContents());
		return view;
	}
}
