// Stand-in for the app's backend web service: one reply, sent as MciResult JSON {ZIP,Success,MSG,Content}.
package server;

class Reply {

	/** Thrown by a handler (or Request.user() for a guest) to answer Success false with a MSG. */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	final boolean success;
	final String msg;
	final Object content;

	private Reply(boolean success, String msg, Object content) {
		this.success = success;
		this.msg = msg;
		this.content = content;
	}

	static Reply ok(Object content, String msg) {
		return new Reply(true, msg, content);
	}

	static Reply fail(String msg) {
		return new Reply(false, msg, null);
	}

	/** The user's id or password no longer holds: the app asks to log in again. */
	static Reply passwordError(String msg) {
		return new Reply(false, msg, "PE");
	}
}
