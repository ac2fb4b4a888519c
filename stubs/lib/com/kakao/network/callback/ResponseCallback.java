// Stand-in for the Kakao SDK's ResponseCallback (the Kakao SDK can't be had here): result of a request.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {

	public abstract void onFailure(ErrorResult errorResult);

	public abstract void onSuccess(T result);
}
