// Stand-in for the JsBridge library's callback interface (com.github.lzyzsd:jsbridge), which no registry serves.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
