/*
 * Carries the totals of one calculation call back to the host; the constructor sets all four
 * public fields, which stay mutable.
 */
package com.evtanix.plugininterface;

/**
 * 持仓计算结果：总市值差、今日盈亏、总成本，以及输入数据是否合法。
 */
public class ChiCangYingKuiResult {

	public double zongshizhicha;
	public double jryk;
	public double zongchengben;
	public boolean isValid;

	public ChiCangYingKuiResult(double zongshizhicha, double jryk, double zongchengben, boolean isValid) {
		this.zongshizhicha = zongshizhicha;
		this.jryk = jryk;
		this.zongchengben = zongchengben;
		this.isValid = isValid;
	}
}
