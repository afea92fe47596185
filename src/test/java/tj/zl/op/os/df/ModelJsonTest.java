/*
 * Builds ad objects from short-key JSON and checks what each key becomes, the defaults for absent
 * or mistyped keys, round trips through toJson, and the readable dumps. Most checks parse into new
 * objects; a few reparse an existing object to see which fields survive bad or partial input.
 */
package tj.zl.op.os.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The short-key JSON forms of the ad objects, their defaults and their readable dumps. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

	/**
	 * A one-element array whose element is itself a JSON string, not an object; its keys come back
	 * as ad text a, points b, status c and time stamps e and f.
	 */
	static final String TASKS = "[\"{\\\"a\\\":\\\"Open daily\\\",\\\"b\\\":20,\\\"c\\\":1,\\\"e\\\":100,\\\"f\\\":200}\"]";

	static AppSummaryObject summary(String json) {
		AppSummaryObject summary = new AppSummaryObject();
		summary.fromJson(json);
		return summary;
	}

	/**
	 * Keys that the asserts read back: b ad id, a points unit, d package, g app name, h icon, k
	 * points, l ad form, m url, o task steps, s extra tasks, x daily limit; for details, aa
	 * version name, bb screenshots, cc description and ee author.
	 */
	static String offer() throws Exception {
		return new JSONObject().put("a", "coins").put("b", 7).put("d", "com.example.game").put("f", "game")
				.put("g", "Game").put("h", "http://icon").put("k", 50).put("l", AdForm.GO2WEB)
				.put("m", "http://example.invalid/game").put("o", "Open<br>Play").put("s", TASKS).put("x", 3)
				.put("aa", "1.2").put("bb", "[\"s1\",\"s2\"]").put("cc", "desc").put("ee", "Maker").toString();
	}

	@Test
	public void summaryRoundTripsAndFallsBackToDocumentedDefaults() throws Exception {
		AppSummaryObject copy = summary(summary(offer()).toJson());
		assertEquals(7, copy.getAdId());
		assertEquals("coins", copy.getPointsUnit());
		assertEquals("com.example.game", copy.getPackageName());
		assertEquals(50, copy.getPoints());
		assertEquals(AdForm.GO2WEB, copy.getAdForm());
		assertEquals(3, copy.getDailyLimit());
		assertEquals("Open<br>Play", copy.getTaskSteps());
		// The offer sets m but no download URL, so this stays null.
		assertNull(copy.getApkDownloadUrl());
		assertEquals(1, copy.getExtraTaskList().size());
		assertEquals(20, copy.getExtraTaskList().get(0).getPoints());
		assertEquals(200L, copy.getExtraTaskList().get(0).getEndTimeStamp());

		// For absent keys, the ints default to -1 except the daily limit, which is 0; the points
		// unit becomes an empty string, while the package name and the extra task list stay null.
		AppSummaryObject empty = summary("{}");
		assertEquals(-1, empty.getAdId());
		assertEquals(-1, empty.getPoints());
		assertEquals(-1, empty.getAdForm());
		assertEquals("", empty.getPointsUnit());
		assertNull(empty.getPackageName());
		assertEquals(0, empty.getDailyLimit());
		assertNull(empty.getExtraTaskList());

		// Text that is not a JSON object leaves every field as it was, whereas valid JSON with a
		// key missing resets that field.
		copy.fromJson("not json");
		assertEquals(7, copy.getAdId());
		// A value of the wrong type counts as absent.
		assertEquals(-1, summary("{\"b\":\"7\",\"k\":1.5}").getPoints());
	}

	@Test
	public void detailCopiesSummaryAndRoundTripsItsOwnKeys() throws Exception {
		AppSummaryObject summary = summary(offer());
		// A detail built from a summary turns each <br> in the task steps into a newline, leaves
		// the icon unset, and shares the summary's extra task list instance instead of copying it.
		AppDetailObject fromSummary = new AppDetailObject(summary);
		assertEquals(7, fromSummary.getAdId());
		assertEquals("Open\nPlay", fromSummary.getTaskSteps());
		assertNull(fromSummary.getIconUrl());
		assertSame(summary.getExtraTaskList(), fromSummary.getExtraTaskList());

		AppDetailObject detail = new AppDetailObject();
		detail.fromJson(offer());
		AppDetailObject copy = new AppDetailObject();
		copy.fromJson(detail.toJson());
		assertEquals("1.2", copy.getVersionName());
		assertEquals("s2", copy.getScreenShotUrls()[1]);
		assertEquals("desc", copy.getDescription());
		assertEquals("Maker", copy.getAuthor());
		assertNull(copy.getAppCategory());
		assertEquals("http://icon", copy.getIconUrl());

		// An empty screenshot array keeps the two earlier URLs, while the absent version name is
		// reset to null.
		copy.fromJson("{\"bb\":\"[]\"}");
		assertEquals(2, copy.getScreenShotUrls().length);
		assertNull(copy.getVersionName());
	}

	@Test
	public void extraTaskListWritesNullWhenEmptyAndKeepsItemsOnBadInput() {
		AppExtraTaskObjectList list = new AppExtraTaskObjectList();
		// An empty list serialises to null rather than "[]", and add refuses null.
		assertNull(list.toJson());
		assertFalse(list.add(null));
		list.fromJson(TASKS);
		AppExtraTaskObjectList copy = new AppExtraTaskObjectList();
		copy.fromJson(list.toJson());
		assertEquals("Open daily", copy.get(0).getAdText());
		assertEquals(AdExtraTaskStatus.IN_PROGRESS, copy.get(0).getStatus());
		assertEquals(100L, copy.get(0).getStartTimeStamp());
		// Malformed text keeps the item already parsed; get past the end returns null instead of
		// throwing.
		copy.fromJson("{");
		assertEquals(1, copy.size());
		assertNull(copy.get(1));
	}

	/**
	 * Share entry keys: b id, d name, e points as the text 2.5, g slogan, h content, k content
	 * type, l and n both 1, r fixed at y_3_1, and f icon only when icon is non-null.
	 */
	static String share(int id, String slogan, int type, String icon) throws Exception {
		JSONObject json = new JSONObject().put("b", id).put("d", "Share " + id).put("e", "2.5").put("g", slogan)
				.put("h", "content").put("k", type).put("l", 1).put("n", 1).put("r", "y_3_1");
		return icon == null ? json.toString() : json.put("f", icon).toString();
	}

	static ShareAdObject shareObject(String json) {
		ShareAdObject object = new ShareAdObject();
		object.parseFromJson(json);
		return object;
	}

	@Test
	public void shareListParsesEntriesAndReplacesItsItems() throws Exception {
		ShareAdObjectList list = new ShareAdObjectList();
		// The list object has a as the page index, b as the page size and c as an array of entry
		// strings; the number 42 is not a string and is skipped.
		String data = new JSONObject().put("a", 2).put("b", 5)
				.put("c", new org.json.JSONArray().put(share(1, "s", 1, null)).put(42).put(share(2, "s", 0, "i")))
				.toString();
		list.parseFromJson(data);
		// The second parse must replace the items rather than append them, so the size stays 2.
		list.parseFromJson(data);
		assertEquals(2, list.size());
		assertEquals(2, list.getPageIndex());
		assertEquals(5, list.getPerPageNumber());
		assertEquals(2, list.get(1).getAdId());
		// The points text 2.5 becomes the float 2.5, and r of y_3_1 reads as shared before.
		assertEquals(2.5f, list.get(0).getPoints(), 0f);
		assertTrue(list.get(0).hasAdSharedBefore());

		ShareAdObject copy = shareObject(list.get(1).toJsonString());
		assertEquals("Share 2", copy.getAdName());
		assertEquals("i", copy.getIconUrl());

		// Text that is not a JSON object leaves the items unchanged.
		list.parseFromJson("[]");
		assertEquals(2, list.size());
	}

	@Test
	public void shareValidityRules() throws Exception {
		// The valid cases are type 1 without an icon and type 0 with one. Each invalid case
		// changes one thing: type 0 without an icon, type -1, id -1, an empty slogan, 171
		// characters, l set to 0, or r set to x_1.
		assertTrue(shareObject(share(1, "slogan", 1, null)).isValid());
		assertTrue(shareObject(share(1, "slogan", 0, "icon")).isValid());
		assertFalse(shareObject(share(1, "slogan", 0, null)).isValid());
		assertFalse(shareObject(share(1, "slogan", -1, "icon")).isValid());
		assertFalse(shareObject(share(-1, "slogan", 1, null)).isValid());
		assertFalse(shareObject(share(1, "", 1, null)).isValid());
		StringBuilder slogan = new StringBuilder();
		// 171 copies of one character fail, and 170 copies, taken through substring(1), pass.
		for (int i = 0; i < 171; i++) {
			slogan.append('分');
		}
		assertFalse(shareObject(share(1, slogan.toString(), 1, null)).isValid());
		assertTrue(shareObject(share(1, slogan.substring(1), 1, null)).isValid());
		assertFalse(shareObject(new JSONObject(share(1, "s", 1, null)).put("l", 0).toString()).isValid());
		assertFalse(shareObject(new JSONObject(share(1, "s", 1, null)).put("r", "x_1").toString()).isValid());
		// An object that was never parsed has no share content type.
		assertFalse(new ShareAdObject().isValid());
	}

	@Test
	public void readableDumpsNameEachFieldAndStatus() throws Exception {
		String summary = summary(offer()).toString();
		// The dump is the title followed by one label and value per line; task and download
		// statuses that were never set print their default texts.
		assertTrue(summary, summary.startsWith("广告摘要信息\n广告ID：7\n应用名称：Game"));
		assertTrue(summary, summary.contains("\n任务状态：未完成\n下载状态：未下载"));
		assertTrue(summary, summary.contains("\n广告方式：跳转下载"));
		// Each extra task is headed by its index, then a blank line, then its text, points and
		// status.
		assertTrue(summary, summary.contains("\n ### 0 :\n\n广告文案：Open daily\n奖励积分：20\n任务状态：进行中"));

		AppDetailObject detail = new AppDetailObject();
		detail.fromJson(offer());
		String text = detail.toString();
		assertTrue(text, text.startsWith("广告详细信息\n广告ID：7"));
		// The screenshot URLs sit between the label and the next field, one per line and indented
		// by six spaces.
		assertTrue(text, text.contains("\n截图地址：\n      s1\n      s2\n描述：desc"));
		// A form with no text of its own, 9 here, prints the other-form text.
		assertTrue(summary("{\"l\":9}").toString().contains("\n广告方式：其他"));

		String share = shareObject(share(3, "slogan", 0, "icon")).toString();
		assertTrue(share, share.startsWith("分享广告信息\n广告ID：3\n广告名称：Share 3"));
		// Content type 0 prints its own type text, and r of y_3_1 makes the dump end with the
		// completed text.
		assertTrue(share, share.contains("\n分享内容类型：网页"));
		assertTrue(share, share.endsWith("\n分享任务：已完成"));
	}
}
