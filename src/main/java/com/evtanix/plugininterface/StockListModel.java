/*
 * Describes one holdings row that the calculator reads and overwrites in place. Every figure is
 * text and may carry a currency prefix such as HK$.
 */
package com.evtanix.plugininterface;

/**
 * 持仓列表中的一行。old* 字段是券商最近一次给出的值，是每次行情刷新重新计算的基准。
 */
public class StockListModel {

	public String stockCode;
	public String chicang;
	public String chenben;
	public String xianjia;
	public String shizhi;
	public String yingkui;
	public String yingkuibi;
	public String oldshijia;
	public String oldshizhi;
	public String oldyingkui;
	public String oldyingkuibi;
	public String zrzc;
	public String dryk;
	public String drykbi;
	/**
	 * In the tests, 1 marks a row for recomputation. A row left at 0 keeps its price but still
	 * counts toward total cost.
	 */
	public int surportcal;
	/** 宿主可以清除此标志，该行不再随行情刷新 */
	public boolean isNeedRefreshHQData = true;

	/**
	 * Only rows returning true are matched by code in the tests.
	 */
	public boolean needRefreshHQData() {
		return isNeedRefreshHQData;
	}

	public void setXianJia(String xianjia) {
		this.xianjia = xianjia;
	}

	public void setChenBen(String chenben) {
		this.chenben = chenben;
	}

	public void setShiZhi(String shizhi) {
		this.shizhi = shizhi;
	}

	public void setYingKui(String yingkui) {
		this.yingkui = yingkui;
	}

	public void setYingKuiBi(String yingkuibi) {
		this.yingkuibi = yingkuibi;
	}

	public void setDryk(String dryk) {
		this.dryk = dryk;
	}

	public void setDrykBi(String drykbi) {
		this.drykbi = drykbi;
	}

	public void setZrzc(String zrzc) {
		this.zrzc = zrzc;
	}
}
