// Stand-in for the g7 download library's pause listener (nothing pauses a download here).
package g7;

public interface OnPauseListener {
    void onPause();
}
