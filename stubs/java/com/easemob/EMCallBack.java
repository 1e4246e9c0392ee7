// Stand-in for the Easemob chat SDK's EMCallBack: how the in-process chat replacement answers an asynchronous call (from a worker thread).
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
