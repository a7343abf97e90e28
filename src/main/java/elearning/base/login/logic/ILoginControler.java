/*
 * The actions the login screen asks of its controler: log in, send an activation code, and check
 * an order.
 */
package elearning.base.login.logic;

import android.os.Bundle;

public interface ILoginControler {

	void login(String studentId, String password);

	void activateCode(Bundle bundle);

	void checkOrderStatus(Bundle bundle);
}
