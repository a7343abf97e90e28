/*
 * Joins the server's base address with each endpoint path. BASE_URL is a mutable static, so
 * setting it before a request sends that request and every later one elsewhere.
 */
package elearning.base.framework.common.connection.http.url;

/**
 * The server's addresses.
 */
public class UrlHelper {

	/** The server's base address: the one setting, by default the stand-in server on this machine. */
	public static String BASE_URL = "http://127.0.0.1:18080";

	/**
	 * Each getter concatenates at call time, so a base B gives B/Topic/List. No slash is added or
	 * trimmed, so a base ending in a slash gives a double slash.
	 */
	public static String getTopicListUrl() {
		return BASE_URL + "/Topic/List";
	}

	public static String getTopicDetailUrl() {
		return BASE_URL + "/Topic/Detail";
	}

	public static String getCreateTopicUrl() {
		return BASE_URL + "/Topic/Create";
	}

	public static String getReplyTopicUrl() {
		return BASE_URL + "/Topic/Reply";
	}

	public static String getLoginUrl() {
		return BASE_URL + "/User/Login";
	}

	public static String getCourseListUrl() {
		return BASE_URL + "/Course/List";
	}

	public static String getNoticeListUrl() {
		return BASE_URL + "/Notice/List";
	}

	public static String getHomeworkListUrl() {
		return BASE_URL + "/Homework/List";
	}

	public static String getMaterialListUrl() {
		return BASE_URL + "/Material/List";
	}

	/**
	 * Used by PayInfoManager; the two getters below are used by ActivateInfoManager and
	 * CheckOrderStatusManager.
	 */
	public static String getPayInfoUrl() {
		return BASE_URL + "/Pay/Info";
	}

	public static String getActivateUrl() {
		return BASE_URL + "/Pay/Activate";
	}

	public static String getOrderStatusUrl() {
		return BASE_URL + "/Pay/OrderStatus";
	}
}
