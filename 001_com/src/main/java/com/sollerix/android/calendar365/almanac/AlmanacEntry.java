/*
 * Holds one day's almanac data as seven text items filled through setters, plus a count of how
 * many of them had content. Only yi, ji and the count can be read back here; the other five fields
 * have no getters in this class.
 */
package com.sollerix.android.calendar365.almanac;

/**
 * 黄历项实体
 * 成员变量：某日的各项黄历内容及有内容的项数
 * 成员函数：
 * 各项的set方法，yi，ji，count的get方法
 */
public class AlmanacEntry {

	private String yi;	   //黄历 "宜"
	private String ji;    //黄历 "忌"
	private String caiShen;
	private String shaDirection;
	private String chong;
	private String zhiShen;
	private String taiShen;

	
	/**
	 * Set by AlmanacQuery.getAlmanac to the number of non-empty columns, so it ranges from 0 to 7.
	 * It stays 0 when no row matched.
	 */
	private int count;


	/**
	 * 宜的get
	 * 输入：空
	 * 输出：该日的宜的事项
	 */
	public String getYi() {
		return yi;
	}

	public void setCount(int count) {
		this.count = count;
	}

	
	public void setYi(String yi) {
		this.yi = yi;
	}


	public String getJi() {
		return ji;
	}

	public void setJi(String ji) {
		this.ji = ji;
	}

	/**
	 * 获取count
	 * 当前有内容的黄历项数量 int count
	 */
	public int getCount() {
		return count;
	}

	public void setCaiShen(String s)
	{
		this.caiShen = s;
	}

	public void setShaDirection(String s)
	{ this.shaDirection=s;
	}

	public void setChong(String s)
	{
		this.chong = s;
	}

	public void setZhiShen(String s)
	{
		this.zhiShen = s;
	}

	public void setTaiShen(String s)
	{
		this.taiShen = s;
	}
}
