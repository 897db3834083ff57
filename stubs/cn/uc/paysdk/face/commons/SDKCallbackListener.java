package cn.uc.paysdk.face.commons;

/** Stand-in for the UC pay SDK's listener (served by no registry). */
public interface SDKCallbackListener {
	void onSuccessful(int statuscode, Response response);

	void onErrorResponse(SDKError sdkError);
}
