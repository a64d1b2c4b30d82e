// Stand-in for the QQ open SDK's IUiListener: answer of a sign-in or of a profile request.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
