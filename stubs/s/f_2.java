// Replacement for an outside library that is not served under this name (see README): the update dialog's
// listener for a forced update the user declines.
package s;

public interface f_2 {
    void a();
}
