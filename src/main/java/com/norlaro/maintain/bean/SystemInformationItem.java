/*
 * Models one system notice, using the type and status codes listed on the class. Getters read the
 * notice from the server; setters fill in approval details, the decision and related ids when the
 * notice is handled.
 */
package com.norlaro.maintain.bean;

/**
 * 系统消息。type：0系统、1审核（邀请加入企业）、2授权；status：0待处理，5同意、6拒绝
 */
public class SystemInformationItem {
	private String id;
	private int type;
	private int status;
	/** yyyy-MM-dd HH:mm:ss **/
	private String submit_time;
	/**
	 * Only set when the notice is answered; submit_time carries the yyyy-MM-dd HH:mm:ss form.
	 */
	private String approve_time;
	private String comments;
	/**
	 * Numeric user ids, each paired with a display name in sub_name and appr_name.
	 */
	private long submitter;
	private String sub_name;
	private long approver;
	private String appr_name;
	private int usertype;
	private long company_id;
	private int view_status;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Takes 5 or 6 on a decision, moving the notice out of the pending state 0.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setApprove_time(String approve_time) {
		this.approve_time = approve_time;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public long getSubmitter() {
		return submitter;
	}

	public void setSubmitter(long submitter) {
		this.submitter = submitter;
	}

	public String getSub_name() {
		return sub_name;
	}

	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}

	public long getApprover() {
		return approver;
	}

	public void setApprover(long approver) {
		this.approver = approver;
	}

	public String getAppr_name() {
		return appr_name;
	}

	public void setAppr_name(String appr_name) {
		this.appr_name = appr_name;
	}

	/**
	 * usertype, company_id and view_status have setters only, so this class only writes them.
	 */
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public void setCompany_id(long company_id) {
		this.company_id = company_id;
	}

	public void setView_status(int view_status) {
		this.view_status = view_status;
	}
}
