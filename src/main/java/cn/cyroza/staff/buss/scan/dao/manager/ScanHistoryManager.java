/*
 * Static helpers that save barcode scan results as ScanHistoryInfo rows matched by scanned text,
 * read back the 20 newest rows as BarcodeResult objects, and delete every row. Each call goes
 * through getDb, which returns the ScanHistoryDb singleton. While mInstance is null, getDb first
 * sets GDbManager's debug mode and a path on external storage.
 */
package cn.cyroza.staff.buss.scan.dao.manager;

import android.os.Environment;

import cn.cyroza.staff.buss.scan.bean.BarcodeResult;
import cn.cyroza.staff.buss.scan.bean.response.BarcodeSearchResult;
import cn.cyroza.staff.buss.scan.dao.dao.ScanHistoryInfoDao;
import cn.cyroza.staff.buss.scan.dao.entity.ScanHistoryInfo;

import com.cyroza.ecmall.db.BaseGDb;
import com.cyroza.ecmall.db.GDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Summary:扫描历史记录的数据库操作封装
 */
public class ScanHistoryManager{
	
	private static volatile ScanHistoryManager mInstance; 
	
	public ScanHistoryManager(){
	}
	
	private static BaseGDb getDb() {
		if(mInstance == null){
			GDbManager.getInstance().setDebugMode(false,
					Environment.getExternalStorageDirectory().getPath() + "/gome/");
		}
		return  ScanHistoryDb.getInstance();
	}
	
	public static void addScanHistoryData(BarcodeResult result, boolean isScaned){
		if(result == null)return;
		// unique returns null when no row has this text and throws if more than one does, so the
		// insert branch below must keep text values distinct.
		ScanHistoryInfo info = getDb().getQueryBuilder(ScanHistoryInfo.class).where(ScanHistoryInfoDao.Properties.TEXT.eq(result.text)).unique();
		if(info != null){//存在
			// isScaned rewrites the scan fields and timestamp, which moves the entry to the top of
			// the time-ordered history.
			if(isScaned){
				info.setBarcodeType(result.type);
				info.setText(result.text);
				info.setFormat(result.format);
				info.setDisplay(result.display);
				info.setTimestamp(result.timestamp);
				getDb().insertOrReplace(info);
			}
			// Type 1 results also carry product search data; if the search result is null the
			// method returns here, after any scan-field update above has already been saved.
			if(result.type == 1){
				if(result.barcodeSearchResult == null)return;
				info.setSearchSuccess(result.barcodeSearchResult.getStatus());
				info.setGoodsNo(result.barcodeSearchResult.skuNo);
				info.setSkuId(result.barcodeSearchResult.productId);
				info.setGoodsName(result.barcodeSearchResult.skuName);
				info.setImg(result.barcodeSearchResult.skuImgUrl);
				info.setOnlyPre(result.barcodeSearchResult.onlyPre);
				info.setPreSellId(result.barcodeSearchResult.preSellId);
				getDb().insertOrReplace(info);
			}
		}else{//不存在
			// A new row stores only the scan fields; its product fields can be filled only by a
			// later type 1 call for the same text, because this branch ignores
			// barcodeSearchResult.
			ScanHistoryInfo info1 = new ScanHistoryInfo();
			info1.setBarcodeType(result.type);
			info1.setText(result.text);
			info1.setFormat(result.format);
			info1.setDisplay(result.display);
			info1.setTimestamp(result.timestamp);
			getDb().insertOrReplace(info1);
		}
	}
	
	/*
	 * 按时间排序查询最多20条历史记录，并将数据封装为BarcodeResult的List集合类型
	 * @return 封装好的List集合
	 */
	public static List<BarcodeResult> queryScanHistoryInfoByIdWithTime(){
		// Rows come back newest first by timestamp, capped at 20; an empty table yields an empty
		// list.
		List<ScanHistoryInfo> list = getDb().getQueryBuilder(ScanHistoryInfo.class)
				                         .orderDesc(ScanHistoryInfoDao.Properties.TIMES_TAMP)
				                         .limit(20)
				                         .list();
		List<BarcodeResult> ret = new ArrayList<BarcodeResult>();
		for(int i = 0 ;i < list.size(); i ++){
			BarcodeResult result = new BarcodeResult();
			// Each result gets a non-null search result, so callers can read product fields
			// directly; the stored search status is not copied back.
			result.barcodeSearchResult = new BarcodeSearchResult();
			result.type = list.get(i).getBarcodeType();
			result.display = list.get(i).getDisplay();
			result.format = list.get(i).getFormat();
			result.text = list.get(i).getText();
			result.timestamp = list.get(i).getTimestamp();
			result.barcodeSearchResult.skuName = list.get(i).getGoodsName();
			result.barcodeSearchResult.onlyPre = list.get(i).getOnlyPre();
			result.barcodeSearchResult.preSellId = list.get(i).getPreSellId();
			result.barcodeSearchResult.productId = list.get(i).getSkuId();
			result.barcodeSearchResult.skuImgUrl = list.get(i).getImg();
			result.barcodeSearchResult.skuNo = list.get(i).getGoodsNo();
			result.barcodeSearchResult.storeCode = list.get(i).getStoreCode();
			ret.add(result);
		}
		return ret;
	}
	
	/*
	 * 清空历史记录
	 */
	public static void clearScanHistory() {
		// Loads every row and deletes them all in one transaction; the sort order does not change
		// which rows are removed.
		getDb().deleteInTx(getDb().getQueryBuilder(ScanHistoryInfo.class)
				.orderAsc(ScanHistoryInfoDao.Properties.TIMES_TAMP)
				.list());
	}
}
