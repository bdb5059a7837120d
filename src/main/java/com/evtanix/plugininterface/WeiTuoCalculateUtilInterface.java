/*
 * Declares the one call a host makes: refresh holdings rows from a quote tick and today's trades,
 * and get the summed totals back.
 */
package com.evtanix.plugininterface;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 宿主程序通过此接口调用持仓盈亏计算插件。
 */
public interface WeiTuoCalculateUtilInterface {

	ChiCangYingKuiResult calculateChiCangData(String[] stockCodeValues,
			String[] zuiXinJiaValues, String[] zuoShouValues,
			ArrayList<StockListModel> stockListModelList,
			Vector<DRCJModel> dRCJStockList, int row, boolean isNeedZCB);
}
