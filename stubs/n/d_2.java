// Replacement for an outside library that is not served under this name (see README): the update dialog's
// cancel listener.
package n;

public interface d_2 {
    void onCancel();
}
