// Stand-in for the g7 download library's start listener.
package g7;

public interface OnStartListener {
    void onStart();
}
