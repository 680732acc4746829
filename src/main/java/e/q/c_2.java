/*
 * Declares a class with no members beyond a private constructor, so no code outside can
 * instantiate it.
 */
package e.q;

@e.x(a = 4, b = {1, 1, 10}, c = {1, 0, 2}, d = {"kotlin/text/CharsKt__CharJVMKt", "kotlin/text/CharsKt__CharKt"}, h = 1)
public final class c_2 extends e_2 {
    private c_2() {
    }
}
