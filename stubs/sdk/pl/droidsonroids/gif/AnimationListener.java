// Stand-in for android-gif-drawable's AnimationListener (pl.droidsonroids.gif), whose library needs native code.
package pl.droidsonroids.gif;

public interface AnimationListener {
	void onAnimationCompleted(int loopNumber);
}
