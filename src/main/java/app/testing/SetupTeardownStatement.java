/*
 * A TestStatement subtype that adds no members of its own.
 */
package app.testing;

import app.runner.TestStatement;

public final class SetupTeardownStatement extends TestStatement {
}
