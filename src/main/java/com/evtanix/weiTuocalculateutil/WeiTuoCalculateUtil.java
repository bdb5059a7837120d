/*
 * Recomputes the day's profit and loss, the change in market value and the total cost of a
 * position list from parallel quote arrays and today's trade records. calculateChiCangData walks
 * the rows of stock code, latest price and previous close, and finds the matching position models.
 * For RMB-priced models flagged for the new calculation, it rewrites price, value, profit and
 * profit ratio in place and then derives daily profit from today's buys and sells. Prices arrive
 * as strings that may carry a currency marker; the marker picks a rate from a static table and is
 * stripped before parsing. Stocks traded today but no longer held get their daily profit from the
 * trades alone.
 */
package com.evtanix.weiTuocalculateutil;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.plugininterface.ChiCangYingKuiResult;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.plugininterface.WeiTuoCalculateUtilInterface;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class WeiTuoCalculateUtil implements WeiTuoCalculateUtilInterface {

	public static final String TAG = "WeiTuoCalculateUtil";
	public static final String RATE_DEFAULT_UNIT_US = "$";
	public static final String RATE_KEY_RMB = "RMB";
	public static final String RATE_KEY_US = "US";
	public static final String RATE_KEY_HK = "HK";
	/**
	 * Codes rejected by isNeedCalculate, so rows carrying either are left out of every total.
	 */
	public static final String SHANGHAI_GUOZHAI = "888880";
	public static final String SHENZHEN_GUOZHAI = "131990";
	
	public static final double RATE_DEFAULT_RMB = 1.0;
	public static final double YRATE_DEFAULT_RMB = 1.0;

	/**
	 * These rates are not final, but unitRateMap copies their values when the class initialises,
	 * so reassigning them afterwards does not change the rates the calculations use.
	 */
	public static double RATE_DEFAULT_HK = 0.7895;
    public static double YRATE_DEFAULT_HK = 0.7895;

	public static double RATE_DEFAULT_US = 6.1903;
	public static double YRATE_DEFAULT_US = 6.1903;

	/**
	 * Empty, so RMB prices are written back with no currency prefix.
	 */
	public static String RATE_DEFAULT_UNIT_RMB = "";
	public static String RATE_DEFAULT_UNIT_HK = "HK$";
	
	/**
	 * Returns zero unless both values parse to non-zero numbers; e.g. "1050.5" and "1000" give
	 * 50.5.
	 */
	private static double getShiZhiCha(String nshizhi, String oshizhi){
		double nsz = toNumber(nshizhi);
		double osz = toNumber(oshizhi);
		double shizhicha = 0.0;
		if(nsz!=0.0 && osz!=0.0){
			shizhicha = nsz *1000-  osz *1000;
			shizhicha/=1000;
		}
		return shizhicha;
	}

	@Override
	public ChiCangYingKuiResult calculateChiCangData(String[] stockCodeValues,
			String[] zuiXinJiaValues, String[] zuoShouValues,
			ArrayList<StockListModel> stockListModelList,
			Vector<DRCJModel> dRCJStockList, int row, boolean isNeedZCB) {

		Log.d(TAG, "calculateChiCangData start");

		double jryk = 0;
		double zongshizhicha = 0;
		double zongchengben = 0;
		// Null inputs or a non-positive row count return all-zero totals with the final flag true,
		// while a length mismatch below returns the flag false.
		if (stockCodeValues == null || zuiXinJiaValues == null
				|| zuoShouValues == null || stockListModelList == null || row <= 0) {
			Log.d(TAG, "calculateChiCangData false, zongshizhicha,jryk");
			return new ChiCangYingKuiResult(zongshizhicha, jryk, 0, true);
		}
		int length_code = stockCodeValues.length;
		int length_zuixin = zuiXinJiaValues.length;
		
		int length_zuoshou = zuoShouValues.length;
		
		Log.d(TAG, "length_code:" + length_code + "length_zuixin:" + length_zuixin + "length_zuoshou:" + length_zuoshou + "totalrow:" + row);

		// All three arrays are indexed by the same row, so each must hold exactly row entries.
		if (!(row > 0 && length_code == row && length_zuixin == row && length_zuoshou == row)) {
			Log.d(TAG, "calculateChiCangData:数据不合法");
			return new ChiCangYingKuiResult(zongshizhicha, jryk, zongchengben, false);
		}
		for (int index = 0; index < row; index++) {
			Log.d(TAG, "calculateChiCangData index:" + index);
			String stockCode = stockCodeValues[index];

			if (TextUtils.isEmpty(stockCode) || !isNeedCalculate(stockCode)) {
				continue;
			}
			//根据股票代码获取对应的集合
			ArrayList<StockListModel> tempStockListModelList = getStockListModelWithStockCode(stockCode, stockListModelList);

			// No refreshable position matches, but the stock may have been fully sold today. The
			// rate lookup here always resolves to RMB, because String.valueOf of a double never
			// contains an HK or US marker.
			if (tempStockListModelList.isEmpty()) {
				
				boolean isExist = isExistThisStock(stockCode, dRCJStockList);
				if(isExist){
					double zuoshoujia = toNumber(zuoShouValues[index]);
					
					double mRate = RATE_DEFAULT_RMB;
					double mRateY = YRATE_DEFAULT_RMB;
					UnitRateModel unitRateModel = getPriceRateByPrice(String.valueOf(zuoshoujia));
					if(unitRateModel != null){
						mRate = unitRateModel.rate;
						mRateY = unitRateModel.yrate;
					}
					
					// A missing previous close leaves this stock out, since its held quantity
					// cannot be valued.
					if(zuoshoujia != 0.0){
						double l_jryk = calculateStockJRYKFromDrcj(stockCode, dRCJStockList, String.valueOf(zuoshoujia), mRate, mRateY);
						
						jryk += l_jryk;
						
						Log.d(TAG, "calculateChiCangData:jryk:" + jryk);
					}
				}
				continue;
			}
				
			
			for (StockListModel stockListModel : tempStockListModelList) {
				
				String chenben = stockListModel.chenben;
				int surportNewCal = stockListModel.surportcal;
				
				if (chenben == null) {
					Log.d(TAG, "stockListModel.chengben is null or nil");
					continue;
				}
				
				double mRate = RATE_DEFAULT_RMB;
				double mRateY = YRATE_DEFAULT_RMB;
				String mPriceUnit = RATE_DEFAULT_UNIT_RMB;
				
				// The currency marker on the cost string picks both rates and the prefix used when
				// prices are written back.
				UnitRateModel unitRateModel = getPriceRateByPrice(chenben);
				if(unitRateModel != null){
					mRate = unitRateModel.rate;
					mRateY = unitRateModel.yrate;
					mPriceUnit = unitRateModel.unit;
				}
				
				String priceType = getPriceType(chenben);
								
				// Cost is summed for every currency at that currency's rate, and a negative
				// product is not added.
				if(isNeedZCB){
					double l_chengben = calculateStockCB(stockListModel, mRate);
					if(l_chengben>=0){
						zongchengben += l_chengben;
					}
				}
				
				// Only RMB-priced models with surportcal equal to 1 are rewritten; all others
				// contribute only to cost.
				if (RATE_KEY_RMB.equals(priceType)&&surportNewCal==1) {
					String tempzuixinjia = zuiXinJiaValues[index];
					String tempzuoshoujia = zuoShouValues[index];
					
					Log.d(TAG, "calculateChiCangData1 tempzuixinjia:" + tempzuixinjia + " tempzuoshoujia:" +  tempzuoshoujia);
					
					double zuixinjia = toNumber(tempzuixinjia);
					double zuoshoujia =  toNumber(tempzuoshoujia);
					
					Log.d(TAG, "calculateChiCangData1 zuixinjia:" + zuixinjia + " zuoshoujia:" +  zuoshoujia);
					// 行情价格缺失时，使用持仓数据中的价格
					if(zuoshoujia == 0){
						zuoshoujia = toNumber(getPriceByXPrice(stockListModel.chenben));
					}
					
					if(zuixinjia == 0){
						zuixinjia = toNumber(getPriceByXPrice(stockListModel.xianjia));
					}
					
					if(zuixinjia == 0){
						zuixinjia =  toNumber(getPriceByXPrice(String.valueOf(zuoshoujia)));
					}
					
					
					Log.d(TAG, "calculateChiCangData2 zuixinjia:" + zuixinjia + " zuoshoujia:" +  zuoshoujia);
					Log.d(TAG, "calculateChiCangData mRate:" + mRate + "mRateY:" + mRateY + "mPriceUnit:" + mPriceUnit);
					boolean isUpdateSuccess = updateStockListModel(stockListModel, String.valueOf(zuixinjia), mRate, mPriceUnit);
					Log.d(TAG, "calculateChiCangData:isUpdateSuccess:" + isUpdateSuccess);
					if(isUpdateSuccess){
						
						String newSZ = getPriceByXPrice(stockListModel.shizhi);
						String oldSZ = getPriceByXPrice(stockListModel.oldshizhi);
						
						// The value change uses the shizhi just written by updateStockListModel
						// against oldshizhi, so this must run after the update.
						double shizhicha = getShiZhiCha(newSZ, oldSZ);
						if(shizhicha!=0.0){
							zongshizhicha += shizhicha * mRate;
						}
						// Also stores zrzc on the model, which getOneStockJrykB then reads as the
						// ratio's base.
						double l_jryk = calculateStockJRYK(stockListModel, dRCJStockList, String.valueOf(zuoshoujia), mRate, mRateY);
						stockListModel.setDryk(formatDouble(l_jryk));
						stockListModel.setDrykBi(getOneStockJrykB(stockListModel.zrzc,  l_jryk));
						jryk += l_jryk;

						Log.d(TAG, "calculateChiCangData:jryk:" + jryk + " zongshizhicha:" + zongshizhicha);
					}
				}
				
			}
		}

		Log.d(TAG, "calculateChiCangData:end:jryk:" + jryk + "zongchengben:" + zongshizhicha);
		return new ChiCangYingKuiResult(zongshizhicha, jryk, zongchengben, true);
	}

	/**
	 * Returns daily profit as a percentage of zrzc; e.g. profit 25 on a base of "1000" gives
	 * "2.500%". A zero or unparsable base gives "0.00%".
	 */
	public String getOneStockJrykB(String zrzc,
			double jryk){
		String jrykb = "0.00%";
		double zrzcDouble = toNumber(zrzc);
		if(zrzcDouble!=0){
			jrykb = formatDouble(jryk * 100 / zrzcDouble) + "%";
		}
		return jrykb;
	}
	
	/**
	 * Returns true without touching the model when the old price is null or equal to the new one.
	 * Returns false when the new price is zero or the cost is missing.
	 */
	private static boolean updateStockListModel(StockListModel stockListModel, String mZuixinjiaValue, double rate, String priceUnit) {
		
		boolean isUpdateSuccess = true;

		Log.d(TAG, "***用于更新每一个stockListModel的item信息 start");
		String oshijia = getPriceByXPrice(stockListModel.oldshijia);
		String oshizhi = getPriceByXPrice(stockListModel.oldshizhi);
		String oyingkui = getPriceByXPrice(stockListModel.oldyingkui);
		String oyingkuib = stockListModel.oldyingkuibi;
		
		String zuixinjia = getPriceByXPrice(mZuixinjiaValue);
		String chenben = getPriceByXPrice(stockListModel.chenben);

		// This is a string comparison after stripping markers, so "10.50" and "10.5" count as a
		// change.
		if (oshijia != null && !oshijia.equals(zuixinjia)) {

			double zuixinjiaDouble = toNumber(zuixinjia);
			double chengbenDouble = toNumber(chenben);
			// Price and cost are written before the zero check, so they change even when the
			// method then returns false.
			stockListModel
			.setXianJia(priceUnit + formatDouble(zuixinjiaDouble));
			stockListModel
			.setChenBen(priceUnit + formatDouble(chengbenDouble));
			if(zuixinjiaDouble != 0){
				if(chenben != null){
					// Example: old value 1000 at old price 10 and new price 10.5 give value
					// "1050.000". An old profit of 100 becomes "150.000", and an old ratio of
					// "11.11%" scales to "16.665%".
					String sz = formatDouble(getShiZhi(oshizhi, zuixinjia, oshijia));
					stockListModel.setShiZhi(priceUnit 
							+ sz);
					String yk = formatDouble(getYingKui(oyingkui,
							sz, oshizhi));
					stockListModel.setYingKui(priceUnit +yk);
					String yinkuibili = formatDouble(getYingKuiB(yk,
							oyingkui, oyingkuib));
					stockListModel.setYingKuiBi(yinkuibili + "%");
					Log.d(TAG, "***用于更新每一个stockListModel的item信息 end");
				}else{
					isUpdateSuccess = false;
				}
			}else{
				isUpdateSuccess = false;
			}
			

		}
		return isUpdateSuccess;
	}

	/**
	 * Splits the stock's holding into yesterday's shares and today's trades to get the day's
	 * profit. Unparsable quantities count as zero. The result is zero when the previous close is
	 * missing or zero, the model is null, its code is empty, or its current price is null.
	 */
	private static double calculateStockJRYK(StockListModel stockListModel,
			Vector<DRCJModel> drcjList, String zuoshouValue, double rate, double rateY) {
		double jryk = 0.0;
		
		Log.d(TAG, "***计算每一个stockListModel的item的今日盈亏 start");
		double zuoshoujia = toNumber(getPriceByXPrice(zuoshouValue));
		double zrzc = 0;

		// 判断传入的股票数据是否合法
		if (zuoshouValue == null || zuoshoujia == 0 || stockListModel == null) {
			return jryk;
		}
		String stockCode = stockListModel.stockCode;
		if (TextUtils.isEmpty(stockCode)) {
			return jryk;
		}

		List<DRCJModel> buy = new ArrayList<DRCJModel>();
		List<DRCJModel> sell = new ArrayList<DRCJModel>();

		int buyTotalCount = 0;
		int sellTotalCount = 0;

		if (drcjList != null) {
			for (DRCJModel drcjItem : drcjList) {

				if (!stockCode.equals(drcjItem.stockCode)) {
					continue;
				}

				int chengjiaoNum = toIntNumber(drcjItem.chengjiaoNum);

				if (drcjItem.isBuy) {// 买入
					buyTotalCount += chengjiaoNum;
					buy.add(drcjItem);
				} else {// 卖出
					sellTotalCount += chengjiaoNum;
					sell.add(drcjItem);
				}
			}
		}
		Log.d(TAG, "***昨天收盘时的持仓");
		int chicang = toIntNumber(stockListModel.chicang);
		// Current holding plus today's sells minus today's buys. E.g. holding 1000 after selling
		// 300 and buying 200 means 1100 were held at yesterday's close.
		int yesterdayNum = chicang + sellTotalCount - buyTotalCount;// 昨天收盘时的持仓

		// zrzc starts as yesterday's holding at the previous close; today's buy amounts are added
		// to it below.
		zrzc = yesterdayNum * zuoshoujia * rateY;

		String xjStr = getPriceByXPrice(stockListModel.xianjia);
		if (xjStr != null) {
			double xj = toNumber(xjStr);
			Log.d(TAG, "***卖出的总量小于昨天的持仓数据sellNum:" + sellTotalCount
					+ "yesterdayNum:" + yesterdayNum);
			// Yesterday's shares cover every sell, so each share is valued once. Continuing the
			// example with close 10, current 10.8, sells at 11, buys at 10.5 and rates of 1:
			// 800*0.8 + 300*1 + 200*0.3 = 1000.
			if (sellTotalCount <= yesterdayNum) {// 卖出的总量小于昨天的持仓数据

				// 昨天持有今天仍然持有的部分
				Log.d(TAG, "***昨天持有今天仍然持有的部分");
				Log.d(TAG, "hkDRYK:" + jryk + "yesterdayNum:" + yesterdayNum
						+ "sellNum:" + sellTotalCount + "xj:" + xj
						+ "zs:" + "mRateY:" + rateY);
				jryk += (yesterdayNum - sellTotalCount)
						* ((xj * rate) - (zuoshoujia * rateY));

				// 今天卖出的昨天持有的部分
				Log.d(TAG, "***今天卖出的昨天持有的部分");
				int sellGuShu;
				double sellPrice;
				for (DRCJModel item : sell) {// 每一笔卖出均按昨收价计算盈亏

					sellGuShu = toIntNumber(item.chengjiaoNum);
					String cjPrice = getPriceByXPrice(item.chengjiaoPrice);
					if (cjPrice != null) {
						sellPrice = toNumber(cjPrice);
						jryk += sellGuShu * (sellPrice * rate - zuoshoujia * rateY);
					}
				}

				Log.d(TAG, "***今天买入的部分hkDRYK:" + jryk);
				// 今天买入的部分的今日盈亏(价格为当前价格)
				int buySellNum;
				double buySellPrice;
				for (DRCJModel item : buy) {
					buySellNum = toIntNumber(item.chengjiaoNum);
					String cjPrice = getPriceByXPrice(item.chengjiaoPrice);
					if (cjPrice != null) {
						buySellPrice = toNumber(cjPrice);
						jryk += buySellNum * (xj - buySellPrice) * rate;
						
						// Amounts bought today are added to the day's starting capital.
						zrzc += buySellNum * buySellPrice * rate;
					}
				}
			} else {// 卖出的总量大于昨天的持仓数据
				// Some sells consumed shares bought today. Sells are matched to yesterday's shares
				// first, then to buys in list order, and the rest of the buys are valued at the
				// current price.
				Log.d(TAG, "***卖出的总量大于昨天的持仓数据hkDRYK:" + jryk);
				// 昨天持有今天仍然持有的部分盈亏为0

				int yesterdayNumInN = 0,// 卖出时所得资金总额中， 在第n笔中， 昨天收盘仍持有的部分
				n = 0, todaySellBuyNumInN = 0; // 卖出时所得资金总额中， 在第n笔中，是当天买入，在卖出时的总金额
				int todayBuySellTotalNum = 0;// 当天买入并卖出的总数量
				int sellGuShu = 0;
				double sellPrice, sellBuyTotalCapital = 0;// 卖出获得的总金额为x

				// 今天买入并卖出部分的卖出时所得资金（x的值）
				int tempSellSize = sell.size();
				DRCJModel item;

				Log.d(TAG, "***查找卖出的第n笔正好将昨天的持仓卖完");
				// 查找卖出的第n笔正好将昨天的持仓卖完
				for (int i = 0; i < tempSellSize; i++) {
					item = sell.get(i);
					sellGuShu = toIntNumber(item.chengjiaoNum);
					yesterdayNum -= sellGuShu;

					if (yesterdayNum <= 0) {
						n = i;
						todaySellBuyNumInN = Math.abs(yesterdayNum);
						yesterdayNumInN = sellGuShu - todaySellBuyNumInN;
						break;
					}
				}

				Log.d(TAG, "***今日卖出当日买入部分的卖出时所得资金总额" + "todaySellBuyNumInN:"
						+ todaySellBuyNumInN + "yesterdayNumInN:"
						+ yesterdayNumInN + "n:" + n);
				// Sums the proceeds and quantity of sells from n onward that came from today's
				// buys, counting only the overflow of sell n.
				for (int i = n; i < tempSellSize; i++) {

					item = sell.get(i);
					sellGuShu = toIntNumber(item.chengjiaoNum);
					String cjPrice = getPriceByXPrice(item.chengjiaoPrice);
					if (cjPrice != null) {
						sellPrice = toNumber(cjPrice);
						if (i == n) {
							sellGuShu = todaySellBuyNumInN;
						}
						todayBuySellTotalNum += sellGuShu;
						sellBuyTotalCapital += sellGuShu * sellPrice * rate;
					}
				}

				Log.d(TAG, "***卖出昨天持仓部分的今日盈亏" + "num:" + sellGuShu
						+ "sellBuyTotalCapital:" + sellBuyTotalCapital
						+ "hkDRYK:" + jryk);

				// 卖出昨天持仓部分的今日盈亏(按昨收价计算)
				for (int i = 0; i <= n; i++) {
					if (i > tempSellSize - 1) {
						break;
					}
					item = sell.get(i);
					sellGuShu = toIntNumber(item.chengjiaoNum);
					String cjPrice = getPriceByXPrice(item.chengjiaoPrice);
					if (cjPrice != null) {
						sellPrice = toNumber(cjPrice);
						if (i == n) {
							sellGuShu = yesterdayNumInN;
						}
						jryk += sellGuShu * (sellPrice * rate - zuoshoujia * rateY);
					}
				}

				// 今天买入并卖出部分的买入时所用资金（y的值）：
				int todayNoSellBuyNumInM = 0, // 在第m笔中，是当天买入且未卖出的总数
				m = 0, todaySellBuyNumInM = 0;// 在第m笔中，是当天买入且卖出了的总数
				int buySellNum;
				double buySellPrice, buySellTotalCapital = 0;// 买入时所用的总金额为y

				int tempBuySize = buy.size();
				DRCJModel item2;
				Log.d(TAG, "***查找买入的第m笔正好被卖出一部份");
				// 查找买入的第m笔正好被卖出一部份
				for (int i = 0; i < tempBuySize; i++) {
					item2 = buy.get(i);
					buySellNum = toIntNumber(item2.chengjiaoNum);

					todayBuySellTotalNum -= buySellNum;
					if (todayBuySellTotalNum <= 0) {
						m = i;
						todayNoSellBuyNumInM = Math.abs(todayBuySellTotalNum);
						todaySellBuyNumInM = buySellNum - todayNoSellBuyNumInM;
						break;
					}
				}

				Log.d(TAG, "***今日买入并被卖出部分的买入时所用资金总额" + "hkDRYK:" + jryk
						+ "m:" + m + "buySize:" + tempBuySize
						+ "todaySellBuyNumInM:" + todaySellBuyNumInM);
				// The cost of buys that were sold again, with only the sold part of buy m, is both
				// the round-trip cost and part of zrzc.
				for (int i = 0; i <= m; i++) {
					if (i > tempBuySize - 1) {
						break;
					}
					item2 = buy.get(i);
					buySellNum = toIntNumber(item2.chengjiaoNum);
					String cjPrice = getPriceByXPrice(item2.chengjiaoPrice);
					if (cjPrice != null) {
						int tempmgushu = buySellNum;
						buySellPrice = toNumber(cjPrice);
						if (i == m) {// 第m笔中被卖出的部分
							tempmgushu = todaySellBuyNumInM;
						}

						buySellTotalCapital += tempmgushu * buySellPrice * rate; // 今日买入并被卖出部分的买入资金
						zrzc += tempmgushu * buySellPrice * rate;
					}
				}

				Log.d(TAG, "***今日买入未卖出部分的今日盈亏" + sellBuyTotalCapital + ":"
						+ buySellTotalCapital);
				// The unsold remainder of buy m and all later buys are valued at the current
				// price.
				for (int i = m; i < tempBuySize; i++) {
					item2 = buy.get(i);
					buySellNum = toIntNumber(item2.chengjiaoNum);
					String cjPrice = getPriceByXPrice(item2.chengjiaoPrice);
					if (cjPrice != null) {

						int tempmgushu = buySellNum;
						buySellPrice = toNumber(cjPrice);
						if (i == m) {// 第m笔中未被卖出的部分
							tempmgushu = todayNoSellBuyNumInM;
						}

						jryk += tempmgushu * (xj - buySellPrice) * rate;
						zrzc += tempmgushu * buySellPrice;
					}
				}

				// Adds the round-trip result. E.g. yesterday 100, sells 150 at 11 and 50 at 12,
				// buys 100 at 10.2 and 100 at 10.6, close 10, current 10.8: 100 + 20 + 1150 - 1020
				// = 250.
				jryk += sellBuyTotalCapital - buySellTotalCapital;

			}
			
			//更新至元素上
			stockListModel.setZrzc(formatDouble(zrzc));
			
			Log.d(TAG, "***计算每一个stockListModel的item的今日盈亏 end" + "hkDRYK:" + jryk);
		}
		return jryk;
	}
	
	/**
	 * Daily profit for a stock no longer held: sells minus buys gives yesterday's holding, valued
	 * at the previous close. E.g. selling 500 at 11 and buying 200 at 10.5 with close 10 gives
	 * 5500 - 2100 - 3000 = 400.
	 */
	private static double calculateStockJRYKFromDrcj(String stockCode,
			Vector<DRCJModel> drcjList, String zuoshouValue, double rate, double rateY) {
		double jryk = 0.0;
		
		Log.d(TAG, "***计算在全仓卖出并且持仓数据不存在该股票时的当日盈亏***");
		
		double zuoshoujia = toNumber(getPriceByXPrice(zuoshouValue));
		
		if(zuoshoujia == 0 || TextUtils.isEmpty(stockCode)){
			Log.d(TAG, "昨收价zuoshoujia" + zuoshoujia);
			return jryk;
		}

		int buyTotalCount = 0;
		int sellTotalCount = 0;
		double buyTotalJinE = 0;
		double sellTotalJinE = 0;
		
		if (drcjList != null) {
			for (DRCJModel drcjItem : drcjList) {

				if(drcjItem == null){
					continue;
				}
				if (stockCode.equals(drcjItem.stockCode)) {

					int chengjiaoNum = toIntNumber(drcjItem.chengjiaoNum);
					
					double chengjiaoPrice = toNumber(getPriceByXPrice(drcjItem.chengjiaoPrice));
					
					
					if (drcjItem.isBuy) {// 买入
						buyTotalCount += chengjiaoNum;
						
						// A zero or unparsable trade price still counts the quantity but adds no
						// amount.
						if(chengjiaoPrice != 0){
							buyTotalJinE += chengjiaoNum * chengjiaoPrice * rate;
						}
						
					} else {// 卖出
						sellTotalCount += chengjiaoNum;
						
						if(chengjiaoPrice != 0){
							sellTotalJinE += chengjiaoNum * chengjiaoPrice * rate;
						}
					}
				}

				
			}
		}

		int stockNumY = sellTotalCount - buyTotalCount;
		
		Log.d(TAG, "昨日持仓数量stockNumY:" + stockNumY + ", 今日买入数量" +  "buyNum" + buyTotalCount + "," + "今日卖出数量" +  "sellNum" + sellTotalCount);
		
		// More bought than sold contradicts an empty holding, and with no sells the result stays
		// zero.
		if(stockNumY < 0){
			return jryk;
		}
		
		if(sellTotalCount == 0){
			return jryk;
		}
		
		
		double zhichiMoney = stockNumY * zuoshoujia * rateY;
		jryk = sellTotalJinE - buyTotalJinE - zhichiMoney;
		
		Log.d(TAG, "***计算在全仓卖出并且持仓数据不存在该股票时的当日盈亏  end" + "hkDRYK:" + jryk);
		return jryk;
	}

	/**
	 * Holding times cost times rate; unparsable values count as zero, so the product is zero.
	 */
	private static double calculateStockCB(StockListModel stockListModel, double rate) {
		double zongchengben = 0;
		Log.d(TAG, "***计算每一个stockListModel的item的成本 start");
		String chenben = getPriceByXPrice(stockListModel.chenben);
		double chenbenDouble = toNumber(chenben);
		int num = toIntNumber(stockListModel.chicang);
		zongchengben = num * chenbenDouble * rate;

		Log.d(TAG, "***计算每一个stockListModel的item的成本 end");
		return zongchengben;
	}

	/**
	 * A linear scan that skips null entries; an empty code or a null list gives false.
	 */
	private static boolean isExistThisStock(String stockCode, Vector<DRCJModel> drcjList) {
		
		boolean isExist = false;
		
		Log.d(TAG, "***判断是否在当日成交里面存在该支股票***");
		if(TextUtils.isEmpty(stockCode) || drcjList == null){
			return isExist;
		}
		
		DRCJModel model;
		for(int i = 0; i < drcjList.size(); i++){
			model =  drcjList.get(i);
			if(model == null){
				continue;
			}
			
			if(stockCode.equals(model.stockCode)){
				isExist = true;
				break;
			}
		}
		
		return isExist;
	}

	/**
	 * Removes every occurrence of RMB, US, HK and $; e.g. "HK$12.30" becomes "12.30". A null or
	 * empty value is returned unchanged.
	 */
	private static String getPriceByXPrice(String priceValue) {
		String priceResult = priceValue;
		if(!TextUtils.isEmpty(priceResult)){
			priceResult = priceResult.replace("RMB","").replace("US","").replace("HK", "").replace("$", "");
		}
		return priceResult;
	}

	/**
	 * 根据金额，获取到对应的货币类型的转换比例
	 * @param priceValue 价格
	 */
	private static UnitRateModel getPriceRateByPrice(String priceValue) {
		// 获取到该金额的货币类型
		String priceType = getPriceType(priceValue);
		Log.d(TAG, "getPriceRateByPrice priceType:" + priceType);
		// getPriceType only returns RMB, HK or US, which are all keys of the map, so this lookup
		// never yields null.
		return getPriceRateByType(priceType);
	}

	/**
	 * 相应的货币类型，获取相应的兑人名币的转换比例
	 * @param priceType 货币型号
	 */
	private static UnitRateModel getPriceRateByType(String priceType) {
		// An empty type falls back to the RMB entry.
		if (TextUtils.isEmpty(priceType)) {
			priceType = RATE_KEY_RMB;
		}
		return unitRateMap.get(priceType);
	}

	/**
	 * Keyed by currency marker; its entries are filled once in the static block below.
	 */
	private static Map<String, UnitRateModel> unitRateMap = new HashMap<String, UnitRateModel>();
	static{
		unitRateMap.put(RATE_KEY_RMB, new UnitRateModel(RATE_DEFAULT_RMB, YRATE_DEFAULT_RMB, RATE_DEFAULT_UNIT_RMB));
		unitRateMap.put(RATE_KEY_HK, new UnitRateModel(RATE_DEFAULT_HK, YRATE_DEFAULT_HK, RATE_DEFAULT_UNIT_HK));
		unitRateMap.put(RATE_KEY_US, new UnitRateModel(RATE_DEFAULT_US, YRATE_DEFAULT_US, RATE_DEFAULT_UNIT_US));
	}
	
	/**
	 * rate converts today's and trade prices to RMB and yrate converts previous-close values, with
	 * unit as the display prefix.
	 */
	static class UnitRateModel{
		UnitRateModel(double rate, double yrate, String unit){
			this.rate = rate;
			this.yrate = yrate;
			this.unit = unit;
		}
		UnitRateModel(){}
		public double rate;
		public double yrate;
		public String unit;
	}
	
	/**
	 * 根据金额获取到对应的货币类型
	 * @param priceValue 金额
	 */
	private static String getPriceType(String priceValue) {
		// HK is tested before US, and anything without either marker, including null, is treated
		// as RMB.
		String result = RATE_KEY_RMB;
		if(!TextUtils.isEmpty(priceValue)){
			if(priceValue.contains(RATE_KEY_HK)){
				result = RATE_KEY_HK;
			}else if(priceValue.contains(RATE_KEY_US)){
				result =  RATE_KEY_US;
			}
		}
		return result;
	}

	/**
	 * Scales the old value by the price ratio, multiplying before dividing; any zero input returns
	 * the old value unchanged.
	 */
	private static double getShiZhi(String oldsz, String nxianjia, String oxianjia) {
		double osz = toNumber(oldsz);
		double nxj = toNumber(nxianjia);
		double oxj = toNumber(oxianjia);
		double nsz = osz;

		if(osz != 0 && nxj != 0 && oxj!=0){
			nsz = osz * nxj * 1000;
			nsz/=oxj;
			nsz/=1000;
		}
		
		return nsz;

	}

	/**
	 * The new profit is the old profit plus the value change; any zero input, including an old
	 * profit of zero, returns the old profit.
	 */
	private static double getYingKui(String oldyingkui, String nshizhi,
			String oshizhi) {
		
		double oyk = toNumber(oldyingkui);
		double nsz = toNumber(nshizhi);
		double osz = toNumber(oshizhi);
		double nyk = oyk;
		
		if(oyk!=0 && nsz!=0 && osz!=0){
			nyk = oyk * 1000 + nsz * 1000 - osz * 1000;
			nyk/=1000;
		}

		return nyk;
	}

	/**
	 * The new ratio is the old ratio scaled by new profit over old profit. With a zero new profit
	 * it returns the old ratio, and otherwise zero.
	 */
	public static double getYingKuiB(String newyingkui, String oldyingkui,
			String oldyingkuib) {
		Log.d(TAG, "getYingKuiB:newyingkui:" + newyingkui + " oldyingkui:" + oldyingkui + " oldyingkuib:" + oldyingkuib);
		double yingkuib = 0;
		double nyk = toNumber(newyingkui);
		double oyk = toNumber(oldyingkui);
		if(oldyingkuib != null){
			oldyingkuib = oldyingkuib.replace("%", "");
		}
		
		double oykb = toNumber(oldyingkuib);

		if(nyk!=0 && oyk!=0 && oykb!=0){
			Log.d(TAG, "getYingKuiB:nyk:" + nyk + " oyk:" + oyk + " oykb:" +  oykb);
			Log.d(TAG, "getYingKuiB:double:" +  (nyk/(oyk/oykb)));
			Log.d(TAG, "getYingKuiB:" +  formatDouble(nyk/(oyk/oykb)));
			yingkuib = nyk * 1000 /((oyk* 1000/oykb )/1000);
			yingkuib /=1000;
		}else{
			if(oykb != 0 && oyk!=0){
				yingkuib = toNumber(oldyingkuib);
			}
		}

		return yingkuib;
	}

	private static boolean isNeedCalculate(String stockCode){
		// Only non-empty codes other than the two constants are processed.
		return !TextUtils.isEmpty(stockCode) && !SHANGHAI_GUOZHAI.equals(stockCode) && !SHENZHEN_GUOZHAI.equals(stockCode);
	}
	
	/**
	 * Anything that HexinUtils.isNumerical rejects, or that fails to parse, becomes 0.0.
	 */
	private static double toNumber(String value){
		double result = 0.0;
		if(HexinUtils.isNumerical(value)){
			try {
				result = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Decimal strings are truncated toward zero, so "100.9" gives 100, and unparsable values give
	 * 0.
	 */
	private static int toIntNumber(String value){
		int result = 0;
		if(HexinUtils.isInteger(value)){
			result = Integer.valueOf(value);
		}else if(HexinUtils.isNumerical(value)){
			result = Double.valueOf(value).intValue();
		}
		return result;
	}
	
	/**
	 * Always three decimals with at least one integer digit, so 0.5 gives "0.500".
	 */
	private static String formatDouble(double value){
		return decimalFormat3.format(value);
	}
	
	private static DecimalFormat decimalFormat3 = new DecimalFormat("#0.000");  
	
	
	private static void myPrint(String info){
		Log.d(TAG, info);
	}

	/**
	 * Returns a new list of the models whose code matches, null-safely, and that report
	 * needRefreshHQData. It is empty when the input list is null.
	 */
	public static ArrayList<StockListModel> getStockListModelWithStockCode(
			String stockCode,
			ArrayList<StockListModel> stockListModelList) {
		ArrayList<StockListModel> tmpStockListModel = new ArrayList<StockListModel>();
		if(stockListModelList != null){
			for(StockListModel stockListModel :stockListModelList){
				if(TextUtils.equals(stockListModel.stockCode, stockCode)){
					if(stockListModel.needRefreshHQData()){
						tmpStockListModel.add(stockListModel);
					}
				}
			}
		}
		return tmpStockListModel;
	}
}
