/*
 * Backs a list of company notices. Each row shows a coloured type tag, a short time label and the
 * notice text. Approval notices also show agree and refuse buttons or a final status label, chosen
 * by updateStatusViews. A pending approval notice asks the server for its status the first time it
 * is drawn. replyToApproval turns currentItem into a reply and posts it, and handleJoined marks a
 * notice expired.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.DateUtils;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SystemInformationItem> items = new ArrayList<SystemInformationItem>();
	Context context;
	/**
	 * replyToApproval reads and rewrites this item, so it has to be set before that call; getView
	 * never sets it.
	 */
	SystemInformationItem currentItem;
	/** The pending notices whose status has been asked of the server. */
	private final Set<SystemInformationItem> asked = new HashSet<SystemInformationItem>();
	List<EMMessage> messages = new ArrayList<EMMessage>();
	
	public SystemMessageAdapter(Context context, List<SystemInformationItem> items, List<EMMessage> messages) {
		this.context = context;
		this.items = items;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" string into a label. Under 24 hours gives "HH:mm"; otherwise
	 * it gives "MM/dd" within the same year and "yyyy/MM/dd" across years.
	 */
	private static String formatTime(String time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sysTimeStr = df.format(DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss"));
		// Both times pass through the same string form, so the current time loses its milliseconds
		// and the comparison works in whole seconds; if a parse fails, diff stays 0.
		String nowTimeStr = df.format(System.currentTimeMillis());
		long diff = 0;
		try {
			Date d1 = df.parse(nowTimeStr);
			Date d2 = df.parse(sysTimeStr);
			// 毫秒ms
			diff = d1.getTime() - d2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Integer division by 86,400,000 ms. A notice 3 hours old gives 10,800,000 and quotient 0,
		// so it shows hour and minute. One 30 hours old gives quotient 1 and moves on. A future
		// time gives a negative diff and also shows hour and minute.
		if (diff / (1000 * 60 * 60 * 24) < 1) {
			return new SimpleDateFormat("HH:mm")
					.format(DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss"));
		} else {
			// The first four characters are the year, so a notice from this year drops the year
			// from its label.
			if (sysTimeStr.substring(0, 4).equals(nowTimeStr.substring(0, 4))) {
				return new SimpleDateFormat("MM/dd")
						.format(DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss"));
			} else {
				return new SimpleDateFormat("yyyy/MM/dd")
						.format(DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss"));
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag; a view without one is inflated afresh.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.item_company_message, null);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.line = convertView.findViewById(R.id.line);
			holder.layoutChoose = (LinearLayout) convertView.findViewById(R.id.layout_choose);
			holder.refuse = (TextView) convertView.findViewById(R.id.refuse);
			holder.agree = (TextView) convertView.findViewById(R.id.agree);
			holder.hasAgree = (TextView) convertView.findViewById(R.id.has_agree);
			holder.hasRefuse = (TextView) convertView.findViewById(R.id.has_refuse);
			holder.imTime = (TextView) convertView.findViewById(R.id.im_time);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			holder.hasLost = (TextView) convertView.findViewById(R.id.has_lost);
			convertView.setTag(holder);
		}
		SystemInformationItem item = items.get(position);
		holder.imTime.setText(formatTime(item.getSubmit_time()));
		// Cleared first because the tag and the text are added with append, which would otherwise
		// stack on a recycled row's old text.
		holder.message.setText("");
		switch (item.getType()) {
		case 0:
			SpannableString notice = new SpannableString("[系统消息]");
			notice.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 0, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message.append(notice);
			// System and authorisation notices offer no choice, so the action strip is hidden;
			// this also undoes what an approval notice left on a recycled row.
			holder.line.setVisibility(View.GONE);
            holder.layoutChoose.setVisibility(View.GONE);
            break;
		case 1:
			SpannableString approval = new SpannableString("[审核消息]");
			approval.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 0, approval.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message.append(approval);
			// Status 0 is drawn as pending, and the server is asked once per notice for its
			// current status.
			if (item.getStatus() == 0) {
				updateStatusViews(0, holder);
				if (asked.add(item))
					loadMessageById(item);
    		} else {
    			int status = item.getStatus();
    			// Reply statuses written by replyToApproval map onto display states: 5 becomes 1
    			// (agreed) and 6 becomes 2 (refused); 1 to 4 pass through unchanged.
    			if (status >= 5) {
    				status -= 4;
    			}
    			updateStatusViews(status, holder);
    		}
            break;
		case 2:
			SpannableString lost = new SpannableString("[授权消息]");
			lost.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.system_color)), 0, lost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message.append(lost);
			holder.line.setVisibility(View.GONE);
            holder.layoutChoose.setVisibility(View.GONE);
            break;
		}
		holder.message.append(item.getComments());
		// Fresh listeners are bound on every call, so a recycled row never acts on the item,
		// holder or position it showed before.
		holder.agree.setOnClickListener(new AgreeClickListener(this, item, holder, position));
		holder.refuse.setOnClickListener(new RefuseClickListener(this, item, holder, position));
		return convertView;
	}

	/**
	 * Rewrites currentItem as the reply to an approval notice and posts it; status 5 means agreed
	 * and 6 refused. The item is changed in place before the request, so the changes remain even
	 * if the post fails.
	 */
	final void replyToApproval(final int status, final ViewHolder holder, final EMMessage message) {
		ApiClient apiClient = new ApiClient(new ApprovalReplyCallback(this, holder, message));
		Map<String, Object> params;
		try {
			params = new HashMap<String, Object>();
			Gson gson = new Gson();
			// All four values are read before any setter runs, because the swap below overwrites
			// them; company_id therefore gets the original submitter.
			String approverName = currentItem.getAppr_name();
			long approver = currentItem.getApprover();
			String submitterName = currentItem.getSub_name();
			long submitter = currentItem.getSubmitter();
			//交换提交人和审批人
			currentItem.setAppr_name(submitterName);
			currentItem.setApprover(submitter);
			currentItem.setSub_name(approverName);
			currentItem.setSubmitter(approver);
			//更新状态
			currentItem.setStatus(status);
			//用户类型
			currentItem.setUsertype(1);
			currentItem.setCompany_id(submitter);
			if (status == 5) {
				currentItem.setComments(BaseActivity.currUser.getShowName() + "已同意您的邀请");
				currentItem.setView_status(1);
			} else if (status == 6) {
				currentItem.setComments(BaseActivity.currUser.getShowName() + "已拒绝您的邀请");
				currentItem.setView_status(2);
			}
			// Gson leaves null fields out by default, so approve_time is absent from the posted
			// JSON.
			currentItem.setApprove_time(null);
			String content = gson.toJson(currentItem);
			// Gson's string is reparsed into a JSONObject, which is what the request sends under
			// "json".
			JSONObject jo = new JSONObject(content);
			params.put("json", jo);
			apiClient.post("/user/applyApproveReply", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取消息详细信息
	 *
	 */
	private void loadMessageById(SystemInformationItem item) {
		// getView calls this only for a pending approval notice drawn for the first time;
		// MessageDetailCallback receives the item to act on the reply.
		ApiClient apiClient = new ApiClient(new MessageDetailCallback(this, item));
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", item.getId());
		apiClient.get("user/getMsgById", params);
	}
	
	/** 用户已在企业中：这条邀请不能再同意，显示为已失效 **/
	final void handleJoined(String id, ViewHolder holder) {
		// Every item with a matching id is marked, duplicates included, so the notice stays
		// expired when its row is redrawn; the given holder is updated at once.
		for (SystemInformationItem item : items)
			if (item.getId().equals(id))
				item.setStatus(3);
		updateStatusViews(3, holder);
	}

	/**
	 * Each handled status shows the action strip plus one choice. 0 shows the agree and refuse
	 * buttons with the divider, 1 the agreed label, 2 the refused label and 3 the expired label.
	 * Any other value leaves the views as they were.
	 */
	protected void updateStatusViews(int status, ViewHolder holder) {
		if (status == 0) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.VISIBLE);
			holder.refuse.setVisibility(View.VISIBLE);
			holder.hasAgree.setVisibility(View.GONE);
			holder.hasRefuse.setVisibility(View.GONE);
			holder.hasLost.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.hasAgree.setVisibility(View.VISIBLE);
			holder.hasRefuse.setVisibility(View.GONE);
			holder.hasLost.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		} else if (status == 2) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.hasAgree.setVisibility(View.GONE);
			holder.hasRefuse.setVisibility(View.VISIBLE);
			holder.hasLost.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		} else if (status == 3) {
			holder.line.setVisibility(View.VISIBLE);
			holder.layoutChoose.setVisibility(View.VISIBLE);
			holder.agree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.hasAgree.setVisibility(View.GONE);
			holder.hasRefuse.setVisibility(View.GONE);
			holder.hasLost.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.GONE);
		}
	}
}
