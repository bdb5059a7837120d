/*
 * Holds one trade of the day, with its quantity and price kept as strings.
 */
package com.evtanix.plugininterface;

/**
 * 当日成交的一笔记录。
 */
public class DRCJModel {

	public String stockCode;
	public String chengjiaoNum;
	public String chengjiaoPrice;
	public boolean isBuy;
}
