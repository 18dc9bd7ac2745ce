/*
 * Casts its argument to a FunctionScope and adds, in order, a param under name with primary, then
 * a param under alias with primary, primary, secondary and tertiary. It ends with a returns under
 * name with tertiary, and the result is always Unit.
 */
package app.dsl.samples

import functions.OneArgFunction

class SecondCallBuilder(val name: String, val alias: String) : OneArgFunction {
    override fun invoke(p1: Any?): Any {
        (p1 as CustomisedTermsLocal.FunctionDsl.FunctionScope).apply {
            param(name, CustomerEtagDao.primary)
            param(
                alias,
                CustomerEtagDao.primary,
                CustomerEtagDao.primary,
                CustomerEtagDao.secondary,
                CustomerEtagDao.tertiary
            )
            returns(name, CustomerEtagDao.tertiary)
        }
        return Unit
    }
}
