package elearning.base.framework.common.connection.http;

public class ResponseInfo {
	/** The body of the answer; null when no answer came. */
	public String responseString;
	public int responseCode;

	public boolean isResponseOK() {
		return responseCode == 200;
	}

	public boolean hasError() {
		return responseString == null;
	}
}
