/*
 * Runs the plug-in once the way a host would. It builds three holdings rows and four trades, then
 * passes one quote tick whose three arrays line up index by index with the codes. It prints every
 * rewritten row and the totals, and asserts nothing. The row and trade builders are reused by
 * WeiTuoCalculateUtilTest.
 */
package com.evtanix.weiTuocalculateutil;

import com.evtanix.plugininterface.ChiCangYingKuiResult;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.plugininterface.WeiTuoCalculateUtilInterface;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, under Robolectric as the stand-in for the host app: it loads the plug-in, hands it
 * holdings rows, today's trades and one quote tick, and prints what comes back.
 * Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	/**
	 * Builds a row as the broker last reported it: each shown figure and its old* base share one
	 * string, so a refresh starts from those values. surportcal is set to 1 so the row is
	 * recomputed.
	 */
	static StockListModel row(String code, String chicang, String chenben, String shijia, String shizhi,
			String yingkui, String yingkuibi) {
		StockListModel row = new StockListModel();
		row.stockCode = code;
		row.chicang = chicang;
		row.chenben = chenben;
		row.xianjia = row.oldshijia = shijia;
		row.shizhi = row.oldshizhi = shizhi;
		row.yingkui = row.oldyingkui = yingkui;
		row.yingkuibi = row.oldyingkuibi = yingkuibi;
		row.surportcal = 1;
		return row;
	}

	static DRCJModel trade(String code, String num, String price, boolean isBuy) {
		DRCJModel trade = new DRCJModel();
		trade.stockCode = code;
		trade.chengjiaoNum = num;
		trade.chengjiaoPrice = price;
		trade.isBuy = isBuy;
		return trade;
	}

	@Test
	public void run() {
		WeiTuoCalculateUtilInterface plugin = new WeiTuoCalculateUtil();

		ArrayList<StockListModel> rows = new ArrayList<StockListModel>();
		rows.add(row("600000", "100", "9", "10", "1000", "100", "11.111%"));
		rows.add(row("000001", "300", "8", "10", "3000", "600", "25%"));
		rows.add(row("00700", "1000", "HK$5", "HK$6", "HK$6000", "HK$1000", "20%"));

		Vector<DRCJModel> trades = new Vector<DRCJModel>();
		// 000001 has the same holding, trades and quote as the inside case in
		// WeiTuoCalculateUtilTest, so its dryk should read 340.000 and its zrzc 4040.000.
		trades.add(trade("000001", "200", "10.2", true));
		trades.add(trade("000001", "100", "10.8", false));
		// 600036 has no row, so yesterday's 200 is rebuilt from 300 sold minus 100 bought. It adds
		// 3300 - 1000 - 200 x 10.5 = 200 to jryk.
		trades.add(trade("600036", "300", "11", false));
		trades.add(trade("600036", "100", "10", true));

		String[] codes = { "600000", "000001", "00700", "600036" };
		String[] zuixin = { "11", "11", "7", "11" };
		String[] zuoshou = { "10.5", "10", "6.5", "10.5" };

		// row is the number of quote entries to read, so passing the codes length covers all four.
		ChiCangYingKuiResult result = plugin.calculateChiCangData(codes, zuixin, zuoshou, rows, trades,
				codes.length, true);

		for (StockListModel row : rows) {
			System.out.println(row.stockCode + ": xianjia " + row.xianjia + ", shizhi " + row.shizhi + ", yingkui "
					+ row.yingkui + ", yingkuibi " + row.yingkuibi + ", dryk " + row.dryk + ", drykbi " + row.drykbi
					+ ", zrzc " + row.zrzc);
		}
		System.out.println("valid " + result.isValid + ", value change " + result.zongshizhicha + ", today's P/L "
				+ result.jryk + ", total cost " + result.zongchengben);
	}
}
