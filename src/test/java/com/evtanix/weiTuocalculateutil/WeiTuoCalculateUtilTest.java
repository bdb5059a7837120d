/*
 * Checks WeiTuoCalculateUtil through its interface by filling per-test row and trade lists,
 * running one quote tick, and comparing the rewritten row strings and the returned totals. Rows
 * come from HostExample.row, so each figure is also its old* base. Figures are formatted to three
 * decimals, and totals are compared as doubles within DELTA. The cases cover price refresh,
 * today's profit, cost across markets, rejected or skipped input, and the public helpers.
 */
package com.evtanix.weiTuocalculateutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.plugininterface.ChiCangYingKuiResult;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.plugininterface.WeiTuoCalculateUtilInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiTuoCalculateUtilTest {

	private static final double DELTA = 1e-6;

	/**
	 * JUnit makes a new instance for each test, so rows and trades start empty and the helpers
	 * below append to them.
	 */
	private final WeiTuoCalculateUtilInterface plugin = new WeiTuoCalculateUtil();
	private final ArrayList<StockListModel> rows = new ArrayList<StockListModel>();
	private final Vector<DRCJModel> trades = new Vector<DRCJModel>();

	/** A holding row as the broker last gave it: price, value, P/L and ratio are also the base of each refresh. */
	private StockListModel holding(String code, String chicang, String chenben, String shijia,
			String shizhi, String yingkui, String yingkuibi) {
		StockListModel row = HostExample.row(code, chicang, chenben, shijia, shizhi, yingkui, yingkuibi);
		rows.add(row);
		return row;
	}

	private void trade(String code, String num, String price, boolean isBuy) {
		trades.add(HostExample.trade(code, num, price, isBuy));
	}

	private ChiCangYingKuiResult calculate(String[] codes, String[] zuixin, String[] zuoshou, boolean isNeedZCB) {
		// Passes codes.length as row, so every quote entry is read. A shorter zuixin or zuoshou
		// makes the result invalid.
		return plugin.calculateChiCangData(codes, zuixin, zuoshou, rows, trades, codes.length, isNeedZCB);
	}

	private static String[] of(String... values) {
		return values;
	}

	@Test
	public void quoteRefreshRecomputesRowsAndSumsValueChange() {
		StockListModel a = holding("600000", "100", "9", "10", "1000", "100", "11.111%");
		StockListModel b = holding("000001", "200", "5", "6", "1200", "200", "20%");

		// Each row's P/L grows by quantity times the price move: a goes to 100 + 100 x (11 - 10) =
		// 200, and b to 200 + 200 x 0.6 = 320.
		ChiCangYingKuiResult result = calculate(of("600000", "000001"), of("11", "6.6"), of("10.5", "6"), false);

		assertEquals("11.000", a.xianjia);
		assertEquals("9.000", a.chenben);
		assertEquals("1100.000", a.shizhi);
		assertEquals("200.000", a.yingkui);
		// The ratio scales with P/L from its old base: 11.111 x 200 / 100 = 22.222, and for b 20 x
		// 320 / 200 = 32.
		assertEquals("22.222%", a.yingkuibi);
		assertEquals("1320.000", b.shizhi);
		assertEquals("320.000", b.yingkui);
		assertEquals("32.000%", b.yingkuibi);
		// zongshizhicha sums the value changes, 1100 - 1000 and 1320 - 1200.
		assertEquals(100 + 120, result.zongshizhicha, DELTA);
		assertTrue(result.isValid);
	}

	@Test
	public void todaysProfitOfHeldStocksWithNoTradesTradesInsideAndBeyondYesterdaysPosition() {
		StockListModel noTrades = holding("600001", "100", "8", "10", "1000", "200", "25%");
		// yesterday 200: bought 200 at 10.2, sold 100 at 10.8
		StockListModel inside = holding("600002", "300", "8", "10", "3000", "600", "25%");
		trade("600002", "200", "10.2", true);
		trade("600002", "100", "10.8", false);
		// yesterday 100: sold 60 at 10.4 and 190 at 10.5, bought 120 at 10.1 and 80 at 10.3
		StockListModel beyond = holding("600003", "50", "8", "10", "500", "100", "25%");
		trade("600003", "60", "10.4", false);
		trade("600003", "120", "10.1", true);
		trade("600003", "190", "10.5", false);
		trade("600003", "80", "10.3", true);

		ChiCangYingKuiResult result = calculate(of("600001", "600002", "600003"), of("11", "11", "11"),
				of("10", "10", "10"), false);

		// With no trades, yesterday's 100 shares earn 100 x (11 - 10), zrzc is 100 x close 10, and
		// drykbi is 100 / 1000.
		assertEquals("100.000", noTrades.dryk);
		assertEquals("1000.000", noTrades.zrzc);
		assertEquals("10.000%", noTrades.drykbi);
		// 100 held x 1 + 100 sold x 0.8 + 200 bought x 0.8; assets 200 x 10 + 200 x 10.2
		assertEquals("340.000", inside.dryk);
		assertEquals("4040.000", inside.zrzc);
		assertEquals("8.416%", inside.drykbi);
		// yesterday's 100 sold: 60 x 0.4 + 40 x 0.5; 150 bought and sold: 1575 - (1212 + 309); 50 held: 50 x 0.7
		assertEquals("133.000", beyond.dryk);
		// zrzc adds yesterday's 100 x 10 to the cost of all 200 shares bought, 1212 + 824.
		assertEquals("3036.000", beyond.zrzc);
		assertEquals("4.381%", beyond.drykbi);
		assertEquals(100 + 340 + 133, result.jryk, DELTA);
	}

	@Test
	public void todaysProfitOfStockSoldOutToday() {
		// 600004 has no row, so yesterday's position is rebuilt from the trades as 300 sold minus
		// 100 bought, which is 200.
		trade("600004", "300", "11", false);
		trade("600004", "100", "10", true);
		// bought more than sold today and not in the holdings: no position yesterday, so nothing counts
		trade("600005", "200", "10", true);
		trade("600005", "100", "11", false);

		ChiCangYingKuiResult result = calculate(of("600004", "600005"), of("11", "11"), of("10.5", "10.5"), false);

		// Sale proceeds minus today's buy cost minus yesterday's 200 at close 10.5 gives 200.
		assertEquals(3300 - 1000 - 200 * 10.5, result.jryk, DELTA);
	}

	@Test
	public void totalCostConvertsHkAndUsRowsWhichAreNotRecomputed() {
		holding("600006", "100", "9", "10", "1000", "100", "11.111%");
		StockListModel hk = holding("00700", "1000", "HK$5", "HK$6", "HK$6000", "HK$1000", "20%");
		holding("AAPL", "10", "US$3", "US$4", "US$40", "US$10", "33.333%");
		StockListModel notSupported = holding("600007", "10", "20", "21", "210", "10", "5%");
		// A row with surportcal 0 keeps xianjia at 21, but its 10 x 20 still enters total cost.
		notSupported.surportcal = 0;
		String[] codes = of("600006", "00700", "AAPL", "600007");
		String[] zuixin = of("11", "7", "5", "22");
		String[] zuoshou = of("10.5", "6.5", "4.5", "21.5");

		ChiCangYingKuiResult result = calculate(codes, zuixin, zuoshou, true);

		// Each term is quantity times cost. The HK and US rows are scaled by the factors shown,
		// and the unsupported row adds 200.
		assertEquals(900 + 1000 * 5 * 0.7895 + 10 * 3 * 6.1903 + 200, result.zongchengben, DELTA);
		assertEquals("HK$6", hk.xianjia);
		assertNull(hk.dryk);
		assertEquals("21", notSupported.xianjia);
		// Only 600006 adds to jryk, 100 x (11 - 10.5). The HK, US and unsupported rows add
		// nothing.
		assertEquals(50, result.jryk, DELTA);
		// With isNeedZCB false, the same call leaves zongchengben at 0.
		assertEquals(0, calculate(codes, zuixin, zuoshou, false).zongchengben, DELTA);
	}

	@Test
	public void invalidInputSkippedCodesAndMissingQuotes() {
		// A null code array is not an error: the result is valid with every total zero, and row 0
		// is likewise valid.
		ChiCangYingKuiResult nullInput = plugin.calculateChiCangData(null, of("11"), of("10"), rows, trades, 1, true);
		assertTrue(nullInput.isValid);
		assertEquals(0, nullInput.jryk + nullInput.zongshizhicha + nullInput.zongchengben, DELTA);
		assertTrue(plugin.calculateChiCangData(of("1"), of("1"), of("1"), rows, trades, 0, true).isValid);

		// zuixin holds fewer entries than row asks for, which makes the result invalid with zero
		// totals.
		ChiCangYingKuiResult wrongLength = plugin.calculateChiCangData(of("1", "2"), of("1"), of("1", "2"), rows,
				trades, 2, true);
		assertFalse(wrongLength.isValid);
		assertEquals(0, wrongLength.jryk + wrongLength.zongshizhicha + wrongLength.zongchengben, DELTA);

		StockListModel repo = holding("888880", "100", "9", "10", "1000", "100", "11.111%");
		StockListModel noCode = holding("", "100", "9", "10", "1000", "100", "11.111%");
		// latest price not a number and close missing: the row's own price and its cost stand in
		StockListModel noQuote = holding("600008", "100", "9", "10", "1000", "100", "11.111%");
		StockListModel noRefresh = holding("600009", "100", "9", "10", "1000", "100", "11.111%");
		noRefresh.isNeedRefreshHQData = false;

		// 888880, the empty code and the row with refresh off are all skipped: their xianjia stays
		// 10 and their cost stays out of the total.
		ChiCangYingKuiResult result = calculate(of("888880", "", "600008", "600009"), of("11", "11", "--", "11"),
				of("10.5", "10.5", null, "10.5"), true);

		assertEquals("10", repo.xianjia);
		assertEquals("10", noCode.xianjia);
		assertEquals("10", noRefresh.xianjia);
		// Price 10 and cost 9 fill in for the quote, so dryk is 100 x (10 - 9) and zrzc is 100 x
		// 9. Both totals come from this row alone.
		assertEquals("10.000", noQuote.xianjia);
		assertEquals("100.000", noQuote.dryk);
		assertEquals("900.000", noQuote.zrzc);
		assertEquals(100, result.jryk, DELTA);
		assertEquals(900, result.zongchengben, DELTA);
	}

	@Test
	public void publicCallsAHostMayMakeDirectly() {
		WeiTuoCalculateUtil util = new WeiTuoCalculateUtil();
		// The old ratio is scaled by the new P/L over the old one, 10 x 200 / 100 = 20. A new P/L
		// of 0 returns the old ratio unchanged.
		assertEquals(20, WeiTuoCalculateUtil.getYingKuiB("200", "100", "10%"), DELTA);
		assertEquals(10, WeiTuoCalculateUtil.getYingKuiB("0", "100", "10%"), DELTA);
		// This is dryk over assets as a percent to three decimals; zero assets give the fixed text
		// 0.00%.
		assertEquals("5.000%", util.getOneStockJrykB("1000", 50));
		assertEquals("0.00%", util.getOneStockJrykB("0", 50));

		StockListModel first = holding("600010", "100", "9", "10", "1000", "100", "10%");
		holding("600011", "100", "9", "10", "1000", "100", "10%");
		StockListModel hidden = holding("600010", "100", "9", "10", "1000", "100", "10%");
		hidden.isNeedRefreshHQData = false;
		// Only rows with the code and the refresh flag on are returned, so hidden is left out. A
		// null list gives an empty list.
		assertEquals(Arrays.asList(first), WeiTuoCalculateUtil.getStockListModelWithStockCode("600010", rows));
		assertTrue(WeiTuoCalculateUtil.getStockListModelWithStockCode("600010", null).isEmpty());
	}
}
