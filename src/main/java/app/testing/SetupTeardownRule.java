/*
 * Base rule whose before and after hooks do nothing until a subclass overrides them. apply ignores
 * its arguments and returns a new SetupTeardownStatement.
 */
package app.testing;

import app.runner.TestStatement;

import org.junit.runner.Description;

public abstract class SetupTeardownRule {
    public void before() throws Throwable {}

    public void after() {}

    private TestStatement statement(TestStatement base) {
        return new SetupTeardownStatement();
    }

    public TestStatement apply(TestStatement base, Description description) {
        return statement(base);
    }
}
