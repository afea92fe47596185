/*
 * An ordered, lazily created list of extra task objects with bounds-checked access and a JSON
 * round trip. toJson writes each task's own JSON as a string element of a JSON array. fromJson
 * expects that same shape and parses each string element back into a new task.
 */
package tj.zl.op.os.df;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import tj.zl.util.ErrorLog;
import tj.zl.util.JsonUtils;

public class AppExtraTaskObjectList implements Serializable {
	/**
	 * Raw list, created on the first add or fromJson. A null list counts as empty in every reader.
	 */
	private ArrayList items;

	public boolean add(AppExtraTaskObject extraTaskObject) {
		if (extraTaskObject == null) {
			return false;
		}

		if (items == null) {
			items = new ArrayList<AppExtraTaskObject>();
		}

		return items.add(extraTaskObject);
	}

	public AppExtraTaskObject get(int index) {
		if (items == null) {
			return null;
		}

		// An out-of-range index returns null instead of throwing.
		if (index < 0 || index >= items.size()) {
			return null;
		}

		return (AppExtraTaskObject) items.get(index);
	}

	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	public int size() {
		if (items == null) {
			return 0;
		}

		return items.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public String toString() {
		try {
			if (items == null || items.isEmpty()) {
				// An empty list prints the literal text null.
				return "null";
			} else {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < items.size(); ++i) {
					sb.append(String
							.format("\n ### %d :\n%s",
									i,
									((AppExtraTaskObject) items.get(i))
											.toString()));
				}
				return sb.toString();
			}
		} catch (Throwable e) {
			ErrorLog.log(e);
		}
		return super.toString();
	}

	@SuppressWarnings("unchecked")
	String toJson() {
		// An empty list gives null rather than "[]".
		if (items == null || items.isEmpty()) {
			return null;
		}

		JSONArray jsonArray = new JSONArray();
		for (Object infoObject : items) {
			AppExtraTaskObject object = (AppExtraTaskObject) infoObject;
			if (object == null) {
				continue;
			}

			try {
				jsonArray.put(object.toJson());
			} catch (Exception e) {
				//ignore
			}
		}

		return jsonArray.toString();
	}

	void fromJson(String dataJson) {
		JSONArray jsonArray = null;

		try {
			// The array is parsed before the old items are cleared, so unparsable input leaves the
			// current contents intact. Valid input replaces them completely.
			jsonArray = new JSONArray(dataJson);
			if (items != null) {
				items.clear();
			}

			if (items == null) {
				items = new ArrayList<AppExtraTaskObject>();
			}

			String itemJson;
			for (int i = 0; i < jsonArray.length(); ++i) {
				// Only string elements are turned into tasks. Null elements are skipped, so the
				// new size can be smaller than the array length.
				itemJson = JsonUtils.getStringAt(jsonArray, i, null);
				if (itemJson == null) {
					continue;
				}

				AppExtraTaskObject object = new AppExtraTaskObject();
				object.fromJson(itemJson);
				items.add(object);
			}
		} catch (JSONException e) {
			//pass
		}
	}

}
