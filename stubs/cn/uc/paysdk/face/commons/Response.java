package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the UC pay SDK's response (served by no registry): a type, its JSON data, and the
 * message with which the game acknowledges it.
 */
public class Response {
	private final int type;
	private final String data;
	private String message;

	public Response(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
