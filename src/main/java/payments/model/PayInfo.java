package payments.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One product that the user pays for, and the ways it can be paid.
 */
public class PayInfo {

	/** A way to pay; type 2 is the activation code. */
	public static class PayType {
		public int typeId;
		public String typeName;

		public int getTypeId() {
			return typeId;
		}
	}

	public String productId;
	public String productName;
	public String feeId;
	public boolean paid;
	public List<PayType> payTypeList = new ArrayList<PayType>();

	public boolean isPaid() {
		return paid;
	}

	public List<PayType> getPayTypeList() {
		return payTypeList;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getFeeId() {
		return feeId;
	}
}
