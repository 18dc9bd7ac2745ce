/*
 * Casts its argument to a FunctionScope and adds two single-value params under name, first primary
 * and then secondary. It then adds a four-value param under alias and finishes with a returns
 * under name with tertiary, always returning Unit.
 */
package app.dsl.samples

import functions.OneArgFunction

class ThirdCallBuilder(val name: String, val alias: String) : OneArgFunction {
    override fun invoke(p1: Any?): Any {
        (p1 as CustomisedTermsLocal.FunctionDsl.FunctionScope).apply {
            param(name, CustomerEtagDao.primary)
            param(name, CustomerEtagDao.secondary)
            param(
                alias,
                CustomerEtagDao.primary,
                CustomerEtagDao.secondary,
                CustomerEtagDao.secondary,
                CustomerEtagDao.tertiary
            )
            returns(name, CustomerEtagDao.tertiary)
        }
        return Unit
    }
}
