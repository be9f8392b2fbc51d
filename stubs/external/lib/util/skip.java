// Stand-in for external.lib.util.skip, a helper type the first commit declares a field of
// (MainActivity's skipHelper) and never uses; it has no members.
package external.lib.util;

public class skip {
}
