package elearning.data;

import elearning.base.common.App;

public class EventManager {

	private static EventManager instance = new EventManager();

	public static EventManager getInstance() {
		return instance;
	}

	/** The school's id that the server gave with the logged-in user. */
	public String getQyffId() {
		return App.user.qyffId;
	}
}
