/*
 * A page of ShareAdObject items with its page index and page size, filled by parseFromJson from
 * the "data" string of DiyOfferWallManager.getShareAdObjectList. The backing list is created
 * lazily, so an unfilled list reports size 0 and get returns null.
 */
package tj.zl.op.os.df;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tj.zl.core.JsonUtils;

/**
 * 分享积分广告列表，包括一系列的广告
 */
public class ShareAdObjectList implements Serializable{
	
	private ArrayList items;
	
	/** 页面的索引值 */
	private int pageIndex;
	
	/** 每页的数量 */
	private int perPageNumber;

	/**
	 * 获得当前的页面索引值
	 *     <br/><br/>
	 * @return 返回页面的索引值
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 每页的数量
	 *     <br/><br/>
	 * @return 返回每页的数量
	 */
	public int getPerPageNumber() {
		return perPageNumber;
	}

	/**
	 * Synchronized lazy creation; get and size read the field without locking.
	 */
	private synchronized void ensureItems(){
		if (items == null){
			items = new ArrayList();
		}
	}
	
	/**
	 * 在当前列表中添加广告
	 *     <br/><br/>
	 * @param obj 需要添加的广告
	 * @return 添加成功返回 true
	 */
	public boolean add(ShareAdObject obj){
		if (obj == null) {
			return false;
		}
		ensureItems();
		return items.add(obj);
	}
	
	/**
	 * 从索引值中获得广告对象
	 *     <br/><br/>
	 * @param index 索引值，从0开始计算
	 * @return 返回所需要的广告，若无该广告，那么结果为null
	 */
	public ShareAdObject get(int index){
		if (items == null) return null;
		// Out-of-range indexes, including negative ones, return null instead of throwing.
		if (index < 0 || index >= items.size()) return null;
		return (ShareAdObject) items.get(index);
	}
	
	/**
	 * 返回列表中是否含有内容
	 *     <br/><br/>
	 * @return 返回true则没有内容，否则不是空列表
	 */
	public boolean isEmpty(){
		return this.size() <= 0;
	}
	
	/**
	 * 获得列表中广告数目
	 *     <br/><br/>
	 * @return 返回列表实际含有的广告数目
	 */
	public int size(){
		if (items == null) return 0;
		return items.size();
	}
	
	void parseFromJson(String jsonData){
		try {
			// Unparsable text gives null and returns early, leaving any earlier page data
			// unchanged.
			JSONObject object = JsonUtils.toJSONObject(jsonData);
			if (object == null){
				return  ;
			}
			
			// "a" is the page index, "b" the page size and "c" the array of items, with 0 and null
			// as defaults.
			pageIndex = JsonUtils.getInt(object, "a", 0);
			perPageNumber = JsonUtils.getInt(object, "b", 0);
			
			JSONArray arr = JsonUtils.getJSONArray(object, "c", null);
			
			// Clearing first makes a repeated parse replace the previous items instead of
			// appending to them.
			if (items != null){
				items.clear();
			}
			if (items == null){
				items = new ArrayList();
			}
			if (arr != null) {
				for (int i = 0; i < arr.length(); i ++){
					// Each array element is read as a JSON string and parsed into a new object;
					// null entries are skipped.
					String jsonContent = JsonUtils.getStringAt(arr, i, null);
					if (jsonContent == null) continue ;
					ShareAdObject shareAdObject = new ShareAdObject();
					shareAdObject.parseFromJson(jsonContent);
					items.add(shareAdObject);
				}
			}
		}catch (Exception e){}
	}
	
}
