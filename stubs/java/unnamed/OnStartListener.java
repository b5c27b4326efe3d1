// Stand-in for the download library's listener of the same name.
package unnamed;

public interface OnStartListener {
    void onStart();
}
