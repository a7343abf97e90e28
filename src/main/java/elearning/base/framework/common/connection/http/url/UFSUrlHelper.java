/*
 * Builds the activity list address from UrlHelper's base, read at each call.
 */
package elearning.base.framework.common.connection.http.url;

public class UFSUrlHelper {

	public static String getCourseActionListUrl() {
		return UrlHelper.BASE_URL + "/Activity/List";
	}
}
