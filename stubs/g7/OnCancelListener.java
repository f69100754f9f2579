// Stand-in for the g7 download library's cancel listener (nothing cancels a download here).
package g7;

public interface OnCancelListener {
    void onCancel();
}
