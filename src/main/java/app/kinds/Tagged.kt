/*
 * Wraps an integer code in one of four nested subclasses: Pending, Active, Done or Failed.
 */
package app.kinds

public abstract class Tagged(val code: Int) {
    public class Pending(code: Int) : Tagged(code)

    public class Active(code: Int) : Tagged(code)

    public class Done(code: Int) : Tagged(code)

    public class Failed(code: Int) : Tagged(code)
}
