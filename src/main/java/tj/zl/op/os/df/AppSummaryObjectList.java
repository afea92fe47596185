/*
 * Holds one page of offer-wall entries together with the install counters and paging numbers that
 * came with it. fromJson fills everything from a single JSON object. Otherwise the list grows
 * through add and is read with the bounds-checked get.
 */
package tj.zl.op.os.df;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tj.zl.util.JsonUtils;

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 应用墙信息数据列表
//
///////////////////////////////////////////////////////////////////////////////////////////////////
public class AppSummaryObjectList implements Serializable {

	/**
	 * 产品积分累计安装次数
	 */
	private int installTimes;

	/**
	 * 产品积分安装限制次数
	 */
	private int installLimit;

	/**
	 * 应用墙当前页
	 */
	private int pageIndex;

	/**
	 * 应用墙每页广告数
	 */
	private int perPageNumber;

	private ArrayList items;

	public int getInstallTimes() {
		return installTimes;
	}

	public int getInstallLimit() {
		return installLimit;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPerPageNumber() {
		return perPageNumber;
	}

	/**
	 * Lazily creates the list. It is synchronized so that concurrent first calls create it only
	 * once.
	 */
	private synchronized void ensureItems() {
		if (items == null) {
			items = new ArrayList<AppSummaryObject>();
		}
	}

	public boolean add(AppSummaryObject summaryObject) {
		if (summaryObject == null) {
			return false;
		}

		ensureItems();
		return items.add(summaryObject);
	}

	public AppSummaryObject get(int index) {
		if (items == null) {
			return null;
		}

		// An out-of-range index returns null instead of throwing.
		if (index < 0 || index >= items.size()) {
			return null;
		}

		return (AppSummaryObject) items.get(index);
	}

	public boolean isEmpty() {
		// A null list has size 0 and so counts as empty.
		return size() <= 0;
	}

	public int size() {
		if (items == null) {
			return 0;
		}

		return items.size();
	}

	void fromJson(String dataJson) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			// If the text does not parse to an object, nothing changes, the counters included.
			jsonObject = JsonUtils.parseObject(dataJson);
			if (jsonObject == null) {
				return;
			}

			installTimes = JsonUtils.getInt(jsonObject, "a", 0);
			installLimit = JsonUtils.getInt(jsonObject, "b", 0);
			pageIndex = JsonUtils.getInt(jsonObject, "c", 0);
			perPageNumber = JsonUtils.getInt(jsonObject, "d", 0);

			jsonArray = JsonUtils.getJSONArray(jsonObject, "e",
					null);
			// Items are cleared after the counters are read, even when key "e" is missing, so a
			// page without an array ends up empty instead of keeping old entries.
			if (items != null) {
				items.clear();
			}

			if (items == null) {
				items = new ArrayList<AppSummaryObject>();
			}

			if (jsonArray != null) {

				String itemJson;
				for (int i = 0; i < jsonArray.length(); ++i) {
					// Each array element is expected to be a string holding one entry's JSON, the
					// shape AppSummaryObject.toJson produces. Null elements are skipped.
					itemJson = JsonUtils.getStringAt(jsonArray, i, null);
					if (itemJson == null) {
						continue;
					}

					AppSummaryObject summaryObject = new AppSummaryObject();
					summaryObject.fromJson(itemJson);
					items.add(summaryObject);
				}
			}
		} catch (Exception e) {
			//pass
		}
	}
}
