// Stand-in for external.dialog.common.skip, a dialog-builder type the first commit declares a field of
// (MainActivity's dialogBuilder) and never uses; it has no members.
package external.dialog.common;

public class skip {
}
