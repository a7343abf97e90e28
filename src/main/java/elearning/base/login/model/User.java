/*
 * The logged-in student as the login reply describes them.
 */
package elearning.base.login.model;

public class User {
	public String studentId;
	public String name;
	public String sessionKey;
	public String qyffId;

	public String getUFSSesstionKey() {
		return sessionKey;
	}
}
