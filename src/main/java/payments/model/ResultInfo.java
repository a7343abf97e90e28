package payments.model;

/**
 * The server's answer to an activation code or an order check. orderStatus 1 is paid.
 */
public class ResultInfo {
	public boolean activeResult;
	public String errorMessage;
	public int orderStatus;

	public boolean isActiveResult() {
		return activeResult;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getOrderStatus() {
		return orderStatus;
	}
}
