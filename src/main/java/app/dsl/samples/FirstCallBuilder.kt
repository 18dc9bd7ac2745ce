/*
 * Casts its argument to a FunctionScope, or throws. It then adds a param under name with one
 * primary, a param under alias with four primaries, and a returns under name with primary, and
 * always returns Unit.
 */
package app.dsl.samples

import functions.OneArgFunction

class FirstCallBuilder(val name: String, val alias: String) : OneArgFunction {
    override fun invoke(p1: Any?): Any {
        (p1 as CustomisedTermsLocal.FunctionDsl.FunctionScope).apply {
            param(name, CustomerEtagDao.primary)
            param(alias, CustomerEtagDao.primary, CustomerEtagDao.primary, CustomerEtagDao.primary)
            returns(name, CustomerEtagDao.primary)
        }
        return Unit
    }
}
