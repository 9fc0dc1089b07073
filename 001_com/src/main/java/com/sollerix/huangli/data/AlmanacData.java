/*
 * Holds one day's almanac row: the date as a yyyymmdd int, seven text fields taken from the
 * columns y, j, c, s, ch, zc and ts, and dayCount. Plain setters and getters fill and read them,
 * and the second group of getters return the same fields under other names.
 */
package com.sollerix.huangli.data;

/** 实现对黄历数据的设置和获取*/
public class AlmanacData {
//date表示数据的日期，yyyymmdd格式；其余字段为黄历中对应列的数据
private int date;	
private String yi;
private String ji;
private String chong;
private String sha;
private String ch;
private String zc;
private String ts;
/**
 * AlmanacSearch sets this to the number of the seven text columns that had text, from 0 to 7.
 */
private int dayCount;

  public int getDate() {
	return date;
}
  public void setDate(int date){
	  this.date=date;
  }

  public void setYi(String yi) {
      this.yi = yi;
    }
  
  public String getYi(){
	  return yi;
  }

  public void setDayCount(int dayCount) {
	this.dayCount=dayCount;
}

  public void setJi(String j) {
	  this.ji=j;
  }
  
  public String getJi(){
	  return ji;
  }
  

  public void setChong(String c) {
	  this.chong=c;
  }
  
  public String getChong(){
	  return chong;
  }
  
  public void setSha(String s) {
	  this.sha=s;
  }
  
  public String getSha(){
	  return sha;
  }
  
  public void setCh(String ch) {
	  this.ch=ch;
  }
  
  public String getCh(){
	  return ch;
  }
  
  public void setZc(String zc) {
	  this.zc=zc;
  }
  
  public String getZc(){
	  return zc;
  }
  
  public void setTs(String ts) {
	  this.ts=ts;
  }
  
  public String getTs(){
	  return ts;
  }
  
  public int getDayCount(){
	  return dayCount;
  }

  // 页面使用的名称：宜、忌、冲、煞、成、正冲、胎神和有内容的项数
  public String getSuitable() {
	  return yi;
  }

  /**
   * Returns yi, the same as getSuitable.
   */
  public String getActivities() {
	  return yi;
  }

  public String getUnsuitable() {
	  return ji;
  }

  public String getAvoid() {
	  return ji;
  }

  /**
   * getUnsuitable, getAvoid and getDayType all return ji.
   */
  public String getDayType() {
	  return ji;
  }

  public String getChongText() {
	  return chong;
  }

  public String getShaText() {
	  return sha;
  }

  public String getCheng() {
	  return ch;
  }

  public String getZhengChong() {
	  return zc;
  }

  public String getTaiShen() {
	  return ts;
  }

  /**
   * Returns the same count as getDayCount.
   */
  public int getDataState() {
	  return dayCount;
  }
}
