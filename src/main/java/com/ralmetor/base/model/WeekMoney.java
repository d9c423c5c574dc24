/*
 * Carries one week's earnings summary: a count and a money amount for each activity kind, a total,
 * and the period bounds as "yyyy-MM-dd HH:mm:ss" strings. It implements Serializable so instances
 * can be passed where serialization is required. The only logic, isThisWeek, parses the two bounds
 * and checks that the current clock lies between them. The total is stored exactly as set, and
 * nothing in this class sums the per-kind amounts into it.
 */
package com.ralmetor.base.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class WeekMoney implements Serializable{

	private float total;
	private int inviteAssistant;
	private float inviteAssistantMoney;
	private int inviteNormalUser;
	private float inViteNormalUserMoney;
	private int redirect;
	private float redirectMoney;
	private int collect;
	private float collectMoney;
	private int specialTask;
	private float specialTaskMoney;
	/**
	 * Period start; isThisWeek can only parse it in the exact "yyyy-MM-dd HH:mm:ss" pattern,
	 * seconds included.
	 */
	private String from;
	private String to;
	
	public float getTotal() {
		return total;
	}
	public void setTotal(float total) {
		this.total = total;
	}
	public int getInviteAssistant() {
		return inviteAssistant;
	}
	public void setInviteAssistant(int inviteAssistant) {
		this.inviteAssistant = inviteAssistant;
	}
	public float getInviteAssistantMoney() {
		return inviteAssistantMoney;
	}
	public void setInviteAssistantMoney(float inviteAssistantMoney) {
		this.inviteAssistantMoney = inviteAssistantMoney;
	}
	public int getInviteNormalUser() {
		return inviteNormalUser;
	}
	public void setInviteNormalUser(int inviteNormalUser) {
		this.inviteNormalUser = inviteNormalUser;
	}
	public float getInViteNormalUserMoney() {
		return inViteNormalUserMoney;
	}
	public void setInViteNormalUserMoney(float inViteNormalUserMoney) {
		this.inViteNormalUserMoney = inViteNormalUserMoney;
	}
	public int getRedirect() {
		return redirect;
	}
	public void setRedirect(int redirect) {
		this.redirect = redirect;
	}
	public float getRedirectMoney() {
		return redirectMoney;
	}
	public void setRedirectMoney(float redirectMoney) {
		this.redirectMoney = redirectMoney;
	}
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	public float getCollectMoney() {
		return collectMoney;
	}
	public void setCollectMoney(float collectMoney) {
		this.collectMoney = collectMoney;
	}
	public int getSpecialTask() {
		return specialTask;
	}
	public void setSpecialTask(int specialTask) {
		this.specialTask = specialTask;
	}
	public float getSpecialTaskMoney() {
		return specialTaskMoney;
	}
	public void setSpecialTaskMoney(float specialTaskMoney) {
		this.specialTaskMoney = specialTaskMoney;
	}

	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	
	/**
	 * Both comparisons are strict, so a clock exactly equal to the start or the end returns false.
	 */
	public boolean isThisWeek(){
		long now = System.currentTimeMillis();
		// A new formatter is built on each call because SimpleDateFormat instances are not
		// thread-safe; parsing uses the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long start = format.parse(from).getTime();
			long end = format.parse(to).getTime();
			if(start<now && now<end)
				return true;
		} catch (Exception e) {
			// A null or unparsable bound ends up here (NullPointerException or ParseException) and
			// counts as not this week.
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
}
