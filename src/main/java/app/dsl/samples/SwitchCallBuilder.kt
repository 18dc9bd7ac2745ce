/*
 * Casts its argument to a FunctionScope and adds params and one returns, all under target, with
 * their shape chosen by mode. The result is always Unit.
 */
package app.dsl.samples

import functions.OneArgFunction

class SwitchCallBuilder(val target: String, val mode: Int) : OneArgFunction {
    override fun invoke(p1: Any?): Any {
        (p1 as CustomisedTermsLocal.FunctionDsl.FunctionScope).apply {
            // Only mode 0 adds two primary params and returns tertiary. Every other mode,
            // negatives included, adds one primary param and returns primary.
            when (mode) {
                0 -> {
                    param(target, CustomerEtagDao.primary)
                    param(target, CustomerEtagDao.primary)
                    returns(target, CustomerEtagDao.tertiary)
                }

                else -> {
                    param(target, CustomerEtagDao.primary)
                    returns(target, CustomerEtagDao.primary)
                }
            }
        }
        return Unit
    }
}
