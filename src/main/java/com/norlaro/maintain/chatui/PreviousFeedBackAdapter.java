package com.norlaro.maintain.chatui;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.bean.ChatFeedback;
import com.norlaro.maintain.update.DateUtils;
import com.norlaro.maintain.update.StringUtils;

/**
 * Rows for past feedback. The name view carries the submitter name, followed by the time and
 * feedback types in grey.
 */
class PreviousFeedBackAdapter extends BaseAdapter
{

	final PreviousFeedBackActy activity;

	PreviousFeedBackAdapter(PreviousFeedBackActy previousfeedbackacty)
	{
		activity = previousfeedbackacty;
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
		return (long)i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		PreviousFeedBackViewHolder previousfeedbackviewholder;
		String s;
		StringBuffer stringbuffer;
		if(view == null)
		{
			previousfeedbackviewholder = new PreviousFeedBackViewHolder(activity);
			view = View.inflate(activity, com.norlaro.maintain.R.layout.item_pre_feedback, null);
			previousfeedbackviewholder.name = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_name);
			previousfeedbackviewholder.time = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_time);
			previousfeedbackviewholder.tab = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_tab);
			previousfeedbackviewholder.content = (TextView)view.findViewById(com.norlaro.maintain.R.id.tv_content);
			view.setTag(previousfeedbackviewholder);
		} else
		{
			previousfeedbackviewholder = (PreviousFeedBackViewHolder)view.getTag();
		}
		if(!StringUtils.isEmpty(((ChatFeedback)activity.data.get(i)).getSubmitter_name()))
		{
			SpannableString spannablestring = new SpannableString(((ChatFeedback)activity.data.get(i)).getSubmitter_name());
			// 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after this span does not pick up
			// its black 14dp style.
			spannablestring.setSpan(new ForegroundColorSpan(0xff000000), 0, spannablestring.length(), 33);
			spannablestring.setSpan(new AbsoluteSizeSpan(14, true), 0, spannablestring.length(), 33);
			// Cleared and then appended so the grey time line below can follow the name in the
			// same view.
			previousfeedbackviewholder.name.setText("");
			previousfeedbackviewholder.name.append(spannablestring);
		} else
		{
			previousfeedbackviewholder.name.setText("");
		}
		stringbuffer = new StringBuffer();
		Long long1 = new Long(((ChatFeedback)activity.data.get(i)).getCreate_time());
		String feedbackType = ((ChatFeedback)activity.data.get(i)).getFeedback_type();
		s = "";
		// Feedback types are comma-separated indexes into the tab labels.
		if(!StringUtils.isEmpty(feedbackType))
		{
			String as[] = feedbackType.split(",");
			String s3 = "";
			for(int k = 0; k < as.length; k++)
			{
				// Each type index picks a label from activity.tab followed by a separator. For
				// example, "0,2" gives tab[0] sep tab[2] sep.
				s3 = (new StringBuilder(String.valueOf(s3))).append(activity.tab[Integer.valueOf(as[k]).intValue()]).append("\u3001").toString();
			}

			// Drops the single trailing separator, leaving tab[0] sep tab[2]. An empty type string
			// skips the loop, and s stays "".
			s = s3.substring(0, -1 + s3.length());
		}
		// The line is two spaces, the formatted time, two spaces, then the type labels between two
		// marker characters.
		stringbuffer.append("  ").append(DateUtils.formatTime(long1.longValue())).append("  ").append("\u3010").append(s).append("\u3011");
		SpannableString spannablestring1 = new SpannableString(stringbuffer.toString());
		// Grey at 11dp, appended after the name span in the same view.
		spannablestring1.setSpan(new ForegroundColorSpan(0xff888888), 0, spannablestring1.length(), 33);
		spannablestring1.setSpan(new AbsoluteSizeSpan(11, true), 0, spannablestring1.length(), 33);
		previousfeedbackviewholder.name.append(spannablestring1);
		previousfeedbackviewholder.content.setText(((ChatFeedback)activity.data.get(i)).getContents());
		return view;
	}
}
